/*
 * Stand-in for javax.comm, which no registry serves: only the members that xdevice.XDeviceClient
 * calls; the events come from gnu.io (nrjavaserial).
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static final int DATA_AVAILABLE = gnu.io.SerialPortEvent.DATA_AVAILABLE;

	private final int eventType;

	public SerialPortEvent(SerialPort source, int eventType) {
		super(source);
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}
