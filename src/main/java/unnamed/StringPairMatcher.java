/*
 * Decides whether a local string corresponds to a digest.
 */
package unnamed;

public interface StringPairMatcher {
	public boolean matches(String localMatch, String digest);
}
