package unnamed;

/**
 * Posted when a call screen is destroyed.
 */
public class CallReleaseEvent {
}
