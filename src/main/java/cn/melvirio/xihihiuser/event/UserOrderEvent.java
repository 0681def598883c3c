/*
 * Carries one int code on the bus; posting a new instance is the signal itself.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): A goods order changed; UserOrderDetailsActivity and
 * UserOrderListFragment reload.
 */
public class UserOrderEvent {

	public int type;

	public UserOrderEvent(int type) {
		this.type = type;
	}
}
