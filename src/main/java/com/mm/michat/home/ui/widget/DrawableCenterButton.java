/*
 * A single-line text view that builds its own rounded or circular background from styled
 * attributes, optionally with a darker pressed color, and on every layout recomputes equal padding
 * so the text and its compound drawables sit in the middle. StateGradientDrawable keeps a color
 * state list and switches its fill when the view's drawable state changes.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mm.framework.R;

public class DrawableCenterButton extends AppCompatTextView
{
	public DrawableCenterButton(Context context)
	{
		this(context, null);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}


	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// Values are read by index from the RoundButton attribute array, each with the fallback
		// shown.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
		float lightPressScale = a.getFloat(6, 0.8f);
		int radius      		 = a.getLayoutDimension(5,0);
		ColorStateList colorStateList = a.getColorStateList(0);
		int strokeColor       = a.getColor(1, 0);
		int strokeWidth      = a.getDimensionPixelSize(2, 0);
		int strokeDashWidth   = a.getDimensionPixelSize(3, 0);
		int strokeDashGap   = a.getDimensionPixelSize(4, 0);
		a.recycle();

		setSingleLine(true);
		setGravity(Gravity.CENTER);

		//绘图对象
		StateGradientDrawable gradientDrawable = new StateGradientDrawable(radius == -1);

		// A radius of -1 selects circular mode: the corner radius starts at 0 and onBoundsChange
		// later sets it to half the shorter side.
		gradientDrawable.setCornerRadius(radius == -1 ? 0 : radius);
		gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);


		// A missing color becomes transparent, so the branches below always have a list to read.
		if (colorStateList == null) colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);

		// 如果是有状态的颜色列表，直接设置到StateDrawable中
		if (colorStateList.isStateful()) {
			gradientDrawable.setStateColors(colorStateList);
		} else {
			//单一颜色，做一些处理

			if (lightPressScale > 0.0001f) {
				// 产生按下时改变亮度的颜色状态列表
				ColorStateList lightColorStateList = createStateColorList(colorStateList.getDefaultColor(), lightPressScale);

				// A single color with a scale above 0.0001 gets a pressed variant whose brightness
				// is multiplied by the scale, 0.8 by default; a smaller scale leaves a plain fill.
				gradientDrawable.setStateColors(lightColorStateList);

			} else {

				gradientDrawable.setColor(colorStateList.getDefaultColor());
			}
		}

		// 设置背景
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			// setBackground exists only from API 16, so older devices keep the default background.
			setBackground(gradientDrawable);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Centering is done with padding: each side gets half the space left after the text width
		// and the widths and paddings of any side drawables. E.g. width 300, text 100, a 40-wide
		// left drawable and padding 10 give 75 on left and right.
		Drawable[] drawables = getCompoundDrawables();

		Drawable leftDrawable= drawables[0];
		Drawable topDrawable = drawables[1];
		Drawable rightDrawable = drawables[2];
		Drawable bottomDrawable= drawables[3];

		//获取文字的宽度
		String text = getText().toString();
		float textLength = getPaint().measureText(text, 0, text.length());

		//获取文字行数
		int line = getLineCount();
		double singLineHeight = getLineHeight();
		//获取高度
		double textHeight = singLineHeight * line;

		//计算出左边空白的宽度
		int paddingLeft = 0;
		int leftRightDrawblePadding = 0;
		if (leftDrawable != null) {
			paddingLeft += leftDrawable.getIntrinsicWidth();
			leftRightDrawblePadding += getCompoundDrawablePadding();
		}
		if (rightDrawable != null) {
			paddingLeft += rightDrawable.getIntrinsicWidth();
			leftRightDrawblePadding += getCompoundDrawablePadding();
		}

		//计算出文字距离左边的距离
		int paddingLeftAll = (int) (getWidth() - textLength - leftRightDrawblePadding - paddingLeft) / 2;

		//利用Padding把文字挤到中间
		int paddingTopDrawblePadding = 0;
		int paddingTop = 0;
		if (topDrawable != null) {
			paddingTop += topDrawable.getIntrinsicHeight();
			paddingTopDrawblePadding += getCompoundDrawablePadding();
		}
		if (bottomDrawable != null) {
			paddingTop += bottomDrawable.getIntrinsicHeight();
			paddingTopDrawblePadding += getCompoundDrawablePadding();
		}
		// The same sum vertically, taking line height times line count as the text block.
		int paddingTopAll = (int) (getHeight() - textHeight - paddingTopDrawblePadding - paddingTop) / 2;
		setPadding(paddingLeftAll, paddingTopAll, paddingLeftAll, paddingTopAll);
	}

	// 转成灰色
	int toGrayscale(int rgbColor) {
		int b = (0xFF & rgbColor) >> 0;
		int g = (0xFF00 & rgbColor) >> 8;
		int r = (0xFF0000 & rgbColor) >> 16;
		// 套用公式
		int gray = Math.round(0.299f * r + 0.587f * g + 0.114f * b);

		return Color.argb(255, gray, gray, gray);
	}


	int scaleBrightness(int color, float scale) {
		// An alpha byte of zero means fully transparent; such a color is swapped for a fixed
		// fallback so that scaling its brightness yields something visible.
		if ((color >> 24) == 0) color = 0x22808080;

		// 转换到HSV
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// 修改V
		hsv[2] *= scale;
		// Only the HSV value is scaled, so hue and saturation stay; a value of 1.0 with scale 0.8
		// becomes 0.8.
		color = Color.HSVToColor(color >> 24, hsv);

		return color;
	}


	ColorStateList createStateColorList(int baseColor, float lightScale) {
		// 被按下状态的颜色
		int pressColor = scaleBrightness(baseColor, lightScale);

		// The pressed entry must come first: a ColorStateList returns the first matching entry,
		// and the empty state set matches every state.
		final int[][] states = new int[][]{
				new int[]{android.R.attr.state_pressed},
				new int[]{}
		};

		final int[] colors = new int[]{
				pressColor,
				baseColor
		};

		ColorStateList stateColorList = new ColorStateList(states, colors);

		return stateColorList;
	}


	static class StateGradientDrawable extends GradientDrawable {
		/**
		 * Set only through setStateColors; while null, state changes leave the fill as it is.
		 */
		private ColorStateList stateColors;
		/**
		 * Mirrors the last fill passed to setColor so onStateChange can skip unchanged colors.
		 */
		private int mFillColor;
		private boolean circular = false;// 是否为圆形

		public StateGradientDrawable(boolean circular) {
			this.circular = circular;
		}

		public void setStateColors(ColorStateList stateColors) {
			this.stateColors = stateColors;

			setColor(stateColors.getDefaultColor());
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);

			// Circular mode recomputes the radius on each resize, e.g. bounds of 120 by 48 give a
			// radius of 24.
			if (circular) {
				RectF bounds2 = new RectF(getBounds());
				float shape = (bounds2.height() > bounds2.width()) ? bounds2.width() : bounds2.height();
				setCornerRadius(shape / 2);
			}
		}

		/**
		 * 记录当前填充颜色到mFillColor
		 */
		@Override
		public void setColor(int argb) {
			mFillColor = argb;
			super.setColor(argb);
		}

		// 当观察的view的状态改变时该方法会被调用
		@Override
		protected boolean onStateChange(int[] stateSet) {
			// Returns true only when the color for the new state differs, which makes the drawable
			// redraw; states missing from the list fall back to transparent.
			boolean changed = false;
			if (stateColors != null) {
				int newColor = stateColors.getColorForState(stateSet, Color.TRANSPARENT);
				if (mFillColor != newColor) {     //颜色改变了
					changed = true;
					setColor(newColor);        //改变颜色
				}
			}
			return changed;
		}

		@Override
		public boolean isStateful() {
			// The view forwards its pressed state to onStateChange only while this reports true.
			return super.isStateful() || (stateColors != null && stateColors.isStateful());
		}

	}

}
