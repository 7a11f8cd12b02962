/*
 * Stack command with no payload, since getData returns null.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class StackCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Stack;
	}

}
