/*
 * Command with code 29, 255 followed by one data byte holding the baseline value. The only
 * constructor overwrites the initial 25, so that default is never sent.
 */
package printer.sitizen.commands;

public class SetUserFontBaseLineCommand extends AbstractPrinterCommand {

	/**
	 * Public, so it can be changed directly as well as through the setter.
	 */
	public byte baseLine = 25;
	
	public SetUserFontBaseLineCommand(byte baseLine) {
		this.baseLine = baseLine;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, (byte)255};
	}
	
	@Override
	public byte[] getData() {
		return new byte[]{ baseLine };
	}

	public byte getBaseLine() {
		return baseLine;
	}

	public void setBaseLine(byte baseLine) {
		this.baseLine = baseLine;
	}
}
