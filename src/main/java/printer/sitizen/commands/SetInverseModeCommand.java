/*
 * Command with code 29, 66 followed by one data byte: 1 when the flag is set and 0 when it is
 * clear. The setter changes the byte sent next time.
 */
package printer.sitizen.commands;

public class SetInverseModeCommand extends AbstractPrinterCommand {

	boolean isInverseMode = false;
	
	public SetInverseModeCommand(boolean isInverseMode) {
		this.isInverseMode = isInverseMode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, 66};
	}

	@Override
	public byte[] getData() {
		return new byte[]{ isInverseMode ? (byte)1 : (byte)0 };
	}

	public boolean isInverseMode() {
		return isInverseMode;
	}

	public void setInverseMode(boolean isInverseMode) {
		this.isInverseMode = isInverseMode;
	}
}
