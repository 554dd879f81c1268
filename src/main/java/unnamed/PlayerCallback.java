/*
 * Success and failure arrive through separate methods, each carrying the clip's int id.
 */
package unnamed;

/**
 * SoundManager.playFile reports the end of a clip, or its failure, with the clip's id.
 */
public interface PlayerCallback {
    void onComplete(int soundId);

    void error(int soundId);
}
