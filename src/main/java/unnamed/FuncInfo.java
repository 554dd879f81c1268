/*
 * Holder for an int icon value and a function name, set by the constructor and read through
 * getters.
 */
package unnamed;

public class FuncInfo {
    private int icon;
    private String funcName;
    private int id;

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getId() {
        return id;
    }

    public FuncInfo(int icon, String funcName){
        this.icon = icon;
        this.funcName = funcName;
    }
}
