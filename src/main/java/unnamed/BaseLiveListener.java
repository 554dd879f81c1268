package unnamed;

/**
 * The root of the live screens' listener types.
 */
public interface BaseLiveListener {
}
