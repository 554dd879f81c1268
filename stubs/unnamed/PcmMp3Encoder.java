package unnamed;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the app's native PCM-to-MP3 encoder (a JNI wrapper around an MP3 encoding library;
 * no native code is here). It encodes nothing: the 16-bit PCM samples are written out as they
 * come, so the "mp3" files hold raw PCM.
 */
public class PcmMp3Encoder {
    private static PcmMp3Encoder instance;

    public static synchronized PcmMp3Encoder getInstance() {
        if (instance == null) {
            instance = new PcmMp3Encoder();
        }
        return instance;
    }

    /**
     * Writes the first length bytes of a chunk of recorded samples.
     */
    public void encodeChunk(byte[] pcm, int length, DataOutputStream out) throws IOException {
        out.write(pcm, 0, length);
    }

    /**
     * Ends the current encoding (nothing is buffered here).
     */
    public static void close() {
    }

    /**
     * Copies a PCM file to the output file; false when the PCM file cannot be read.
     */
    public boolean convertPcmToMp3(String pcmPath, String mp3Path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(mp3Path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
