/*
 * Carries one int type, set by the constructor and public for subscribers to read.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): An in-shop order changed (details, review);
 * BusinessOrderListFragment reloads.
 */
public class BusinessEvent {

	public int type;

	public BusinessEvent(int type) {
		this.type = type;
	}
}
