/*
 * Plays raw 16 kHz mono 16-bit PCM from a file through a streaming AudioTrack on a background
 * thread. startPlay first calls stopPlay, then opens the file into inputStream, and startThread
 * rebuilds the track if it was released and starts playTask. playTask reads bufferSize-byte blocks
 * and writes them to the track until the stream reports nothing available. The caller's thread and
 * the play thread share inputStream, audioTrack and playThread. A finishing task only runs
 * stopPlay while it is still the current playThread, so an older task cannot release a newer
 * track.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.Thread.State;

public class AudioTrackPlayer
{
    public static final String TAG = "AudioTrackManager";
    private static AudioTrackPlayer instance;
    private DataInputStream       inputStream;
    private int                   bufferSize;
    private AudioTrack            audioTrack;
    private Thread                playThread;
    private boolean               isRunning = false;
    public AudioTrackPlayer()
    {
        // The track's internal buffer is twice this minimum, and playTask reads blocks of exactly
        // bufferSize bytes.
        bufferSize =
            AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (audioTrack == null)
        {
            audioTrack =
                new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2,
                    AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Lazy singleton with a double-checked lock; the constructor is public, so other instances can
     * still be built directly.
     */
    public static AudioTrackPlayer getInstance()
    {
        if (instance == null)
        {
            synchronized (AudioTrackPlayer.class)
            {
                if (instance == null)
                    instance = new AudioTrackPlayer();
            }
        }
        return instance;
    }

    /**
     * Runs on playThread, which startThread creates once per startPlay.
     */
    Runnable playTask = new Runnable()
                      {
                          @Override
                          public void run()
                          {
                              try
                              {
                                  Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                                  byte putBlock[] = new byte[bufferSize];
                                  // Captured into locals at start, so the loop keeps the stream
                                  // and track it began with even if startPlay later replaces the
                                  // fields.
                                  final DataInputStream in = inputStream;
                                  final AudioTrack track = audioTrack;
                                  int count = 0;
                                  // Stops once available() reports no bytes left; isRunning is not
                                  // consulted here.
                                  while (in.available() > 0)
                                  {
                                      count = in.read(putBlock);
                                      // Only positive counts reach the track; a count of zero or
                                      // below writes nothing.
                                      if (count == -3 || count == -2
                                          || count == 0 || count == -1)
                                      {
                                          // nothing read, skip this block
                                      }
                                      else
                                      {
                                          // play() is called before every write, so playback
                                          // starts with the first block.
                                          track.play();
                                          track.write(putBlock, 0,
                                              count);
                                      }
                                  }
                                  // Whether playback finishes normally or fails, the track is
                                  // released and the stream closed while this is still the current
                                  // play thread. The next startPlay therefore
                                  // builds a new AudioTrack in startThread.
                                  if (Thread.currentThread() == playThread)
                                      stopPlay();
                              }
                              catch (Exception e)
                              {
                                  e.printStackTrace();
                                  if (Thread.currentThread() == playThread)
                                      stopPlay();
                              }
                          }
                      };

    /**
     * Setting playThread to null means a task still running sees Thread.currentThread() !=
     * playThread and skips its own stopPlay. If the thread is RUNNABLE, the caller's thread sleeps
     * 500 ms before interrupting it.
     */
    private void stopThread()
    {
        try
        {
            isRunning = false;
            if (playThread != null
                && State.RUNNABLE == playThread.getState())
            {
                try
                {
                    Thread.sleep(500);
                    playThread.interrupt();
                }
                catch (Exception e)
                {
                    playThread = null;
                }
            }
            playThread = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            playThread = null;
        }
    }

    /**
     * stopPlay releases and nulls audioTrack, so each start after a stop builds a fresh track
     * here. A thread is started only when playThread is null, which stopThread guarantees after
     * any stopPlay.
     */
    private void startThread()
    {
        isRunning = true;
        if (audioTrack == null)
        {
            audioTrack =
                new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2,
                    AudioTrack.MODE_STREAM);
        }
        if (playThread == null)
        {
            playThread = new Thread(playTask);
            playThread.start();
        }
    }

    /**
     * A missing file throws here; startPlay catches it, leaving playback stopped with no new
     * thread.
     */
    private void setPath(String path) throws Exception
    {
        File file = new File(path);
        inputStream = new DataInputStream(new FileInputStream(file));
    }

    public void startPlay(String mpath)
    {
        try
        {
            // stop before opening the new file so the new stream is not closed
            stopPlay();
            setPath(mpath);
            startThread();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called both by clients and by the play thread when it ends. stopThread runs first so the old
     * task no longer counts as current. stop() is only called on an initialized track, and the
     * track is then released and set to null. inputStream is closed but not cleared.
     */
    public void stopPlay()
    {
        try
        {
            Log.i(TAG, "stopPlay");
            stopThread();
            if (audioTrack != null)
            {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                {
                    audioTrack.stop();
                }
                if (audioTrack != null)
                {
                    audioTrack.release();
                    audioTrack = null;
                }
            }
            if (inputStream != null)
                inputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
