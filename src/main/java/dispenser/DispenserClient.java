/*
 * Drives a dispenser device over a serial port with blocking request and reply. The constructor
 * finds, opens and configures the named port. sendCommand writes the bytes, then polls the
 * volatile responseData field, which the serial event thread fills in serialEvent, until data
 * appears or one second passes. sendCommand is synchronized, so only one caller waits for a reply
 * at a time. If the port is never opened, the streams stay null and later commands fail with a
 * RuntimeException.
 */
package dispenser;

import fr.dalvilor.utils.Utils;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class DispenserClient implements SerialPortEventListener {
	private static Logger logger = Logger.getLogger(DispenserClient.class);
	private String port = null;
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;
	/**
	 * Written by the serial event thread and read by the polling loop in sendCommand. It is
	 * volatile so the poller sees the newly stored array.
	 */
	private volatile byte[] responseData;
	/**
	 * Milliseconds sendCommand waits for a reply after writing.
	 */
	private static final long TIME_OUT = 1000;
	
	public DispenserClient(String port) {
		this.port = port;
		init();
		try {
			// Short pause after init before the client is handed out; an interrupt is only logged.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		}
		logger.debug(" Dispenser Initialized");
	}
	
	private void init() {
		boolean portFound = false;
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();

		// Stops at the first serial port whose name equals the requested one and opens
		// successfully.
		while (portList.hasMoreElements() && !portFound) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL && portId.getName().equals(port)) {
				logger.debug("Found dispenser port: " + port);
				try {
					// The application name and a 2000 ms timeout are passed when claiming the
					// port.
					serialPort = (SerialPort) portId.open("DispenserClient", 2000);
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();
					serialPort.addEventListener(this);
					serialPort.setSerialPortParams(
							9600,
							SerialPort.DATABITS_8,
							SerialPort.STOPBITS_1,
							SerialPort.PARITY_EVEN);
					serialPort.notifyOnDataAvailable(true);
					serialPort.notifyOnOutputEmpty(true);
					
					// Pulses RTS high for 100 ms, then waits 500 ms before marking the port as
					// found.
					serialPort.setRTS(true);
					Thread.sleep(100);
					serialPort.setRTS(false);
					Thread.sleep(500);
					portFound = true;
				} catch (Exception e) {
					// Any failure leaves portFound false, so the search goes on and the not-found
					// error is logged.
					logger.error(e.getMessage(), e);
				}
			}
		}
		
		if (!portFound) {
			logger.error("port " + port + " not found.");
		}
	}

	public void close() {
		if (serialPort != null) {
			serialPort.close();
		}
		
		// Clearing the field makes a second close do nothing.
		serialPort = null;
	}

	public synchronized byte[] sendCommand(byte[] command) throws RuntimeException {
		// Drops the previous reply so the loop below waits for data that arrives after this write.
		responseData = null;
		try {
			logger.debug(">> " + Utils.byteArray2String(command, 0, command.length));
			outputStream.write(command);
			long start = Calendar.getInstance().getTimeInMillis();
			// Polls every 10 ms until a reply is stored or TIME_OUT ms have passed since the
			// write.
			do {
				if (responseData == null) {
					Thread.sleep(10);
				}
			} while ((Calendar.getInstance().getTimeInMillis() - start < TIME_OUT) && responseData == null);

			if (responseData == null) {
				throw new RuntimeException("Dispenser TimeOut!");
			}
			
			return responseData;
		} catch (Exception e) {
			// Runtime exceptions, including the timeout above, are rethrown unchanged; checked
			// ones are logged and wrapped in a generic RuntimeException.
			if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			logger.error(e.getMessage(), e);
			throw new RuntimeException("Sending command error!");
		}
	}
	
	@Override
	public void serialEvent(SerialPortEvent event) {
		switch (event.getEventType()) {
			case SerialPortEvent.DATA_AVAILABLE:
				try {
					if (inputStream.available() > 0) {
						ArrayList<Byte> list = new ArrayList<Byte>();
						// Reads everything that is currently buffered. Each event replaces
						// responseData rather than appending to it, so sendCommand returns
						// whichever chunk it sees first.
						do {
							list.add((byte) inputStream.read());
						} while (inputStream.available() > 0);
						
						byte[] buf = new byte[list.size()];
						for (int i = 0; i < buf.length; i++) {
							buf[i] = list.get(i);
						}
						
						logger.debug("<< " + Utils.byteArray2String(buf, 0, buf.length));
						responseData = buf;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
		}
	}
}
