/*
 * Print-string command that packs the operator password, a flags byte and the Cp1251-encoded text
 * into a payload of fixed length.
 */
package fr.obnolor.commands;

import fr.obnolor.types.ObnolorCommandType;

import java.io.UnsupportedEncodingException;

public class PrintStringCommand extends AbstractFRCommand {

  private String text;
  
  public PrintStringCommand(String text) {
    super(ObnolorCommandType.PrintString);
    this.text = text;
  }

  /* (non-Javadoc)
   * @see fr.obnolor.commands.AbstractFRCommand#getData()
   */
  @Override
  public byte[] getData() {
    // If Cp1251 is unsupported, the exception is swallowed and t stays empty, so the text field is
    // sent as all zeros.
    byte[] t = new byte[0];
    try {
      t = text.getBytes("Cp1251");
    } catch (UnsupportedEncodingException e ) { }
    byte[] d = new byte[] {OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3]};
    // 4 password bytes + 1 flags byte + 40 text bytes = 45. For example, a 2-byte text fills
    // indices 5–6 and leaves 7–44 zero, and text past 40 bytes is cut.
    byte[] data = new byte[d.length + 41];
    for (int i = 0; i < d.length; i++)
      data[i] = d[i];
    data[d.length] = 7; // флаги печати
    for (int i = 0; i < 40; i++) {
      if (i < t.length)
        data[d.length + 1 + i] = t[i];
      else
        data[d.length + 1 + i] = (byte) 0;
    }
    
    return data;
  }
}
