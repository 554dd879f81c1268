/*
 * Builds a white panel that shows a fixed grid of chat actions. The two-argument constructor
 * inflates view_functions straight into this layout and then calls init. init finds the grid, sets
 * its padding and spacing in dp converted to pixels, and gives it an adapter over eight
 * icon-and-label entries.
 */
package com.mm.michat.chat.ui.emoticons;

import unnamed.ScreenUtil;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FuncInfo;
import unnamed.FunctionGridAdapter;
import unnamed.KeyboardUtil;

public class MichatMoreGridView extends RelativeLayout {
    protected Context context;
    protected View view;

    /**
     * Passes null attributes so both construction paths go through the same inflation and init.
     */
    public MichatMoreGridView(Context context) {
        this(context, null);

    }

    public MichatMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated content to this layout and returns this
        // layout, so findViewById in init searches the inflated tree.
        view = layoutInflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    protected void init() {

        GridView gvFunc = (GridView) view.findViewById(R.id.gv_functions);
        // Padding order is left, top, right, bottom: 12dp on each side, 24dp above the grid and
        // 36dp below it.
        gvFunc.setPadding(ScreenUtil.dpToPx(context, 12f), ScreenUtil.dpToPx(context, 24f)
                , ScreenUtil.dpToPx(context, 12f), ScreenUtil.dpToPx(context, 36f));
        RelativeLayout.LayoutParams rlp = (LayoutParams) gvFunc.getLayoutParams();

        gvFunc.setLayoutParams(rlp);
        gvFunc.setVerticalSpacing(ScreenUtil.dpToPx(context, 12f));
        gvFunc.setHorizontalSpacing(ScreenUtil.dpToPx(context, 0f));

        // The list order is the order in which the adapter receives the entries.
        ArrayList<FuncInfo> funcs = new ArrayList<>();
        funcs.add(new FuncInfo(R.drawable.icon_chuanshipin, "本地照片"));
        funcs.add(new FuncInfo(R.drawable.icon_paizhaopian, "拍摄照片"));
        funcs.add(new FuncInfo(R.drawable.icon_chuanzhaopian, "本地视频"));
        funcs.add(new FuncInfo(R.drawable.icon_paishipin, "拍摄视频"));
        funcs.add(new FuncInfo(R.drawable.icon_demandpic, "索要照片"));
        funcs.add(new FuncInfo(R.drawable.icon_dingwei, "位置"));
        funcs.add(new FuncInfo(R.drawable.icon_caiquan, "猜拳"));
        funcs.add(new FuncInfo(R.drawable.icon_touzi, "骰子"));
        gvFunc.setAdapter(new FunctionGridAdapter(getContext(), funcs));
    }
}
