/*
 * Opens a bottom sheet that lists this room's top contributors with their ranks, and the room's
 * total. onCreate sizes and places the window and builds the list with an anonymous adapter that
 * makes one LiveDevpteInfoViewHolder per row. It then calls load, which derives the host and room
 * ids from LiveConstants and asks LiveRoomApi for the first page. The reply replaces the adapter's
 * rows and sets the total text, and each holder draws one row from its position and its
 * DevoteTopMemberInfo.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;

import butterknife.ButterKnife;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.LiveImageLoader;
import unnamed.LiveRoomApi;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * The live room's devotion ranking: the viewers by what they gave in this room, and the total.
 */
public class DevoteTopDialog extends Dialog {
    private final Context context;
    private String roomId;
    /**
     * totalText and adapter are assigned in onCreate and used by load's callback, so load must not
     * run before onCreate.
     */
    private TextView totalText;
    private BaseRecyclerAdapter<DevoteTopMemberInfo> adapter;
    /**
     * Reused for every request; load resets its page to 0 each time.
     */
    private final DevoteTopMemberInfoReqParam reqParam = new DevoteTopMemberInfoReqParam();

    public DevoteTopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A null or empty roomId lets load derive the room from LiveConstants.
     */
    public DevoteTopDialog(Context context, int themeResId, String roomId) {
        this(context, themeResId);
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_devote_top);
        // Full width and 60% of the screen height: a 1920 px screen gives (int)(1152.0) = 1152 px.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6));
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        totalText = (TextView) findViewById(R.id.devote_total);
        RecyclerView list = (RecyclerView) findViewById(R.id.devote_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<DevoteTopMemberInfo>(context) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new LiveDevpteInfoViewHolder(parent);
            }
        };
        list.setAdapter(adapter);
        load();
    }

    void load() {
        // The host, or a viewer with no liveInfo, queries as the current user; everyone else uses
        // the room's anchor.
        String anchor = LiveConstants.isHost || LiveConstants.liveInfo == null ? UserSession.getUserid() : LiveConstants.liveInfo.anchor;
        // An explicit roomId wins. Otherwise the host, or a viewer with no liveInfo, uses
        // LiveConstants.roomId as text (1234 becomes "1234"), and everyone else uses
        // liveInfo.room_id.
        String room = !TextUtils.isEmpty(roomId) ? roomId
                : LiveConstants.isHost || LiveConstants.liveInfo == null ? "" + LiveConstants.roomId : LiveConstants.liveInfo.room_id;
        // Always the first page, so a repeated load replaces the rows instead of appending to
        // them.
        reqParam.pagenum = 0;
        LiveRoomApi.getInstance().getDevoteTopMembers(reqParam, anchor, room, new DataCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam data) {
                // Clearing first keeps a reload from stacking old rows; a null list leaves the
                // ranking empty.
                adapter.clear();
                if (data.alldataList != null) {
                    adapter.addAll(data.alldataList);
                }
                totalText.setText("总贡献: " + (data.total == null ? "0" : data.total));
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Its view fields stay null until ButterKnife.bind in the constructor fills them.
     */
    public class LiveDevpteInfoViewHolder extends BaseRecyclerViewHolder<DevoteTopMemberInfo> {
        public ImageView imgTopIcon;
        public TextView txtTopNumber;
        public FrameLayout layoutTopIcon;
        public CircleImageView rivHeadpho;
        public TextView nickname;
        public RoundButton tvLady;
        public RoundButton tvMan;
        public TextView txtDevoteValue;

        public LiveDevpteInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_devote_top);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(DevoteTopMemberInfo info) {
            // Rank follows list order, one-based: data position 0 is rank 1, and only ranks 1 to 3
            // get a medal icon.
            int rank = getDataPosition() + 1;
            txtTopNumber.setText(String.valueOf(rank));
            imgTopIcon.setVisibility(rank <= 3 ? View.VISIBLE : View.GONE);
            if (rank == 1) {
                imgTopIcon.setImageResource(R.drawable.live_viewer_top1);
            } else if (rank == 2) {
                imgTopIcon.setImageResource(R.drawable.live_viewer_top2);
            } else if (rank == 3) {
                imgTopIcon.setImageResource(R.drawable.live_viewer_top3);
            }
            LiveImageLoader.loadAvatar(info.headpho, rivHeadpho);
            nickname.setText(TextUtils.isEmpty(info.nickname) ? info.userid : info.nickname);
            // Only sex "1" counts as male; any other value, null included, shows the lady badge,
            // which then carries the age.
            boolean man = "1".equals(info.sex);
            tvMan.setVisibility(man ? View.VISIBLE : View.GONE);
            tvLady.setVisibility(man ? View.GONE : View.VISIBLE);
            (man ? tvMan : tvLady).setText(info.age == null ? "" : info.age);
            txtDevoteValue.setText(info.earnedmoney == null ? "0" : info.earnedmoney);
        }
    }
}
