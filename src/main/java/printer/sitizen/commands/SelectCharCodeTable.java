/*
 * Command with code 27, 116 whose data byte is always the PC866 code, 7.
 */
package printer.sitizen.commands;

import printer.sitizen.types.CharCodeTableType;

public class SelectCharCodeTable extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{27, 116};
	}

	@Override
	public byte[] getData() {
		return new byte[]{CharCodeTableType.PC866.getCode()};
	}

}
