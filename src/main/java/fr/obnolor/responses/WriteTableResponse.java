/*
 * Response to a table write, holding only the command and error types from the base class.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class WriteTableResponse extends AbstractFRResponse {
  
  public WriteTableResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.WriteTable, errorType);
  }
}
