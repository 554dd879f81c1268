/*
 * Holds an int action code, a description and a user id; the constructor takes them as action,
 * desc, userId, which differs from the field order.
 */
package unnamed;

public class CustomCallRecordEvent {
    public int UserAction;
    public String userId;
    public String desc;
    public CustomCallRecordEvent(int UserAction,String desc,String userId) {
        this.UserAction = UserAction;
        this.userId = userId;
        this.desc = desc;
    }
}
