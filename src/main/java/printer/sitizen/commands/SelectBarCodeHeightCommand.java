/*
 * Command with code 29, 104 followed by a single height data byte.
 */
package printer.sitizen.commands;

public class SelectBarCodeHeightCommand extends AbstractPrinterCommand {

	private byte height;
	
	public SelectBarCodeHeightCommand(byte height) {
		this.height = height;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, 104};
	}

	@Override
	public byte[] getData() {
		// Java bytes are signed, so a stored (byte)200 is -56. That value, like 0, fails the test
		// and is replaced by (byte)162.
		return new byte[]{ height > 0 ? height : (byte)162 };
	}

	public byte getHeight() {
		return this.height;
	}
	
	public void setHeight(byte height) {
		this.height = height;
	}
}
