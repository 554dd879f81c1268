/*
 * Provides emoticon helpers for chat text: a builder for the default 4-by-7 emoticon panel, a cell
 * binder and click listener that insert emoticon text at the cursor or send a backspace, and
 * formatters that render emoticons in a TextView, optionally with a colored draft prefix.
 * getEmoticonPageSet returns the static cachedProvider when it is set; otherwise it builds a new
 * manager through buildEmoticonPageSet. That method's page factory binds cells with
 * createItemBinder, and those cells report clicks to the listener passed in.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageBase;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonPageView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;

import java.io.IOException;

/**
 * 表情工具，可以将文本解析为带表情的文本
 */
public class TextFormatUtil {

    /**
     * Static and shared by all callers; this class only reads it, so it stays null until it is
     * assigned from outside.
     */
    public static EmoticonPageSetManager cachedProvider;

    //给输入框添加表情过滤器
    public static void installInputFilter(EmoticonsEditText mEditText) {
        mEditText.addEmoticonFilter(new EmoticonInputFilter());
    }

    public static void sendBackspace(EditText mEditText) {
        // Only a key-down is delivered, straight to onKeyDown, with the effect of pressing delete
        // once.
        mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 创建插入表情的监听事件：删除键发送退格，其余把表情内容插入到光标处
     *
     * @param mEditText
     */
    public static InputListener createInsertListener(final EditText mEditText) {
        return new InputListener() {
            @Override
            public void onItemClick(Object itemData, int funcType, boolean isDelBtn) {
                // Delete is handled first, so it works regardless of item data or function type.
                if (isDelBtn) {
                    TextFormatUtil.sendBackspace(mEditText);
                } else {
                    if (itemData == null) {
                        return;
                    }
                    // Only first-type clicks insert text; the big emoticon adapters report the
                    // second type and are ignored here.
                    if (funcType != FuncType.typeFirst) {
                        return;
                    }
                    String content = null;
                    // A FuncItem supplies its name and a ContentMessage its content; any other
                    // class yields null and stops at the empty check.
                    if (itemData instanceof FuncItem) {
                        content = ((FuncItem) itemData).funcName;
                    } else if (itemData instanceof ContentMessage) {
                        content = ((ContentMessage) itemData).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = mEditText.getSelectionStart(); // 获取光标所在位置
                    Editable edit = mEditText.getText(); // 获取EditText的文字
                    // Inserts at the selection start without removing a selected range.
                    edit.insert(index, content); // 光标所在位置插入文字
                }
            }
        };
    }

    /**
     * 有缓存时直接返回缓存，否则新建并配置一个表情面板（新建的不写入缓存）
     *
     * @param context
     * @param listener
     */
    public static EmoticonPageSetManager getEmoticonPageSet(Context context, InputListener listener) {
        // A manager built below is returned but not cached, so repeated calls made while the cache
        // is empty each build a new one.
        if (cachedProvider != null) {
            return cachedProvider;
        }
        EmoticonPageSetManager pageSetManager = new EmoticonPageSetManager();
        buildEmoticonPageSet(pageSetManager, context, listener);
        return pageSetManager;
    }

    /**
     * 配置表情面板
     *
     * @param pageSetEntityManager
     * @param context
     * @param listener
     */
    public static void buildEmoticonPageSet(EmoticonPageSetManager pageSetEntityManager, Context context, final InputListener listener) {
        final EmoticonPageViewFactory pageViewFactory = new EmoticonPageViewFactory<EmoticonPageEntity>() {
            @Override
            public View createPageView(ViewGroup parent, int position, EmoticonPageEntity pageEntity) {

                // Builds one page view per page entity on first request and reuses it on later
                // ones.
                if (pageEntity.getRootView() == null) {
                    //生成EmoticonPageView的实例
                    EmoticonPageView pageView = new EmoticonPageView(parent.getContext());
                    // The row count becomes the number of columns, so the set below gets 7 columns
                    // per line.
                    pageView.setNumColumns(pageEntity.getRow());
                    // Cached on the entity before the adapter is attached, so an exception during
                    // adapter setup still leaves a page view without an adapter, returned from
                    // then on.
                    pageEntity.setRootView(pageView);
                    EmoticonGridAdapter mEmoticonGridAdapter;
                    try {
                        mEmoticonGridAdapter = new EmoticonGridAdapter(parent.getContext(), pageEntity, listener);
                        // Cells may grow to 1.8 times the item height.
                        mEmoticonGridAdapter.setHeightRatio(1.8d);
                        mEmoticonGridAdapter.setItemBinder(createItemBinder(listener));
                        //设置Adapter
                        pageView.getEmoticonsGridView().setAdapter(mEmoticonGridAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return pageEntity.getRootView();
            }
        };

        // 表情分页参数
        EmoticonPageSetEntity pageSetEntity_4_7 = new EmoticonPageSetEntity.Builder()
                .setLine(4)
                .setRow(7)
                .setEmoticonList(EmoticonSetBuilder.buildEmoticonList(EmoticonResources.DEFAULT_EMOTICONS))
                .setPageViewFactory(pageViewFactory)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();

        // Registers one set of 4 lines by 7 columns, with items from the default emoticon
        // resources, the delete button placed last and a drawable-scheme tab icon.
        pageSetEntityManager.addPageSetEntity(pageSetEntity_4_7);
    }

    /**
     * 创建表情项的绑定器
     *
     * @param listener
     * @return
     */
    public static EmoticonItemBinder<Object> createItemBinder(final InputListener listener) {
        return new EmoticonItemBinder<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonGridAdapter.ViewHolder holder, Object itemData, final boolean isDel) {
                // Non-null data of any class other than ContentMessage throws ClassCastException.
                final ContentMessage contentMessage = (ContentMessage) itemData;
                // Cells that are neither a delete cell nor hold an item are left untouched,
                // including any old click handler.
                if (contentMessage != null || isDel) {
                    holder.layoutRoot.setBackgroundResource(R.drawable.bg_emoticon);
                    try {
                        if (isDel) {
                            holder.imageView.setImageResource(R.mipmap.icon_del);
                        } else {
                            EmoticonImageLoader.getInstance(holder.imageView.getContext()).displayImage(contentMessage.getIconUri(), holder.imageView);
                        }
                    } catch (IOException e) {
                        // A failed image load is only logged; the click handler below is still
                        // attached.
                        e.printStackTrace();
                    }

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(contentMessage, FuncType.typeFirst, isDel);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * 设置带表情的文本
     *
     * @param textView
     * @param textStr
     */
    public static void setEmoticonText(TextView textView, String textStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
        // Emoticons are sized to the view's font height.
        textView.setText(EmoticonInputFilter.parseEmoticons(textView.getContext(), builder, textStr, KeyboardUtil.getFontHeight(textView), null));
    }

    public static void setDraftText(TextView textView, String textStr) {
        // The prefix plus its space is five characters; the color range 0 to 4 covers the
        // bracketed label but not the space.
        String draftStr = "[草稿] " + textStr;
        SpannableStringBuilder builder = new SpannableStringBuilder(draftStr);
        Spannable spannable = EmoticonInputFilter.parseEmoticons(textView.getContext(), builder, draftStr, KeyboardUtil.getFontHeight(textView), null);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfff64124);
        // The exclusive-inclusive flag makes the span grow over text inserted at its end.
        spannable.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

}
