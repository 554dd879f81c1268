package unnamed;

/**
 * Posted when a setting was changed on the server, so the settings screens load their list again.
 */
public class RefreshSystemSettingEvent {
}
