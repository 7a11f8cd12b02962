package printer.custom.commands;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * ESC * m nL nH d1...dk in the 8-dot double-density mode (m = 1): each data byte is one column of
 * eight dots, top dot in the high bit, as printer.utils.Utils.decodeImageBitmap fills a strip.
 */
public class SetBitImageModeCommand extends AbstractPrinterCommand {

	private byte[] data;
	private int length;

	public SetBitImageModeCommand(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 42, 1, (byte) (length & 0xFF), (byte) ((length >> 8) & 0xFF)};
	}

	@Override
	public byte[] getData() {
		return data;
	}
}
