/*
 * Reply to the ReadTable command carrying the value read as text; it stays null until setText is
 * called, and no parsing happens here.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class ReadTableResponse extends BaseFRResponse {

    private String text;

    public ReadTableResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.ReadTable, errorType);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
