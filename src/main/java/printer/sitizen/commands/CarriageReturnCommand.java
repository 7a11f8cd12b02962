/*
 * Command whose code is the single byte 13, with no data.
 */
package printer.sitizen.commands;

public class CarriageReturnCommand extends AbstractPrinterCommand {
	@Override
	public byte[] getCode() {
		return new byte[]{13};
	}
}
