/*
 * Carries one int code on the bus; posting a new instance is the signal itself.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): A review was written (AddUserTalkActivity); MakeTalkFragment
 * reloads.
 */
public class MakeTalkEvent {

	public int type;

	public MakeTalkEvent(int type) {
		this.type = type;
	}
}
