/*
 * Base dispatcher whose four notify methods do nothing; subclasses override them.
 */
package unnamed;

public class MessageDispatcher {

	public void notifyStart() {
		
	};
	
	public void notifyEvent(int event, Object data) {
		
	};
	
	public void notifyResult(int event, int result, Object data) {
		
	};
	
	public void notifyStop() {
		
	}
}
