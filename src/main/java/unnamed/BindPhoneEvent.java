/*
 * Immutable event object whose only content is the phone string given to its constructor.
 */
package unnamed;

/**
 * Posted when a phone number has been bound; carries the area code and number joined.
 */
public class BindPhoneEvent {

    private final String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
