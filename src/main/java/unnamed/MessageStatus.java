/*
 * Integer codes for the chat table's status column, from sending (1) to valueType (6).
 */
package unnamed;

public class MessageStatus {

    // col_status
    public static int sending = 1;
    public static int sendSucc = 2;
    public static int sendFail = 3;
    public static int deleted = 4;
    public static int unknown = 5;

    public static int valueType = 6;
}
