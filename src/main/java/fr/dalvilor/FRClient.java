/*
 * Talks to a fiscal device over a serial port, with the jssc library reading replies on its event
 * thread. The constructor opens and configures the port, and registers this object as the listener
 * for received characters. sendCommand writes an ENQ byte and waits for a reply. It then frames
 * the command as STX, length, code bytes, data and checksum, writes it and waits again.
 * serialEvent fills the shared volatile responseData while the calling thread polls it in
 * waitResponse. sendCommand sets that field to null before each write, so a reply that arrives
 * later is not confused with an earlier one.
 */
package fr.dalvilor;

import fr.FRException;
import fr.dalvilor.commands.IFRCommand;
import fr.dalvilor.responses.FRResponseBuilder;
import fr.dalvilor.responses.IFRResponse;
import fr.dalvilor.types.SpecSymbolsType;
import fr.beldelix.Utils;

import java.util.Calendar;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.apache.log4j.Logger;

public class FRClient implements SerialPortEventListener, IFRClient {

	private static Logger logger = Logger.getLogger(FRClient.class);

	private String port;

	private Integer speed;

	private SerialPort serialPort;

	/**
	 * Written by the serial event thread and polled by the sending thread; null means no reply has
	 * arrived yet.
	 */
	private volatile byte[] responseData;

	/**
	 * Ten seconds in milliseconds, applied to each waitResponse call on its own.
	 */
	private static final long TIME_OUT = 10 * 1000;

	public FRClient(String port, Integer speed)  {
		this.port = port;
		this.speed = speed;
		init();
		logger.debug("Initialized");
	}

