/*
 * Mutable pair of an int icon value and a function name.
 */
package unnamed;

public class FuncItem {
    public int icon;
    public String funcName;

    public FuncItem(final int icon, final String funcName){
        this.icon = icon;
        this.funcName = funcName;
    }
}
