/*
 * Response to a paper-cut command. Its only payload is the operator number, set by
 * FRResponseBuilder from frame index 4.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class CutPaperResponse extends AbstractFRResponse {

  private byte operatorNumber;
  
  public CutPaperResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.CutPaper, errorType);
  }

  public byte getOperatorNumber() {
    return operatorNumber;
  }

  public void setOperatorNumber (byte operatorNumber) {
    this.operatorNumber = operatorNumber;
  }
  
}
