/*
 * Builds the SubmitDate command: four ADMIN_PASSW bytes followed by the day, month and year bytes
 * in that order, seven bytes in all, with no range check.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class SubmitDateCommand extends AbstractFRCommand {

    private byte dd;
    private byte mm;
    private byte yy;

    public SubmitDateCommand(byte dd, byte mm, byte yy) {
        super(PayonlineCommandType.SubmitDate);
        this.dd = dd;
        this.mm = mm;
        this.yy = yy;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], dd, mm, yy};
    }

}
