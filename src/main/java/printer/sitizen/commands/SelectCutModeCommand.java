/*
 * Command with code 29, 86 followed by one mode byte.
 */
package printer.sitizen.commands;

public class SelectCutModeCommand extends AbstractPrinterCommand {
	
	private boolean isTotalCut = true;

	public SelectCutModeCommand(boolean isTotalCut) {
		this.isTotalCut = isTotalCut;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, 86};
	}
	
	@Override
	public byte[] getData() {
		// A true flag sends 0. A false flag sends 101.
		return new byte[]{ this.isTotalCut ? (byte)0 : (byte)101 };
	}
}
