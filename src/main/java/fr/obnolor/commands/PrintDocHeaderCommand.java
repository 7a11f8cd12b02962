package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

import java.io.UnsupportedEncodingException;

public class PrintDocHeaderCommand extends AbstractFRCommand {

  private String text;
  private int number;

  public PrintDocHeaderCommand(String text, int number) {
    super(ObnolorCommandType.PrintDocHeader);
    this.text = text;
    this.number = number;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    byte[] t = new byte[0];
    // A null text throws here. If Cp1251 is unavailable, the text stays empty and 30 zero bytes
    // are sent.
    try {
      t = text.getBytes("Cp1251");
    } catch (UnsupportedEncodingException e ) { }
    byte[] d = new byte[] {OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3]};
    // The payload is 36 bytes: 4 password bytes, the text cut or zero-padded to 30 bytes, then the
    // number in two bytes, low byte first. For example, a 35-byte text keeps only its first 30 bytes.
    byte[] data = new byte[d.length + 32];
    for (int i = 0; i < d.length; i++)
      data[i] = d[i];
    for (int i = 0; i < 30; i++) {
      if (i < t.length)
        data[d.length + i] = t[i];
      else
        data[d.length + i] = (byte) 0;
    }
    data[d.length + 30] = (byte) number;
    data[d.length + 31] = (byte) (number >> 8);
    return data;
  }

  public int getNumber() {
    return number;
  }
}
