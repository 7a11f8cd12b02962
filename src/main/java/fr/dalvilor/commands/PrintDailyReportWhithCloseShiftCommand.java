/*
 * Builds the command that prints the daily report and closes the shift; its payload is a four-byte
 * copy of the inherited ADMIN_PASSW constant, so it uses the administrator password rather than
 * the operator one.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

/**
 * Печать отчёта с гашением (закрытие смены)
 *
 */
public class PrintDailyReportWhithCloseShiftCommand extends AbstractFRCommand {

    public PrintDailyReportWhithCloseShiftCommand() {
        super(PayonlineCommandType.PrintDailyReportWithCloseShift);
     }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3]};
    }

}
