/*
 * Loads bitmaps by url on background threads, through a memory cache of soft references, then a
 * disk cache directory, then a download. load queues a LoadRequest, merging it with an equal
 * queued one, and starts the Dispatcher, whose handler creates the Worker threads and trims the
 * memory cache on a timer. Worker 0 takes queued requests, answers memory and disk hits, and moves
 * misses to pendingRequests; the others take pending, then queued, requests and decode or download
 * them. All state is static, so start and stop affect every caller; without initCacheDir the disk
 * cache is skipped when loading. Callbacks are not posted to the main thread by this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;

/** 图片加载工具 */
public class CachingBitmapLoader {
	
	/**
	 * Slot 0 becomes the cache-checking worker and the other slots decode or download, so this
	 * must stay at least 2 for downloads to run off slot 0.
	 */
	private static final int MAX_WORKERS = 3;
	/**
	 * Connect and read timeouts together add up to this budget.
	 */
	private static final int TOTAL_TIMEOUT_MS = 20000;
	/**
	 * Each cleanup tick passes "now minus this age" to trimOlderThan.
	 */
	private static final int CACHE_MAX_AGE_MS = 60000;
	private static final int CLEANUP_INTERVAL_MS = 20 * 1000;
	private static final int MAX_REQUESTS = 120;
	/**
	 * Also the limit on pendingRequests used by worker 0.
	 */
	private static final int TRIM_TARGET = 100;
	private static final int MEMORY_CACHE_SIZE = 50;
	
	public static interface LoadCallback {
		void onLoaded(String url, Bitmap bitmap);
	}
	
	/**
	 * Shared by every download any worker starts.
	 */
	private static SslHelper.DownloadConfig options = new SslHelper.DownloadConfig();
	static {
		options.connectionTimeout = 5000;
		// Connect and read share one budget: 20000 - 5000 leaves 15000 ms for reading.
		options.readTimeout = TOTAL_TIMEOUT_MS - options.connectionTimeout;
	}
	
	private static File cacheDir;
	/**
	 * Set by start and cleared by stop; workers loop while it is true, and the cleanup tick
	 * reschedules itself only while it is true.
	 */
	private static boolean running;
	private static Dispatcher dispatcher;
	/**
	 * Oldest first; every access locks on the list itself, and removal always takes index 0.
	 */
	private static ArrayList<LoadRequest> requests = new ArrayList<LoadRequest>();
	/**
	 * Requests that missed both caches, filled only by worker 0 and drained first by the other
	 * workers.
	 */
	private static ArrayList<LoadRequest> pendingRequests = new ArrayList<LoadRequest>();
	/**
	 * Slots are filled by the dispatcher's runnable and set to null by quit, so a later start
	 * creates fresh threads.
	 */
	private static Worker[] workers = new Worker[MAX_WORKERS];
	private static LruCache<String, SoftReference<Bitmap>> memoryCache =
			new LruCache<String, SoftReference<Bitmap>>(MEMORY_CACHE_SIZE);
	
	/**
	 * Two options are equal when their toString text matches. Fields that are 0 or less add
	 * nothing to that text.
	 */
	public static class LoadOptions {
		public int width = 0;
		public int height = 0;
		public long roundRadius = 0L;
		public int quality = 0;
		
		public boolean equals(Object o) {
			// super.equals is identity.
			if (super.equals(o)) {
				return true;
			}
			// Any object is compared by its text, so equals("") is true when every field is 0 or
			// less; loadRequest relies on this.
			if (o != null && o.toString().equals(toString())) {
				return true;
			}
			return false;
		}
		
