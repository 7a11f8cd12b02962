/*
 * Serves printer requests over HTTP by driving one FRManager opened on the configured port.
 * processCommand reads the cmd query attribute and routes getstatus, cut and common to private
 * handlers; any other value writes nothing. Because the method is synchronized, handlers never
 * interleave their printer calls. The common command strips simple markup from each text line,
 * prints the lines, feeds paper and then cuts.
 */
package shell.executors;

import com.sun.net.httpserver.HttpExchange;

import fr.FRState;
import fr.obnolor.FRManager;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import shell.utils.ShellUtils;

public class ObnolorPrinterExecutor implements IExecutor {

	private static Logger logger = Logger
			.getLogger(ObnolorPrinterExecutor.class);
	/**
	 * Stays null when no port is given; each handler then throws inside its try block and only
	 * logs the error.
	 */
	private FRManager frManager;

	public ObnolorPrinterExecutor(String printerPort, Integer speed) {
		super();
		if (printerPort != null && printerPort.trim().length() > 0)
			frManager = new FRManager(printerPort, speed, "1");
	}
	
	@Override
	public synchronized void processCommand(HttpExchange exc, PrintWriter out) {
		logger.debug("Printer req: " + exc.getRequestURI());
		String cmd = ShellUtils.getAttributeFromRequest(
				exc.getRequestURI().toString(), "cmd");
		if (cmd.equals("getstatus"))
			getStatusCmd(out);
		else if (cmd.equals("cut"))
			cutCmd();
		else if (cmd.equals("common"))
				commonCmd(exc.getRequestURI().toString());
	}

	private void cutCmd() {
		logger.debug("cut");
		try {
			frManager.cutPaper();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void getStatusCmd(PrintWriter out) {
		// These defaults report a stopped printer with no paper, and they stand when getState
		// fails or returns null.
		boolean isWorking = false;
		boolean isPaperEnd = true;
		try {
			FRState state = frManager.getState();
			if (state != null){
				isWorking = state.isWork();
				isPaperEnd = !state.isPaper();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			isWorking = false;
		}
		// The output is a JSON-like object with unquoted keys, e.g. {object: "printer", isWorking:
		// true, isPaperEnd: false}, split over lines.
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
				// StringTokenizer drops empty tokens, so blank lines in the text are never
				// printed.
				StringTokenizer st = new StringTokenizer(text, "\n");
				while (st.hasMoreElements()) {
					String line = st.nextToken();
					// Each of these four identical passes removes the first '<' through the first
					// '>' when the '>' follows the '<'; e.g. "a <b>c</b>" becomes "a c</b>" and
					// then "a c". At most four tags per line are removed.
					if (line.indexOf("<") >= 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
						line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
					if (line.indexOf("<") >= 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
						line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
					if (line.indexOf("<") >= 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
						line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
					if (line.indexOf("<") >= 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
						line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
					frManager.printString(line, false);
				}
				// Eight empty lines advance the paper before the cut.
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				frManager.printString("", false);
				cutCmd();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	public static void main(String[] args){
		String line = "1231 23 123 <23> 123 123 12</213>";
		// Unlike commonCmd, this check needs '<' past position 0. Trace: removing "<23>" and then
		// "</213>" prints "1231 23 123  123 123 12", with a doubled space.
		if (line.indexOf("<") > 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
			line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
		if (line.indexOf("<") > 0 && line.indexOf(">") > 0 && line.indexOf(">")> line.indexOf("<"))
			line = line.substring(0, line.indexOf("<")) + line.substring(line.indexOf(">")+1);
	
		System.out.println(line);
	}
}
