/*
 * Marker for incoming messages; it adds nothing to ICMMessage beyond the type.
 */
package calrorio.ccnet.commands;

public interface ICMResponse extends ICMMessage
{
}
