/*
 * Builds the table write command from either a text value or a single byte value, chosen by which
 * constructor ran. getData puts an eight-byte header in front of a fixed 40-byte value field, 48
 * bytes in all. Whether text is null decides which of the two values is written.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

import java.io.UnsupportedEncodingException;

public class WriteTableCommand extends AbstractFRCommand {

    private byte table;
    private int row;
    private byte field;
    private String text;
    private byte value;

    /**
     * value stays 0 here and is ignored, because non-null text takes precedence in getData.
     */
    public WriteTableCommand(byte table, int row, byte field, String text) {
        super(PayonlineCommandType.WriteTable);
        this.table = table;
        this.row = row;
        this.field = field;
        this.text = text;
    }

    /**
     * text stays null, which is what makes getData send the single value byte.
     */
    public WriteTableCommand(byte table, int row, byte field, byte value) {
        super(PayonlineCommandType.WriteTable);
        this.table = table;
        this.row = row;
        this.field = field;
        this.value = value;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        byte t[] = new byte[0];
        try {
            // With null text the field holds only value; for example, 5 becomes the byte 5
            // followed by 39 zeros. If the encoding fails, t stays empty and the field is all
            // zeros.
            t = this.text != null ? this.text.getBytes("Cp1251") : new byte[]{this.value};
        } catch (UnsupportedEncodingException e) {
        }

        // Same eight-byte header as ReadTableCommand; row goes in two bytes, low byte first.
        byte d[] = new byte[]{
                ADMIN_PASSW[0],
                ADMIN_PASSW[1],
                ADMIN_PASSW[2],
                ADMIN_PASSW[3],
                this.table,
                (byte) this.row,
                (byte) (this.row >> 8),
                this.field
        };

        byte[] data = new byte[d.length + 40];

        for (int i = 0; i < d.length; i++) {
            data[i] = d[i];
        }

        // Text over 40 encoded bytes is cut and shorter text is padded with zeros, so the payload
        // is always 48 bytes.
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
