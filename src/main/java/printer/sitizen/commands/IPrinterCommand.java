/*
 * A command is code bytes, optional data bytes, and whether a reply must be read.
 */
package printer.sitizen.commands;

public interface IPrinterCommand {
	
	public byte[] getCode();
	
	public byte[] getData();
	
	public boolean isWaitResponse();

}
