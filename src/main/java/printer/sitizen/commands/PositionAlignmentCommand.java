/*
 * Command with the fixed code 27, 97 followed by one data byte from the stored alignment mode. The
 * mode can be swapped through the setter, and getData reads it each call.
 */
package printer.sitizen.commands;

import printer.sitizen.types.PositionAlignmentType;

public class PositionAlignmentCommand extends AbstractPrinterCommand {

	private PositionAlignmentType mode = null;
	
	public PositionAlignmentCommand(PositionAlignmentType mode) {
		this.mode = mode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{27, 97};
	}

	@Override
	public byte[] getData() {
		// A null mode is sent as 0 rather than causing a NullPointerException.
		return new byte[]{ mode != null ? mode.getCode() : 0 };
	}

	public PositionAlignmentType getMode() {
		return mode;
	}

	public void setMode(PositionAlignmentType mode) {
		this.mode = mode;
	}
	
}
