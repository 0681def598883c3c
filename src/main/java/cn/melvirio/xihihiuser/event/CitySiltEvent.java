/*
 * Carries the picked city's name to bus subscribers as a plain string.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): a city was picked in the city list; FirstFragment searches
 * shops there.
 */
public class CitySiltEvent {

	public String city;

	public CitySiltEvent(String city) {
		this.city = city;
	}
}
