/*
 * Holds one type string from the poster; subscribers match on the class, not the value.
 */
package cn.melvirio.xihihiuser.event;

/**
 * Bus event (Otto, BusProvider): An address was added or changed (AddUserAddressActivity);
 * UserAddressListFragment reloads.
 */
public class AddressEvent {

	public String type;

	public AddressEvent(String type) {
		this.type = type;
	}
}
