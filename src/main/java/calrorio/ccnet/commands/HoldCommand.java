/*
 * Hold command with no payload, signalled by getData returning null.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class HoldCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Hold;
	}

}
