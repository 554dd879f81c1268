/*
 * Carries one boolean given to the constructor and returned by getFlag.
 */
package unnamed;

public class SwitchHolder {
    boolean flag;

    public SwitchHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
