/*
 * Holds an int type, set by the poster and public for subscribers to read.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): An at-home order changed; DispatchOrderListFragment reloads.
 */
public class DispatchOrderEvent {

	public int type;

	public DispatchOrderEvent(int type) {
		this.type = type;
	}
}
