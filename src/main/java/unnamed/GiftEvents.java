/*
 * GiftEvents wraps a single open flag that is read through isOpen. Its nested GiftAnimationEvent
 * bundles a class name, a label, a Bitmap and an int sort order, all set once in the constructor
 * and exposed only through getters.
 */
package unnamed;

import android.graphics.Bitmap;

public class GiftEvents {
	boolean open;
    public GiftEvents(boolean open){
        this.open = open;
    }
	public boolean isOpen(){
		return this.open;
	}

	public static class GiftAnimationEvent{
		String label;
		String className;
		Bitmap bitmap;
		int sortOrder;
		/**
		 * Arguments come className first and then label, the reverse of the field declarations, so
		 * check the order at call sites.
		 */
		public GiftAnimationEvent(String className,String label,Bitmap bitmap,int sortOrder){
			this.label=label;
			this.className=className;
			this.bitmap=bitmap;
			this.sortOrder=sortOrder;
		}

		public String getClassName() {
			return className;
		}

		public String getLabel() {
			return label;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public int getSortOrder() {
			return sortOrder;
		}

	}

}
