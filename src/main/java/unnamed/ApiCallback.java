package unnamed;

/**
 * Result callback of the request classes; the same two calls as DataCallback, so either may be passed.
 */
public interface ApiCallback<T> extends DataCallback<T> {
}
