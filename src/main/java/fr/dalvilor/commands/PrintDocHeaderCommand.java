/*
 * Builds the document header print command: four OPERATOR_PASSW bytes followed by a fixed 32-byte
 * field holding the Cp1251-encoded text, 36 bytes in all.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

import java.io.UnsupportedEncodingException;

public class PrintDocHeaderCommand extends AbstractFRCommand {

    private String text;

    public PrintDocHeaderCommand(String text) {
        super(PayonlineCommandType.PrintDocHeader);
        this.text = text;
    }

    @Override
    public byte[] getData() {
        byte[] t = new byte[0];
        try {
            // Null text throws NullPointerException here; if the encoding fails, t stays empty and
            // the field is all zeros.
            t = text.getBytes("Cp1251");
        } catch (UnsupportedEncodingException e) {
        }

        byte[] d = new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3]};

        byte[] data = new byte[d.length + 32];

        for (int i = 0; i < d.length; i++) {
            data[i] = d[i];
        }

        // Only the first 30 text bytes are used: a 35-byte text loses its last 5 bytes, and a
        // 10-byte text gets 20 zero bytes after it.
        for (int i = 0; i < 30; i++) {
            if (i < t.length) {
                data[d.length + i] = t[i];
            } else {
                data[d.length + i] = (byte) 0;
            }
        }
        // The last two bytes of the field are always zero, whatever the length of the text.
        data[d.length + 30] = (byte) 0;
        data[d.length + 31] = (byte) 0;

        return data;
    }

}
