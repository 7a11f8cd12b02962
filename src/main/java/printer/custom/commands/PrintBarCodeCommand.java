package printer.custom.commands;

import java.nio.charset.StandardCharsets;

import printer.custom.types.PrinterBarCodeType;
import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * GS k m n d1...dn: the barcode system m, the length n, then the data.
 */
public class PrintBarCodeCommand extends AbstractPrinterCommand {

	private byte[] data;
	private PrinterBarCodeType type;

	public PrintBarCodeCommand(String data, PrinterBarCodeType type) {
		this.data = data.getBytes(StandardCharsets.US_ASCII);
		this.type = type;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, 107, type.getCode(), (byte) data.length};
	}

	@Override
	public byte[] getData() {
		return data;
	}
}
