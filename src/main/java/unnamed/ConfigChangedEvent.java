/*
 * Field-less event type, so its class alone serves as the signal.
 */
package unnamed;

public class ConfigChangedEvent {
}
