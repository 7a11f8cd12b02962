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
    // Uses the admin password. The row is cut to its low byte, so row 300 is sent as 44. The byte
    // after the row is always 0.
    byte[] d = new byte[] {ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], table, (byte)row, 0, field};
    return d;
  }
}
