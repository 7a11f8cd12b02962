/*
 * Builds the time-setting command: four ADMIN_PASSW bytes followed by the hour, minute and second
 * bytes in that order, seven bytes in all, with no range check.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class SetTimeCommand extends AbstractFRCommand {

    private byte hh;
    private byte mm;
    private byte ss;

    public SetTimeCommand(byte hh, byte mm, byte ss) {
        super(PayonlineCommandType.SetTime);
        this.hh = hh;
        this.mm = mm;
        this.ss = ss;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], hh, mm, ss};
    }

}
