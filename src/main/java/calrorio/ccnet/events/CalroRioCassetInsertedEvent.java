/*
 * Event object with no payload; toString yields only its simple class name.
 */
package calrorio.ccnet.events;

import calrorio.events.ICalroRioEvent;

public class CalroRioCassetInsertedEvent implements ICalroRioEvent {

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
