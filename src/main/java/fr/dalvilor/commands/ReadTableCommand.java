/*
 * Builds the table read command as eight bytes: four ADMIN_PASSW bytes, then the table number, two
 * row bytes and the field number.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class ReadTableCommand extends AbstractFRCommand {

    private byte table;
    private int row;
    private byte field;

    /**
     * Only the low 16 bits of row are sent; for example, row 300 (0x012C) goes out as 0x2C, 0x01.
     */
    public ReadTableCommand(byte table, int row, byte field) {
        super(PayonlineCommandType.ReadTable);
        this.table = table;
        this.row = row;
        this.field = field;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        // Row goes in two bytes, low byte first.
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], table, (byte) row, (byte) (row >> 8), field};
    }

}
