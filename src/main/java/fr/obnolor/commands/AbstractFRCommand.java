/*
 * Base class for device commands: the command type given to the constructor supplies the code,
 * getData defaults to no payload, and isWaitResponse defaults to true. The shown subclasses
 * override only getData.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public abstract class AbstractFRCommand implements IFRCommand {
  
  /**
   * Four-byte prefix that most commands place at the start of their payload.
   */
  public static final byte[] OPERATOR_PASSW = new byte[]{1, 0, 0, 0};
  /**
   * Four-byte prefix that the table read and write commands use in place of OPERATOR_PASSW.
   */
  public static final byte[] ADMIN_PASSW = new byte[]{30, 0, 0, 0};
  
  protected ObnolorCommandType commandType;
  
  public AbstractFRCommand(ObnolorCommandType commandType) {
    this.commandType = commandType;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.IFRCommand#getCode()
   */
  @Override
  public byte getCode () { return commandType.getCode(); }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.IFRCommand#getData()
   */
  @Override
  public byte[] getData () { return null; }
  
  /* (non-Javadoc)
   * @see fr.obnolor.commands.IFRCommand#isWaitResponse()
   */
  @Override
  public boolean isWaitResponse() {
    // default value = true
    return true;
  }
  
}
