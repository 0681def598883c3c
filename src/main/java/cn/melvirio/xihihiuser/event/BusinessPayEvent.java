/*
 * Wraps the chosen pay type as an int; with no subscriber, posting it has no effect.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): MainActivity's pay choice (the pay type) is passed on; nothing
 * subscribes yet.
 */
public class BusinessPayEvent {

	public int type;

	public BusinessPayEvent(int type) {
		this.type = type;
	}
}
