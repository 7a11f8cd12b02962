/*
 * Short-state query whose payload is the OPERATOR_PASSW array itself, not a newly built array.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class GetStateShortCommand extends AbstractFRCommand {
  
  public GetStateShortCommand() {
    super(ObnolorCommandType.GetStateShort);
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData()
  {
    return OPERATOR_PASSW;
  }
  
}
