/*
 * Command with code 27, 38 whose data is the caller's font array. The array is stored and returned
 * by reference, so later edits to it change what is sent.
 */
package printer.sitizen.commands;

public class UploadUserFontCommand extends AbstractPrinterCommand {

	private byte[] fontData;

	public UploadUserFontCommand(byte[] fontData) {
		this.fontData = fontData;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 38};
	}
	
	@Override
	public byte[] getData() {
		return fontData;
	}

	public byte[] getFontData() {
		return fontData;
	}

	public void setFontData(byte[] fontData) {
		this.fontData = fontData;
	}
}
