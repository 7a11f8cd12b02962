/*
 * Command with code 27, 37 followed by one data byte: 1 when the flag is set, 0 otherwise. The
 * flag can be changed after construction through the setter.
 */
package printer.sitizen.commands;

public class SelectFontCommand extends AbstractPrinterCommand {

	private boolean isUserFont = false;

	public SelectFontCommand(boolean isUserFont) {
		this.isUserFont = isUserFont;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 37};
	}
	
	@Override
	public byte[] getData() {
		return new byte[]{ this.isUserFont ? (byte)1 : (byte)0 };
	}

	public boolean isUserFont() {
		return isUserFont;
	}

	public void setUserFont(boolean isUserFont) {
		this.isUserFont = isUserFont;
	}
}
