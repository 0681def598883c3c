/*
 * The type field, fixed in the constructor, selects which list subscribers show.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): 1 or 2: ThirdFragment shows the shop-order or the at-home-order
 * list.
 */
public class ThirdEvent {

	public int type;

	public ThirdEvent(int type) {
		this.type = type;
	}
}
