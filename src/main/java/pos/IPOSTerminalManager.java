/*
 * Card terminal contract: check the connection, pay a sum and fetch results, with failures raising
 * POSTerminalException.
 */
package pos;

public interface IPOSTerminalManager {

	public boolean checkConnection() throws POSTerminalException;

	public POSTerminalOperationResult payment(Long summ) throws POSTerminalException;

	public POSTerminalOperationResult checkResults() throws POSTerminalException;

}
