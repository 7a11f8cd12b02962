package printer.custom.commands;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * ESC ! n, where n is the sum of the StringFormatType bits.
 */
public class SetPrintModeCommand extends AbstractPrinterCommand {

	private byte mode;

	public SetPrintModeCommand(byte mode) {
		this.mode = mode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 33};
	}

	@Override
	public byte[] getData() {
		return new byte[]{mode};
	}
}
