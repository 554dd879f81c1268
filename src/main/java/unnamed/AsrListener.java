/*
 * A recognizer reports through these callbacks in stages: session state, partial and final texts,
 * online NLU results, volume and raw audio.
 */
package unnamed;

/**
 * What the speech recognizer reports while it listens: readiness, start and end of speech,
 * partial and final texts, errors, the recorded audio and its exit.
 */
public interface AsrListener {
    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    void onAsrPartialResult(String[] results, AsrResult resultData);

    void onAsrFinalResult(String[] results, AsrResult resultData);

    void onAsrEndResult(AsrResult resultData);

    void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage);

    void onAsrLongFinish();

    void onAsrVolumeChanged(int volumePercent, int volume);

    /**
     * The valid bytes run from data[offset] to data[offset + length - 1].
     */
    void onAsrAudioData(byte[] data, int offset, int length);

    void onAsrExit();

    void onAsrOnlineNluResult(String nluResult);

    void onAsrOnlineNluEmpty();

    void onOfflineUnLoaded();
}
