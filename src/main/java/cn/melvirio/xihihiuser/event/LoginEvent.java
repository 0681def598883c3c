/*
 * One int field; subscribers branch on 1 or 2 to update or clear the member part.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): 1: logged in or profile changed; 2: logged out. FourthFragment
 * updates the member part.
 */
public class LoginEvent {

	public int type;

	public LoginEvent(int type) {
		this.type = type;
	}
}
