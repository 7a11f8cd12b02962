package printer.custom.commands;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * The GS ( k sequence: model 2, module size, error level M, store the data, print it.
 */
public class PrintQRCodeCommand extends AbstractPrinterCommand {

	private static final byte MODULE_SIZE = 6;

	private byte[] data;

	public PrintQRCodeCommand(String data) {
		this.data = data.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public byte[] getCode() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// model 2
		out.writeBytes(new byte[]{29, 40, 107, 4, 0, 49, 65, 50, 0});
		// module size
		out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 67, MODULE_SIZE});
		// error correction level M
		out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 69, 49});
		// store the data: pL pH count the data and the three bytes before it
		int length = data.length + 3;
		out.writeBytes(new byte[]{29, 40, 107, (byte) (length & 0xFF), (byte) ((length >> 8) & 0xFF), 49, 80, 48});
		out.writeBytes(data);
		// print the stored symbol
		out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 81, 48});
		return out.toByteArray();
	}
}
