/*
 * Checked exception for terminal failures; its four constructors mirror Exception's, taking a
 * message, a cause, both or neither.
 */
package pos;

public class POSTerminalException extends Exception {

	private static final long serialVersionUID = 8094800128046476337L;

	public POSTerminalException() {
		super();
	}

	public POSTerminalException(String message) {
		super(message);
	}

	public POSTerminalException(Throwable cause) {
		super(cause);
	}

	public POSTerminalException(String message, Throwable cause) {
		super(message, cause);
	}

}
