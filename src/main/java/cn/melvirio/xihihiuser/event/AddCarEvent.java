/*
 * Carries a single type string, and Otto routes it to subscribers by this class.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): A car was added or changed (AddCarActivity);
 * UserCarListFragment reloads.
 */
public class AddCarEvent {

	public String type;

	public AddCarEvent(String type) {
		this.type = type;
	}
}
