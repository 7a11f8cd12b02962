package printer;

/**
 * Checked exception for printer port and command exchange failures.
 */
public class PrinterException extends Exception {

	private static final long serialVersionUID = 4712695208465117842L;

	public PrinterException() {
		super();
	}

	public PrinterException(String message) {
		super(message);
	}

	public PrinterException(Throwable cause) {
		super(cause);
	}

	public PrinterException(String message, Throwable cause) {
		super(message, cause);
	}

}
