package com.luck.picture.lib.ugc.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording bar: recorded parts as segments along the maximum length, a mark at the minimum
 * length, and the last part selectable for deletion.
 */
public class RecordProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> clipEnds = new ArrayList<>();
    private int maxDuration = 1;
    private int minDuration;
    private int progress;
    private boolean lastSelected;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** Milliseconds recorded so far, the current part included. */
    public void setProgress(int progress) {
        this.progress = progress;
        lastSelected = false;
        invalidate();
    }

    /** The current part is finished. */
    public void clipComplete() {
        clipEnds.add(progress);
        invalidate();
    }

    /** Marks the last part, so that deleting it shows first. */
    public void selectLast() {
        lastSelected = !clipEnds.isEmpty();
        invalidate();
    }

    /** Removes the last part. */
    public void deleteLast() {
        if (!clipEnds.isEmpty()) {
            clipEnds.remove(clipEnds.size() - 1);
            progress = clipEnds.isEmpty() ? 0 : clipEnds.get(clipEnds.size() - 1);
        }
        lastSelected = false;
        invalidate();
    }

    public void release() {
        clipEnds.clear();
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getWidth() / (float) maxDuration;
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        int lastStart = clipEnds.size() > 1 ? clipEnds.get(clipEnds.size() - 2) : 0;
        paint.setColor(Color.parseColor("#FF6D8C"));
        canvas.drawRect(0, 0, progress * scale, getHeight(), paint);
        if (lastSelected) {
            paint.setColor(Color.parseColor("#E53935"));
            canvas.drawRect(lastStart * scale, 0, clipEnds.get(clipEnds.size() - 1) * scale, getHeight(), paint);
        }
        paint.setColor(Color.WHITE);
        for (int end : clipEnds) {
            canvas.drawRect(end * scale - 2, 0, end * scale, getHeight(), paint);
        }
        canvas.drawRect(minDuration * scale - 2, 0, minDuration * scale, getHeight(), paint);
    }
}
