/*
 * Mutable event object that carries one boolean toggle, given at construction and changeable later
 * through its setter.
 */
package unnamed;

public class TitlebarVisibilityEvent {
    private boolean toggled;

    public TitlebarVisibilityEvent(boolean toggled) {
        this.toggled = toggled;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
