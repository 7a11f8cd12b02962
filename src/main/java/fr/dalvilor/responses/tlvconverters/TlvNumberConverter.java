/*
 * Decodes a TLV value of one to four bytes as a number and returns it as decimal text, or null
 * when it cannot.
 */
package fr.dalvilor.responses.tlvconverters;

import fr.beldelix.Utils;

public class TlvNumberConverter implements IFfdTlvConverter {
    @Override
    public String convert(byte[] data) {
        Long l = null;
        try {
            // Shorter arrays get zero bytes appended so parseSummByteArray always receives four,
            // e.g. {5} becomes {5,0,0,0}; empty or longer-than-four data matches no branch and
            // returns null without logging, while null data throws here and is caught.
            if (data.length == 4)
                l = Utils.parseSummByteArray(data);
            else if (data.length == 3)
                l = Utils.parseSummByteArray(new byte[]{data[0],data[1],data[2],0});
            else if (data.length == 2)
                l = Utils.parseSummByteArray(new byte[]{data[0],data[1],0,0});
            else if (data.length == 1)
                l = Utils.parseSummByteArray(new byte[]{data[0],0,0,0});
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return l != null ? l.toString() : null;
    }
}
