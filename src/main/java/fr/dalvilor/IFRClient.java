/*
 * Shared contract of the serial and TCP clients: sendCommand calls are bracketed by
 * openTransaction and closeTransaction, and close releases the connection.
 */
package fr.dalvilor;

import fr.FRException;
import fr.dalvilor.commands.IFRCommand;
import fr.dalvilor.responses.IFRResponse;

public interface IFRClient {

	void openTransaction() throws FRException;

	void closeTransaction();

	IFRResponse sendCommand(IFRCommand command)  throws FRException;

	void close();
}
