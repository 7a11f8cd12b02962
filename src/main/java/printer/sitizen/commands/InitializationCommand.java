/*
 * Command that sends the bytes 27, 64 alone and uses the inherited defaults.
 */
package printer.sitizen.commands;

public class InitializationCommand extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{27, 64};
	}

}
