/*
 * Empty marker interface shared by the event classes; it declares no methods.
 */
package calrorio.events;

public interface ICalroRioEvent {

}
