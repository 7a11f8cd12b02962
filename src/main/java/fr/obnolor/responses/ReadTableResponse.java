/*
 * Response to a table read, holding the field value decoded as Cp1251 text. The text stays null if
 * FRResponseBuilder cannot decode it.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

public class ReadTableResponse extends AbstractFRResponse {

  private String text;

  public ReadTableResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.ReadTable, errorType);
  }

  public String getText() {
    return text;
  }

  public void setText (String text) {
    this.text = text;
  }
}
