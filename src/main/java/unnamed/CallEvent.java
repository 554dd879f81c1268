/*
 * Pairs an int type with a long time; the constructor does not limit type to the TYPE constants.
 */
package unnamed;

public class CallEvent {
	public static final int TYPE_1=1;
	public static final int TYPE_2=2;
	public static final int TYPE_3=3;
	public int type;
	public long time;
	public CallEvent(int type, long time) {
		this.type = type;
		this.time = time;
	}
}
