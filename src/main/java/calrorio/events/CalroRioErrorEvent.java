/*
 * Empty marker event implementing ICalroRioEvent; it carries no error details.
 */
package calrorio.events;

public class CalroRioErrorEvent implements ICalroRioEvent{

	
}
