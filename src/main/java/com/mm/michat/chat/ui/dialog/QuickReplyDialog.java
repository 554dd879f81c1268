/*
 * Centered dialog that lists saved quick-reply texts, sends one on tap, deletes one on long-press
 * and appends new ones from its input field. The replies live in one preference,
 * "quickreplymessage", as a single '&'-joined string: bindView splits it into quickReplyList and
 * fills the adapter, and every add or delete re-joins the whole list with joinReplies and writes
 * it back. quickReplyList and the adapter are kept in the same order, because the long-press
 * handler removes by adapter position from the list.
 */
package com.mm.michat.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.ChatMessageSender;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

@SuppressLint("ValidFragment")
public class QuickReplyDialog extends BaseCenterDialog {


    @BindView(R.id.et_quickreply)
    public EditText etQuickreply;
    @BindView(R.id.rb_addmessage)
    public RoundButton rbAddmessage;
    @BindView(R.id.content)
    public EasyRecyclerView content;
    @BindView(R.id.ll_quickreply)
    public LinearLayout llQuickreply;
    Unbinder unbinder;

    public String inputText = "";
    public String replyMessages = "";
    /**
     * Mirror of the adapter contents and the source for every saved string.
     */
    List<String> quickReplyList = new ArrayList<>();
    BaseRecyclerAdapter<String> replyAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogquickreply;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Dialog width is 80% of the screen width, e.g. 1080 px gives 864.
            int width = (int) (displayMetrics.widthPixels * 0.8);

            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lp.dimAmount = getDimAmount();
            lp.width = width;
            lp.alpha = 1f;
            // This later assignment of 0.6 is the dim amount that takes effect.
            lp.dimAmount=0.6f;
            // A positive getHeight() fixes the height; zero or less lets the dialog wrap its
            // content.
            if (getHeight() > 0) {
                lp.height = getHeight();
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(Color.parseColor("#f1f1f1"),
                ScreenUtil.dpToPx(getContext(), 5.0f));
        content.addItemDecoration(dividerDecoration);
        content.setLayoutManager(linearLayoutManager);
        replyAdapter = new BaseRecyclerAdapter<String>(getContext()) {

            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new QuickReplyHolder(parent);
            }


        };
        // Replies are persisted as a single '&'-separated string
        PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
        replyMessages = store.getString("quickreplymessage", "");
        // An empty stored string splits into one empty entry; empty entries are dropped.
        List<String> strList = Arrays.asList(replyMessages.split("&"));
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that allows the remove
        // and add calls below.
        quickReplyList = new ArrayList<>(strList);
        quickReplyList.removeAll(Collections.singleton(""));
        content.setAdapter(replyAdapter);
        replyAdapter.addAll(quickReplyList);

        replyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the text from the adapter data at the tapped position, then closes the
                // dialog.
                ChatMessageSender.getInstance().sendText(replyAdapter.getAllData().get(position));
                dismiss();

            }
        });

        replyAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Position indexes quickReplyList directly, e.g. ["hi","ok","bye"] with position 1
                // leaves ["hi","bye"], saved as "hi&bye".
                quickReplyList.remove(position);
                replyMessages = joinReplies(quickReplyList);
                PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
                store.putStringPref("quickreplymessage", replyMessages);
                // The adapter is rebuilt from the edited list so both stay in the same order.
                replyAdapter.clear();
                replyAdapter.addAll(quickReplyList);
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class QuickReplyHolder extends BaseRecyclerViewHolder<String> {
        private TextView tvContent;

        public QuickReplyHolder(ViewGroup parent) {
            super(parent, R.layout.item_quickreply);
            tvContent = (TextView) findView(R.id.tv_quickreply);
        }

        @Override
        public void setData(String message) {
            tvContent.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rb_addmessage)
    public void onViewClicked() {
        inputText = etQuickreply.getText().toString();
        // Non-empty text is appended to both list and adapter, then the whole list is re-saved and
        // the field cleared; empty input only shows a toast.
        if (!StringUtils.isEmpty(inputText)) {
            quickReplyList.add(inputText);
            replyAdapter.add(inputText);

            replyMessages = joinReplies(quickReplyList);
            PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
            store.putStringPref("quickreplymessage", replyMessages);
            etQuickreply.setText("");
        } else {
            ToastUtil.showToast("请输入需要添加的回复");
        }
    }

    /**
     * Returns null for a null list and "" for an empty one; ["a","b"] gives "a&b", the first flag
     * keeping a separator off the front.
     */
    public static String joinReplies(List<String> sa) {
        if (sa == null) {
            return null;

        } else {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String s : sa) {
                if (first)
                    first = false;
                else
                    builder.append("&");

                builder.append(s);
            }
            return builder.toString();
        }
    }

}
