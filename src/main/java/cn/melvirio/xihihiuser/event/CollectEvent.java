/*
 * Wraps an int code; subscribers compare type with -1 before switching the edit mode.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): Favourites: -1 switches the edit mode (UserCollectActivity);
 * UserCollectListFragment and its adapter follow.
 */
public class CollectEvent {

	public int type;

	public CollectEvent(int type) {
		this.type = type;
	}
}
