/*
 * Binds one text chat message to a list row, with bindMessage choosing between two layouts. A
 * message whose status equals MessageStatus.valueType is shown as a recall notice with its bubble
 * layout hidden; any other message gets its text, date header, avatar, read marker, charge label,
 * send-status controls and click listeners. Because rows are recycled, each branch restores the
 * visibility the other branch changed. applyStyle sizes and decorates the bubble by direction, and
 * setMessageText chooses between setting the text directly and emoticon formatting.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;

public class TextMessageViewHolder<MESSAGE extends ChatMessageBean> extends BaseMessageViewHolder<MESSAGE>
		implements ChatAdapter.ItemBinder {
	private String TAG = TextMessageViewHolder.class.getCanonicalName();
	/**
	 * Set per bind from the send status; together with status 2 it gates the read marker.
	 */
	protected boolean isReadEnabled = false;

	///////////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////////
	protected AlxUrlTextView messageView;
    protected TextView dateView;
	protected CircleImageView avatarView;
    protected TextView displayNameView;
    protected ImageButton resendButton;
    protected ProgressBar progressBar;

    protected boolean isSentByMe;
	protected TextView readStatusView;
	protected TextView chargeView;
    protected TextView revokeView;


    /**
     * Found only for sent rows; the recall branch hides it and the normal branch shows it again.
     */
    protected LinearLayout sendLayout;
	protected AlxUrlTextView failedTextView;


    /**
     * Found only for received rows, with the same hide-and-restore pattern as sendLayout.
     */
    protected RelativeLayout recvLayout;
    @Override
    public void bind(Object o) {
        // Unchecked cast: a wrong item type throws here, outside bindMessage's catch.
        MESSAGE msg = (MESSAGE) o;
        bindMessage(msg);
    }

    public TextMessageViewHolder(View itemView, boolean isSentByMe) {
        super(itemView);
        this.isSentByMe = isSentByMe;
        this.readStatusView = (TextView) itemView.findViewById(R.id.txt_isread);
        this.chargeView = (TextView) itemView.findViewById(R.id.txt_charge);
        this.messageView = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        this.dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        this.avatarView = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        this.displayNameView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        this.resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        this.revokeView=(TextView)itemView.findViewById(R.id.michat_tv_revoke);
        if (isSentByMe) {
            this.sendLayout = (LinearLayout) itemView.findViewById(R.id.send_layout1);
            failedTextView = (AlxUrlTextView) itemView.findViewById(R.id
                    .tv_sendfailederrormessage);
        } else {
            this.recvLayout = (RelativeLayout) itemView.findViewById(R.id.recv_layout1);
        }
    }

	public void bindMessage(final MESSAGE message) {

        try {
            // A positive msgType marks the message as sent by this user, overriding the
            // constructor flag for this bind.
            isSentByMe = message.msgType > 0;
            isReadEnabled = message.getSendStatus() > 0;
            Log.i(TAG, "message.getDesrc() = " + message.getDesrc());
            // Recalled messages replace the bubble with a one-line notice; this branch sets no
            // listeners and does not decorate the date.
            if (message.getStatus() == MessageStatus.valueType) {
                revokeView.setVisibility(View.VISIBLE);

                if (dateView != null) {
                    dateView.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
                    dateView.setText(TimeUtil.formatTime(message.getReadTime()));
                }
                if (isSentByMe) {
                    sendLayout.setVisibility(View.GONE);
                    // Sent recalls always show the fixed notice that you recalled a message.
                    revokeView.setText("你撤回了一条消息");
                } else {
                    // Received recalls show the sender's description when present, otherwise a
                    // default notice that the other party recalled a message; a null description
                    // throws and is absorbed by the catch.
                    if (message.getDesrc().equals("")) {
                        revokeView.setText("对方撤回了一条消息");
                    } else {
                        revokeView.setText(message.getDesrc());
                    }
                    recvLayout.setVisibility(View.GONE);
                }

            } else {
                // Hides a recall notice left over from an earlier bind of this recycled row.
                if (revokeView.getVisibility() == View.VISIBLE) {
                    revokeView.setVisibility(View.GONE);
                }
                setMessageText(messageView,message.getSummary());

                if (dateView != null) {
                    dateView.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
                    dateView.setText(TimeUtil.formatTime(message.getReadTime()));
                    ChatPageState.getInstance().decorate(dateView, message);
                }
                if (isSentByMe) {
                    // Shows the bubble again if a previous recall bind hid it.
                    if (sendLayout.getVisibility() == View.GONE) {
                        sendLayout.setVisibility(View.VISIBLE);
                    }

                    AvatarLoader.loadImage(UserSession.getHeadpho(), avatarView);
                    // The read marker appears only when reading is enabled and the status is 2,
                    // and is hidden otherwise.
                    if (isReadEnabled && message.getStatus() == 2) {
                        readStatusView.setVisibility(View.VISIBLE);

                    } else {
                        readStatusView.setVisibility(View.GONE);
                    }
                } else {
                    AvatarLoader.loadAvatar(message.getUser_id(), avatarView);
                    readStatusView.setVisibility(View.GONE);
                    if (recvLayout.getVisibility() == View.GONE) {
                        recvLayout.setVisibility(View.VISIBLE);
                    }

                }

                // A positive charge above 0.0001 gets a "+" prefix (3 shows as "+3"), a negative
                // one shows its own sign, and zero hides the label.
                if (message.getDuration() != 0) {
                    if (message.getDuration() > 0.0001) {
                        chargeView.setText("+" + message.getDuration());
                    } else {
                        chargeView.setText("" + message.getDuration());
                    }
                    chargeView.setVisibility(View.VISIBLE);
                } else {
                    chargeView.setVisibility(View.GONE);
                }

                if (!isSentByMe) {
                    if (displayNameView.getVisibility() == View.VISIBLE) {
                    }
                } else {
                    switch (message.getStatus()) {

                        // Status 1 is sending: a timed-out timestamp swaps the spinner for a
                        // resend button.
                        case 1:
                        {
                            if (TimeUtil.isTimeout(message.getReadTime())) {
                                progressBar.setVisibility(View.GONE);
                                resendButton.setVisibility(View.VISIBLE);
                                resendButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (resendClickListener != null)
                                            resendClickListener.onResendClick(message);
                                    }
                                });
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                resendButton.setVisibility(View.GONE);
                            }
                            failedTextView.setVisibility(View.GONE);

                        }
                        break;
                        // Status 2 hides all sending indicators; statuses other than 1, 2 and 3
                        // leave them as the previous bind set them.
                        case 2: {
                            progressBar.setVisibility(View.GONE);
                            resendButton.setVisibility(View.GONE);
                            failedTextView.setVisibility(View.GONE);

                        }
                        break;
                        // Status 3 is a failed send, which offers resend.
                        case 3: {
                            progressBar.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);

                            resendButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (resendClickListener != null)
                                        resendClickListener.onResendClick(message);

                                }
                            });

                            // The error code comes from the file-size field. Text shows only for
                            // codes from 120001 to 120099, excluding 120004 and 120005, and only
                            // when the snapshot text is non-empty; for example, 120050 with text
                            // shows it.
                            int errorCode = message.getFileSize();
                            if ((errorCode != 0) && (errorCode >= 120001)
                                    && (errorCode < 120100) && (errorCode != 120004)
                                    && (errorCode != 120005)) {
                                if (!StringUtils.isEmpty(message.getSnapshotUrl())) {
                                    failedTextView.setVisibility(View.VISIBLE);
                                    failedTextView.setText(message.getSnapshotUrl());
                                } else {
                                    failedTextView.setVisibility(View.GONE);
                                }

                            } else {
                                failedTextView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
                // Listeners are replaced on each bind so they capture the message now shown.
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (messageClickListener != null)
                            messageClickListener.onMessageClick(message);
                    }
                });

                messageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (messageLongClickListener != null) {
                            messageLongClickListener.onMessageLongClick(message);
                        }
                        // Consuming the long press stops a click from following it.
                        return true;

                    }
                });

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAvatarClick(message);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving the row partly bound.
            e.printStackTrace();

		}

	}

	@Override
	public void applyStyle(ChatEvent style) {

		// The bubble's maximum width is a fraction of the window; for example, 1080 * 0.7 gives
		// 756 pixels.
		messageView.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidthRatio()));
		// Uses whatever isSentByMe holds at style time, which is the constructor flag unless a
		// bind has already overwritten it.
		if(isSentByMe) {
			messageView.setBackgroundDrawable(style.getOutgoingBubbleDrawable());
			messageView.setTextSize(style.getOutgoingTextSize());
			messageView.setPadding(style.getOutgoingBubblePaddingLeft(), style.getOutgoingBubblePaddingTop(),
					style.getOutgoingBubblePaddingRight(), style.getOutgoingBubblePaddingBottom());
			if (style.getSendingProgressDrawable() != null) {
				progressBar.setProgressDrawable(style.getSendingProgressDrawable());
			}
			if (style.getSendingIndeterminateDrawable() != null) {
				progressBar.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
			}
		} else {
			messageView.setBackgroundDrawable(style.getIncomingBubbleDrawable());
			messageView.setTextSize(style.getIncomingTextSize());
			messageView.setPadding(style.getIncomingBubblePaddingLeft(), style.getIncomingBubblePaddingTop(),
					style.getIncomingBubblePaddingRight(), style.getIncomingBubblePaddingBottom());
			// received messages show the sender's name when the style asks for it
			if(style.getShowDisplayName() == 1) {
				// This only ever shows the name; nothing here hides it for other style values.
				displayNameView.setVisibility(View.VISIBLE);
			}
		}

		dateView.setTextSize(style.getDateHeaderTextSize());
		dateView.setTextColor(style.getDateHeaderTextColor());

		ViewGroup.LayoutParams params = avatarView.getLayoutParams();
		params.width = style.getAvatarWidth();
		params.height = style.getAvatarHeight();
		avatarView.setLayoutParams(params);
	}

	public TextView getMessageView() {
		return messageView;
	}
	public CircleImageView
	getAvatarView() {
		return avatarView;
	}

	/**
	 * Text containing an anchor tag is set as it is, and all other text goes through emoticon
	 * formatting. A null msg throws at contains, which bindMessage's catch absorbs.
	 */
	public void setMessageText(AlxUrlTextView view, String msg) {
		String text = msg;
		if(text.contains("<a href=")){
			view.setText(text);
		} else {
			TextFormatUtil.setEmoticonText(view,text);
		}
	}
}
