/*
 * Reads the TLV bytes as a count of seconds, multiplies it by 1000 to get the milliseconds Date
 * expects (60 becomes 60000), and formats the result; any exception is logged and gives null.
 */
package fr.dalvilor.responses.tlvconverters;

import fr.beldelix.Utils;

import java.util.Date;

public class TlvDateConverter implements IFfdTlvConverter {
    @Override
    public String convert(byte[] data) {
        try {
            long l = Utils.parseSummByteArray(data);
            Date dt = new Date(l * 1000);
            return shell.utils.Utils.DATE_TIME_FMT.format(dt);
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }
}
