/*
 * Builds a horizontal input bar in code and turns its clicks, touches and typing into calls on the
 * ChatMessageCallback set through setChatView. Until that callback is set, the buttons and the
 * text watcher make no calls. setInputMode is the one shared step: it hides the soft keyboard for
 * every mode except TEXT, and it runs when a voice press starts. getText and setText give the
 * screen access to the field's content.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mm.michat.R;

import unnamed.ChatMessageCallback;
import unnamed.KeyboardUtil;

/**
 * Input bar of the old chat screen: a text field with a send button, a hold-to-talk button and a
 * picture button. It reports to the screen through ChatMessageCallback (the screen's methods:
 * onPickImage sends the text, onRecordVoice/onOpenEmoji start and end a voice clip, onHideKeyboard
 * picks a picture, onLoadMore sends the typing notice).
 */
public class ChatInputLayout extends LinearLayout {

    public enum InputMode {
        NONE, TEXT, VOICE
    }

    /**
     * Shared by the listeners below and by setInputMode, getText and setText.
     */
    private final EditText editText;
    private ChatMessageCallback chatView;

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button voice = new Button(context);
        voice.setId(R.id.input_voice);
        voice.setText(R.string.chat_press_talk);
        editText = new EditText(context);
        editText.setId(R.id.input_text);
        Button more = new Button(context);
        more.setId(R.id.input_more);
        more.setText(R.string.photo);
        Button send = new Button(context);
        send.setId(R.id.input_send);
        send.setText(R.string.send);
        addView(voice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the text field all the width the three buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing. The callback is called with no arguments, whatever the
                // text holds.
                if (chatView != null && editText.getText().length() > 0) {
                    chatView.onPickImage();
                }
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.onHideKeyboard();
                }
            }
        });
        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when there is no callback lets the button handle the touch as
                // usual.
                if (chatView == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setInputMode(InputMode.VOICE);
                    chatView.onRecordVoice();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    chatView.onOpenEmoji();
                }
                // Consuming the DOWN is what makes the button receive the later UP or CANCEL.
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of new characters, so deletions (count 0) never call
                // onLoadMore. Pasting "abc" calls it once.
                if (chatView != null && count > 0) {
                    chatView.onLoadMore();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatView(ChatMessageCallback chatView) {
        this.chatView = chatView;
    }

    public void setInputMode(InputMode mode) {
        // TEXT leaves the keyboard as it is; it does not bring the keyboard up.
        if (mode != InputMode.TEXT) {
            KeyboardUtil.hideKeyboard(editText);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
