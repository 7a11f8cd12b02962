package printer.custom.commands;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * ESC 3 n sets the line spacing to n dots; a null spacing sends ESC 2, the default spacing.
 */
public class SetLineSpacingCommand extends AbstractPrinterCommand {

	private Byte spacing;

	public SetLineSpacingCommand(Byte spacing) {
		this.spacing = spacing;
	}

	@Override
	public byte[] getCode() {
		return spacing != null ? new byte[]{27, 51} : new byte[]{27, 50};
	}

	@Override
	public byte[] getData() {
		return spacing != null ? new byte[]{spacing} : null;
	}
}
