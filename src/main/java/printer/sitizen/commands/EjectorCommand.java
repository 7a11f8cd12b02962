/*
 * Command with the fixed code 29, 'e' followed by one data byte taken from the stored mode. The
 * mode can be replaced after construction, and getData reads it each time it is called.
 */
package printer.sitizen.commands;

import printer.sitizen.types.EjectorCommandType;

public class EjectorCommand extends AbstractPrinterCommand {

	private EjectorCommandType mode = null;
	
	public EjectorCommand(EjectorCommandType mode) {
		this.mode = mode;
	}

	@Override
	public byte[] getCode() {
		return new byte[]{29, 'e'};
	}

	@Override
	public byte[] getData() {
		// A null mode sends a data byte of 0 instead of failing.
		return new byte[]{mode != null ? mode.getCode() : 0};
	}

	public EjectorCommandType getMode() {
		return mode;
	}

	public void setMode(EjectorCommandType mode) {
		this.mode = mode;
	}

}
