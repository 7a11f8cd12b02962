/*
 * Base class for parsed device responses. It keeps the command type and error type, fixed at
 * construction and read through getters, while subclasses add fields that FRResponseBuilder fills
 * after construction.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public abstract class AbstractFRResponse implements IFRResponse {

  private ObnolorCommandType commandType;
  private ObnolorErrorType errorType;

  public AbstractFRResponse(ObnolorCommandType commandType, ObnolorErrorType errorType) {
    this.commandType = commandType;
    this.errorType = errorType;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.responses.IFRResponse#getErrorType()
   */
  @Override
  public ObnolorErrorType getErrorType() {
    return this.errorType;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.responses.IFRResponse#getCommandType()
   */
  @Override
  public ObnolorCommandType getCommandType() {
    return this.commandType;
  }

}
