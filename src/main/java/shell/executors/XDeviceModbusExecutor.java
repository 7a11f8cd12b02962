/*
 * Handles Modbus device requests over HTTP through an XDeviceModbusManager created on the first
 * request. processCommand pauses 10 ms, then routes cmd to switching (on, off, group), register
 * writes, register reads or a status report. It always appends a result object afterwards: "ok"
 * when no exception reached it, "error" otherwise. A read_reg or getstatus reply therefore holds
 * two objects, and an unknown cmd yields only the ok result.
 */
package shell.executors;

import com.sun.net.httpserver.HttpExchange;

import java.io.PrintWriter;

import modbus.XDeviceModbusManager;

import org.apache.log4j.Logger;

import shell.utils.ShellUtils;

import xdevice.XDeviceException;

public class XDeviceModbusExecutor implements IExecutor {

	private static Logger logger = Logger.getLogger(XDeviceModbusExecutor.class);
	private XDeviceModbusManager manager;
	private String port;
	private Integer speed;
	
	
	public XDeviceModbusExecutor(String port, Integer speed) {
		super();
		this.port = port;
		this.speed = speed;
	}

	/**
	 * Builds the manager lazily from the saved port and speed. Handlers use the field directly, so
	 * processCommand calls this first.
	 */
	public XDeviceModbusManager getManager() {
		if (manager == null){
			logger.debug("Init modbus manager...");
			manager = new XDeviceModbusManager(port, speed);
		}
		return manager;
	}

	@Override
	public synchronized void processCommand(HttpExchange exc, PrintWriter out) {
		try {
			getManager();
			logger.debug("XDevice req: " + exc.getRequestURI());
			String cmd = ShellUtils.getAttributeFromRequest(
					exc.getRequestURI().toString(), "cmd");
			// An InterruptedException from this sleep is caught below and answered with an error
			// result.
			Thread.sleep(10);
			if (cmd.equals("on") || cmd.equals("off") || cmd.equals("group"))
				manageCmd(out, exc.getRequestURI().toString());
			else if (cmd.equals("getstatus"))
				getStatusCmd(out);
			else if (cmd.equals("write_reg"))
				writeRegisterCmd(out, exc.getRequestURI().toString());
			else if (cmd.equals("read_reg"))
				readRegisterCmd(out, exc.getRequestURI().toString());
			sendCmdResult(out, "ok");
		} catch (Exception e) {
			logger.error("XDeviceModbusConnectionError", e);
			sendCmdResult(out, "error");
		}
	}

	private void manageCmd(PrintWriter out, String req) throws XDeviceException {
		String cmd = ShellUtils.getAttributeFromRequest(req, "cmd");
		String deviceStr = ShellUtils.getAttributeFromRequest(req, "device");
		String indexStr = ShellUtils.getAttributeFromRequest(req, "index");
		int device = 0;
		int index = 0;
		// Device and index are decimal. A missing or non-numeric value becomes an
		// XDeviceException, which processCommand turns into an error result.
		try {
			device = Integer.parseInt(deviceStr);
			index = Integer.parseInt(indexStr);
		} catch (Exception e) {
			logger.error("Invalide device or index value");
			throw new XDeviceException("Invalide device or index value");
		}

		// All three commands target register 0x32. The on and off commands pass index minus one,
		// so index 1 is sent as 0, while group passes index unchanged.
		if (cmd.equals("on"))
			manager.setDeviceRegisterState(device, 0x32, index - 1,true);
		else if (cmd.equals("off"))
			manager.setDeviceRegisterState(device, 0x32, index - 1,false);
		else if (cmd.equals("group"))
			manager.setDeviceRegisterState(device, 0x32, index);
	}
	
	private void writeRegisterCmd(PrintWriter out, String req) throws XDeviceException {
		String deviceStr = ShellUtils.getAttributeFromRequest(req, "device");
		String registerStr = ShellUtils.getAttributeFromRequest(req, "register");
		String valueStr = ShellUtils.getAttributeFromRequest(req, "value");
		int device = 0;
		int register = 0;
		int value = 0;
		try {
			// These values are hexadecimal: device "0A" gives 10, register "32" gives 50, value
			// "FF" gives 255.
			device = Integer.parseInt(deviceStr,16);
			register = Integer.parseInt(registerStr,16);
			value = Integer.parseInt(valueStr,16);
		} catch (Exception e) {
			logger.error("Invalide device or index value");
			throw new XDeviceException("Invalide device or index value");
		}

		manager.writeRegisterValue(device, register, value);
	}
	
	private void readRegisterCmd(PrintWriter out, String req) throws XDeviceException {
		String deviceStr = ShellUtils.getAttributeFromRequest(req, "device");
		String registerStr = ShellUtils.getAttributeFromRequest(req, "register");
		int device = 0;
		int register = 0;
		try {
			device = Integer.parseInt(deviceStr,16);
			register = Integer.parseInt(registerStr,16);
		} catch (Exception e) {
			logger.error("Invalide device or index value");
			throw new XDeviceException("Invalide device or index value");
		}

		// The register is echoed in decimal even though it was given in hex, e.g. register "10" is
		// reported as 16.
		int value = manager.readRegisterValue(device, register);
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("object: \"read_reg\"");
		sb.append(",\n");
		sb.append("registr: ").append(register);
		sb.append(",\n");
		sb.append("value: ").append(value);
		sb.append("\n}");
		out.println(sb);
	}

	private void getStatusCmd(PrintWriter out) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("object: \"xdevice2\"");
		sb.append(",\n");
		sb.append("isWorking: ").append(manager.isWork());
		sb.append("\n}");
		out.println(sb);
	}

	/**
	 * The result is an unquoted word, e.g. {object: "xdevice2_result", result: ok}.
	 */
	private void sendCmdResult(PrintWriter out, String result) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("object: \"xdevice2_result\"");
		sb.append(",\n");
		sb.append("result: ").append(result);
		sb.append("\n}");
		out.println(sb);
	}
}
