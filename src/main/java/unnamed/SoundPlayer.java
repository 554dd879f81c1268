/*
 * Plays one audio Uri at a time on a single reused MediaPlayer. play stops any current sound,
 * resets the player, loads and prepares synchronously, then starts it. After release the player
 * cannot be used, so play must not be called again.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.IOException;

public class SoundPlayer {
    private Context mContext;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.mContext = context;
        this.player = new MediaPlayer();
    }

    public void play(@NonNull Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        // reset returns the player to idle, which setDataSource needs after an earlier track.
        this.player.reset();
        this.player.setDataSource(this.mContext, uri);
        this.player.prepare();
        this.player.start();
    }

    public void release() {
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        this.player.release();
    }
}