	/**
	 * Uses the given speed, or 115200 when it is null, with 8 data bits, 1 stop bit and no parity.
	 * It pulses RTS high for 100 ms, then waits about 1.1 s more before returning. Failures are
	 * only logged, so the client is still built when the port cannot open, and later writes fail
	 * inside sendCommand as an FRException.
	 */
	private void init() {
		boolean portFound = false;
		logger.debug("Try create port " + port);
		serialPort = new SerialPort(port);
		try {
			logger.debug("Try open port " + port);
			serialPort.openPort();
			serialPort.setParams(speed != null ? speed : 115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			serialPort.addEventListener(this, SerialPort.MASK_RXCHAR);
			serialPort.setRTS(true);
			Thread.sleep(100);
			serialPort.setRTS(false);
			Thread.sleep(1000);
			portFound = true;
			Thread.sleep(100);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		if (!portFound) {
			logger.error("port " + port + " not found.");
		}
	}

	public void close() {
		if (serialPort != null) {
			try {
				serialPort.closePort();
			} catch (SerialPortException e) {
				logger.error(e.getMessage(), e);
			}
		}
		// Set to null even when closing fails; sendCommand's retry calls init right after this,
		// and init makes a new port object.
		serialPort = null;
	}

	/**
	 * The serial port stays open for the client's whole life, so a transaction needs no setup or
	 * teardown.
	 */
	public void openTransaction() throws FRException {
		//do nothing
	}

	public void closeTransaction() {
		//do nothing
	}

	/**
	 * Synchronized because all exchanges share responseData. If the ENQ gets no reply, the port is
	 * closed and reopened once and ENQ is sent again. Any reply byte, whatever its value, lets the
	 * command frame go out.
	 */
	public synchronized IFRResponse sendCommand(IFRCommand command)  throws FRException{
		responseData = null;
		try {
			serialPort.writeByte(SpecSymbolsType.ENQ.getCode());//send ENQ
			logger.debug(">> 05 (ENQ)");
			responseData = waitResponse();
			if (responseData == null) {
				try {
					logger.debug("Response timeout. Retry to connect and resend pckg");
					close();
					init();
					serialPort.writeByte(SpecSymbolsType.ENQ.getCode());//send ENQ
					logger.debug(">> 05 (ENQ)");
					responseData = waitResponse();
				} catch (Exception e) {
					logger.error(e.getMessage());
				}
				if (responseData == null) {
					throw new FRException("FR TimeOut!");
				}
			}

			// Four bytes are fixed (STX, length, code, checksum), and code -1 adds a second code
			// byte. Example: code 0x10 with 4 data bytes gives count 8 and buf[1] = 5 (code plus
			// data). The data goes to indexes 3..6 and the checksum to 7.
			int count = 4;
			int index = 3;
			if (command.getCode() == -1) {
				count++;
				index = 4;
			}

			if (command.getData() != null) {
				count += command.getData().length;
			}

			byte[] buf = new byte[count];
			buf[0] = SpecSymbolsType.STX.getCode();
			buf[1] = (byte) (count - 3);
			buf[2] = command.getCode();
			if (command.getCode() == -1) {
				buf[3] = command.getCode2();
			}
			if (command.getData() != null) {
				for (byte b : command.getData()) {
					buf[index++] = b;
				}
			}
			// Utils.checksum gets start index 1, so STX is left out, and buf.length - 1 as its
			// other bound.
			buf[count-1] = Utils.checksum(buf, 1, buf.length - 1);

			logger.debug(">> " + Utils.byteArray2String(buf, 0, count));

			// Cleared again so the ENQ reply is not returned as the reply to the command.
			responseData = null;
			serialPort.writeBytes(buf);
			responseData = waitResponse();
			if (responseData == null) {
				throw new FRException("FR TimeOut!");
			}
			return FRResponseBuilder.buildResponse(responseData);
		} catch (Exception e) {
			// FRExceptions pass through unchanged. Any other failure is logged and replaced by a
			// generic FRException that carries no cause.
			if (e instanceof FRException) {
				throw (FRException) e;
			} else {
				logger.error(e.getMessage(), e);
				throw new FRException("Sending command error!");
			}
		}
	}

	/**
	 * Checks the field every 10 ms against the wall clock, and returns null when 10 s pass with no
	 * reply.
	 */
	private byte[] waitResponse() throws InterruptedException {
		long start = Calendar.getInstance().getTimeInMillis();
		do {
			if (responseData == null) {
				Thread.sleep(10);
			}
		} while ((Calendar.getInstance().getTimeInMillis() - start) < TIME_OUT && responseData == null);
		return responseData;
	}

	/**
	 * Handles one received byte per event. An ACK must be followed by STX and a length byte L. The
	 * frame is then kept as STX, L, type, L-1 more bytes and a checksum, L+3 bytes in all.
	 * Example: L = 3 gives a 6-byte buffer, the loop fills indexes 3 and 4, and the checksum goes
	 * to index 5. An ACK followed by anything but STX leaves responseData unchanged. Any other
	 * first byte becomes a one-byte reply.
	 */
	public void serialEvent(SerialPortEvent event) {
		/*event.getEventType() - typeOfEvent
		 RXCHAR - 1 => new data come*/
		switch (event.getEventType()){
			case  SerialPort.MASK_RXCHAR:
				try {
					if (event.getEventValue() > 0) {
					byte b1 = serialPort.readBytes(1)[0];
					logger.debug("<< " + Utils.byteArray2String(new byte[]{b1}, 0, 1));
					if (b1 == SpecSymbolsType.ACK.getCode()) {
						b1 = serialPort.readBytes(1)[0];
						if (b1 == SpecSymbolsType.STX.getCode()) {
							byte b2 = serialPort.readBytes(1)[0];
							byte cmdType = serialPort.readBytes(1)[0];
							byte[] buf = new byte[(int) Utils.getByteValue(b2) + 1 + 1 +1];
							buf[0] = b1;
							buf[1] = b2;
							buf[2] = cmdType;
							for (int i = 1; i < (int) Utils.getByteValue(b2); i++) {
								buf[i + 2] = serialPort.readBytes(1)[0];
							}
							buf[buf.length - 1] = serialPort.readBytes(1)[0];
							logger.debug("<< " + Utils.byteArray2String(buf, 0, buf.length));
							serialPort.writeByte(SpecSymbolsType.ACK.getCode());//write ACK
							logger.debug(">> 06 (ACK)");
							// Published only after the whole frame is read and ACKed, so the
							// polling thread never sees a part of a frame.
							responseData = buf;
						}
					} else {
						responseData = new byte[]{b1};
					}
					}
				}
				catch (Exception e) {
				logger.error(e.getMessage(), e);
				}
				break;
			default:break;
		}
	}
}
