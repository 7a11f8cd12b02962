/*
 * Builds a command that carries one caller-supplied TLV record after the ADMIN_PASSW bytes: a
 * two-byte tag, a two-byte length and the raw data.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.beldelix.Utils;

public class SendCustomTLVCommand extends AbstractFRCommand {

    private int tag;

    private byte[] data;

    public SendCustomTLVCommand(int tag, byte[] data) {
        super(PayonlineCommandType.SendCustomTLV);
        this.tag = tag;
        this.data = data;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        // The buffer is sized for password, tag, length and data; with a four-byte password and 3
        // data bytes that is 4 + 2 + 2 + 3 = 11. A null data array throws NullPointerException.
        byte buf[] = new byte[ADMIN_PASSW.length + 2 + 2 + this.data.length];

        for (int i = 0; i < ADMIN_PASSW.length; i++) {
            buf[i] = ADMIN_PASSW[i];
        }

        byte tagBytes[] = Utils.getSummLittleEndianBytes(this.tag);
        byte lengthBytes[] = Utils.getSummLittleEndianBytes(this.data.length);
        // Only the first two bytes of each Utils result are written, at offsets 4 to 7, so the
        // data always starts at offset 8.
        buf[4] = tagBytes[0];
        buf[5] = tagBytes[1];
        buf[6] = lengthBytes[0];
        buf[7] = lengthBytes[1];

        for (int i = 0; i < this.data.length; i++) {
            buf[8 + i] = this.data[i];
        }

        return buf;
    }

}
