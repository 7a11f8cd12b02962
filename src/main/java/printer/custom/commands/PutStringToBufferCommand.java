package printer.custom.commands;

import java.nio.charset.Charset;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * Plain text for the print buffer, in cp866 (the PC866 table that SelectCharCodeTable selects). It
 * has no command bytes; the text is its data.
 */
public class PutStringToBufferCommand extends AbstractPrinterCommand {

	private String text;

	public PutStringToBufferCommand(String text) {
		this.text = text;
	}

	@Override
	public byte[] getCode() {
		return new byte[0];
	}

	@Override
	public byte[] getData() {
		return text != null ? text.getBytes(Charset.forName("cp866")) : null;
	}
}
