/*
 * Empty marker event implementing ICalroRioEvent; only its class carries meaning.
 */
package calrorio.events;

public class CalroRioEnabledEvent implements ICalroRioEvent{
	
}
