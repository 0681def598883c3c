package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix; only the full address text is kept.
 */
public final class Address {

	public final String address;

	Address(String address) {
		this.address = address;
	}
}
