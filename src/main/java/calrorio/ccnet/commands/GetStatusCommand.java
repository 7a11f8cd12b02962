/*
 * Requests device status; getData returns null, so there is no payload.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class GetStatusCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.GetStatus;
	}

}
