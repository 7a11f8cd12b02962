/*
 * Command with code 27, 69 followed by one data byte: 1 when the flag is on, 0 when off. The flag
 * can be flipped later through the setter.
 */
package printer.sitizen.commands;

public class SetBoldModeCommand extends AbstractPrinterCommand {

	boolean isBoldMode = false;
	
	public SetBoldModeCommand(boolean isBoldMode) {
		this.isBoldMode = isBoldMode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 69};
	}

	@Override
	public byte[] getData() {
		return new byte[]{ isBoldMode ? (byte)1 : (byte)0 };
	}

	public boolean isBoldMode() {
		return isBoldMode;
	}

	public void setBoldMode(boolean isBoldMode) {
		this.isBoldMode = isBoldMode;
	}
}
