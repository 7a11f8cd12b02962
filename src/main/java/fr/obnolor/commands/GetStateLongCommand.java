/*
 * Long-state query whose payload is the OPERATOR_PASSW array itself, not a newly built array.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class GetStateLongCommand extends AbstractFRCommand {

  public GetStateLongCommand() {
    super(ObnolorCommandType.GetStateLong);
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    return OPERATOR_PASSW;
  }

}
