/*
 * Builds a fixed grid of function shortcuts. The constructor inflates the functions layout into
 * this view, and init fills its grid with seven icon-and-label entries through an adapter. init is
 * protected and runs from the constructor, so a subclass override runs before the subclass's own
 * fields are initialised.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FuncInfo;
import unnamed.FunctionGridAdapter;

public class SimpleAppsGridView extends RelativeLayout {
    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout to this view, and the returned view is this
        // layout itself, which init then searches for the grid.
        view = inflater.inflate(R.layout.view_functions, this);
        init();
    }

    protected void init() {
        GridView gvFunctions;
        //-----------------自定义应用列表-------------
        gvFunctions = (GridView) view.findViewById(R.id.gv_functions);
        // Entries appear in the grid in the order they are added here, and the labels are shown as
        // given.
        ArrayList<FuncInfo> fs = new ArrayList<>();
        FuncInfo func = new FuncInfo(R.mipmap.icon_photo, "图片");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_camera, "拍照");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_audio, "视频");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_qzone, "空间");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_contact, "联系人");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_file, "文件");
        fs.add(func);
        func = new FuncInfo(R.mipmap.icon_loaction, "位置");
        fs.add(func);
        FunctionGridAdapter adapter = new FunctionGridAdapter(getContext(), fs);
        gvFunctions.setAdapter(adapter);
    }
}
