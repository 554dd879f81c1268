/*
 * Builds a white panel with a grid of eight fixed actions, each entry pairing an icon drawable
 * with a text label, on the same layout SendPicGridView uses. The constructor inflates the layout
 * and then calls init, which spaces the grid and fills it through FunctionGridAdapter.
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

public class SimpleQqGridView extends RelativeLayout {

	protected View view;
    protected Context context;

	public SimpleQqGridView(Context context) {
		this(context, null);
	}

	public SimpleQqGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(this.getResources().getColor(R.color.white));

		// init reads view, so it must run after the inflate above.
		init();
	}

	protected void init() {

        GridView functions = (GridView) view.findViewById(R.id.gv_functions);
        // The grid gets 20dp of bottom padding, 24dp margins on the top, left and right, 36dp at
        // the bottom, and 12dp between rows. The cast needs the grid to sit directly inside a
        // RelativeLayout.
        functions.setPadding(0, 0, 0, ScreenUtil.dpToPx(context, 20.f));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)functions.getLayoutParams();
		params.bottomMargin = ScreenUtil.dpToPx(context, 36.f);
		params.topMargin = ScreenUtil.dpToPx(context, 24.f);
		params.leftMargin = ScreenUtil.dpToPx(context, 24.f);
		params.rightMargin = ScreenUtil.dpToPx(context, 24.f);
		functions.setLayoutParams(params);
        functions.setVerticalSpacing(ScreenUtil.dpToPx(context, 12.f));

        ArrayList<FuncInfo> funcInfos = new ArrayList<FuncInfo>();

		// Cells appear in the order entries are added; the first four labels match
		// SendPicGridView, followed by four more actions.
		funcInfos.add(new FuncInfo(R.drawable.icon_chuanshipin, "本地照片"));
		funcInfos.add(new FuncInfo(R.drawable.icon_paizhaopian, "拍摄照片"));
		funcInfos.add(new FuncInfo(R.drawable.icon_chuanzhaopian, "本地视频"));
		funcInfos.add(new FuncInfo(R.drawable.icon_paishipin, "拍摄视频"));
		funcInfos.add(new FuncInfo(R.drawable.icon_caiquan, "猜拳"));
		funcInfos.add(new FuncInfo(R.drawable.icon_touzi, "骰子"));
		funcInfos.add(new FuncInfo(R.drawable.icon_demandpic, "索要照片"));
		funcInfos.add(new FuncInfo(R.drawable.icon_dingwei, "位置"));

		FunctionGridAdapter functionGridAdapter = new FunctionGridAdapter(getContext(), funcInfos);

		functions.setAdapter(functionGridAdapter);
	}
}
