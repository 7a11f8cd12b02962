/*
 * Outgoing message that adds getData for the payload bytes; the commands shown return null when
 * there is no payload.
 */
package calrorio.ccnet.commands;

public interface ICMCommand extends ICMMessage {
	
	byte[] getData();
}
