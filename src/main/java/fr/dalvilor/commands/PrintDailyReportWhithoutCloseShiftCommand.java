/*
 * Builds the command that prints the daily report without closing the shift; its payload is a
 * four-byte copy of the inherited ADMIN_PASSW constant, so it uses the administrator password.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

/**
 * Печать отчёта без гашения
 *
 */
public class PrintDailyReportWhithoutCloseShiftCommand extends AbstractFRCommand {

    public PrintDailyReportWhithoutCloseShiftCommand() {
        super(PayonlineCommandType.PrintDailyReportWithoutCloseShift);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3]};
    }

}
