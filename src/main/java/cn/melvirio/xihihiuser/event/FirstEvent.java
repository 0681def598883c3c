/*
 * Two public strings, city and then address, in the same order as the constructor's arguments.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): the located city and address (MainActivity); FirstFragment
 * shows them.
 */
public class FirstEvent {

	public String city;
	public String addser;

	public FirstEvent(String city, String addser) {
		this.city = city;
		this.addser = addser;
	}
}
