/*
 * Holds one int type; the posting itself is the signal, whatever the value.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): The login screen was left with back (LoginActivity);
 * MainActivity restores its tab.
 */
public class MainEvent {

	public int type;

	public MainEvent(int type) {
		this.type = type;
	}
}
