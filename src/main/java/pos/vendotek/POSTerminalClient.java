/*
 * Exchanges framed messages with a payment terminal over an RXTX serial port. The constructor
 * opens the named port and registers this object as its event listener. sendCommand encodes a
 * field map as tag-length-value bytes inside a frame and writes it. The frame holds a start byte,
 * two length bytes, two protocol discriminator bytes, the fields and a CRC-16. It then polls the
 * volatile responseData, which serialEvent fills on the port's event thread, and parses that body
 * back into a field map. sendCommand is synchronized, so only one request/response exchange runs
 * at a time.
 */
package pos.vendotek;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import pos.POSTerminalException;
import pos.vendotek.commands.POSCommand;
import pos.vendotek.types.POSCommandFields;
import pos.vendotek.types.POSCommandSymbols;
import pos.vendotek.utils.Utils;

public class POSTerminalClient implements SerialPortEventListener {

	/** логгер */
	private static Logger logger = Logger.getLogger(POSTerminalClient.class);
	
	/** наименование порта */
	private String port;
	
	/** SerialPort для обмена терминалом */
	private SerialPort serialPort;

	/** Входящий поток SerialPort */	
	private InputStream inputStream;
	
	/** Исходящий поток SerialPort */
	private OutputStream outputStream;
		
	/**
	 * Holds the body of the last received frame, without the header and CRC, and is written by
	 * serialEvent on the port's event thread. null means no response yet. It is volatile so the
	 * polling in waitResp sees the write.
	 */
	private volatile byte[] responseData = null;	
	
	/**
	 * Wait in milliseconds used when sendCommand gets a null timeout.
	 */
	private static final long TIME_OUT = 10000;
	
	public POSTerminalClient(String port){
		this.port = port;
		init();
		logger.debug("Initialized");
	}

