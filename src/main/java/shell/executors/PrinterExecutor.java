/*
 * Serves printer requests over HTTP through an IPrinterManager chosen lazily from two configured
 * ports. processCommand first makes sure the manager exists, then routes cmd: append buffers
 * styled text, print outputs the buffer, cut cuts, getstatus writes a status object, and common
 * parses marked-up text line by line. Text is built by setting a print mode and appending;
 * printString then emits it, so append must come before print for the same line. Handlers log
 * failures instead of passing them on.
 */
package shell.executors;

import com.sun.net.httpserver.HttpExchange;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import printer.IPrinterManager;
import printer.PrinterException;
import printer.types.BarCodeType;
import printer.types.PrintFormatType;

import shell.utils.ShellUtils;

public class PrinterExecutor implements IExecutor {

	private static Logger logger = Logger.getLogger(PrinterExecutor.class);
	private IPrinterManager printerManager;
	private String printerPortCitizen;
	private Integer speedCitizen;

	private String printerPortCustom;
	private Integer speedCustom;

	public PrinterExecutor(String printerPortCitizen, Integer speedCitizen,
			String printerPortCustom, Integer speedCustom) {
		super();
		this.printerPortCitizen = printerPortCitizen;
		this.speedCitizen = speedCitizen;
		this.printerPortCustom = printerPortCustom;
		this.speedCustom = speedCustom;
	}

	public IPrinterManager getPrinterManager() {
		// The first port pair wins when both ports are set. When neither is set the field stays
		// null, and creation is tried again on each request.
		if (printerManager == null) {
			logger.debug("Init printer manager");
			if (printerPortCitizen != null && printerPortCitizen.trim().length()>0)
				printerManager = new printer.sitizen.PrinterManager(
						printerPortCitizen, speedCitizen);
			else{
				if (printerPortCustom != null && printerPortCustom.trim().length()>0)
					printerManager = new printer.custom.PrinterManager(printerPortCustom,
						speedCustom);
			}
		}
		return printerManager;
	}

	@Override
	public synchronized void processCommand(HttpExchange exc, PrintWriter out) {
		getPrinterManager();
		logger.debug("Printer req: " + exc.getRequestURI());
		String cmd = ShellUtils.getAttributeFromRequest(exc.getRequestURI().toString(),
				"cmd");
		if (cmd.equals("getstatus"))
			getStatusCmd(out);
		else
			if (cmd.equals("append"))
				appendStrCmd(exc.getRequestURI().toString());
			else
				if (cmd.equals("print"))
					printCmd();
				else
					if (cmd.equals("cut"))
						cutCmd();
					else
						if (cmd.equals("common"))
							commonCmd(exc.getRequestURI().toString());

	}

	private void cutCmd() {
		logger.debug("cut");
		try {
			printerManager.cutPaper();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The output depends on mode: "EAN13" (any case) prints a JAN13 barcode with byte option 0,
	 * "QR" prints a QR code, and anything else is read as format letters.
	 */
	private void appendStrCmd(String text, String mode) throws PrinterException {
		logger.debug("append str=" + text + ", mode="
				+ ((mode != null) ? mode : ""));
			if ((mode != null) && mode.equalsIgnoreCase("EAN13"))
				printerManager.printBarCode(text, BarCodeType.JAN13,
						(byte) 0x00);
			else if ((mode != null) && mode.equalsIgnoreCase("QR"))
					printerManager.printQrCode(text);
				else {
					// Each letter present adds one flag, whatever its order or repeats: u
					// UNDERLINE, b BOLD, x DOUBLE_SIZE_X, y DOUBLE_SIZE_Y, s FONT_B, i INVERSE.
					// For example, "bx" gives BOLD and DOUBLE_SIZE_X. Unknown letters are ignored,
					// so "z" sets an empty mode array.
					if ((mode != null) && (mode.length() > 0)) {
						ArrayList<PrintFormatType> list = new ArrayList<PrintFormatType>();
						if (mode.contains("u"))
							list.add(PrintFormatType.UNDERLINE);
						if (mode.contains("b"))
							list.add(PrintFormatType.BOLD);
						if (mode.contains("x"))
							list.add(PrintFormatType.DOUBLE_SIZE_X);
						if (mode.contains("y"))
							list.add(PrintFormatType.DOUBLE_SIZE_Y);
						if (mode.contains("s"))
							list.add(PrintFormatType.FONT_B);
						if (mode.contains("i"))
							list.add(PrintFormatType.INVERSE);
						PrintFormatType[] array = new PrintFormatType[list
								.size()];
						for (int i = 0; i < array.length; i++)
							array[i] = list.get(i);
						printerManager.setPrintMode(array);
					} else
						printerManager.setPrintMode(PrintFormatType.NORMAL);
					// setPrintMode has already run even when the text is empty.
					if ((text != null) && (text.length() > 0))
						printerManager.appendString(text);
				}
	}

	private void appendStrCmd(String url) {
		try {
			// Only text is URL-decoded; mode is passed on as extracted. Nothing happens when text
			// is missing or empty.
			String mode = ShellUtils.getAttributeFromRequest(url, "mode");
			String text = ShellUtils.getAttributeFromRequest(url, "text");
			if ((text != null) && (text.length() > 0)) {
				text = URLDecoder.decode(text, "utf-8");
				appendStrCmd(text, mode);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void printCmd() {
		logger.debug("print str");
		try {
			printerManager.printString();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void getStatusCmd(PrintWriter out) {
		// The printer counts as working unless checkPaper throws; paper end is the inverse of
		// checkPaper.
		boolean isWorking = true;
		boolean isPaperEnd = false;
		try {
			isPaperEnd = !printerManager.checkPaper();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			isWorking = false;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("object: \"printer\"");
		sb.append(",\n");
		sb.append("isWorking: ").append(isWorking);
		sb.append(",\n");
		sb.append("isPaperEnd: ").append(isPaperEnd);
		sb.append("\n}");
		out.println(sb);
	}
	
	private void commonCmd(String url) {
		try {
			String text = ShellUtils.getAttributeFromRequest(url, "text");
			if (text != null && text.trim().length() > 0) {
				text = URLDecoder.decode(text, "utf-8");
				StringTokenizer st = new StringTokenizer(text, "\n");
				while (st.hasMoreElements()) {
					String line = st.nextToken();

					// Consumes the line segment by segment. Text before a '<' goes out in normal
					// mode, the text after '<mode>' up to the next '<' goes out in that mode, and
					// then the following '>' (usually a closing tag) is skipped. Trace for "Total
					// <b>100</b> rub": "Total " normal, "100" with mode b, then " rub" normal.
					while (true) {
						if (line != null && line.length() > 0) {
							if (line.indexOf("<") >= 0) {
								String part = line.substring(0, line.indexOf("<"));
								appendStrCmd(part, null);
									String mode = line.substring(line
											.indexOf("<") + 1, line.indexOf(">"));
									line = line.substring(line.indexOf(">") + 1);
									// A mark not closed on this line runs to its end.
									part = line.indexOf("<") >= 0 ? line.substring(0, line.indexOf("<")) : line;
									appendStrCmd(part, mode);
								// When nothing follows the next '>', the line is finished and set
								// to null, which ends the loop on the next pass.
								if (line.indexOf("<") >= 0 && line.indexOf(">") + 1 < line.length())
									line = line.substring(line.indexOf(">") + 1);
								else
									line = null;
							} else {
									appendStrCmd(line, null);
									line = null;
								}
						}
						else
							break;
					}
					// Each non-empty input line becomes its own printed line.
					printCmd();
				}

				// One cut follows all lines, and only when text was non-empty.
				cutCmd();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
