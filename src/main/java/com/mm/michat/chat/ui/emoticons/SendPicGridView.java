/*
 * Builds a panel with a grid of four fixed media actions, each entry pairing an icon drawable with
 * a text label. The constructor inflates the shared functions layout into this view and then calls
 * init, which spaces the grid and fills it through FunctionGridAdapter.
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

public class SendPicGridView extends RelativeLayout {

    protected View view;
    protected Context context;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(this.getResources().getColor(R.color.background_gray1));

        // init reads view, so it must run after the inflate above.
        init();
    }

    protected void init() {

        GridView functions = (GridView) view.findViewById(R.id.gv_functions);
        // Adds 10dp of bottom padding inside the grid and a 10dp bottom margin outside it. The
        // cast below needs the grid to sit directly inside a RelativeLayout in that layout.
        functions.setPadding(0, 0, 0, ScreenUtil.dpToPx(context, 10.f));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) functions.getLayoutParams();
        params.bottomMargin = ScreenUtil.dpToPx(context, 10.f);
        functions.setLayoutParams(params);

        ArrayList<FuncInfo> funcInfos = new ArrayList<FuncInfo>();

        // The order of entries added here is the order of the grid cells.
        funcInfos.add(new FuncInfo(R.drawable.icon_chuanzhaopian, "本地照片"));
        funcInfos.add(new FuncInfo(R.drawable.icon_paizhaopian, "拍摄照片"));
        funcInfos.add(new FuncInfo(R.drawable.icon_chuanshipin, "本地视频"));
        funcInfos.add(new FuncInfo(R.drawable.icon_paishipin, "拍摄视频"));


        FunctionGridAdapter functionGridAdapter = new FunctionGridAdapter(getContext(), funcInfos);

        functions.setAdapter(functionGridAdapter);
    }
}
