/*
 * Command whose code is the single byte 10, with no data.
 */
package printer.sitizen.commands;

public class PrintLNCommand extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{10};
	}
}
