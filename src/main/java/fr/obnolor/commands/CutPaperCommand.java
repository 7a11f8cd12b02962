/*
 * Paper-cut command whose five-byte payload is the operator password followed by one mode byte
 * taken from the constructor argument.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class CutPaperCommand extends AbstractFRCommand {

  private boolean isTotalCut = true; // полная или частичная обрезка - передается в true/false
  
  public CutPaperCommand(boolean isTotalCut) {
    super(ObnolorCommandType.CutPaper);
    this.isTotalCut = isTotalCut;
  }
  
  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    // true maps to 0x00 and false to 0x01, so new CutPaperCommand(false) ends its payload with
    // 0x01.
    return new byte[] {OPERATOR_PASSW[0], 
        OPERATOR_PASSW[1], 
        OPERATOR_PASSW[2], 
        OPERATOR_PASSW[3], 
        isTotalCut ? (byte)0x00 : (byte)0x01};
  }
}
