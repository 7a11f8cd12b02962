/*
 * Response to a print-string command. Its only payload is the operator number, which
 * FRResponseBuilder sets from frame index 4.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class PrintStringResponse extends AbstractFRResponse {

  private byte operatorNumber;
  
  public PrintStringResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.PrintString, errorType);
  }

  public byte getOperatorNumber() {
    return operatorNumber;
  }

  public void setOperatorNumber (byte operatorNumber) {
    this.operatorNumber = operatorNumber;
  }
}
