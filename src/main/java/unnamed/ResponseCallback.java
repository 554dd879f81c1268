/*
 * Callback handed an HttpResponse; it may throw any Throwable to its caller.
 */
package unnamed;

public interface ResponseCallback {
	void onResponse(HttpResponse response) throws Throwable;
}
