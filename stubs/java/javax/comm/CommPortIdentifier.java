/*
 * Stand-in for javax.comm, which no registry serves: only the members that xdevice.XDeviceClient
 * calls, each handing on to gnu.io (nrjavaserial), which does the work.
 */
package javax.comm;

import java.util.Enumeration;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = gnu.io.CommPortIdentifier.PORT_SERIAL;

	private final gnu.io.CommPortIdentifier id;

	private CommPortIdentifier(gnu.io.CommPortIdentifier id) {
		this.id = id;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		final Enumeration<?> ports = gnu.io.CommPortIdentifier.getPortIdentifiers();
		return new Enumeration<CommPortIdentifier>() {
			public boolean hasMoreElements() {
				return ports.hasMoreElements();
			}

			public CommPortIdentifier nextElement() {
				return new CommPortIdentifier((gnu.io.CommPortIdentifier) ports.nextElement());
			}
		};
	}

	public String getName() {
		return id.getName();
	}

	public int getPortType() {
		return id.getPortType();
	}

	/**
	 * Opens the port through gnu.io; only serial ports are handed out.
	 */
	public SerialPort open(String appName, int timeout) throws Exception {
		return new SerialPort((gnu.io.SerialPort) id.open(appName, timeout));
	}
}
