/*
 * Identification request; getData returns null, so it carries no payload bytes.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class IdentificationCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Identification;
	}

}
