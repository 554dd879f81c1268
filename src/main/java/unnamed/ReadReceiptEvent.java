/*
 * Copies an array of user ids into a list in order; a null array leaves the list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReadReceiptEvent {
	public List<String> items=new ArrayList<String>();
	
	public ReadReceiptEvent(String[] user_ids) {
		if (items!=null) {
			items.clear();
		}
		if (user_ids!=null) {
			for (int i=0; i< user_ids.length; i++) {
				items.add(user_ids[i]);
			}
		}
	}
}
