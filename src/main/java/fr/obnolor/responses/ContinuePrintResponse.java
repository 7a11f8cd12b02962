/*
 * Response to a continue-print command. Its only payload is the operator number, which
 * FRResponseBuilder reads from frame index 4.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class ContinuePrintResponse extends AbstractFRResponse {

  private byte operatorNumber;
  
  public ContinuePrintResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.ContinuePrint, errorType);
  }

  public byte getOperatorNumber() {
    return operatorNumber;
  }

  public void setOperatorNumber (byte operatorNumber) {
    this.operatorNumber = operatorNumber;
  }

  
}
