/*
 * Predicate that decides whether a given file lock is accepted.
 */
package unnamed;

import java.nio.channels.FileLock;

public interface EventFilter {
	boolean accept(FileLock lock);
}
