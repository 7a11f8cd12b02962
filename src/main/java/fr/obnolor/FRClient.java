/*
 * Runs a framed request/response exchange with a device on a serial port. The constructor opens
 * and configures the port. sendCommand then writes ENQ, waits for any reply, writes a frame built
 * from the command and waits again for the answer. Replies arrive on the port library's event
 * thread in serialEvent, which publishes them through the volatile responseData field that
 * waitResponse polls. sendCommand is synchronized so that only one exchange uses that field at a
 * time.
 */
package fr.obnolor;

import fr.FRException;
import fr.obnolor.commands.IFRCommand;
import fr.obnolor.responses.FRResponseBuilder;
import fr.obnolor.responses.IFRResponse;
import fr.obnolor.types.SpecSymbolsType;
import fr.beldelix.Utils;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class FRClient implements SerialPortEventListener {
	private static Logger logger = Logger.getLogger(FRClient.class);

	private String port = "COM1";
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;
	/**
	 * Written by serialEvent on the event thread and polled by the calling thread; null means no
	 * reply has arrived yet.
	 */
	private volatile byte[] responseData;

	/**
	 * Milliseconds; bounds both the caller's wait in waitResponse and the event handler's wait for
	 * a frame after ACK.
	 */
	private final static long TIME_OUT = 10000;

	public FRClient(String port, Integer speed) {
		this.port = port;
		init(speed);
		try {
			Thread.sleep(100l);
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		}
		logger.debug("Initialized");
	}

	/**
	 * Opens the serial port whose name matches, at 4800 baud unless a speed is given, with 8 data
	 * bits, 1 stop bit and no parity. Failures are only logged and leave the streams null. A later
	 * sendCommand then ends in FRException("Sending command error!").
	 */
	private void init(Integer speed) {
		boolean portFound = false;
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();
		CommPortIdentifier portId;
		while ((portList.hasMoreElements()) && (!portFound)) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL
					&& portId.getName().equals(port)) {

				logger.debug("Found port: " + port + ", speed: " + (speed != null ? speed : "default 4800"));
				// init port
				try {
					serialPort = (SerialPort) portId.open(
							"PrinterClient", 2000);
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();

					// add event listeners
					serialPort.addEventListener(this);
					serialPort.setSerialPortParams((speed != null ? speed: 4800),
							SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
							SerialPort.PARITY_NONE);
					serialPort.notifyOnDataAvailable(true);
					serialPort.notifyOnOutputEmpty(true);
					serialPort.setRTS(true);
					Thread.sleep(100l);
					serialPort.setRTS(false);
					Thread.sleep(500l);

					portFound = true;
				} catch (Exception e) {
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
		serialPort = null;
	}

	public synchronized IFRResponse sendCommand(IFRCommand command)
			throws FRException {
		// Drops any stale reply so the ENQ wait only sees data that arrives after this call.
		responseData = null;
		try {
			outputStream.write(SpecSymbolsType.ENQ.getCode());
			logger.debug(">> 05 (ENQ)");
			// Any reply to ENQ, one byte or a full frame, lets the exchange go on; its content is
			// not checked.
			responseData = waitResponse();
			if (responseData == null) {
				throw new FRException("FR TimeOut!");
			}

			// build request
			int count = 4;
			if (command.getData() != null) {
				count += command.getData().length;
			}
			// The count byte covers the command code plus the data. Two data bytes give count 6,
			// so the frame is STX, 3, code, d0, d1, checksum.
			byte[] buf = new byte[count];

			// byte 0 - code 0x02
			buf[0] = SpecSymbolsType.STX.getCode();
			// byte 1 - count
			buf[1] = (byte) (count - 3);
			// byte 2 - fr command code
			buf[2] = command.getCode();
			// byte 3.. - data
			int index = 3;
			if (command.getData() != null) {
				for (byte b : command.getData()) {
					buf[index++] = b;
				}
			}
			// last byte - checksum
			buf[count - 1] = Utils.checksum(buf, 1, buf.length - 1);

			logger.debug(">> " + Utils.byteArray2String(buf, 0, count));
			// Cleared before the write, so the ENQ reply is not taken for the frame reply and a
			// fast answer arriving after the write is not wiped out.
			responseData = null;
			outputStream.write(buf);

			responseData = waitResponse();
			if (responseData == null) {
				throw new FRException("FR TimeOut!");
			}

			return FRResponseBuilder
					.buildResponse(responseData);
		} catch (Exception e) {
			// FRException passes through unchanged. Any other exception, such as a null stream
			// after a failed init, is logged and replaced by a generic FRException without its
			// cause.
			if (e instanceof FRException) {
				throw (FRException) e;
			}
			logger.error(e.getMessage(), e);
			throw new FRException("Sending command error!");
		}
	}

	/**
	 * Polls every 10 ms against wall-clock time and returns null if nothing arrived within
	 * TIME_OUT, about 10 seconds.
	 */
	private byte[] waitResponse() throws InterruptedException {
		long start = Calendar.getInstance().getTimeInMillis();
		do {
			if (responseData == null) {
				Thread.sleep(10L);
			}
		} while ((Calendar.getInstance().getTimeInMillis() - start < TIME_OUT)
				&& (responseData == null));
		return responseData;
	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			try {
				byte by;
				if (inputStream.available() > 0) {
					by = (byte) inputStream.read();
					logger.debug("<< "
							+ Utils.byteArray2String(new byte[] { by }, 0, 1));
					// if msg is not ACK
					if (by != SpecSymbolsType.ACK.getCode()) {
						// A first byte other than ACK becomes a one-byte response, and any bytes
						// still pending are read and discarded.
						responseData = new byte[] { by };
						//getTrash from port
						while (inputStream.available() > 0) {
							logger.debug(":: Trash in port: " + inputStream.read());
						}
						break;
					}

					// Waits up to TIME_OUT for the frame after the ACK.
					long start = Calendar.getInstance().getTimeInMillis();
					do {
						Thread.sleep(10L);
					} while (inputStream.available() <= 0
							&& Calendar.getInstance().getTimeInMillis() - start < TIME_OUT);

					if (inputStream.available() > 0) {
						by = (byte) inputStream.read();
						// A frame that does not start with STX is dropped without setting
						// responseData, so the caller times out.
						if (by != SpecSymbolsType.STX.getCode()) {
							break;
						}
						// len counts the command byte plus the data, as the count byte sent does.
						// The buffer holds STX, len, command, len - 1 data bytes and the checksum,
						// so len 3 gives 6 bytes with data at indexes 3 and 4.
						int len = inputStream.read();
						byte cmd = (byte) inputStream.read();
						// STX + length + command/data (len bytes) + checksum
						byte[] buf = new byte[len + 1 + 1 + 1];
						// dat bytes
						buf[0] = by;
						buf[1] = (byte) len;
						buf[2] = cmd;
						for (int i = 1; i < len; i++) {
							buf[i + 2] = (byte) inputStream.read();
						}
						// read checksum
						buf[buf.length - 1] = (byte) inputStream.read();
						logger.debug("<< "
								+ Utils.byteArray2String(buf, 0, buf.length));

						// send ACK
						outputStream.write(SpecSymbolsType.ACK.getCode());
						logger.debug(">> 06 (ACK)");
						// Set only after the ACK has been written, so the caller resumes once the
						// frame has been acknowledged.
						responseData = buf;
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			break;
		}
	}
}
