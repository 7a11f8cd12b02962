/*
 * Talks to a device over a serial port. The constructor finds and opens the named port at 4800
 * baud, 8 data bits, 1 stop bit and no parity, and registers the client as the port's event
 * listener. sendCommand writes a two-byte command, waits for a reply, writes a single zero byte,
 * and then waits for and returns a second reply. Replies arrive on the serial event thread through
 * serialEvent, which stores the bytes in responseData. sendCommand polls that shared field every
 * 10 ms.
 */
package xdevice;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import org.apache.log4j.Logger;

import fr.dalvilor.utils.Utils;

public class XDeviceClient implements SerialPortEventListener {

	private static Logger logger = Logger.getLogger(XDeviceClient.class);
	
	private String port = "COM1";
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;
	/**
	 * Set by serialEvent and polled by sendCommand, with null meaning no reply yet; volatile so
	 * the polling thread sees the event thread's write.
	 */
	private volatile byte[] responseData; 
	
	/**
	 * Milliseconds that each of the two waits in sendCommand may last.
	 */
	private final static long TIME_OUT = 5000;  
	
	public XDeviceClient(String port) throws XDeviceException {
		this.port = port;
		init();		
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				logger.debug(e.getMessage(), e);
			}
		logger.debug("Initialized");
	}

	/**
	 * Walks the port identifiers until a serial port whose name matches exactly has been opened
	 * and configured. An error while opening or configuring is logged and the search goes on. If
	 * no port succeeds, an XDeviceException is thrown.
	 */
	private void init() throws XDeviceException {
		boolean portFound = false;
		Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements() && !portFound) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL && portId.getName().equals(this.port)) {
				
				logger.debug("Found port: " + this.port);
				
				try {
					// 2000 ms is how long open waits if another owner holds the port.
					serialPort = (SerialPort) portId.open("XDeviceClient", 2000);
					inputStream = serialPort.getInputStream();
					outputStream = serialPort.getOutputStream();
					serialPort.addEventListener(this);
					serialPort.setSerialPortParams(4800, SerialPort.DATABITS_8,SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
					serialPort.notifyOnDataAvailable(true);
					serialPort.notifyOnOutputEmpty(true);
					// RTS is raised for 100 ms and then dropped, followed by a 500 ms pause before
					// the port counts as found.
					serialPort.setRTS(true);
					Thread.sleep(100);
					serialPort.setRTS(false);
					Thread.sleep(500);
					portFound = true;
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		if (!portFound) {
			logger.error("port " + this.port + " not found.");
			throw new XDeviceException("Port not found " + this.port); 
		}
	}
  
	public void close() {
		if (serialPort != null) {
			serialPort.close();
		}
		// Nulled so that a second close does nothing.
		serialPort = null;
	}
	
	/**
	 * Synchronized so only one exchange at a time uses the shared responseData. Returns null if
	 * the second reply does not come within TIME_OUT. If the first reply times out, the zero byte
	 * is not written, but the second wait still runs, so a call can take about ten seconds.
	 */
	public synchronized byte[] sendCommand(byte header, byte address) throws XDeviceException {
		// Cleared first so that a reply left from an earlier exchange is not taken as this one's.
		responseData = null;
		try {
			byte[] command = new byte[]{header, address};
			logger.debug(">> " + Utils.byteArray2String(command, 0, command.length));
			outputStream.write(command);
			long start = Calendar.getInstance().getTimeInMillis();
			do {
				if (responseData == null) {
					Thread.sleep(10);
				} 
			} while ((Calendar.getInstance().getTimeInMillis() - start < TIME_OUT) && (responseData == null));
			
			if (responseData != null) {
				// Cleared before the zero byte goes out, so the first reply is not returned as the
				// second and a fast second reply is kept.
				responseData = null;
				outputStream.write(new byte[]{0});
			}
			
			logger.debug(">> " + Utils.byteArray2String(new byte[]{0}, 0, 1));
			
			start = Calendar.getInstance().getTimeInMillis();
			do {
				if (responseData == null) {
					Thread.sleep(10);
				} 
			} while ((Calendar.getInstance().getTimeInMillis() - start < TIME_OUT) && (responseData == null));
			
			return responseData;
			
		} catch (Exception e) {
			// Any other failure, such as an I/O error or an interruption, is logged and wrapped in
			// a new XDeviceException.
			if (e instanceof XDeviceException) {
				throw (XDeviceException)e;
			}
			logger.error(e.getMessage(), e);
			throw new XDeviceException("Sending command error!");
		}
	}
	
	@Override
	public void serialEvent(SerialPortEvent event) {
	    
		// Only DATA_AVAILABLE is handled; other events, including the output-empty notification
		// enabled in init, are ignored.
		switch (event.getEventType()) {
			
	    case SerialPortEvent.DATA_AVAILABLE:
	    	
	      try {
	    	  if(inputStream.available() > 0){
		    	  ArrayList<Byte> list = new ArrayList<Byte>();
		    	  // Reads until available reports zero, so one event's bytes form one reply. A
		    	  // reply split across events replaces the earlier part instead of adding to it.
		    	  do {
		    		  list.add((byte)inputStream.read());
		    	  } while(inputStream.available() > 0);	
		    	  
		    	  byte[] buf = new byte[list.size()];
		    	  for(int i = 0; i < buf.length; i++){
		    		  buf[i] = list.get(i).byteValue();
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
