/*
 * Reset command with no payload, since getData returns null.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class ResetCommand implements ICMCommand {

	@Override
	public CommandType getCommandType() {
		return CommandType.Reset;
	}

	@Override
	public byte[] getData() {
		return null;
	}

}
