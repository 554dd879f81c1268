/*
 * Two public static int fields holding type values 1 and 2.
 */
package unnamed;

public class FuncType {
    public static int typeFirst = 1;
    public static int typeSecond = 2;
}
