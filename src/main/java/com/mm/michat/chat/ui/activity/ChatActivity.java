/*
 * Chat screen for one conversation, identified by the identify and type extras that start() puts
 * on the intent. A ChatPresenter loads and sends messages and calls back into this activity
 * through ChatMessageCallback. Those callbacks add or update ChatMessage entries in the messages
 * list, which backs the ListView adapter, and also open the camera, gallery, file picker and voice
 * recorder. Photos travel from the camera to ImagePreviewActivity, then to onActivityResult and
 * presenter.sendMessage, with a 10 MiB size limit. Each time the screen pauses, the draft is saved
 * and the conversation is marked read.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.widget.ChatInputLayout;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageAdapter;
import unnamed.ChatMessageCallback;
import unnamed.ChatMessageFactory;
import unnamed.ChatPresenter;
import unnamed.ContactManager;
import unnamed.ConversationManager;
import unnamed.FileMessage;
import unnamed.ImageMessage;
import unnamed.MediaUtil;
import unnamed.QuickReplyMessage;
import unnamed.SystemVoiceRecorder;
import unnamed.VideoMessage;

/**
 * 聊天界面
 */
public class ChatActivity extends FragmentActivity implements ChatMessageCallback {

    private static final String TAG = "ChatActivity";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; each
     * value must stay distinct.
     */
    private final static int REQUEST_CAMERA = 100;
    private final static int REQUEST_GALLERY = 200;
    private final static int REQUEST_FILE = 300;
    private final static int REQUEST_IMAGE_PREVIEW = 400;
    private final static int REQUEST_VIDEO = 500;
    /**
     * Backing list for the adapter. New messages are appended and older pages are inserted at
     * index 0, so index 0 is the anchor for loading earlier history.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private String identify;
    private TIMConversationType type;
    private ChatInputLayout inputLayout;
    private ChatMessageAdapter adapter;
    private ListView listView;
    private ChatPresenter presenter;
    /**
     * Where the camera writes its photo; kept as a field so onActivityResult can read it after the
     * camera returns.
     */
    private Uri photoUri;
    private String tempString;
    private VoiceSendingView voiceSendingView;
    private SystemVoiceRecorder voiceRecorder = new SystemVoiceRecorder();
    private Handler handler = new Handler();


