/*
 * Replacement of the maker's own library zm.* (bus holder), which no registry serves: written
 * from how the app calls it, with only the members the app uses.
 */
package zm.bus.event;

import com.squareup.otto.Bus;

/**
 * Holds the one otto {@link Bus} of the app (main-thread bus).
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}
}
