/*
 * Carries one boolean, fixed at construction and read through getFlag.
 */
package unnamed;

public class FlagHolder {
    boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
