/*
 * Binds one row of a ranking list of pairs. Each LoveRankModel supplies two nicknames, two avatar
 * URLs, a value and two user ids, and setData casts the list item and hands it to bindData.
 * bindData fills the text and avatar views, then picks rank-specific drawables and colours from
 * the holder's adapter position, so the row's look depends on where it sits rather than on the
 * model. When the session sex is not "2", tapping either avatar requests guard details for the
 * pair through UserInfoApi. On success it shows a GuardDialog through the FragmentManager and
 * timeType given to the constructor.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.shinebutton.PorterShapeImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.personal.model.LoveRankModel;

import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.DoubleClickGuard;
import unnamed.FollowRequest;
import android.support.v4.app.FragmentManager;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.StringUtils;

public class UserLoveRankViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.tv_ladynickname)
    public TextView tvLadynickname;
    @BindView(R.id.tv_mannickname)
    public TextView tvMannickname;
    @BindView(R.id.cirmanheadpho)
    public PorterShapeImageView cirmanheadpho;
    @BindView(R.id.cirladyheadpho)
    public PorterShapeImageView cirladyheadpho;
    @BindView(R.id.rl_manpho)
    public RelativeLayout rlManpho;
    @BindView(R.id.rl_ladypho)
    public RelativeLayout rlLadypho;
    @BindView(R.id.iv_paiming)
    public ImageView ivPaiming;
    @BindView(R.id.atv_paiming)
    public TextView atvPaimingno;
    @BindView(R.id.rl_paiming)
    public RelativeLayout rlPaiming;
    @BindView(R.id.tv_fristrankcharmtitle)
    public TextView tvFristrankcharmtitle;
    @BindView(R.id.tv_fristrankcharmvalue)
    public TextView tvFristrankcharmvalue;
    boolean flagged = false;
    boolean isSelf;
    public FragmentManager fragmentManager;
    /**
     * Issues the guard-detail request from both avatar click handlers; one instance is created per
     * holder.
     */
    private UserInfoApi guardModel = new UserInfoApi();
    private FollowRequest dataHelper = new FollowRequest();
    String dataType;
    /**
     * Period key passed unchanged to getGuardDetail and to GuardDialog; it is set once in the
     * constructor, so a holder serves one period for its whole life.
     */
    String timeType;

    /**
     * super inflates the row layout first, and the view fields are then looked up with findView,
     * so they are filled before any bind.
     */
    public UserLoveRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String datatype, String timetype) {
        super(parent, R.layout.item_loverankcontent);
        this.fragmentManager = fragmentManager;
        this.dataType = datatype;
        this.timeType = timetype;

        tvLadynickname = (TextView) findView(R.id.tv_ladynickname);
        tvMannickname = (TextView) findView(R.id.tv_mannickname);
        cirmanheadpho = (PorterShapeImageView) findView(R.id.cirmanheadpho);
        cirladyheadpho = (PorterShapeImageView) findView(R.id.cirladyheadpho);

        rlManpho = (RelativeLayout) findView(R.id.rl_manpho);
        rlLadypho = (RelativeLayout) findView(R.id.rl_ladypho);

        ivPaiming = (ImageView) findView(R.id.iv_paiming);
        atvPaimingno = (TextView) findView(R.id.atv_paiming);
        rlPaiming = (RelativeLayout) findView(R.id.rl_paiming);

        tvFristrankcharmtitle = (TextView) findView(R.id.tv_fristrankcharmtitle);
        tvFristrankcharmvalue = (TextView) findView(R.id.tv_fristrankcharmvalue);
    }

    @Override
    public void setData(Object model) {
        // The adapter must pass a LoveRankModel here; any other type throws ClassCastException.
        bindData((LoveRankModel) model);
    }

    public void bindData(final LoveRankModel model) {
//        如果名字不为空，就显示名字
        if (!StringUtils.isEmpty(model.nickname)) {
            tvLadynickname.setText(model.nickname);
        } else {
            tvLadynickname.setText("");
        }

        // Every text field is written on each bind, the empty string included, because a recycled
        // holder would otherwise keep the previous row's name.
        if (!StringUtils.isEmpty(model.from_nickname)) {
            tvMannickname.setText(model.from_nickname);
        } else {
            tvMannickname.setText("");
        }

        // A non-empty URL loads with head_default as the error image, and an empty one loads
        // head_default directly, so the view never keeps an older row's avatar; both keep the
        // memory cache on and cache all disk variants.
        if (!StringUtils.isEmpty(model.from_headpho)) {
            Glide.with(cirmanheadpho.getContext()).load(model.from_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cirmanheadpho);
        } else {
            Glide.with(cirmanheadpho.getContext()).load(R.drawable.head_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirmanheadpho);
        }

        if (!StringUtils.isEmpty(model.headpho)) {
            Glide.with(cirladyheadpho.getContext()).load(model.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cirladyheadpho);
        } else {
            Glide.with(cirladyheadpho.getContext()).load(R.drawable.head_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirladyheadpho);
        }
        // Styling follows getPosition(), not the model. Positions 0 to 2 each get their own heart,
        // badge, background and colour resources and hide the number text; every later position
        // shares the fourth set and shows the number.
        if (getPosition() == 0) {
            rlManpho.setBackgroundResource(R.drawable.heartno1);
            rlLadypho.setBackgroundResource(R.drawable.heartno1);
            ivPaiming.setImageResource(R.drawable.loverankno1);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno1);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue1);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno1));
        } else if (getPosition() == 1) {
            rlManpho.setBackgroundResource(R.drawable.heartno2);
            rlLadypho.setBackgroundResource(R.drawable.heartno2);
            ivPaiming.setImageResource(R.drawable.loverankno2);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno2);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue2);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno2));
        } else if (getPosition() == 2) {
            rlManpho.setBackgroundResource(R.drawable.heartno3);
            rlLadypho.setBackgroundResource(R.drawable.heartno3);
            ivPaiming.setImageResource(R.drawable.loverankno3);
            atvPaimingno.setVisibility(View.GONE);
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno3);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue3);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno3));
        } else {
            rlManpho.setBackgroundResource(R.drawable.heartno4);
            rlLadypho.setBackgroundResource(R.drawable.heartno4);
            ivPaiming.setImageResource(R.drawable.loverankno4);
            atvPaimingno.setVisibility(View.VISIBLE);
            // The integer addition runs before the string concatenation, so position 3 shows "4",
            // the 1-based rank.
            atvPaimingno.setText(getPosition() + 1 + "");
            tvFristrankcharmtitle.setBackgroundResource(R.drawable.bg_loverankno4);
            tvFristrankcharmvalue.setBackgroundResource(R.drawable.bg_loverankvolue4);
            tvFristrankcharmvalue.setTextColor(getContext().getResources().getColor(R.color.loverankno4));
        }
        // num is turned into text by concatenation with an empty string.
        tvFristrankcharmvalue.setText(model.num + "");
        if (!StringUtils.isEmpty(model.userid)) {

        }

        // 只有男人才能点击头像,查看版头信息
        if (!"2".equals(UserSession.getSex())) {
            // The handler captures the final model, so each bind replaces it with one tied to the
            // current row.
            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows whose hide equals 1 ignore the tap entirely.
                    if (model.hide == 1) {
                        return;
                    }
                    // The guard is keyed by the view id, so a quick repeat tap on the same avatar
                    // sends no second request.
                    if (!DoubleClickGuard.isDoubleClick(view.getId())) {
                        // The request needs both ids present and different; a row whose
                        // from_userid equals its userid does nothing on tap.
                        if (!StringUtils.isEmpty(model.from_userid) && !StringUtils.isEmpty(model.userid) && !model.from_userid.equals(model.userid)) {
                            guardModel.getGuardDetail(model.from_userid, model.userid, "ranking", timeType, new DataCallback() {

                                public void showDialog(final GuardDetailInfo info) {
                                    // A null payload on success opens no dialog.
                                    if (info == null) return;
                                    new GuardDialog(info, model.userid, timeType, model.from_userid).show(fragmentManager);
                                }

                                @Override
                                public void onSuccess(Object info) {
                                    showDialog((GuardDetailInfo) info);
                                }

                                @Override
                                public void onFail(int code, String info) {

                                }
                            });
                        }

                    }
                }
            });
            // Same behaviour as the other avatar: both open the dialog for the same pair, so any
            // change to one handler needs the same change here.
            cirladyheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (model.hide == 1) {
                        return;
                    }
                    if (!DoubleClickGuard.isDoubleClick(view.getId())) {
                        if (!StringUtils.isEmpty(model.from_userid) && !StringUtils.isEmpty(model.userid) && !model.from_userid.equals(model.userid)) {
                            guardModel.getGuardDetail(model.from_userid, model.userid, "ranking", timeType, new DataCallback() {

                                public void showDialog(final GuardDetailInfo info) {
                                    if (info == null) return;
                                    new GuardDialog(info, model.userid, timeType, model.from_userid).show(fragmentManager);
                                }

                                @Override
                                public void onSuccess(Object info) {
                                    showDialog((GuardDetailInfo) info);
                                }

                                @Override
                                public void onFail(int code, String info) {

                                }
                            });
                        }

                    }
                }
            });
        }
    }

}
