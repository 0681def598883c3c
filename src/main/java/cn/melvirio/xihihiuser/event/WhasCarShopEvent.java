/*
 * A bus message holding one int code, set in the constructor and read by subscribers.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): A shop review was written (AddUserTalkActivity);
 * UserWashCarShopTalkListFragment reloads.
 */
public class WhasCarShopEvent {

	public int type;

	public WhasCarShopEvent(int type) {
		this.type = type;
	}
}
