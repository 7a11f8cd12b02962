/*
 * Continue-print command; getData returns a new four-byte array copied from the operator password
 * on every call.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class ContinuePrintCommand extends AbstractFRCommand {

  public ContinuePrintCommand() {
    super(ObnolorCommandType.ContinuePrint);
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    return new byte[] {OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3]};
  }
}
