/*
 * The type field, fixed in the constructor, selects which action subscribers take.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): 1: MainActivity opens its second tab, 2: its third;
 * ThirdFragment handles 3.
 */
public class ShopPingEvent {

	public int type;

	public ShopPingEvent(int type) {
		this.type = type;
	}
}
