package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

public class ReadTableCommand extends AbstractFRCommand {

  private byte table;
  private int row;
  private byte field;

  public ReadTableCommand(byte table, int row, byte field) {
    super(ObnolorCommandType.ReadTable);
    this.table = table;
    this.row = row;
    this.field = field;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    // Uses the admin password. The row goes in two bytes, low byte first.
    return new byte[] {ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], table, (byte)row, (byte)(row >> 8), field};
  }
}