	/** инициализация */
	private void init() {
		// Stays false if no serial port has a matching name or opening it throws. Then the streams
		// stay null, and a later sendCommand ends in the generic POSTerminalException.
		boolean portFound = false;
		@SuppressWarnings("rawtypes")
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements() && !portFound) {
		    CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
		    if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
		        if (portId.getName().equals(port)) {
		        	logger.debug("Found port: " + port);
		            try {
			            // Takes ownership of the port under this name, waiting up to 2000 ms for
			            // another holder to release it.
			            serialPort = (SerialPort) portId.open("POSTerminalClient", 2000);
		            	inputStream = serialPort.getInputStream();
			            outputStream = serialPort.getOutputStream();
			            serialPort.addEventListener(this);
		            	serialPort.setSerialPortParams(115200, 
			                    		SerialPort.DATABITS_8, 
			                    		SerialPort.STOPBITS_1, 
			                    		SerialPort.PARITY_NONE);
		            	
		            	// DATA_AVAILABLE events drive serialEvent. Output-empty events also arrive
		            	// but fall into its default branch.
		            	serialPort.notifyOnDataAvailable(true);
		            	serialPort.notifyOnOutputEmpty(true);
		            	
			            portFound = true;
		            } catch (Exception e) {
				        logger.error(e.getMessage(), e);
				    }
		        }
		    } 
		}
		if (!portFound) {
		    logger.error("port " + port + " not found.");
		}
	} 

	/** завершение работы с портом */
	@SuppressWarnings("deprecation")
	public void close() {
		if (serialPort != null) {
	    	serialPort.close();
	    }
		// Clearing the reference makes a repeated close do nothing.
		serialPort = null;
	}

	/**
	 * отправка команды на терминал
	 * @param command - команда к отправке
	 * @param timeOut - таймаут ответа в секундах, указывается только для команд оплаты
	 * @return ответ терминала
	 * @throws POSTerminalException
	 */
	public synchronized POSCommand sendCommand(POSCommand command, Long timeOut) throws POSTerminalException {
		POSCommand response = null;
		// A null command sends nothing and returns null rather than throwing.
		if (command == null) {
			return response;
		}
		try {
			//кодируем поля команды
			ArrayList<Byte> bytesList = new ArrayList<Byte>();
			// Each field is written as its tag byte, one length byte and the value bytes in the
			// platform default charset. Field order follows the map's iteration order.
			if (command.getParams() != null && 
					command.getParams().size() > 0) {
				logger.debug("Send: " + command.getParams());
				//кодируем данные
				//поля из мапы command.getParams()
				for (POSCommandFields key : command.getParams().keySet()) {
					String field = command.getParams().get(key);
					bytesList.add(key.getCode());
					byte[] buf = field.getBytes();
					//записываем длину в байтах
					bytesList.add((byte) buf.length);
					for (int i = 0; i < buf.length; i++) {
						bytesList.add(buf[i]);
					}
				}
			}

			// Start byte, two length bytes, two discriminator bytes, the fields, then two CRC
			// bytes. For a single field with a 3-byte value the fields take 5 bytes, the length
			// value is 7 and the frame is 12 bytes.
			int messageSize = 1 + 2 + 2 + bytesList.size() + 2;	
			//длина сообщения
			byte[] lengthBytes = Utils.getLengthBytes(bytesList.size() + 2); 	
			byte[] message = new byte[messageSize];
		
			message[0] = POSCommandSymbols.StartByte.getCode();
			// The length value counts the discriminator plus the fields. Element 1 goes first, in
			// the position serialEvent reads as the high byte.
			message[1] = lengthBytes[1];
			message[2] = lengthBytes[0];
			message[3] = POSCommandSymbols.ProtocolDescriminatorVMC_A.getCode();
			message[4] = POSCommandSymbols.ProtocolDescriminatorVMC_B.getCode();
			for (int i = 0; i < bytesList.size(); i++) {
				message[i + 1 + 2 + 2] = bytesList.get(i);
			}
			
			//контрольная сумма CRC-16
			int checkSum = Utils.crc16(message, 0, messageSize - 2);
			
			// The CRC covers every byte before it, start byte included, and is stored high byte
			// first.
			message[messageSize - 2] = (byte) ((checkSum >> 8 )& 0xff);
			message[messageSize - 1] = (byte) ((checkSum)& 0xff);
			
			// A null timeout allows two sends of the same frame, and an explicit timeout allows
			// exactly one.
			int sendAttempts = (timeOut != null ? 1 : 2);
			//без таймаута команда отправляется повторно, если не дождались ответа
			do {
				logger.debug(">> " + Utils.byteArray2HexString(message, 0, message.length));
				//сброс до отправки: быстрый ответ приходит раньше, чем начинается ожидание
				responseData = null;
				outputStream.write(message);
				// The timeout is in seconds and is converted to milliseconds, so 60 waits up to
				// 60000 ms.
				waitResp(timeOut == null ? TIME_OUT : timeOut.longValue() * 1000);
				if (responseData != null) {
					//разбираем ответную комманду
					response = parseCommand(responseData);
				} else {
					logger.error("Sending command failed!!! " +
							"Send attemps=" + sendAttempts);
					responseData = null;
				}
				sendAttempts--;
			} while (responseData == null && sendAttempts > 0);
			// Reached with null only when every attempt timed out.
			if (response == null) {
				throw new POSTerminalException("POS terminal timeOut!");
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Any other failure, such as a write error, a null stream or a malformed response
			// body, is logged and replaced by a generic POSTerminalException.
			if (e instanceof POSTerminalException) {
		        throw (POSTerminalException)e;				
			} else {
		        throw new POSTerminalException("POS terminal sending command error!");
			}
	    } 
		return response;
	}
	
	/**
	 * ожидание ответа
	 * @param timeout - таймаут ожидания ответа в миллисекундах
	 * @throws Exception
	 */
	private void waitResp(long timeout) throws Exception{
		logger.debug("wait " + timeout);
		// Polls every 10 ms until a response arrives or the time is used up. It returns normally
		// in both cases, so the caller must check responseData itself.
		long start = Calendar.getInstance().getTimeInMillis();
		do {
			if (responseData == null) {
				Thread.sleep(10);
			}
			
		} while (Calendar.getInstance().getTimeInMillis() - start < timeout && responseData == null);
	}	
	
	/**
	 * разбор команды
	 * @param buf - массив, из которого прочитана команда
	 * @return POSCommand - разобранная команда
	 */
	private POSCommand parseCommand(byte[] buf) {
		// The response is never null. An empty body gives an empty parameter map.
		POSCommand response = new POSCommand();
		Map<POSCommandFields, String> params = new HashMap<POSCommandFields, String>();
		response.setParams(params);
		if (buf.length > 0) {
			int i = 0;
			// Reads tag, unsigned length (0 to 255) and value triplets to the end of the buffer. A
			// truncated last field throws ArrayIndexOutOfBoundsException, which sendCommand turns
			// into POSTerminalException. A repeated tag overwrites the earlier value.
			while (i < buf.length) {
				//Код поля
				byte keyByte = buf[i++];	
				//Длина поля
				int length = buf[i++] & 0xFF;	
				byte[] data = new byte[length];
				for (int j = 0; j < data.length; j++) {
					data[j] = buf[i++];
				}
				// Unknown tags are logged and skipped, so parsing continues with the next field.
				POSCommandFields key = POSCommandFields.getTypeByCode(keyByte);
				if (key != null) {
					try {
						// Values are decoded as cp1251, unlike the platform default charset used
						// when sending.
						params.put(key, new String(data, "cp1251"));
					} catch (UnsupportedEncodingException e) {
						logger.error(e.getMessage(), e);
					}
				} else {
					logger.error("Undefined key " 
							+ keyByte + ", "
							+ "data: " + Utils.byteArray2HexString(data, 0, data.length));
				}
			}
		}
		logger.debug("Resp data: " + response.getParams());
		return response;
		
	}
	
	/** события из COM порта */
	public void serialEvent(SerialPortEvent event) {
		// Only DATA_AVAILABLE is handled. Other event types are ignored.
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			try {
				//читаем одно сообщение
				if (inputStream.available() > 0) {
					byte b = (byte) inputStream.read();
					if (b == POSCommandSymbols.StartByte.getCode()) {
						//длина сообщения
						byte lengthH = (byte) inputStream.read();
						byte lengthL = (byte) inputStream.read();
						// The length covers the two discriminator bytes plus the body. For
						// example, 0x00 0x0F gives 15, so the body is 13 bytes.
						int length = Utils.getLengthFromBytes(lengthL, lengthH);
						//дескриминатор протокола
						byte discH = (byte) inputStream.read();
						byte discL = (byte) inputStream.read();
						
						// A length below 2 makes this array size negative. The exception is caught
						// and logged, and responseData stays unset.
						byte[] data = new byte[length - 2];
						if (length - 2 > 0) {
							//данные
							for (int i = 0; i < data.length; i++) {
								data[i] = (byte) inputStream.read();
							}
						}
						//контрольная сумма CRC-16
						byte checksum1 = (byte) inputStream.read();
						byte checksum0 = (byte) inputStream.read();
						// Rebuilt high byte first, matching the order sendCommand writes.
						int checksum = (0xff & checksum0) + ((0xff & checksum1) << 8);
				
						// The whole frame is reassembled so the CRC is computed over the same
						// bytes the sender covered.
						byte[] buf = new byte[1 + 2 + length + 2];		
				
						buf[0] = b;
						buf[1] = lengthH;
						buf[2] = lengthL;
						buf[3] = discH;
						buf[4] = discL;
						for (int i = 0; i < data.length; i++) {
							buf[i + 5] = data[i];
						}
						buf[buf.length - 2] = checksum1;
						buf[buf.length - 1] = checksum0;
						logger.debug("<< " + Utils.byteArray2HexString(buf, 0, buf.length));
				
						int crc16 = Utils.crc16(buf, 0, buf.length - 2);
						if (checksum == crc16) {
					
							// Publishing the body here ends the polling in waitResp.
							responseData = data;
				
						} else {
							logger.debug("CheckSum error! " +
									"checksum = " + checksum +
									", crc16 = " + crc16 + 
									"(" + checksum1 + "," + checksum0 + ")");
							//ответ принимается и при ошибке контрольной суммы
							responseData = data;
						}
					} else {
						logger.debug("Wrong data in stream: " + b);
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		    break;
		default:
			break;
		}
	}

	
	/**
	 * Standalone check that prints the CRC of a sample frame and its two bytes. It also prints the
	 * decoded length 15 and the checksum built from bytes 9 and 50, which is 9 × 256 + 50 = 2354.
	 */
	public static void main(String[] args) {
		byte[] buf = new byte[] {0x1F, 0x00, 0x0f, (byte) 0x97, (byte) 0xfB, 0x01, 0x03, 0x49, 0x44, 0x4C, 0x03, 0x01, 0x30, 0x06, 0x03, 0x31, 0x32, 0x30, 0x32, 0x09};
		int checkSum = Utils.crc16(buf, 0, buf.length - 2);
		System.out.println(checkSum);
		System.out.println(Utils .getByteValue((byte) ((checkSum >> 8 )& 0xff)));
		System.out.println(Utils.getByteValue((byte) ((checkSum)& 0xff)));
		
		System.out.println(Utils.getLengthFromBytes((byte) 15, (byte) 0));
		
		byte checksum1 = 9; byte checksum0 = 50;
		int checksum = (0xff & checksum0) + ((0xff & checksum1) << 8);
		System.out.println(checksum);
		
	}
}
