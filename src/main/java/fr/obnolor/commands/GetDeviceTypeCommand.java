/*
 * Device-type query command with no payload; getData returns null, the same as the base class
 * default.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class GetDeviceTypeCommand extends AbstractFRCommand {

  public GetDeviceTypeCommand() {
    super(ObnolorCommandType.GetDeviceType);
  }
  
  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    return null;
  }
  
}
