/*
 * Builds the string print command: four OPERATOR_PASSW bytes, a fixed 0x7 byte and a 40-byte text
 * field, 45 bytes in all.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

import java.io.UnsupportedEncodingException;

public class PrintStringCommand extends AbstractFRCommand {

    private String text;

    public PrintStringCommand(String text) {
        super(PayonlineCommandType.PrintString);
        this.text = text;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        byte t[] = new byte[0];
        try {
            // Null text throws NullPointerException; if the encoding fails, t stays empty and the
            // printed field is all zeros.
            t = text.getBytes("Cp1251");
        } catch (UnsupportedEncodingException e) {
        }

        byte d[] = new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3], 0x7};

        byte[] data = new byte[d.length + 40];

        for (int i = 0; i < d.length; i++) {
            data[i] = d[i];
        }

        // Text longer than 40 encoded bytes is cut and shorter text is padded with zeros, so the
        // payload length never changes.
        for (int i = 0; i < 40; i++) {
            if (i < t.length) {
                data[d.length + i] = t[i];
            } else {
                data[d.length + i] = (byte) 0;
            }
        }

        return data;
    }

}
