// Replacement of the app's HTTP backend, used by the tests and the start.
package xihihi.backend;

/**
 * A refused request: thrown by the store or a route, answered as the envelope's code and message
 * (code "500" unless given, "400" for a wrong pay password).
 */
public class Fail extends RuntimeException {

	public final String code;

	public Fail(String message) {
		this("500", message);
	}

	public Fail(String code, String message) {
		super(message);
		this.code = code;
	}
}
