/*
 * Gives subclasses defaults so they only need to supply code bytes: no data (null) and no reply to
 * wait for.
 */
package printer.sitizen.commands;

public abstract class AbstractPrinterCommand implements IPrinterCommand {

	@Override
	abstract public byte[] getCode();
	
	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public boolean isWaitResponse() {
		return false;
	}
}
