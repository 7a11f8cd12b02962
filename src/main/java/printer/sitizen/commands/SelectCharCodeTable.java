package printer.sitizen.commands;

public class SelectCharCodeTable extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{27, 116};
	}

	@Override
	public byte[] getData() {
		// Matches CharCodeTableType.PC866, whose code is 7; keep the two in step.
		return new byte[]{7}; // PC866
	}

}
