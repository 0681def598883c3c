/*
 * One int field picks the action; because both uses share this class, subscribers must check type.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): 1: GoodsCategoryFragment shows the chosen category; 2:
 * MainActivity goes back to its first tab.
 */
public class CategoryEvent {

	public int type;

	public CategoryEvent(int type) {
		this.type = type;
	}
}
