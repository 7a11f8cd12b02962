/*
 * Talks to a fiscal device over TCP using the same ENQ handshake and STX frame layout as the
 * serial client. Here the caller's thread reads the replies itself inside waitResponse. The socket
 * exists only between openTransaction and closeTransaction, so openTransaction must run before
 * sendCommand, because it sets the streams that sendCommand uses. Nested transactions are counted,
 * and only the outermost pair connects and disconnects.
 */
package fr.dalvilor;

import fr.FRException;
import fr.dalvilor.commands.IFRCommand;
import fr.dalvilor.responses.FRResponseBuilder;
import fr.dalvilor.responses.IFRResponse;
import fr.dalvilor.types.SpecSymbolsType;
import fr.beldelix.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class FRClientTcp implements IFRClient {

	private static Logger logger = Logger.getLogger(FRClientTcp.class);

	private String ip;

	/**
	 * The constructor always replaces this default with its argument.
	 */
	private Integer port = 80;

	private Socket socket = null;

	private OutputStream os;

	private InputStream is;

	/**
	 * Not volatile, since only the thread running sendCommand reads and writes it.
	 */
	private  byte[] responseData;

	/**
	 * FRManager nests transactions (printZReport inside printSaleCheck), so only the outermost pair
	 * opens and closes the socket.
	 */
	private int transactionDepth = 0;

	private static final long TIME_OUT = 10 * 1000;

	/**
	 * Only stores the address; no connection is made until openTransaction.
	 */
	public FRClientTcp(String ip, Integer port)  {
		this.ip = ip;
		this.port = port;

		logger.debug("FR client tcp initialized");
	}

	/**
	 * The post-increment means only the call that finds the depth at 0 connects. Example: two
	 * opens give depth 2, the first close drops it to 1, and the second close resets it to 0 and
	 * disconnects.
	 */
	public void openTransaction() throws FRException {
		if (transactionDepth++ > 0) {
			return;
		}
		logger.debug("Try open port " + ip + ":" + port);
		try {
			logger.debug("Try open port " + port);
			socket = new Socket(ip, port);
			os = socket.getOutputStream();
			is = socket.getInputStream();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new FRException(e.getMessage());
		}
	}

	/**
	 * With a depth of 0 or 1 this resets the depth to 0 and closes, so an extra close is harmless
	 * thanks to the null checks.
	 */
	public void closeTransaction() {
		if (transactionDepth > 1) {
			transactionDepth--;
			return;
		}
		transactionDepth = 0;
		try {
			if (socket != null) {
				socket.close();
			}
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		socket = null;
	}

	/**
	 * Goes through the depth count, so inside a nested transaction it only decrements instead of
	 * disconnecting.
	 */
	public void close() {
		closeTransaction();
	}

	/**
	 * Unlike the serial client, there is no reconnect when the ENQ times out; it throws at once.
	 */
	public synchronized IFRResponse sendCommand(IFRCommand command)  throws FRException{
		responseData = null;
		try {
			os.write(SpecSymbolsType.ENQ.getCode());
			logger.debug(">> 05 (ENQ)");
			responseData = waitResponse();
			if (responseData == null) {
				throw new FRException("FR TimeOut!");
			}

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
			buf[count-1] = Utils.checksum(buf, 1, buf.length - 1);

			logger.debug(">> " + Utils.byteArray2String(buf, 0, count));

			responseData = null;
			os.write(buf);
			responseData = waitResponse();
			if (responseData == null) {
				throw new FRException("FR TimeOut!");
			} else {
				// A single NAK byte is turned into an exception instead of being passed to
				// FRResponseBuilder.
				if (responseData.length == 1 && responseData[0] == SpecSymbolsType.NAK.getCode()) {
					throw new FRException("NAK Response!");
				}
			}
			return FRResponseBuilder.buildResponse(responseData);
		} catch (Exception e) {
			if (e instanceof FRException) {
				throw (FRException) e;
			} else {
				logger.error(e.getMessage(), e);
				throw new FRException("Sending command error!");
			}
		}
	}

	/**
	 * Reads one byte at a time while data is available. After an ACK it collects a frame, ACKs it
	 * if it starts with STX, and stores it. A NAK is stored as a one-byte reply, and any other
	 * byte is logged and dropped. It returns once nothing is waiting and a reply is stored, or
	 * once 10 s have passed.
	 */
	private byte[] waitResponse() throws InterruptedException, IOException {
		long start = Calendar.getInstance().getTimeInMillis();
		while (true) {
			int count = is.available();
			if (count > 0) {
				byte[] buffer = new byte[4096];
				int readCount = is.read(buffer, 0, 1);
				byte[] buf = new byte[readCount];
				System.arraycopy(buffer, 0, buf, 0, readCount);
				byte b1 = buf[0];
				logger.debug("<< " + Utils.byteArray2String(new byte[] {b1}, 0, 1));
				if (b1 == SpecSymbolsType.ACK.getCode()) {
					// The frame (STX, its length byte, that many bytes, the checksum) may come in
					// parts: it is read until whole, or until TIME_OUT has passed.
					readCount = 0;
					// The length byte is read unsigned. The readCount < 2 guard keeps it from
					// being read before it has arrived. Example: length 5 needs 8 bytes.
					while (readCount < 2 || readCount < (buffer[1] & 0xFF) + 3) {
						if (Calendar.getInstance().getTimeInMillis() - start >= TIME_OUT) {
							// On a timeout partway through a frame it returns whatever
							// responseData held, which may be null.
							return responseData;
						}
						if (is.available() > 0) {
							readCount += is.read(buffer, readCount, buffer.length - readCount);
						} else {
							Thread.sleep(5);
						}
					}
					buf = new byte[readCount];
					System.arraycopy(buffer, 0, buf, 0, readCount);
					b1 = buf[0];
					// A frame that does not start with STX is dropped without an ACK.
					if (b1 == SpecSymbolsType.STX.getCode()) {
						logger.debug("<< " + Utils.byteArray2String(buf, 0, buf.length));
						os.write(SpecSymbolsType.ACK.getCode());//write ACK
						logger.debug(">> 06 (ACK)");
						responseData = buf;
					}
				} else if (b1 == SpecSymbolsType.NAK.getCode()) {
					responseData = new byte[]{b1};
				} else {
					logger.debug("Wrong data: " + b1);
				}
				// keep draining while data is available
				continue;
			}
			if (responseData == null) {
				Thread.sleep(5);
			}
			if ((Calendar.getInstance().getTimeInMillis() - start) >= TIME_OUT || responseData != null) {
				return responseData;
			}
		}
	}
}
