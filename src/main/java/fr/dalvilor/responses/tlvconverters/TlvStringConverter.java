/*
 * Decodes the TLV value bytes as CP866 text; an exception, such as null data or an unsupported
 * charset, is logged and gives null.
 */
package fr.dalvilor.responses.tlvconverters;

public class TlvStringConverter implements IFfdTlvConverter {
    @Override
    public String convert(byte[] data) {
        try {
            return new String(data, "CP866");
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }
}
