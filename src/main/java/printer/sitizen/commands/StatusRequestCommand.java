/*
 * Three-byte request 29, 'a', 3 with no data, flagged so that a reply is awaited.
 */
package printer.sitizen.commands;

public class StatusRequestCommand extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{29, 'a', 3};
	}

	@Override
	public boolean isWaitResponse() {
		return true;
	}
}
