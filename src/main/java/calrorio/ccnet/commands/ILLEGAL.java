/*
 * Response reporting CommandType.ILLEGAL_COMMAND, with no payload; toString gives only the class
 * name.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class ILLEGAL implements ICMResponse {

	@Override
	public CommandType getCommandType() {
		return CommandType.ILLEGAL_COMMAND;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

}
