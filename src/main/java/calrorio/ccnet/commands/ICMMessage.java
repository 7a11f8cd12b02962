/*
 * Common base for commands and responses: each one reports its CommandType.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public interface ICMMessage {

	CommandType getCommandType();
}
