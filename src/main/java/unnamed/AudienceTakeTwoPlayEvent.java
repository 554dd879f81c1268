package unnamed;

/**
 * Posted when a call is set up, so the video-chat hall stops its players.
 */
public class AudienceTakeTwoPlayEvent {
}
