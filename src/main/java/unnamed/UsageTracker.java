/*
 * Turns app state changes into reported events, and registers its listener with AppStateMonitor
 * only when runtime or page-view tracking is enabled. Going to the background sends a PV event.
 * Coming back with a positive topTime stores that value in a persisted map keyed by the current
 * time, then sends the map's entries as BACK_INFO events.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class UsageTracker extends BaseTracker {
	private AppStateListener listener = null;
	private PersistentStore store;
	
	UsageTracker() {
		final boolean trackRuntime = SdkSettings.isRuntimeTrackingEnabled();
		final boolean trackPageView = SdkSettings.isPageViewTrackingEnabled();
		
		// With both settings off, no listener is registered, so unregisterListener does nothing.
		if (trackRuntime || trackPageView){
    		this.listener = new AppStateListener() {

				@Override
				public void onAppStateChanged(boolean isBg, boolean firstInBg,
						long topTime) {
					// The flush runs before the background page view, and only on the first
					// background since the app came up.
					if(firstInBg && trackRuntime){
						sendStoredRuntimes();
					}
					if(isBg){
						if(trackPageView){
							reportPageView();
						}
					} else {
						if(trackRuntime && topTime>0){
							recordRuntime(topTime);
						}
					}
					
				}};
    		AppStateMonitor.getInstance().addListener(this.listener);
    	}
	}
	
	@Override
	protected void unregisterListener() {
		if(listener!=null)
			AppStateMonitor.getInstance().removeListener(listener);
	}

	private void reportPageView(){
    	try{
        	HashMap<String,Object> msg = new HashMap<String,Object>();
        	msg.put("type", "PV");
        	msg.put("datetime", SdkSettings.currentTime());
        	EventReporter.getInstance().sendEvent(SdkSettings.currentTime(), msg);
        }catch(Throwable e){
			ErrorReporter.getInstance().logError(e);
		}
    }
    
    /**
     * Synchronized so that callers racing here open one store, which later calls reuse.
     */
    private synchronized void openStore(){
    	if(store==null){
			store = new PersistentStore(AppContext.getContext());
			store.open("top_time");
    	}
    }

    private void sendStoredRuntimes(){
    	try{
			openStore();
			@SuppressWarnings("unchecked")
			HashMap<Long,Long> times = (HashMap<Long,Long>) store.get("top_time");
			if(null!=times && !times.isEmpty()){
				for(Map.Entry<Long,Long> tt : times.entrySet()){
	    			long datetime = tt.getKey();
	    			long runtimes = tt.getValue();
	    			HashMap<String,Object> content = new HashMap<String,Object>();
	            	content.put("type", "BACK_INFO");
	            	content.put("datetime", SdkSettings.currentTime());
					HashMap<String,Object> contentData = new HashMap<String,Object>();
					contentData.put("runtimes", runtimes);
	            	content.put("data", contentData);
	            	// Each event is dated by its stored key, while content carries the send time;
	            	// for example, {T:5000} gives one BACK_INFO dated T with runtimes 5000.
	            	EventReporter.getInstance().sendEvent(datetime, content);
	    		}
				
    			// cleanup
    			store.remove("top_time");
			}
    	}catch(Throwable e){
			// If a send throws partway, the key is not removed, so every entry, including those
			// already sent, stays for the next flush.
			ErrorReporter.getInstance().logError(e);
		}	
    }
    
    @SuppressWarnings("unchecked")
	private void recordRuntime(long topTime){
		try{
			openStore();
			HashMap<Long,Long> times = (HashMap<Long, Long>) store.get("top_time");
			if(null==times){
				times = new HashMap<Long,Long>();
			}
			// Entries are keyed by the current time, so two records made at the same time keep
			// only the later topTime.
			times.put(SdkSettings.currentTime(), topTime);
			store.put("top_time", times);
			// Because the map is flushed right after each store, it normally holds only entries
			// left over from failed earlier sends.
			sendStoredRuntimes();
		}catch(Throwable e){
			ErrorReporter.getInstance().logWarning(e);
		}
    }
}
