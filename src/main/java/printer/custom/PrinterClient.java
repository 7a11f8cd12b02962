/*
 * Drives one serial port. The constructor scans the system's ports for the serial one with the
 * given name, opens it at the given speed or 9600, and registers itself as the port's listener.
 * sendCommand is synchronized, so one command runs at a time: it clears responseData, writes the
 * code bytes followed by the data, and for a command that waits, sleeps in 10 ms steps until
 * serialEvent stores a chunk or two seconds pass. serialEvent runs on the port's event thread,
 * which is why responseData is volatile.
 */
package printer.custom;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;

import org.apache.log4j.Logger;

import printer.PrinterException;
import printer.sitizen.commands.IPrinterCommand;
import printer.utils.Utils;

/**
 * Serial link to the receipt printer, 8N1. sendCommand writes the command, and for a command that
 * waits for a response it polls for the bytes that serialEvent collects.
 */
public class PrinterClient implements SerialPortEventListener {
	private static Logger logger = Logger.getLogger(PrinterClient.class);

	private String port;
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;
	private volatile byte[] responseData;

	private static final int DEFAULT_SPEED = 9600;
	private static final long TIME_OUT = 2000;

	public PrinterClient(String port, Integer speed) {
		this.port = port;
		init(speed != null ? speed : DEFAULT_SPEED);
	}

	private void init(int speed) {
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();
		// The loop stops at the first port that opens; if open throws, serialPort stays null and
		// the search goes on with the next identifier.
		while (portList.hasMoreElements() && serialPort == null) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL && portId.getName().equals(port)) {
				logger.debug("Found printer port: " + port + ", speed: " + speed);
				try {
					serialPort = (SerialPort) portId.open("PrinterClient", 2000);
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();
					serialPort.addEventListener(this);
					serialPort.setSerialPortParams(speed, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
							SerialPort.PARITY_NONE);
					serialPort.notifyOnDataAvailable(true);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		// With no port opened, outputStream stays null, so every later sendCommand throws "Port
		// not opened" instead of writing.
		if (serialPort == null) {
			logger.error("port " + port + " not found.");
		}
	}

	public void close() {
		if (serialPort != null) {
			serialPort.close();
		}
		serialPort = null;
	}

	/**
	 * Returns the reply of a command that waits for one, null for the others.
	 */
	public synchronized byte[] sendCommand(IPrinterCommand command) throws PrinterException {
		if (outputStream == null) {
			throw new PrinterException("Port not opened " + port);
		}
		// Cleared before the write so that a chunk from an earlier command is not returned as this
		// command's reply.
		responseData = null;
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			buf.write(command.getCode());
			if (command.getData() != null) {
				buf.write(command.getData());
			}
			byte[] bytes = buf.toByteArray();
			logger.debug(">> " + Utils.byteArray2String(bytes, 0, bytes.length));
			outputStream.write(bytes);
			outputStream.flush();

			if (!command.isWaitResponse()) {
				return null;
			}
			long start = Calendar.getInstance().getTimeInMillis();
			// The wait ends at the first chunk serialEvent stores. Each later event replaces
			// responseData rather than appending to it.
			while (responseData == null && Calendar.getInstance().getTimeInMillis() - start < TIME_OUT) {
				Thread.sleep(10);
			}
			if (responseData == null) {
				throw new PrinterException("Printer TimeOut!");
			}
			return responseData;
		} catch (PrinterException e) {
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new PrinterException("Sending command error!", e);
		}
	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		if (event.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
			try {
				// Reads only what available() reports at this event; a read of zero bytes leaves
				// responseData as it was.
				byte[] buf = new byte[inputStream.available()];
				int count = inputStream.read(buf);
				if (count > 0) {
					logger.debug("<< " + Utils.byteArray2String(buf, 0, count));
					responseData = Arrays.copyOf(buf, count);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
}
