/*
 * Represents text and emoji-face messages. Messages can be built from a string, a string with an
 * ID or operation tag, a draft, or an Editable in which each ImageSpan covers the decimal index of
 * a face. buildSpannable does the reverse: it lays a doubled-size asset image over those index
 * digits, so text it produces can be fed back into the Editable constructor. getTypeName flattens
 * text and face labels into one string. bindView renders the text and faces into a new TextView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.lorritor.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 普通文本消息和Emoji消息
 */
public class QuickReplyMessage extends ChatMessage {

    /**
     * 消息类构造器
     *
     * @param message 消息
     */
    public QuickReplyMessage(TIMMessage message) {
        this.timMessage = message;
    }


    public QuickReplyMessage(String message) {
        timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
    }

    /**
     * Adds a second, custom element whose description holds the ID in decimal, for example 42
     * becomes "42". getTypeName and buildSpannable ignore this element.
     */
    public QuickReplyMessage(String message, int messageID) {
        timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setDesc(String.valueOf(messageID));
        timMessage.addElement(customElem);
    }

    public QuickReplyMessage(String content, String MsgOper) {
        timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        timMessage.addElement(elem);

        String text = "";

        // The custom element's data is the JSON {"MsgOper": value}, encoded with the default
        // charset. If put throws, text stays empty and the element carries zero bytes.
        TIMCustomElem recommendMsg = new TIMCustomElem();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MsgOper", MsgOper);
            text = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        recommendMsg.setData(text.getBytes());
        timMessage.addElement(recommendMsg);
    }


    /**
     * 消息类构造器
     *
     * @param draft 草稿
     */
    public QuickReplyMessage(TIMMessageDraft draft) {
        timMessage = new TIMMessage();
        // Copies the draft's elements into a new message in their original order.
        for (TIMElem elem : draft.getElems()) {
            timMessage.addElement(elem);
        }
    }

    /**
     * getSpans does not promise document order, so the spans are sorted by start offset. Offsets
     * are non-negative, so the subtraction in the comparator cannot overflow.
     */
    private List<ImageSpan> sortSpans(Editable content, ImageSpan spans[]) {
        @SuppressWarnings("unchecked")
        final List<ImageSpan> spansList = new ArrayList();
        for (ImageSpan span : spans) {
            spansList.add(span);
        }
        Collections.sort(spansList, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSpans((ImageSpan) lhs, (ImageSpan) rhs);
            }

            public int compareSpans(ImageSpan lhs, ImageSpan rhs) {
                return content.getSpanStart(lhs) - content.getSpanStart(rhs);
            }

        });
        return spansList;
    }

    /**
     * 消息类构造器，表情图片的文本为表情序号
     *
     * @param content 输入内容
     */
    public QuickReplyMessage(Editable content) {
        timMessage = new TIMMessage();
        ImageSpan spans[] = content.getSpans(0, content.length(), ImageSpan.class);
        List<ImageSpan> spansList = sortSpans(content, spans);
        int textStart = 0;
        for (ImageSpan span : spansList) {
            int spanStart = content.getSpanStart(span);
            int spanEnd = content.getSpanEnd(span);
            // Empty runs between adjacent spans, or before a span at offset 0, produce no text
            // element.
            if (textStart < spanStart) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(content.subSequence(textStart, spanStart).toString());
                timMessage.addElement(elem);
            }

            TIMFaceElem elem = new TIMFaceElem();
            // The spanned text must be a decimal integer, or parseInt throws NumberFormatException
            // and construction fails.
            int index = Integer.parseInt(content.subSequence(spanStart, spanEnd).toString());
            elem.setIndex(index);
            // The face label bytes are attached only for indexes below the label count. Other
            // faces carry no data, so getTypeName skips them.
            if (index < EmojiLabels.EMOJI_LABELS.length) {
                elem.setData(EmojiLabels.EMOJI_LABELS[index].getBytes(Charset.forName("UTF-8")));
            }
            timMessage.addElement(elem);
            textStart = spanEnd;
        }
        // Text after the last span, or the whole content when there are no spans, becomes a final
        // text element.
        if (textStart < content.length()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(content.subSequence(textStart, content.length()).toString());
            timMessage.addElement(elem);
        }
    }

    /**
     * 显示消息
     */
    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context activity) {
        resetView(viewHolder);
        // A new TextView is created on every bind and added to the content layout, with 18sp text.
        TextView textView = new TextView(MiChatApplication.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Text is white on the sender's own messages and black on received ones.
        textView.setTextColor(isSelf() ? MiChatApplication.getInstance().getResources().getColor(R.color.white) : MiChatApplication.getInstance().getResources().getColor(com.mm.michat.R.color.black));

        boolean haveText = false;
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < timMessage.getElementCount(); ++i) {
            elems.add(timMessage.getElement(i));
            if (timMessage.getElement(i).getType() == TIMElemType.Text) {
                haveText = true;
            }
        }
        SpannableStringBuilder ssb = buildSpannable(elems, activity);
        // A message with only faces gets a leading space. insert shifts the existing image spans
        // right by one, so they stay on their digits.
        if (!haveText) {
            ssb.insert(0, " ");
        }
        textView.setText(ssb);
        getContentLayout(viewHolder).addView(textView);
        updateStatusView(viewHolder);
    }

    @Override
    public String getTypeName() {
        // Only text and face data contribute, in element order. Custom elements and other types
        // add nothing, so a face-only message without labels gives "".
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < timMessage.getElementCount(); ++i) {
            TIMElem elem = timMessage.getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) timMessage.getElement(i);
                    name.append(textElem.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) timMessage.getElement(i);
                    byte[] faceData = faceElem.getData();
                    if (faceData != null) {
                        name.append(new String(faceData, Charset.forName("UTF-8")));
                    }
                    break;
                default:
                    break;
            }
        }
        return name.toString();
    }

    @Override
    public void save() {

    }

    /**
     * Counts the characters in the decimal form, for example 123 gives 3. This equals the length
     * of the string appended for the face, so the span covers exactly those digits.
     */
    private static int countDigits(int i) {
        return String.valueOf(i).length();
    }

    /**
     * Elements other than Text and Face are skipped.
     */
    public static SpannableStringBuilder buildSpannable(List<TIMElem> elems, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); ++i) {
            TIMElem elem = elems.get(i);
            TIMElemType type = elem.getType();
            switch (type) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elems.get(i);
                    ssb.append(textElem.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
                    int sCurrPos = ssb.length();
                    // The face image is read from assets as emoticon/<index>.gif, for example
                    // index 7 reads emoticon/7.gif. If that asset is missing, the IOException is
                    // swallowed and the face adds nothing to the text.
                    try {
                        InputStream is = context.getAssets().open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (null != is) {
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Matrix matrix = new Matrix();
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            // Doubles both dimensions, for example a 24×24 image becomes 48×48,
                            // with filtering enabled.
                            matrix.postScale(2.0f, 2.0f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                            ImageSpan imageSpan = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                            ssb.append(String.valueOf(faceElem.getIndex()));
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the
                            // digits out of the image span.
                            ssb.setSpan(imageSpan, sCurrPos, sCurrPos + countDigits(faceElem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    break;
            }
        }
        return ssb;
    }
}
