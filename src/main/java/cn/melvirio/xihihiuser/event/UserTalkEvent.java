/*
 * Carries one int code on the bus; posting a new instance is the signal itself.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): A review was written (AddUserTalkActivity);
 * UserTalkListFragment reloads.
 */
public class UserTalkEvent {

	public int type;

	public UserTalkEvent(int type) {
		this.type = type;
	}
}
