/*
 * Response to a close-check command. FRResponseBuilder sets operatorNumber from frame index 4 and,
 * for frames longer than 5 bytes, sets deposite from the five bytes at indices 5 to 9.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class CloseCheckResponse extends AbstractFRResponse
{
  private byte operatorNumber;
  /**
   * Stays 0 when the frame has nothing past index 4.
   */
  private long deposite;

  public CloseCheckResponse(ObnolorErrorType errorType)
  {
    super(ObnolorCommandType.CloseCheck, errorType);
  }

  public byte getOperatorNumber()
  {
    return operatorNumber;
  }

  public void setOperatorNumber(byte operatorNumber)
  {
    this.operatorNumber = operatorNumber;
  }

  public long getDeposite()
  {
    return deposite;
  }

  public void setDeposite(long deposite)
  {
    this.deposite = deposite;
  }

}
