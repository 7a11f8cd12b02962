/*
 * Table-write command: an 8-byte header of admin password, table, row and field, followed by the
 * value as Cp1251 text in a fixed 40-byte field.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

import java.io.UnsupportedEncodingException;

public class WriteTableCommand extends AbstractFRCommand {

  private byte table;
  private int row;
  private byte field;
  private String text;

  public WriteTableCommand(byte table, int row, byte field, String text) {
    super(ObnolorCommandType.WriteTable);
    this.table = table;
    this.row = row;
    this.field = field;
    this.text = text;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    byte[] t = new byte[0];
    // On an encoding failure, t stays empty and the value field is all zeros.
    try {
      t = text.getBytes("Cp1251");
    } catch (UnsupportedEncodingException e ) { }
    // Same 8-byte header as ReadTableCommand. The row goes in two bytes, low byte first.
    byte[] d = new byte[] {ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], table, (byte)row, (byte)(row >> 8), field};
    // 8 header bytes + 40 text bytes = 48. Shorter text is zero-padded; longer text is cut after
    // 40 bytes. Row 300 becomes the header bytes 0x2C, 0x01.
    byte[] data = new byte[d.length + 40];
    for (int i = 0; i < d.length; i++)
      data[i] = d[i];
    for (int i = 0; i < 40; i++) {
      if (i < t.length)
        data[d.length + i] = t[i];
      else
        data[d.length + i] = (byte) 0;
    }
    return data;
  }
}
