/*
 * Carries one int code on the bus; posting a new instance is the signal itself.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): The cart changed; SecondFragment and GoodsDetailsActivity
 * reload the cart count.
 */
public class SecondEvent {

	public int type;

	public SecondEvent(int type) {
		this.type = type;
	}
}
