/*
 * Reply to the RequestFiscalDocInTLV command holding a document type and a length, both primitive
 * long, so they read 0 rather than null when unset; the constructor fixes the command type.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class RequestFiscalDocInTLVResponse extends BaseFRResponse {

    private long docType;

    private long length;

    public RequestFiscalDocInTLVResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.RequestFiscalDocInTLV, errorType);
    }

    public long getDocType() {
        return docType;
    }

    public void setDocType(long docType) {
        this.docType = docType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
