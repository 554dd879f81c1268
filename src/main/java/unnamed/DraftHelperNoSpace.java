/*
 * Builds the default emoticon panel and renders text that contains emoticons. buildEmoticonPageSet
 * registers a 4-by-7 page set whose factory creates each grid once and binds its cells through
 * createItemBinder. createInsertListener turns a cell click into an insert at the cursor or a
 * backspace. setEmoticonText and setDraftText run stored text through the emoticon parser, and
 * setDraftText adds a colored four-character prefix.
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
public class DraftHelperNoSpace {

    /**
     * Read by getEmoticonPageSet; nothing in this class assigns it, so it stays null unless it is
     * set from outside.
     */
    public static EmoticonPageSetManager cachedProvider;

    //给输入框添加表情过滤器
    public static void installInputFilter(EmoticonsEditText mEditText) {
        mEditText.addEmoticonFilter(new EmoticonInputFilter());
    }

    public static void sendBackspace(EditText mEditText) {
        // Only a key-down event is sent, handed straight to the field's onKeyDown, which deletes
        // one step as the delete key would.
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
                // Delete is checked before the null and type checks, so a delete cell works from
                // any page, even with no item data.
                if (isDelBtn) {
                    TextFormatUtil.sendBackspace(mEditText);
                } else {
                    if (itemData == null) {
                        return;
                    }
                    // Items reported with any other function type, such as the second type used by
                    // the big emoticon adapters, are dropped here.
                    if (funcType != FuncType.typeFirst) {
                        return;
                    }
                    String content = null;
                    if (itemData instanceof FuncItem) {
                        content = ((FuncItem) itemData).funcName;
                    } else if (itemData instanceof ContentMessage) {
                        content = ((ContentMessage) itemData).getContent();
                    }
                    // Items of other classes leave content null and, like empty content, insert
                    // nothing.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = mEditText.getSelectionStart(); // 获取光标所在位置
                    Editable edit = mEditText.getText(); // 获取EditText的文字
                    // Inserts at the selection start without removing any selected text.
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
        // A freshly built manager is not stored in cachedProvider, so each call made while the
        // cache is empty builds a new one.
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

                // The page view is built once per page entity and kept on it; later calls for the
                // same page return the stored view.
                if (pageEntity.getRootView() == null) {
                    //生成EmoticonPageView的实例
                    EmoticonPageView pageView = new EmoticonPageView(parent.getContext());
                    // The entity's row count is used as the column count, so the set's row value
                    // of 7 gives 7 columns.
                    pageView.setNumColumns(pageEntity.getRow());
                    // Stored before the adapter is attached, so if adapter setup throws, the bare
                    // page view is still cached and returned on every later call.
                    pageEntity.setRootView(pageView);
                    EmoticonGridAdapter mEmoticonGridAdapter;
                    try {
                        mEmoticonGridAdapter = new EmoticonGridAdapter(parent.getContext(), pageEntity, listener);
                        // Lets cells grow to 1.8 times the item height, above the 1.6 used by the
                        // big-emoticon adapters.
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

        // The registered set lays out 4 lines of 7 cells, takes its items from the default
        // emoticon resources and puts the delete button in the last slot.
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
                // itemData must be a ContentMessage or null; non-null data of any other type
                // throws ClassCastException here.
                final ContentMessage contentMessage = (ContentMessage) itemData;
                // A null item that is not a delete cell gets no background, image or click
                // handler, so a recycled cell keeps its old ones.
                if (contentMessage != null || isDel) {
                    holder.layoutRoot.setBackgroundResource(R.drawable.bg_emoticon);
                    try {
                        if (isDel) {
                            holder.imageView.setImageResource(R.mipmap.icon_del);
                        } else {
                            EmoticonImageLoader.getInstance(holder.imageView.getContext()).displayImage(contentMessage.getIconUri(), holder.imageView);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Clicks report the first function type, the only type that
                                // createInsertListener inserts.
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
        // Emoticons are sized to the view's font height so they match the line height.
        textView.setText(EmoticonInputFilter.parseEmoticons(textView.getContext(), builder, textStr, KeyboardUtil.getFontHeight(textView), null));
    }

    public static void setDraftText(TextView textView, String textStr) {
        // The prefix is four characters with no space, exactly the 0 to 4 range colored below.
        String draftStr = "[草稿]" + textStr;
        SpannableStringBuilder builder = new SpannableStringBuilder(draftStr);
        Spannable spannable = EmoticonInputFilter.parseEmoticons(textView.getContext(), builder, draftStr, KeyboardUtil.getFontHeight(textView), null);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfff64124);
        // The exclusive-inclusive flag means text inserted right after the prefix would take the
        // color too.
        spannable.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

}
