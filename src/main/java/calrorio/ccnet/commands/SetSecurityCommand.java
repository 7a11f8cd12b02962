/*
 * Set-security command whose payload is always three zero bytes.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class SetSecurityCommand implements ICMCommand {

	@Override
	public byte[] getData() {
		return new byte[] {0, 0, 0};
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.SetSecurity;
	}

}
