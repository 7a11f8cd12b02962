/*
 * Requests the bill table; getData returns null, so it carries no payload.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class GetBillTableCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.GetBillTable;
	}

}
