/*
 * Both callbacks take no arguments, so any clip details must come from the listener's own state.
 */
package unnamed;

/**
 * Told by PcmAudioPlayer when a clip starts and when it has finished.
 */
public interface PlaybackListener {
    void start();

    void complete();
}
