/*
 * Lazily created shared instance that computes the root mean square level of 16-bit audio samples
 * taken from a byte buffer through ByteConverter.
 */
package unnamed;

public class VolumeCalculator {

    static VolumeCalculator instance;

    public static VolumeCalculator getInstance() {
        if (instance == null) {
            instance = new VolumeCalculator();
        }
        return instance;
    }

    /**
     * size is a count of 16-bit samples, not bytes, and must not exceed the converted array
     * length; samples 3 and 4 give sqrt((9 + 16) / 2), about 3.54, returned as 3.
     */
    public int computeRms(byte[] buffer, int size) {
        short[] shortBuff = ByteConverter.getInstance().bytesToShortArray(buffer);
        double rms = 0;
        for (int i = 0; i < size; i++) {
            // Each square fits in an int, since the largest, 32768 squared, is 1,073,741,824, and
            // it is summed into a double.
            rms += shortBuff[i] * shortBuff[i];
        }
        // A size of zero returns 0 instead of dividing by zero.
        rms = size > 0 ? (int) Math.sqrt(rms / size) : 0;
        return (int) rms;
    }

}
