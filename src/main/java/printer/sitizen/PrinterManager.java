package printer.sitizen;

import org.apache.log4j.Logger;

import printer.PrinterException;
import printer.sitizen.commands.FullCutCommand;
import printer.sitizen.commands.SelectCharCodeTable;

/**
 * The Citizen printer: the Custom's commands, with its own cut and the PC866 table selected at
 * start and after every reset.
 */
public class PrinterManager extends printer.custom.PrinterManager {

	private static Logger logger = Logger.getLogger(PrinterManager.class);

	public PrinterManager(String port, Integer speed) {
		super(port, speed);
		try {
			printerClient.sendCommand(new SelectCharCodeTable());
		} catch (PrinterException e) {
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void cutPaper() throws PrinterException {
		printerClient.sendCommand(new FullCutCommand());
	}

	@Override
	public void resetSettings() throws PrinterException {
		super.resetSettings();
		printerClient.sendCommand(new SelectCharCodeTable());
	}
}
