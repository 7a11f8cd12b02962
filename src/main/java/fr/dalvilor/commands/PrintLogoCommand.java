/*
 * Builds the logo print command: the instance's operator password from getOperatorPasswd(), then
 * the first and last line numbers, six bytes in all.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class PrintLogoCommand extends AbstractFRCommand {

    private byte fromLine = 0x01;
    private byte toLine = (byte) 0xc8;

    public PrintLogoCommand() {
        super(PayonlineCommandType.PrintLogo);
    }

    public PrintLogoCommand(byte fromLine, byte toLine) {
        super(PayonlineCommandType.PrintLogo);
        this.fromLine = fromLine;
        this.toLine = toLine;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{getOperatorPasswd()[0], getOperatorPasswd()[1], getOperatorPasswd()[2], getOperatorPasswd()[3], fromLine, toLine};
    }

}
