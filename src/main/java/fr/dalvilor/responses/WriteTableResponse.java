/*
 * Reply to WriteTable with no fields of its own beyond the error and command type passed to the
 * base class.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class WriteTableResponse extends BaseFRResponse {

    public WriteTableResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.WriteTable, errorType);
    }
}
