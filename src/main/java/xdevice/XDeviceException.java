/*
 * Checked exception for this package's serial failures: a port that cannot be found or opened, or
 * a command exchange that fails.
 */
package xdevice;

public class XDeviceException extends Exception  {

	private static final long serialVersionUID = -2713321795974168983L;

	public XDeviceException() {
		super();
	}

	public XDeviceException(String message) {
		super(message);
	}

	public XDeviceException(Throwable cause) {
		super(cause);
	}

	public XDeviceException(String message, Throwable cause) {
		super(message, cause);
	}
		
}