    /**
     * The type is stored as a Serializable enum and read back with getSerializableExtra in
     * onCreate.
     */
    public static void start(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");

        // The presenter gets this activity as its callback target; presenter.start() is called
        // only at the end of onCreate, after the adapter and views are set up.
        presenter = new ChatPresenter(this, identify, type);

        inputLayout = (ChatInputLayout) findViewById(R.id.input_panel);
        inputLayout.setChatView(this);

        adapter = new ChatMessageAdapter(this, R.layout.item_message, messages);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to a new bottom item on data changes only if the last
        // item is already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the input panel. Returning false leaves the event
                // to the ListView, so scrolling and long-press still work.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        inputLayout.setInputMode(ChatInputLayout.InputMode.NONE);
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Scrolling has stopped with the first row visible, so older history is requested
                // before the oldest loaded message. With an empty list, null is passed.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisible == 0) {
                    presenter.loadMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleItemCount, int totalItemCount) {
                this.firstVisible = firstVisible;
            }
        });
        // Long-press opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        switch (type) {
            case C2C:
                if (ContactManager.getInstance().isContact(identify)) {
                }
                break;

        }

        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Non-empty input is saved as a draft message; empty input passes null.
        if (inputLayout.getText().length() > 0) {
            QuickReplyMessage quickReplyMessage = new QuickReplyMessage(inputLayout.getText());
            presenter.saveDraft(quickReplyMessage.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        // Each pause also refreshes the conversation list, marks this conversation read and calls
        // MediaUtil's stop, in that order.
        ConversationManager.getInstance().onRefresh();
        presenter.markAsRead();
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Also the handler for onMessageUpdated. A null message only refreshes the list, and a message
     * the factory cannot convert is ignored. Custom messages such as TYPING are not added. Any
     * other message is time-gap checked against the current last entry (or null when the list is
     * empty), appended and scrolled into view.
     */
    @Override
    public void onMessageRevoked(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        ChatMessage revokeMessage = ChatMessageFactory.createMessage(message, 0);
        if (revokeMessage == null) {
            return;
        }
        if (revokeMessage instanceof CustomMessage) {
            CustomMessage customMessage = (CustomMessage) revokeMessage;
            switch (customMessage.getCustomType()) {
                case TYPING:
                    break;
            }
        } else {
            if (messages.size() == 0) {
                revokeMessage.checkTimeGap(null);
            } else {
                revokeMessage.checkTimeGap(messages.get(messages.size() - 1).getMessage());
            }
            messages.add(revokeMessage);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Inserts a batch above the current rows. Each kept message goes to index 0, so input [A, B,
     * C] over [X] becomes [C, B, A, X], and the batch's last element ends up on top. Deleted
     * messages, unconvertible ones and INVALID custom messages are skipped.
     */
    @Override
    public void onMessagesReceived(List<TIMMessage> messageList) {
        // Counts the kept messages. setSelection(showLastPos) then puts the row that was first
        // before the insert at the top; for example, 3 kept messages give position 3, so the view
        // does not jump.
        int showLastPos = 0;
        for (int i = 0; i < messageList.size(); ++i) {
            ChatMessage message = ChatMessageFactory.createMessage(messageList.get(i), 0);
            if (message == null || messageList.get(i).status() == TIMMessageStatus.HasDeleted
                    || (message instanceof CustomMessage && ((CustomMessage) message).getCustomType() == CustomMessage.CustomType.INVALID)) {
                continue;
            }
            ++showLastPos;
            if (i != messageList.size() - 1) {
                // The gap is checked against the next input element, which ends up directly above
                // this one. The last element, placed on top, has nothing above it and gets null.
                // The next element is used even if it is itself skipped.
                message.checkTimeGap(messageList.get(i + 1));
                messages.add(0, message);
            } else {
                message.checkTimeGap(null);
                messages.add(0, message);
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(showLastPos);
    }

    @Override
    public void onShowKeyboard() {
        // Clears every loaded message from the backing list.
        messages.clear();
    }

    @Override
    public void onMessageUpdated(TIMMessage message) {
        // Handled the same way as onMessageRevoked: the updated message is converted and appended
        // as a new row, not replaced in place.
        onMessageRevoked(message);
    }

    @Override
    public void onMessageSent(int status, String desc, TIMMessage message) {
        // Rows are matched by the SDK's unique message id, and every match is checked because the
        // loop does not break. Status 80001 is the only code handled: it replaces the row's
        // description with chat_content_bad and refreshes the list. Other statuses change nothing
        // here.
        long msgId = message.getMsgUniqueId();
        for (ChatMessage msg : messages) {
            if (msg.getMessage().getMsgUniqueId() == msgId) {
                switch (status) {
                    case 80001:
                        msg.setDesc(getString(R.string.chat_content_bad));
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onHideKeyboard() {
        // Opens a picker for any image type; the result returns under REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);

    }

    @Override
    public void onScrollToBottom() {
        //打开系统照相功能
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches camera capture only when an app can handle the intent. The full-size photo goes
        // to a temp file passed as EXTRA_OUTPUT. If no temp file is created, photoUri keeps its
        // previous value, which may be null.
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                photoUri = Uri.fromFile(photoFile);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // On return, REQUEST_CAMERA with RESULT_OK hands photoUri's path to the preview
            // screen.
            startActivityForResult(openCameraIntent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onPickImage() {
        // Builds a quick-reply message from the input text, sends its TIMMessage through the
        // presenter, then clears the input.
        ChatMessage quickReplyMessage = new QuickReplyMessage(inputLayout.getText());
        presenter.sendMessage(quickReplyMessage.getMessage());

        inputLayout.setText("");
    }

    @Override
    public void onPickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onRecordVoice() {
        // Shows the recording overlay and starts recording; onOpenEmoji undoes both.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.startTalkAnimation();
        voiceRecorder.startRecording();
    }

    @Override
    public void onOpenEmoji() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        // Checks the duration after stopping: below 1 shows the too-short toast, above 60 shows
        // the too-long toast, and values in between show nothing here.
        if (voiceRecorder.getDuration() < 1) {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (voiceRecorder.getDuration() > 60) {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(String error) {
        // Wraps the given string in a VideoMessage and sends it through the presenter.
        ChatMessage videoMessage = new VideoMessage(error);
        presenter.sendMessage(videoMessage.getMessage());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Typing notices are sent only in one-to-one chats, through sendTypingMessage rather than
        // sendMessage.
        if (type == TIMConversationType.C2C) {
            ChatMessage customMessage = new CustomMessage(CustomMessage.CustomType.TYPING);
            presenter.sendTypingMessage(customMessage.getMessage());
        }
    }

    @Override
    public void setDraft(TIMMessageDraft draft) {
        // Appends the draft's elements, rendered as a spannable, after any text already in the
        // input.
        inputLayout.getText().append(QuickReplyMessage.buildSpannable(draft.getElems(), this));
    }

    @Override
    public void onClearHistory() {

    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The position indexes messages directly because the adapter is built on that same list
        // and no header rows are added.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
        ChatMessage contextMessage = messages.get(menuInfo.position);
        // Menu ids: 1 is delete (always shown), 2 is resend (failed sends only), 3 is save (image
        // and file messages only); onContextItemSelected switches on these ids.
        contextMenu.add(0, 1, 0, getString(R.string.chat_del));
        if (contextMessage.isSendFail()) {
            contextMenu.add(0, 2, 0, getString(R.string.chat_resend));
        }
        if (contextMessage instanceof ImageMessage || contextMessage instanceof FileMessage) {
            contextMenu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        final ChatMessage contextMessage = messages.get(menuInfo.position);
        switch (menuItem.getItemId()) {
            case 1:
                // Removes the message through the message object first, then drops the row and
                // refreshes the list.
                contextMessage.remove();
                messages.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The failed row is removed from the list, and its TIMMessage is handed back to
                // the presenter to send again.
                messages.remove(contextMessage);
                presenter.sendMessage(contextMessage.getMessage());
                break;
            case 3:
                contextMessage.save();

                break;
        }
        return super.onContextItemSelected(menuItem);
    }

    /**
     * A camera result goes to the preview screen first; a preview result is sent as an image, and
     * a video result is sent as a video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (photoUri != null) {
                    openImagePreview(photoUri.getPath());
                }
            }
        } else if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_FILE) {
        } else if (requestCode == REQUEST_IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // isOri is passed into ImageMessage and defaults to false if the preview leaves it
                // out.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                // Accepts only an existing, non-empty file up to 10 × 1024 × 1024 = 10,485,760
                // bytes. A file of exactly that size is sent; one byte more shows the too-large
                // toast.
                if (file.exists() && file.length() > 0) {
                    if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    } else {
                        ChatMessage imageMessage = new ImageMessage(path, isOri);
                        presenter.sendMessage(imageMessage.getMessage());
                    }
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_VIDEO) {
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("videoPath");
                String coverPath = data.getStringExtra("coverPath");
                // A missing duration becomes 0.
                long duration = data.getLongExtra("duration", 0);
                ChatMessage videoMessage = new VideoMessage(videoPath, coverPath, duration);
                presenter.sendMessage(videoMessage.getMessage());
            }
        }
    }

    /**
     * The preview is started for a result, so its choice returns under REQUEST_IMAGE_PREVIEW.
     */
    private void openImagePreview(String path) {
        if (path != null) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
        }
    }

    /**
     * Uses the same 10 MiB limit as images, but an existing empty file is not rejected here; a
     * null path does nothing.
     */
    private void sendFileMessage(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                if (file.length() > 10 * 1024 * 1024) {
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                } else {
                    ChatMessage fileMessage = new FileMessage(path);
                    presenter.sendMessage(fileMessage.getMessage());
                }
            } else {
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
