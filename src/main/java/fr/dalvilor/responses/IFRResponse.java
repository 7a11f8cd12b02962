/*
 * Common contract for replies: each exposes its error type and the command it answers.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public interface IFRResponse {
    public PayonlineErrorType getErrorType();

    public PayonlineCommandType getCommandType();
}
