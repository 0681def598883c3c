/*
 * A bus message holding one int code, set in the constructor and read by subscribers.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): An order message was read (OrderMessageListAdapter);
 * OrderMessageListFragment reloads.
 */
public class MessageEvent {

	public int type;

	public MessageEvent(int type) {
		this.type = type;
	}
}
