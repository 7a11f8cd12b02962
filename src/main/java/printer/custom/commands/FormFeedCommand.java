package printer.custom.commands;

import printer.sitizen.commands.AbstractPrinterCommand;

/**
 * FF: the Custom prints what it holds and cuts the paper.
 */
public class FormFeedCommand extends AbstractPrinterCommand {

	@Override
	public byte[] getCode() {
		return new byte[]{12};
	}
}
