/*
 * Binds one entry of a single-user ranking list from a RankModel: setData casts the item, and
 * bindData fills the rank number, nickname, memo and avatar, then switches on the dataType given
 * at construction. "nvshen" shows the lady info block with age and the wc value; "fuhao" shows the
 * man info block with age only. Each of these two branches picks a title from timeType and shows
 * num. Text views are rewritten on each bind so that a reused holder does not show an earlier
 * row's values.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.model.RankModel;

import unnamed.BaseRecyclerViewHolder;
import unnamed.FollowRequest;
import android.support.v4.app.FragmentManager;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.StringUtils;

public class UserRankViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.rb_kaitong)
    public AutofitTextView rbKaitong;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.layout_ladyUserInfo)
    public LinearLayout layoutLadyUserInfo;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyWc)
    public RoundButton rbLadyWc;
    @BindView(R.id.layout_ManUserInfo)
    public LinearLayout layoutManUserInfo;
    @BindView(R.id.rb_manAge)
    public RoundButton rbManAge;
    @BindView(R.id.rb_manaa)
    public RoundButton rbManaa;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.tv_rankcharmtitle)
    public TextView tvRankcharmtitle;
    @BindView(R.id.tv_rankcharmvalue)
    public TextView tvRankcharmvalue;
    @BindView(R.id.iv_rankupdown)
    public ImageView ivRankupdown;
    @BindView(R.id.ll_info)
    public LinearLayout ll_Info;
    boolean flagged = false;
    boolean isSelf;
    public FragmentManager fragmentManager;
    private UserInfoApi guardModel = new UserInfoApi();
    private FollowRequest dataHelper = new FollowRequest();
    String dataType;
    /**
     * Both keys are fixed in the constructor and compared in bindData; dataType must be non-null,
     * because dataType.equals throws on null.
     */
    String timeType;

    public UserRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String datatype, String timetype) {
        super(parent, R.layout.item_rankcontent);
        this.fragmentManager = fragmentManager;
        this.dataType = datatype;
        this.timeType = timetype;

        rbKaitong = (AutofitTextView) findView(R.id.rb_kaitong);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);

        nickname = (TextView) findView(R.id.nickname);

        layoutLadyUserInfo = (LinearLayout) findView(R.id.layout_ladyUserInfo);
        rbLadyAge = (RoundButton) findView(R.id.rb_ladyage);
        rbLadyWc = (RoundButton) findView(R.id.rb_ladyWc);

        layoutManUserInfo = (LinearLayout) findView(R.id.layout_ManUserInfo);
        rbManAge = (RoundButton) findView(R.id.rb_manAge);
        rbManaa = (RoundButton) findView(R.id.rb_manaa);
        tvMemotext = (TextView) findView(R.id.tv_memotext);

        tvRankcharmtitle = (TextView) findView(R.id.tv_rankcharmtitle);
        tvRankcharmvalue = (TextView) findView(R.id.tv_rankcharmvalue);
        ivRankupdown = (ImageView) findView(R.id.iv_rankupdown);
    }

    @Override
    public void setData(Object model) {
        bindData((RankModel) model);
    }

    public void bindData(final RankModel model) {
        // isSelf is updated only when userid is non-empty; otherwise it keeps the value from the
        // previous row bound to this holder.
        if (!StringUtils.isEmpty(model.userid)) {
            isSelf = model.userid.equals(UserSession.getUserid());
        }

        // Shows the position offset by 3, so position 0 reads "3" and position 4 reads "7".
        rbKaitong.setText(String.valueOf(getPosition() + 3));
//        如果名字不为空，就显示名字
        if (!StringUtils.isEmpty(model.nickname)) {
            // An empty nickname or memo clears the text view.
            nickname.setText(model.nickname);
        } else {
            nickname.setText("");
        }

        if (!StringUtils.isEmpty(model.memotext)) {
            tvMemotext.setText(model.memotext);
        } else {
            tvMemotext.setText("");
        }

        // A non-empty URL loads with head_default as the error image, and an empty one loads
        // head_default directly, replacing any avatar left from a recycled row.
        if (!StringUtils.isEmpty(model.headpho)) {
            Glide.with(cirheadpho.getContext()).load(model.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).load(R.drawable.head_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(cirheadpho);
        }

        // Any dataType other than these two values changes neither info block, the title nor the
        // value text, so they keep whatever the holder showed before.
        if (dataType.equals("nvshen")) {
            layoutLadyUserInfo.setVisibility(View.VISIBLE);
            layoutManUserInfo.setVisibility(View.GONE);
            // An empty age, or one equal to "0", hides the age button; the placeholder text is set
            // but not visible.
            if (!StringUtils.isEmpty(model.age) && (!model.age.equals("0"))) {
                rbLadyAge.setText(model.age);
                rbLadyAge.setVisibility(View.VISIBLE);
            } else {
                rbLadyAge.setText("未知");
                rbLadyAge.setVisibility(View.GONE);
            }
            // The wc value is shown after a text prefix; when it is empty or "0", the button is
            // hidden in the same way as the age.
            if (!StringUtils.isEmpty(model.wc) && (!model.wc.equals("0"))) {
                rbLadyWc.setText("胸围" + model.wc);
                rbLadyWc.setVisibility(View.VISIBLE);
            } else {
                rbLadyWc.setText("胸围未知");
                rbLadyWc.setVisibility(View.GONE);
            }

            // A signature that is present is set again and shown here. A missing one hides the
            // memo view.
            if (!StringUtils.isEmpty(model.memotext)){
                //签名
                tvMemotext.setText(model.memotext);
                tvMemotext.setVisibility(View.VISIBLE);
            }else{
                //无签名，不显示此TextView
                tvMemotext.setVisibility(View.GONE);
            }

            // A timeType other than day, week, month or new leaves the title text untouched.
            if ("day".equals(timeType)) {
                tvRankcharmtitle.setText("日魅力值");
            } else if ("week".equals(timeType)) {
                tvRankcharmtitle.setText("周魅力值");
            } else if ("month".equals(timeType)) {
                tvRankcharmtitle.setText("月魅力值");
            } else if ("new".equals(timeType)) {
                tvRankcharmtitle.setText("魅力值");
            }
            tvRankcharmvalue.setText(String.valueOf(model.num));

        } else if (dataType.equals("fuhao")) {

            layoutManUserInfo.setVisibility(View.VISIBLE);
            layoutLadyUserInfo.setVisibility(View.GONE);
            // The second man info button is hidden on every bind of this branch and is never shown
            // in this class.
            rbManaa.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(model.age) && (!model.age.equals("0"))) {
                rbManAge.setText(model.age);
                rbManAge.setVisibility(View.VISIBLE);
            } else {
                rbManAge.setText("未知");
                rbManAge.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(model.memotext)){
                //签名
                tvMemotext.setText(model.memotext);
                tvMemotext.setVisibility(View.VISIBLE);
            }else{
                //无签名，不显示此TextView
                tvMemotext.setVisibility(View.GONE);
            }

            if ("day".equals(timeType)) {
                tvRankcharmtitle.setText("日富豪值");
            } else if ("week".equals(timeType)) {
                tvRankcharmtitle.setText("周富豪值");
            } else if ("month".equals(timeType)) {
                tvRankcharmtitle.setText("月富豪值");
            } else if ("new".equals(timeType)) {
                tvRankcharmtitle.setText("富豪值");
            }

            // num is written as its decimal string, the same as in the other branch.
            tvRankcharmvalue.setText(String.valueOf(model.num));
        }
    }

}
