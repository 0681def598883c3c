/*
 * A bus message holding one int code, set in the constructor and read by subscribers.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): Member data changed (pay password, cart, favourites, a
 * payment); FourthFragment and MainActivity reload it.
 */
public class UserEvent {

	public int type;

	public UserEvent(int type) {
		this.type = type;
	}
}
