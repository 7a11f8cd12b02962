/*
 * Response to a document-header print. It holds the operator number from frame index 4 and the
 * document number that FRResponseBuilder builds from the bytes at indices 5 and 6.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class PrintDocHeaderResponse extends AbstractFRResponse {

  private byte operatorNumber;
  /**
   * Stays 0 when the frame ends at index 4.
   */
  private int docNumber; // это короткое uint, всего 2 байта
  
  public PrintDocHeaderResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.PrintDocHeader, errorType);
  }

  public byte getOperatorNumber() {
    return operatorNumber;
  }

  public void setOperatorNumber (byte operatorNumber) {
    this.operatorNumber = operatorNumber;
  }

  public void setDocNumber(int docNumber) {
    this.docNumber = docNumber;
  }

  public int getDocNumber() {
    return this.docNumber;
  }
}
