/*
 * Shows a list of user cards in a RecyclerView, one card per CardUser. Binding loads the avatar
 * with Glide, fills in age, height, waist and memo text, and wires each button. The memo button
 * plays the voice memo through the shared VoicePlayer singleton, downloading the file to local
 * storage first when it is not already there. The call, video, greeting and follow buttons start a
 * call check, open a dialog or send a follow request. The audio path, file, playing flag and
 * failure flag are adapter fields, so every card reads and writes the same copy.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardPanelAdapter extends RecyclerView.Adapter {

    /**
     * Set from the last memo button clicked, whichever card it belongs to, and read again by the
     * download callbacks that click starts.
     */
    private File audioFile;
    private String audioPath;
    /**
     * The same player instance is used for playback, stopping and listener registration, so only
     * one memo plays at a time across all cards.
     */
    VoicePlayer voicePlayer = VoicePlayer.getInstance();
    /**
     * Only ever set to true, by a failed download, and never reset in this class. After one
     * failure, any memo not already cached shows the failure toast without trying another
     * download.
     */
    private boolean loadFailed = false;
    /**
     * Updated by the play listener and read on each memo click to choose between stopping and
     * starting. It is shared by all cards, so a click on another card while one memo plays stops
     * playback.
     */
    boolean playing = false;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent with attachToRoot false, so it gets
        // RecyclerView layout params but the RecyclerView still adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_panel_item, parent, false);
        return new CardPanelHolder(view);
    }

    /**
     * The constructor replaces this with the caller's list and keeps that reference, so
     * getItemCount and binding see the caller's later changes once the adapter is notified.
     */
    private List<CardUser> cards = new ArrayList<>();

    public CardPanelAdapter(Context mContext,List<CardUser> cards,FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
        this.cards = cards;
    }

    FragmentManager fragmentManager;
    Context mContext;
    /**
     * Sends the follow request for the follow button. One instance serves every card.
     */
    FollowRequest greetService = new FollowRequest();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardUser card = cards.get(position);

        // The memory cache is skipped, so each bind reloads the avatar from Glide's disk cache or
        // the network. SOURCE keeps the original download on disk, and the default image shows
        // until loading finishes.
        Glide.with(mContext)
                .load(card.headpho)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_img)
                .into(((CardPanelHolder) holder).avatarView);

        // Each text is set when its field is non-empty; otherwise the view is cleared so a
        // recycled holder does not keep its earlier values.
        if(!StringUtils.isEmpty(card.age)){
            ((CardPanelHolder) holder).ageText.setText(card.age+"岁");
        } else {
            ((CardPanelHolder) holder).ageText.setText("");
        }
        if(!StringUtils.isEmpty(card.height)){
            ((CardPanelHolder) holder).heightText.setText(card.height+"CM");
        } else {
            ((CardPanelHolder) holder).heightText.setText("");
        }
        if(!StringUtils.isEmpty(card.wc)){
            ((CardPanelHolder) holder).wcText.setText(card.wc+"CM");
        } else {
            ((CardPanelHolder) holder).wcText.setText("");
        }
        if(!StringUtils.isEmpty(card.memotext)){
            ((CardPanelHolder) holder).tvMemotext.setText(card.memotext);
        } else {
            ((CardPanelHolder) holder).tvMemotext.setText("");
        }

        // The memo duration is shown on the button itself, followed by a seconds suffix, e.g. "12"
        // becomes "12 秒".
        if(!StringUtils.isEmpty(card.memomemotime)){
            ((CardPanelHolder) holder).memoButton.setText(card.memomemotime+" 秒");
        } else {
            ((CardPanelHolder) holder).memoButton.setText("");
        }

        // A new listener is built for each bind but only installed on the player when this card's
        // memo button is clicked. The most recently clicked card therefore receives start and stop
        // events, and onPlayStart rewrites that card's duration label.
        VoicePlayer.PlayListener listener = new VoicePlayer.PlayListener() {
            @Override
            public void onPlayStart() {
                ((CardPanelHolder) holder).memoButton.setText(card.memomemotime+" 秒");
                playing = true;
            }

            @Override
            public void onPlayStop() {
                playing = false;
            }

            @Override
            public void onPlayPause() {
            }
        };

        // Playback that reaches its end calls stop on the shared player.
        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                voicePlayer.stop();
            }
        };

        // Returning false reports the error as unhandled, so MediaPlayer then calls the completion
        // listener, which stops the player.
        MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        };


        // The button is enabled only when the card has a memo URL. A disabled button receives no
        // clicks, even if an earlier binding of this holder left a listener on it.
        if(!StringUtils.isEmpty(card.memosound)){
            ((CardPanelHolder) holder).memoButton.setEnabled(true);
            ((CardPanelHolder) holder).memoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the voice memo is cached locally under its remote file name
                    if (!StringUtils.isEmpty(card.memosound)){
                        // The local name is the URL text after the last slash, e.g.
                        // ".../memo/abc.mp3" gives "abc.mp3" and the path FileUtil.ES + "abc.mp3".
                        // With no slash, lastIndexOf returns -1 and the whole string is used.
                        String name = card.memosound.substring(card.memosound.lastIndexOf("/") +1, card.memosound.length());
                        audioPath = FileUtil.ES + name;
                        audioFile = new File(audioPath);
                    }

                    if (audioFile != null){
                        // This sets the listener on the shared player instance that playback below
                        // also goes through.
                        voicePlayer.setPlayListener(listener);
                            // Pressing the button again while something plays stops it instead of
                            // starting this memo.
                            if(playing) {
                                voicePlayer.stop();
                            } else {
                                try {
                                    // A file already at the cached path is played directly,
                                    // without any download.
                                    if (audioFile.exists()){
                                        VoicePlayer.getInstance().play(audioPath,completionListener,errorListener);
                                    } else if (!loadFailed) {
                                        // The download is saved to audioPath. On completion the
                                        // shared audioPath field is played, not the path passed to
                                        // the callback, so another click before the download ends
                                        // changes which file plays.
                                        AudioDownloader downloader = new AudioDownloader(card.memosound, new AudioDownloader.DownloadListener() {
                                            @Override
                                            public void onProgress(int progress) {

                                            }

                                            @Override
                                            public void onComplete(String path) {
                                                VoicePlayer.getInstance().play(audioPath,completionListener,errorListener);
                                            }

                                            @Override
                                            public void onFailure(int reason) {
                                                // The partial file is deleted so a later click does
                                                // not find it and treat it as cached. loadFailed
                                                // then blocks further downloads.
                                                if (audioFile != null && audioFile.exists()){
                                                    audioFile.delete();
                                                }
                                                loadFailed = true;
                                                ToastUtil.showToast("语音加载失败~");
                                            }
                                        },true);
                                        downloader.setSavePath(audioPath);
                                        downloader.start();
                                    } else {
                                        ToastUtil.showToast("语音加载失败~");
                                    }
                                } catch (Exception e) {
                                    if (audioFile != null && audioFile.exists()){
                                        audioFile.delete();
                                    }
                                    ToastUtil.showToast("语音加载失败~");
                                }
                            }

                    }

                }
            });
        } else {
            ((CardPanelHolder) holder).memoButton.setEnabled(false);
        }


        ((CardPanelHolder) holder).callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                sendCallCustomParam.userid = card.userid;
                sendCallCustomParam.sex = card.sex;
                sendCallCustomParam.plutevalue = card.plutevalue;
                sendCallCustomParam.charmvalue = card.charmvalue;
                sendCallCustomParam.headpho = card.headpho;
                sendCallCustomParam.nickname = card.nickname;
                // Both call buttons pass this card's user id and "fast" to startCallCheck. This
                // one passes 1001, and the video button passes 1000.
                MiChatActivity.getInstance().startCallCheck(mContext, 1001, card.userid, "fast");
            }
        });

        ((CardPanelHolder) holder).videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                sendCallCustomParam.userid = card.userid;
                sendCallCustomParam.sex = card.sex;
                sendCallCustomParam.plutevalue = card.plutevalue;
                sendCallCustomParam.charmvalue = card.charmvalue;
                sendCallCustomParam.nickname = card.nickname;
                sendCallCustomParam.headpho = card.headpho;

                MiChatActivity.getInstance().startCallCheck(mContext, 1000, card.userid, "fast");
            }
        });

        ((CardPanelHolder) holder).sayHelloButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the card's id, nickname and avatar URL and is shown through
                // the fragment manager given to the constructor.
                new SayHellowDialog(card.userid,card.nickname,card.headpho).show(fragmentManager);
            }
        });

        ((CardPanelHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever text the request returns, the success data or the error message, is
                // shown as a toast.
                greetService.follow(card.userid, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast(data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
            }
        });
    }


       @Override
       public int getItemCount() {
           return cards.size();
       }

       /**
        * Each view is looked up once when the holder is created, so binding only sets values and
        * listeners.
        */
       public class CardPanelHolder extends RecyclerView.ViewHolder {
           ImageView avatarView;
           ImageView ageIcon;
           TextView ageText;
           ImageView heightIcon;
           TextView heightText;
           ImageView wcIcon;
           TextView wcText;
           public DrawableCenterButton memoButton;
           public ImageView dislikeIcon;
           public ImageView likeIcon;
           ImageButton sayHelloButton;
           ImageButton callButton;
           ImageButton videoButton;
           ImageButton followButton;
           LinearLayout actionLayout;
           TextView tvMemotext;

           CardPanelHolder(View view) {
               super(view);
               avatarView = (ImageView) view.findViewById(cn.smssdk.gui.R.id.iv_avatar);
               ageIcon = (ImageView) view.findViewById(R.id.iv_age);
               ageText = (TextView) view.findViewById(R.id.tv_age);
               heightIcon = (ImageView) view.findViewById(R.id.iv_height);
               heightText = (TextView) view.findViewById(R.id.tv_height);
               wcIcon = (ImageView) view.findViewById(R.id.iv_wc);
               wcText = (TextView) view.findViewById(R.id.tv_wc);
               memoButton = (DrawableCenterButton) view.findViewById(R.id.dcb_memosound);
               dislikeIcon = (ImageView) view.findViewById(R.id.iv_dislike);
               likeIcon = (ImageView) view.findViewById(R.id.iv_like);
               sayHelloButton = (ImageButton) view.findViewById(R.id.ib_sayhello);
               callButton = (ImageButton) view.findViewById(R.id.ib_call);
               videoButton = (ImageButton) view.findViewById(R.id.ib_video);
               followButton = (ImageButton) view.findViewById(R.id.ib_follow);
               actionLayout = (LinearLayout) view.findViewById(R.id.layout_caozuo);
               tvMemotext = (TextView) view.findViewById(R.id.tv_memotext);
           }
       }
   }
