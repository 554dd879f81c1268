/*
 * A size-weighted least-recently-used cache kept in a LinkedList whose head is the entry most
 * recently put or read and whose tail is the oldest. Each entry counts a caller-given size against
 * capacity, and put, get and trimOlderThan drop tail entries until the total fits, telling the
 * optional listener about each one. A capacity of zero or less turns the cache off: put returns
 * false and get returns null.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/** 一个非常简单的缓存，容量可设置，在超过容量后，最早存取的对象将被删除<br>
  * 条目所标记的时间是最后一次put或get的时间 */
public class LruCache<K, V> {
	
	private int capacity;
	private int currentSize;
	private LinkedList<Entry<K, V>> entries;
	private EntryRemovedListener<K, V> listener;
	
	public LruCache(int capacity) {
		this.capacity = capacity;
		entries = new LinkedList<Entry<K, V>>();
	}
	
	public void setListener(EntryRemovedListener<K, V> listener) {
		this.listener = listener;
	}
	
	/**
	 * Adds at the head without removing an older entry of the same key, so get then finds the
	 * newer one. Example: capacity 10 holding sizes 5 (newer) and 4 (older); put with size 3 makes
	 * 12, the size-4 tail goes and 8 remains. An entry larger than capacity evicts everything,
	 * itself included, yet true is still returned.
	 */
	public synchronized boolean put(K key, V value, int size) {
		if (this.entries != null && this.capacity > 0) {
			try {
				Entry<K, V> entry = new Entry<K, V>();
				entry.key = key;
				entry.value = value;
				entry.lastAccess = System.currentTimeMillis();
				entry.size = size;
				this.entries.add(0, entry);
				currentSize += size;
				
				while (currentSize > capacity) {
					entry = this.entries.removeLast();
					if (entry != null) {
						currentSize -= entry.size;
						if (listener != null) {
							listener.onEntryRemoved(entry.key, entry.value);
						}
					}
				}
				return true;
			} catch(Throwable t) {
				ErrorReporter.getInstance().e(t);
			}
		}
		return false;
	}
	
	public synchronized boolean put(K key, V value) {
		return put(key, value, 1);
	}
	
	public synchronized V get(K key) {
		if (this.entries != null && this.capacity > 0) {
			try {
				Entry<K, V> entry;
				while (currentSize > capacity) {
					entry = this.entries.removeLast();
					if (entry != null) {
						currentSize -= entry.size;
						if (listener != null) {
							listener.onEntryRemoved(entry.key, entry.value);
						}
					}
				}
				
				entry = null;
				for (Entry<K, V> e : this.entries) {
					// A null key matches only an entry stored with a null key.
					if (e != null && ((key == null && e.key == null) || (key != null && key.equals(e.key)))) {
						entry = e;
						break;
					}
				}
				if (entry != null) {
					// Moving the hit to the head marks it most recent, so it is the last to be
					// evicted.
					this.entries.remove(entry);
					this.entries.add(0, entry);
					entry.lastAccess = System.currentTimeMillis();
					return entry.value;
				}
			} catch(Throwable t) {
				ErrorReporter.getInstance().e(t);
			}
		}
		return null;
	}
	
	public synchronized void clear() {
		if (this.entries != null && this.capacity > 0) {
			Entry<K, V> entry;
			if (listener == null) {
				this.entries.clear();
			} else {
				while (this.entries.size() > 0) {
					entry = this.entries.removeLast();
					if (entry != null) {
						currentSize -= entry.size;
						if (listener != null) {
							listener.onEntryRemoved(entry.key, entry.value);
						}
					}
				}
			}
			currentSize = 0;
		}
	}
	
	/** 删除早于指定时间的所有条目*/
	public synchronized void trimOlderThan(long limitTime) {
		if (this.entries != null && this.capacity > 0) {
			Entry<K, V> entry;
			// remove all outdated entries
			for (int i = this.entries.size() - 1; i >= 0; i--) {
				if (this.entries.get(i).lastAccess < limitTime) {
					entry = this.entries.remove(i);
					if (entry != null) {
						currentSize -= entry.size;
						if (listener != null) {
							listener.onEntryRemoved(entry.key, entry.value);
						}
					}
				}
			}
			while (currentSize > capacity) {
				entry = this.entries.removeLast();
				if (entry != null) {
					currentSize -= entry.size;
					if (listener != null) {
						listener.onEntryRemoved(entry.key, entry.value);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the summed entry sizes, not the entry count: two puts of size 3 give 6.
	 */
	public synchronized int size() {
		return currentSize;
	}
	
	class Entry<K, V> {
		public K key;
		public V value;
		private long lastAccess;
		private int size;
		
		private Entry() {
		}
	}
	
	public static interface EntryRemovedListener<K, V> {
		void onEntryRemoved(K key, V value);
	}
	
}
