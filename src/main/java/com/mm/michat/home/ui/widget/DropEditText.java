/*
 * A composite input: an edit text plus an arrow image, where the arrow toggles a popup list and
 * picking a row copies the matching string from items into the edit text. The popup is created
 * only in setAdapter, so that call must come before the arrow is tapped, and the adapter rows and
 * the items list must share positions.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtil;

/**
 * 下拉编辑框控件
 */
public class DropEditText extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 编辑框
	private EditText editText;
	// 向下拉的箭头
	private ImageView arrowView;

	// 用于弹出的popupWindow
	private PopupWindow popupWindow;
	// 提示字符串
	private String hintText;
	private WrapListView listView;
	private int widthMode;

	// 向下箭头的id
	private int iconResId;
	List<String> items = new ArrayList<String>();
	Context mContext;

	public DropEditText(Context context,AttributeSet attrs, int defStyleAttr) {
		super(context,  attrs, defStyleAttr);
		mContext=context;
		// 加载编辑框布局、列表布局
		LayoutInflater.from(context).inflate(R.layout.edit_layout, this);
		// Inflated without a parent because it becomes the popup's content, not a child of this
		// layout.
		listView = (WrapListView) LayoutInflater.from(context).inflate(R.layout.pop_view, null);

		// 获取自定义属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DropEditText, defStyleAttr, 0);
		// Attributes are read by index with defaults: the arrow icon, the width mode and the hint
		// text.
		iconResId = typedArray.getResourceId(
				0, R.drawable.ic_launcher);
		widthMode = typedArray.getInt(1, 0);
		hintText = typedArray
				.getString(2);
		typedArray.recycle();
	}

	public DropEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children are looked up here, after inflation of this layout has finished.
		editText = (EditText) findViewById(R.id.dropview_edit);
		arrowView = (ImageView) findViewById(R.id.dropview_image);
		editText.setSelectAllOnFocus(true);
		arrowView.setImageResource(iconResId);
		arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (!TextUtils.isEmpty(hintText)) {
			// 设置默认提示字符串
			editText.setHint(hintText);
		}
		arrowView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Width mode 0 sizes the list to this view's width whenever the layout bounds change.
		if (changed) {//把控件宽度设为popupWindow宽度
			switch (widthMode) {
			case 0:
				listView.setListWidth(getMeasuredWidth());

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Keeps the caller's list itself, not a copy made here; onItemClick reads it by adapter
	 * position. Each call builds a new focusable popup around the same list view.
	 */
	public void setAdapter(BaseAdapter adapter,List<String> sizeList) {
		// 设置popuWindow中的listview的内容
		listView.setAdapter(adapter);
		items=sizeList;

		// 设置popupWindow的宽和高
		popupWindow = new PopupWindow(listView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// 设置popuWindow响应返回键
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 设置popupWindow获取焦点
		popupWindow.setFocusable(true);

	}

	/**
	 * 获取内容
	 */
	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String num) {
		// A null value is ignored; otherwise the caret moves to the end of the new text.
		if (num != null) {
			editText.setText(num);
			editText.setSelection(num.length());
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on the arrow closes an open popup, otherwise shows it centred horizontally with
		// offsets of 23 and -15 dp.
		switch (v.getId()) {
		case R.id.dropview_image:
			// 显示与隐藏popupWindow
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				int width = getMeasuredWidth();
				int height = getMeasuredHeight();
				int[] location = new int[2];
				editText.getLocationOnScreen(location);

				popupWindow.showAtLocation(editText, Gravity.CENTER_HORIZONTAL,
						ScreenUtil.dpToPx(getContext(), 23),
						ScreenUtil.dpToPx(getContext(), -15));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Picking the last row re-enables the edit text; every pick copies the string at the same
		// position and closes the popup.
		if (position == listView.getAdapter().getCount() - 1) {
			editText.setEnabled(true);

		}
		editText.setText(""+items.get(position));
		// 隐藏popupWindow
		popupWindow.dismiss();
	}

}