		/**
		 * This text is appended to the url to form the memory-cache key. For example, width 100
		 * and height 200 give "100200".
		 */
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if (width > 0) {
				sb.append(width);
			}
			if (height > 0) {
				sb.append(height);
			}
			if (roundRadius > 0) {
				sb.append(roundRadius);
			}
			if (quality > 0) {
				sb.append(quality);
			}
			return sb.toString();
		}
	}
	
	/**
	 * Callbacks are cleared after every notify, so each registered callback is invoked at most
	 * once per request.
	 */
	public static class LoadRequest {
		private String url;
		private LoadOptions options;
		private boolean useMemoryCache = true;
		private boolean useDiskCache = true;
		private long maxDiskAge = 0;
		/**
		 * Used only by toString.
		 */
		private long createdTime;
		private ArrayList<LoadCallback> callbacks = new ArrayList<LoadCallback>();
		/**
		 * Set by whichever worker takes the request.
		 */
		private Worker worker;
		
		public LoadRequest() {
			createdTime = System.currentTimeMillis();
		}
		
		private void notifySuccess(Bitmap bmp) {
			for (LoadCallback callback : callbacks) {
				callback.onLoaded(url, bmp);
			}
			// Clearing makes a second notify on the same request call nothing.
			callbacks.clear();
		}
		
		private void notifyFailure() {
			for (LoadCallback callback : callbacks) {
				callback.onLoaded(url, null);
			}
			callbacks.clear();
		}
		
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("url=").append(url);
			sb.append("time=").append(createdTime);
			sb.append("worker=").append(worker.getName()).append(" (")
			.append(worker.getId()).append("");
			return sb.toString();
		}
		
	}
	
	public static synchronized void initCacheDir(Context context) {
		cacheDir = new File(FileStore.getCachePath(context));
	}
	
	/**
	 * Calling this again while running does nothing, so the dispatcher and its workers are created
	 * only once.
	 */
	public static synchronized void start() {
		if (!running) {
			running = true;
			dispatcher = new Dispatcher();
		}
	}
	
	/**
	 * Queued requests are dropped without calling their callbacks. The requests lock keeps workers
	 * from taking an entry while the list is cleared.
	 */
	public static synchronized void stop() {
		if (running) {
			running = false;
			synchronized (requests) {
				requests.clear();
				memoryCache.clear();
			}
			// quit stops the handler's looper and interrupts the workers, which leave their loop
			// once they see running is false.
			dispatcher.quit();
		}
	}
	
	public static synchronized void load(String url, LoadCallback callback) {
		load(url, null, callback);
	}
	
	public static synchronized void load(String url, LoadOptions options,
			LoadCallback callback) {
		load(url, options, true, callback);
	}
	
	public static synchronized void load(String url, LoadOptions options,
			boolean useMemoryCache, LoadCallback callback) {
		load(url, options, useMemoryCache, true, callback);
	}
	
	public static synchronized void load(String url, LoadOptions options,
			boolean useMemoryCache, boolean useDiskCache, LoadCallback callback) {
		load(url, options, useMemoryCache, useDiskCache, 0, callback);
	}
	
	/**
	 * A null url is ignored. A call whose url and options match a queued request only adds its
	 * callback, once, to that request; the cache flags and maxDiskAge of the later call are not
	 * used.
	 */
	public static synchronized void load(String url, LoadOptions options,
			boolean useMemoryCache, boolean useDiskCache, long maxDiskAge, LoadCallback callback) {
		if (url != null) {
			// check if the url was already added to request list and also with the same options
			// if the url & options found in the request list, then just append the new "callback"
			// to the request object, if this new "callback" is not exists in this request
			boolean requestExists = false;
			boolean callbackExists = false;
			synchronized (requests) {
				int i, size = requests.size();
				// Only requests still queued are matched; one already taken by a worker or moved
				// to pendingRequests is not, so loading its url again queues a new request.
				for (i = 0; i < size; i++) {
					LoadRequest req = requests.get(i);
					// Options match only when both are null or both text-equal; a queued request
					// with options never matches a call without them.
					requestExists = req.url.equals(url)
							&& ((req.options == null && options == null)
							|| (req.options != null && req.options.equals(options)));
					if (requestExists) {
						if (callback != null) {
							// indexOf uses equals, which for most callbacks is identity.
							callbackExists = req.callbacks.indexOf(callback) != -1;
							if (!callbackExists) {
								req.callbacks.add(callback);
							}
						}
						break;
					}
				}
			}
			
			if (!requestExists) {
				LoadRequest request = new LoadRequest();
				request.url = url;
				request.options = options;
				request.useMemoryCache = useMemoryCache;
				request.maxDiskAge = maxDiskAge;
				request.useDiskCache = useDiskCache;
				if (callback != null) {
					request.callbacks.add(callback);
				}
				synchronized (requests) {
					requests.add(request);
					// Trims in bulk rather than one at a time: the 121st queued request removes
					// the 21 oldest, leaving 100. Their callbacks are never called.
					if (requests.size() > MAX_REQUESTS) {
						while (requests.size() > TRIM_TARGET) {
							requests.remove(0);
						}
					}
				}
			}
			
			// the dispatcher may not started up yet
			start();
		}
	}
	
	private static String cacheKey(String url, LoadOptions options) {
		// For url "a.png" with width 100 the key is "a.png100"; null options, or options whose
		// fields are all 0 or less, give the url alone.
		return options != null ? url + options.toString() : url;
	}
	
	public static Bitmap getCached(String url) {
		return getCached(url, null);
	}
	
	/**
	 * Reads memory only, with no disk or network access. Returns null when the key is absent or
	 * its soft reference was cleared.
	 */
	public static Bitmap getCached(String url, LoadOptions options) {
		// The key must be built from the same options used when the bitmap was stored.
		return memoryCache != null && url != null && memoryCache.get(cacheKey(url, options)) != null
				? memoryCache.get(cacheKey(url, options)).get() : null;
	}
	
	public static void removeFromCache(String url, LoadOptions options) {
		if (memoryCache != null) {
			// Puts a null value at the head instead of removing the key. Lookups find the newest
			// entry first, so they now return null.
			memoryCache.put(cacheKey(url, options), null);
		}
	}
	
	/**
	 * The disk file name comes from the url alone, so this deletes the file shared by every
	 * options variant of that url. Failures are ignored.
	 */
	public static void delete2(String url, LoadOptions options) {
		removeFromCache(url, options);
		try {
			// The file name is derived from the url by ByteDecoder.toFileName.
			new File(cacheDir, ByteDecoder.toFileName(url)).delete();
		} catch (Throwable t) {
		}
	}
	
	/**
	 * The memory cache is left as is; only the files in the cache directory are deleted.
	 */
	public static void clearCache(boolean blocking) {
		if (blocking) {
			// Blocking runs on the caller's thread; otherwise a new thread deletes the files.
			deleteCacheFiles();
		} else {
			new Thread() {
				public void run() {
					deleteCacheFiles();
				}
			}.start();
		}
	}
	
	/**
	 * Synchronized on the class, so it waits for any load, start or stop holding the same lock;
	 * only direct children of the directory are deleted, and File.delete does not remove a
	 * non-empty subdirectory.
	 */
	private static synchronized void deleteCacheFiles() {
		File logFile = new File(cacheDir.getPath());
		if (logFile.isDirectory()) {
			for (String tmpF : logFile.list()) {
				File file = new File(logFile, tmpF);
				file.delete();
			}
		}
	}
	
	/** 获取缓存大小*/
	public static long getCacheSize() {
		long cacheSize = 0;
		File logFile = new File(cacheDir.getPath());
		File[] files = logFile.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, giving a size
		// of 0.
		if (files == null) {
			return cacheSize;
		}
		for (File file : files) {
			cacheSize += file.length();
		}
		return cacheSize;
	}
	
	/**
	 * Below 1024 bytes shows B, below 1000 KB shows KB, otherwise MB. For example, 512000 bytes
	 * gives "500.00 KB" and 2097152 gives "2.00 MB".
	 */
	public static String getCacheSizeText() {
		String cacheSize = "";
		float f = getCacheSize();
		if (f < 1024f) {
			// A fixed locale keeps the number format the same on every device.
			cacheSize = String.format(Locale.CHINA, "%.02f", f) + " B";
		} else if ((f / 1024f) < 1000) {
			cacheSize = String.format(Locale.CHINA, "%.02f", (f / 1024f)) + " KB";
		} else {
			cacheSize = String.format(Locale.CHINA, "%.02f", (f / 1024f / 1024f)) + " MB";
		}
		return cacheSize;
	}
	
	/** Dispatches requests to workers */
	static class Dispatcher implements Handler.Callback {
		private Handler handler;
		
		public Dispatcher() {
			// The runnable creates the workers; the dispatcher itself is the Handler.Callback for
			// the cleanup messages.
			handler = HandlerFactory.newHandler(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < workers.length; i++) {
						// Only empty slots are filled, so worker threads are created once per
						// dispatcher run.
						if (workers[i] == null) {
							workers[i] = new Worker();
							workers[i].setName("worker " + i);
							// Only slot 0 runs the cache-checking loop; the others run
							// graphicsWorker.
							workers[i].networkWorker = i == 0;
							workers[i].start();
						}
					}
				}
			}, this);
			// trim the memory cache periodically
			handler.sendEmptyMessageDelayed(1, CLEANUP_INTERVAL_MS);
		}
		
		@Override
		public boolean handleMessage(Message msg) {
			if (memoryCache != null) {
				// Message code 1 is the only one sent; quit removes it.
				memoryCache.trimOlderThan(System.currentTimeMillis() - CACHE_MAX_AGE_MS);
			}
			int cacheSize = memoryCache == null ? 0 : memoryCache.size();
			ErrorReporter.getInstance().log(">>>> BitmapProcessor.cachePool: " + cacheSize);
			int reqListSize = (requests == null) ? 0 : requests.size();
			ErrorReporter.getInstance().log(">>>> BitmapProcessor.reqList: " + reqListSize);
			
			if (running) {
				handler.sendEmptyMessageDelayed(1, CLEANUP_INTERVAL_MS);// continue monitoring
			}
			
			// Returning false lets the Handler run its own handleMessage as well.
			return false;
		}
		
		/** 让线程退出并停止所有消息循环 */
		public void quit() {
			handler.removeMessages(1);
			// Quitting the looper ends the handler's thread and any cleanup still queued.
			handler.getLooper().quit();
			for (int i = 0; i < workers.length; i++) {
				if (workers[i] != null) {
					workers[i].interrupt();
					workers[i] = null;
				}
			}
		}
	}
	
	static class Worker extends Thread {
		/**
		 * The request this worker is handling; loadRequest sets it back to null when done.
		 */
		private LoadRequest request;
		private boolean networkWorker;
		
		private Worker() {
		}
		
		@Override
		public void run() {
			// Every Throwable is logged and the loop goes on, so one bad request does not end the
			// thread.
			while (running) {
				try {
					if (networkWorker) {
						networkWorker();
					} else {
						graphicsWorker();
					}
				} catch(Throwable t) {
					ErrorReporter.getInstance().e(t);
				}
			}
		}
		
		/** 这个由worker0在处理，它总是去检测磁盘IO、处理内存IO、然后扔到pendingList
		  * 里 */
		private void networkWorker() throws Throwable {
			Bitmap bitmap;
			LoadRequest req = null;
			
			synchronized (requests) {
				if (requests.size() > 0) {
					// Requests are taken oldest first.
					req = requests.remove(0);
				}
			}
			
			if (req != null) {
				// try memory cache at first
				bitmap = null;
				if (req.useMemoryCache) {
					SoftReference<Bitmap> cacheRef =
							memoryCache.get(cacheKey(req.url, req.options));
					bitmap = cacheRef == null ? null : cacheRef.get();
				}
				if (bitmap != null) {
					request = req;
					request.worker = this;
					// Memory hits are answered here without touching disk.
					req.notifySuccess(bitmap);
				} else {
					// try disk cache
					if (req.useDiskCache && cacheDir != null
							&& new File(cacheDir, ByteDecoder.toFileName(req.url)).exists()) {
						// Worker 0 decodes disk hits itself, so the queue waits while it decodes.
						loadRequest(req);
					} else {
						// not cached: hand the request over to the other workers
						synchronized (pendingRequests) {
							// Once more than 100 requests are pending, every queued request is
							// dropped and the oldest pending one is removed.
							if (pendingRequests.size() > TRIM_TARGET) {
								synchronized (requests) {
									while (requests.size() > 0) {
										requests.remove(0);
									}
								}
								pendingRequests.remove(0);
							}
							// The request is later taken and loaded by one of the other workers.
							pendingRequests.add(req);
						}
					}
				}
			} else {
				// Short idle poll, so an empty queue does not spin the CPU.
				try {
					Thread.sleep(30);
				} catch(Throwable t) {
				}
			}
		}
		
		/**
		 * Pending requests come first, since they already missed both caches; then requests are
		 * taken straight from the main queue.
		 */
		private void graphicsWorker() throws Throwable {
			LoadRequest req = null;
			Bitmap bitmap;
			
			// poll one from pendingRequests
			synchronized (pendingRequests) {
				if (pendingRequests.size() > 0) {
					req = pendingRequests.remove(0);
				}
			}
			
			if (req == null) {
				// poll one from requests
				synchronized (requests) {
					if (requests.size() > 0) {
						// Taking straight from the main queue skips worker 0's checks; loadRequest
						// still checks disk before downloading.
						req = requests.remove(0);
					}
				}
			}
			
			if (req != null) {
				// try memory cache at first
				bitmap = null;
				if (req.useMemoryCache) {
					SoftReference<Bitmap> cacheRef =
							memoryCache.get(cacheKey(req.url, req.options));
					bitmap = cacheRef == null ? null : cacheRef.get();
				}
				if (bitmap != null) {
					request = req;
					request.worker = this;
					req.notifySuccess(bitmap);
				} else {
					loadRequest(req);
				}
			} else {
				try {
					Thread.sleep(30);
				} catch(Throwable t) {
				}
			}
		}
		
		/**
		 * One disk file per url; options apply only when decoding.
		 */
		private void loadRequest(final LoadRequest req) throws Throwable {
			try {
				request = req;
				request.worker = this;
				String cacheFileName = ByteDecoder.toFileName(req.url);
				File file = new File(cacheDir, cacheFileName);
				// clean disk outdated cache
				if (req.useDiskCache && req.maxDiskAge > 0 && file.exists()) {//文件日期超过缓存时间，移除该文件
					long now = System.currentTimeMillis();
					long fileTime = file.lastModified();
					if (fileTime + req.maxDiskAge < now) {
						file.delete();// 删除过期图片
					}
				}
				
				// exists is checked again because the file may have just been deleted as outdated.
				if (req.useDiskCache && cacheDir != null && file.exists()) {
					Bitmap bitmap;
					// equals compares toString text, so options whose fields are all 0 or less
					// take the unscaled branch.
					if (req.options != null && !req.options.equals("")) {
						// Same path as file; the options only affect decoding.
						File scaledFile = new File(cacheDir, cacheFileName);
						bitmap =
								BitmapDecoder.decodeScaled(scaledFile.getAbsolutePath(), req.options.width,
										req.options.height, req.options.quality, req.options.roundRadius);
					} else {
						bitmap = BitmapDecoder.getBitmap(file.getAbsolutePath());
					}
					
					if (bitmap != null) {
						// Only a successful decode is put into the memory cache.
						if (req.useMemoryCache) {
							memoryCache.put(cacheKey(req.url, req.options),
									new SoftReference<Bitmap>(bitmap));
						}
						req.notifySuccess(bitmap);
					} else {
						req.notifyFailure();
					}
					request = null;
				} else {
					// Anything thrown by the download or by onStreamReady reaches the catch below
					// and ends as a failure callback.
					new SslHelper().download(req.url, new StreamCallback() {
						@Override
						public void onStreamReady(InputStream ins) throws Throwable {
							// make skip() keep skipping until the requested count is reached
							ins = new SkippingInputStream(ins);
							Bitmap bitmap;
							if (cacheDir != null) {
								File downloadedFile = new File(cacheDir, cacheFileName);
								// The stream is saved first and the bitmap is decoded from the
								// file. When disk caching is off, the file is removed after
								// decoding.
								saveStream(ins, downloadedFile);
								
								if (req.options != null && !req.options.equals("")) {
									File scaledFile = new File(cacheDir, cacheFileName);
									bitmap =
											BitmapDecoder.decodeScaled(scaledFile.getAbsolutePath(), req.options.width,
													req.options.height, req.options.quality, req.options.roundRadius);
								} else {
									bitmap = BitmapDecoder.decodeFile(downloadedFile, 1);
								}
								if (!req.useDiskCache) {
									downloadedFile.delete();
								}
							} else {
								// Without a cache directory the bitmap is decoded straight from
								// the stream and nothing is written.
								bitmap = BitmapDecoder.decodeStream(ins, 1);
							}
							// A recycled bitmap is treated as a failure.
							if (bitmap != null && !bitmap.isRecycled()) {
								if (req.useMemoryCache) {
									memoryCache.put(cacheKey(req.url, req.options),
											new SoftReference<Bitmap>(bitmap));
								}
								req.notifySuccess(bitmap);
							} else {
								req.notifyFailure();
							}
							request = null;
						}
					}, options);
				}
			} catch(Throwable t) {
				ErrorReporter.getInstance().e(t);
				// Callers get a null bitmap instead of no answer at all.
				req.notifyFailure();
				request = null;
			}
		}
		
		/**
		 * A partly written file is deleted on error so it is not later read as a cached image.
		 * Both streams are closed here.
		 */
		private void saveStream(InputStream ins, File file) {
			FileOutputStream fos = null;
			try {
				// Any old file is removed so the new download does not append to it.
				if (file.exists()) {
					file.delete();
				}
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				// Copies in 256-byte chunks until read returns 0 or -1.
				int len = ins.read(buf);
				while (len > 0) {
					fos.write(buf, 0, len);
					len = ins.read(buf);
				}
				fos.flush();
			} catch(Throwable t) {
				if (file.exists()) {
					file.delete();
				}
			} finally {
				try {
					fos.close();
					ins.close();
				} catch(Throwable t) {
				}
			}
		}
		
		/** 注意中断后不可再重复运行 */
		public void interrupt() {
			try {
				// Any exception from Thread.interrupt is swallowed.
				super.interrupt();
			} catch(Throwable t) {
			}
		}
	}
	
	/**
	 * skip keeps calling the wrapped stream until count is reached or a call skips 0. For example,
	 * skip(1000) over pieces of 400, 400 and 200 returns 1000.
	 */
	static class SkippingInputStream extends FilterInputStream {
		/**
		 * Keeps its own reference to the same stream FilterInputStream wraps, and skip calls it
		 * directly.
		 */
		InputStream in;
		
		protected SkippingInputStream(InputStream in) {
			super(in);
			this.in = in;
		}
		
		/** 由于网络因素，实际跳过长度有可能小于期望跳过长度 */
		@Override
		public long skip(long count) throws IOException {
			long read = 0, tmpRead;
			while (read < count) {
				tmpRead = in.skip(count - read);
				if (tmpRead == 0) { // has reached end, no further data any more
					break;
				}
				read += tmpRead;
			}
			return read;
		}
	}
	
}
