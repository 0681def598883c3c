// Replacement of the app's HTTP backend, used by the tests and the start.
package xihihi.backend;

/**
 * One endpoint. It runs while holding the store's lock; it may throw {@link Fail} to refuse, and
 * any other exception is answered as code "500" with its message.
 */
public interface Route {

	Reply handle(Request q, Store s) throws Exception;
}
