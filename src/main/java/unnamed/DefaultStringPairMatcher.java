/*
 * Matcher that reports no match for any pair.
 */
package unnamed;

public class DefaultStringPairMatcher implements StringPairMatcher {
	@Override
	public boolean matches(String localMatch, String digest) {
		return false;
	}
}
