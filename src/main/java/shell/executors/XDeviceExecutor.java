/*
 * Switches devices on and off over HTTP through an XDeviceManager created on the given port at
 * construction. processCommand reads cmd, housecode and devicecode from the request. The commands
 * on and off set the addressed device's state, getstatus writes the manager's isWork flag, and any
 * other command writes nothing. Synchronization keeps requests from overlapping on the manager.
 */
package shell.executors;

import com.sun.net.httpserver.HttpExchange;

import java.io.PrintWriter;

import org.apache.log4j.Logger;

import shell.utils.ShellUtils;

import xdevice.XDeviceManager;

public class XDeviceExecutor implements IExecutor {

	private static Logger logger = Logger.getLogger(XDeviceExecutor.class);
	private XDeviceManager manager;
	
	
	public XDeviceExecutor(String port) {
		super();
		manager = new XDeviceManager(port);
	}

	@Override
	public synchronized void processCommand(HttpExchange exc, PrintWriter out) {
		logger.debug("XDevice req: " + exc.getRequestURI());
		String cmd = ShellUtils.getAttributeFromRequest(exc.getRequestURI().toString(),
				"cmd");
		
		String housecode = ShellUtils.getAttributeFromRequest(exc.getRequestURI().toString(),
		"housecode");
		
		String devicecode = ShellUtils.getAttributeFromRequest(exc.getRequestURI().toString(),
		"devicecode");

		
		if (cmd.equals("on"))
			manager.setDeviceState(housecode, devicecode, true);
		else
			if (cmd.equals("off"))
				manager.setDeviceState(housecode, devicecode, false);
			else
				if (cmd.equals("getstatus"))
					getStatusCmd(out);
	}

	private void getStatusCmd(PrintWriter out) {
		// Output has unquoted keys, e.g. {object: "xdevice", isWorking: true}.
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("object: \"xdevice\"");
		sb.append(",\n");
		sb.append("isWorking: ").append(manager.isWork());
		sb.append("\n}");
		out.println(sb);
	}
}
