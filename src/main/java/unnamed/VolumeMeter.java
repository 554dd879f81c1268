/*
 * Shared meter that turns a buffer of 16-bit PCM into its root-mean-square level; the last value
 * is kept in a volatile field so that other threads can read it.
 */
package unnamed;

/**
 * The loudness of the voice being recorded (root mean square of the last 16-bit samples).
 */
public class VolumeMeter {
    private static VolumeMeter instance;
    private volatile double rms;

    public static synchronized VolumeMeter getInstance() {
        if (instance == null) {
            instance = new VolumeMeter();
        }
        return instance;
    }

    /**
     * Computes the loudness of the first sampleCount little-endian 16-bit samples of the data.
     */
    public double computeRms(byte[] data, int sampleCount) {
        double sum = 0;
        int count = Math.min(sampleCount, data.length / 2);
        for (int i = 0; i < count; i++) {
            // The low byte is masked to 0..255 and the high byte is sign-extended by the shift;
            // for example, the bytes 0x00, 0x80 give -32768.
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += sample * (double) sample;
        }
        rms = count == 0 ? 0 : Math.sqrt(sum / count);
        return rms;
    }
}
