/*
 * Stand-in for javax.comm, which no registry serves: only the members that xdevice.XDeviceClient
 * calls, each handing on to gnu.io (nrjavaserial), which does the work.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	public static final int DATABITS_8 = gnu.io.SerialPort.DATABITS_8;
	public static final int STOPBITS_1 = gnu.io.SerialPort.STOPBITS_1;
	public static final int PARITY_NONE = gnu.io.SerialPort.PARITY_NONE;

	private final gnu.io.SerialPort port;

	SerialPort(gnu.io.SerialPort port) {
		this.port = port;
	}

	public InputStream getInputStream() throws IOException {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	public void addEventListener(final SerialPortEventListener listener) throws Exception {
		// Each gnu.io event reaches the listener as a new event holding only its type, while
		// javax.comm events also carry old and new values.
		port.addEventListener(event -> listener.serialEvent(new SerialPortEvent(this, event.getEventType())));
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws Exception {
		port.setSerialPortParams(baudRate, dataBits, stopBits, parity);
	}

	public void notifyOnDataAvailable(boolean enable) {
		port.notifyOnDataAvailable(enable);
	}

	public void notifyOnOutputEmpty(boolean enable) {
		port.notifyOnOutputEmpty(enable);
	}

	public void setRTS(boolean rts) {
		port.setRTS(rts);
	}

	public void close() {
		port.close();
	}
}
