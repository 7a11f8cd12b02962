/*
 * Renders the raw TLV value bytes as text through Utils.byteArray2String, strips every space, and
 * returns null when that call throws.
 */
package fr.dalvilor.responses.tlvconverters;

import fr.beldelix.Utils;

public class TlvByteArrayConverter implements IFfdTlvConverter {
    @Override
    public String convert(byte[] data) {

        try {
            return Utils.byteArray2String(data, 0, data.length).replace(" ","");
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }
}
