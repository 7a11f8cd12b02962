/*
 * Negative acknowledgement response with no payload; toString prints only the class name.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class NAK implements ICMResponse {

	@Override
	public CommandType getCommandType() {
		return CommandType.NAK;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
