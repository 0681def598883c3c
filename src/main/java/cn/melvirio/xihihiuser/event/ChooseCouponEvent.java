/*
 * Holds an int type from the poster; the class alone tells subscribers to reload.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): The coupon choice changed (ChooseCouponActivity);
 * ChooseCouponFragment reloads.
 */
public class ChooseCouponEvent {

	public int type;

	public ChooseCouponEvent(int type) {
		this.type = type;
	}
}
