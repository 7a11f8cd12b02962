/*
 * Command with code 27, 45 followed by one data byte: 1 when the flag is true, 0 when false. The
 * flag is read at each getData call, so setter changes take effect immediately.
 */
package printer.sitizen.commands;

public class SetUnderlineModeCommand extends AbstractPrinterCommand {

	boolean isUnderlineMode = false;
	
	public SetUnderlineModeCommand(boolean isUnderlineMode) {
		this.isUnderlineMode = isUnderlineMode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 45};
	}

	@Override
	public byte[] getData() {
		return new byte[]{ isUnderlineMode ? (byte)1 : (byte)0 };
	}

	public boolean isUnderlineMode() {
		return isUnderlineMode;
	}

	public void setUnderlineMode(boolean isUnderlineMode) {
		this.isUnderlineMode = isUnderlineMode;
	}
}
