/*
 * Stand-in for javax.comm, which no registry serves: the listener that xdevice.XDeviceClient
 * implements, called with the events of gnu.io (nrjavaserial).
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

	void serialEvent(SerialPortEvent event);
}
