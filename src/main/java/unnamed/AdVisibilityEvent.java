/*
 * Mutable event object that carries one boolean toggle, set at construction and changeable through
 * its setter.
 */
package unnamed;

public class AdVisibilityEvent {
    private boolean toggled;

    public AdVisibilityEvent(boolean toggled) {
        this.toggled = toggled;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
