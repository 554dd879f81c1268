/*
 * Binds fifteen views of SeSelfMemosoundActivity and wires four of them (rb_reloading,
 * img_reset_record, img_start_play and img_pause_play) to the activity's onViewClicked(View).
 * Because that handler receives the clicked view, the activity can tell the four apart by it. The
 * four clickable views are also kept in private fields so that unbind, after nulling the fifteen
 * view fields, can remove their listeners, which hold the activity. unbind throws if called a
 * second time.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SeSelfMemosoundActivity;

public class SeSelfMemosoundActivityBinding<T extends SeSelfMemosoundActivity> implements Unbinder {
    protected T target;
    /**
     * These four fields exist only for unbind, each holding the raw View whose listener must be
     * removed. The constructor's same-named locals shadow them until assigned.
     */
    private View reloadingView;
    private View resetRecordView;
    private View startPlayView;
    private View pausePlayView;

    public SeSelfMemosoundActivityBinding(final T holder, Finder finder, Object source) {
        target = holder;
        holder.llmemosoundcontent = finder.findRequiredViewAsType(source, R.id.ll_memosoundcontent, "field 'llmemosoundcontent'", LinearLayout.class);
        holder.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
        // The description names both the field and the method because this view serves both.
        // findRequiredView returns a plain View for the listener, and castView then checks that it
        // is a RoundButton for the field.
        View reloadingView = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
        holder.rbReloading = finder.castView(reloadingView, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
        this.reloadingView = reloadingView;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so a quick repeat tap does not reach onViewClicked a second
        // time.
        reloadingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, which is how the shared handler distinguishes
                // reload from the other three controls.
                holder.onViewClicked(p0);
            }
        });
        holder.layoutRecord = finder.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", RelativeLayout.class);
        holder.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", TextView.class);
        // Same pattern as rb_reloading: a plain View for the listener, then a cast to ImageView
        // for the field.
        View resetRecordView = finder.findRequiredView(source, R.id.img_reset_record, "field 'imgResetRecord' and method 'onViewClicked'");
        holder.imgResetRecord = finder.castView(resetRecordView, R.id.img_reset_record, "field 'imgResetRecord'", ImageView.class);
        this.resetRecordView = resetRecordView;
        resetRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        holder.layoutStartRecord = finder.findRequiredViewAsType(source, R.id.layout_start_record, "field 'layoutStartRecord'", FrameLayout.class);
        holder.imgVoiceBigbj = finder.findRequiredViewAsType(source, R.id.img_voice_big_bj, "field 'imgVoiceBigbj'", ImageView.class);
        holder.imgVoiceSmallbj = finder.findRequiredViewAsType(source, R.id.img_voice_small_bj, "field 'imgVoiceSmallbj'", ImageView.class);
        holder.imgStartRecord = finder.findRequiredViewAsType(source, R.id.img_start_record, "field 'imgStartRecord'", ImageView.class);
        holder.layoutStartAndPause = finder.findRequiredViewAsType(source, R.id.layout_startandpause, "field 'layoutStartAndPause'", FrameLayout.class);
        // Start and pause each get their own listener instance, but all four listeners end in the
        // one onViewClicked(View).
        View startPlayView = finder.findRequiredView(source, R.id.img_start_play, "field 'imgStartPlay' and method 'onViewClicked'");
        holder.imgStartPlay = finder.castView(startPlayView, R.id.img_start_play, "field 'imgStartPlay'", ImageView.class);
        this.startPlayView = startPlayView;
        startPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        View pausePlayView = finder.findRequiredView(source, R.id.img_pause_play, "field 'imgPausePlay' and method 'onViewClicked'");
        holder.imgPausePlay = finder.castView(pausePlayView, R.id.img_pause_play, "field 'imgPausePlay'", ImageView.class);
        this.pausePlayView = pausePlayView;
        pausePlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        holder.tvVoicetime = finder.findRequiredViewAsType(source, R.id.tv_voicetime, "field 'tvVoicetime'", TextView.class);
        holder.recordStatus = finder.findRequiredViewAsType(source, R.id.record_status, "field 'recordStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulls all fifteen view fields set in the constructor, including the four clickable ones.
        // Their listeners are removed separately below, through the private fields.
        target.llmemosoundcontent = null;
        target.viewError = null;
        target.rbReloading = null;
        target.layoutRecord = null;
        target.tvCoverrequire = null;
        target.imgResetRecord = null;
        target.layoutStartRecord = null;
        target.imgVoiceBigbj = null;
        target.imgVoiceSmallbj = null;
        target.imgStartRecord = null;
        target.layoutStartAndPause = null;
        target.imgStartPlay = null;
        target.imgPausePlay = null;
        target.tvVoicetime = null;
        target.recordStatus = null;

        // Setting the listener to null drops the anonymous listener and, with it, its reference to
        // the activity. The field is then nulled so this binding holds no views.
        reloadingView.setOnClickListener(null);
        reloadingView = null;

        resetRecordView.setOnClickListener(null);
        resetRecordView = null;

        startPlayView.setOnClickListener(null);
        startPlayView = null;

        pausePlayView.setOnClickListener(null);
        pausePlayView = null;

        // Cleared last, so a later unbind hits the null check above.
        this.target = null;
    }
}
