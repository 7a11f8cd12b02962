/*
 * Builds the enable-bill-types command, whose payload is six bytes: every bit set when enabled and
 * every bit cleared when disabled. The flag can be changed with setEnable between sends.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class EnableBillTypesCommand implements ICMCommand {
	
	/**
	 * Defaults to true, but the only constructor always overwrites it with its argument.
	 */
	private boolean enable = true;
		
	@Override
	public byte[] getData() {
		
		if (enable)
			return new byte[]{(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
		else
			return new byte[]{0, 0, 0, 0, 0, 0};
	}

	public EnableBillTypesCommand(boolean isEnabled) {
		this.enable = isEnabled;
	}
		
	@Override
	public CommandType getCommandType() {
		return CommandType.EnableBillTypes;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
