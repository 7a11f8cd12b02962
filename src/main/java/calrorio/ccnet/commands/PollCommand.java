/*
 * Poll request with no payload; getData returns null.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class PollCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Poll;
	}

}
