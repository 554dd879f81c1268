/*
 * Shows one guard relationship in a centred dialog: the other user's avatar, several
 * HTML-formatted text lines and up to five action buttons, all taken from a GuardDetailInfo. The
 * constructors that take data also copy it into the fragment arguments, and onCreate reads the
 * fields back from there, so a recreated dialog keeps them. bindView fills the views and turns on
 * only the buttons that the info's link list names, storing the URLs that two of them need.
 * onViewClicked either opens the gift shop or sends a relation update for the user, and it closes
 * the dialog right after starting the request.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.GuardDetailInfo;

import unnamed.ActivityNavigator;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.Logger;
import unnamed.UrlSchemeHandler;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;

@SuppressLint("ValidFragment")
public class GuardDialog extends BaseCenterDialog {
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.tv_guardnexttitle)
    public AlxUrlTextView tvGuardnexttitle;
    @BindView(R.id.tv_guardrelation)
    public AlxUrlTextView tvGuardrelation;
    @BindView(R.id.tv_guardfriendly)
    public AlxUrlTextView tvGuardfriendly;
    @BindView(R.id.tv_guardtitlename)
    public AlxUrlTextView tvGuardtitlename;
    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;
    @BindView(R.id.rb_guardrelievefriendly)
    public RoundButton rbGuardrelievefriendly;
    @BindView(R.id.rb_guardsendgift)
    public RoundButton rbGuardsendgift;
    @BindView(R.id.rb_guardinvitegift)
    public RoundButton rbGuardinvitegift;
    @BindView(R.id.rb_guardgiveup)
    public RoundButton rbGuardgiveup;
    @BindView(R.id.rb_guardhidefriendly)
    public RoundButton rbGuardhidefriendly;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Sends the relation updates issued from onViewClicked.
     */
    UserInfoApi guardApi;
    /**
     * Starts as an empty object, so bindView has something to read when no data was passed in.
     */
    GuardDetailInfo guardDetail = new GuardDetailInfo();
    /**
     * Both URLs stay empty unless bindView finds a send_gift or give_up link.
     */
    String sendGiftUrl = "";
    String giveUpUrl = "";
    String userid = "";
    String timeType = "";
    GiftApi guardModel;
    String fromUserid="";

    /**
     * Leaves the fields at their initial values and sets no arguments, so onCreate keeps those
     * defaults.
     */
    public GuardDialog(){
        guardApi = new UserInfoApi();
        guardModel = new GiftApi();

    }

    public GuardDialog(GuardDetailInfo guardDetail, String userid,String timeType) {
        this.guardDetail = guardDetail;
        this.userid = userid;
        this.timeType = timeType;
        guardApi = new UserInfoApi();
        guardModel = new GiftApi();
        // Must run after the fields are assigned, because it copies their current values.
        keepArguments();
    }

    public GuardDialog(GuardDetailInfo guardDetail, String userid,String timeType,String fromUserid) {
        this.guardDetail = guardDetail;
        this.userid = userid;
        this.timeType = timeType;
        this.fromUserid = fromUserid;
        guardApi = new UserInfoApi();
        guardModel = new GiftApi();
        keepArguments();
    }

    /** The fields go into the arguments too, so a dialog the system recreates gets them back in onCreate. */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putParcelable("guardDetail", guardDetail);
        args.putString("userid", userid);
        args.putString("timeType", timeType);
        args.putString("fromUserid", fromUserid);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null only after the no-argument constructor; in that case the field
        // initialisers stand.
        if (args != null) {
            guardDetail = args.getParcelable("guardDetail");
            userid = args.getString("userid");
            timeType = args.getString("timeType");
            fromUserid = args.getString("fromUserid");
        }
    }


    /**
     * Assigned in both bindView and onCreateView; onDestroyView unbinds whichever was assigned
     * last.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Each link whose type matches one of the five constants makes that button visible with
        // the server's label, while buttons no link names keep the visibility the layout gives
        // them. The constant is compared first, so a null button_type matches nothing and an
        // unknown type is ignored. If two links share a type, the later one sets the text and URL.
        if (guardDetail.link != null) {
            for (GuardDetailInfo.Link link : guardDetail.link) {
                if ("send_gift".equals(link.button_type)) {
                    rbGuardsendgift.setVisibility(View.VISIBLE);
                    rbGuardsendgift.setText(link.button_name);
                    sendGiftUrl = link.url;
                }
                // invite_gift, hide_friendly and relieve_friendly store no URL; their clicks send
                // only the action name.
                if ("invite_gift".equals(link.button_type)) {
                    rbGuardinvitegift.setVisibility(View.VISIBLE);
                    rbGuardinvitegift.setText(link.button_name);
                }
                if ("give_up".equals(link.button_type)) {
                    rbGuardgiveup.setVisibility(View.VISIBLE);
                    rbGuardgiveup.setText(link.button_name);
                    giveUpUrl = link.url;
                }
                if ("hide_friendly".equals(link.button_type)) {
                    rbGuardhidefriendly.setVisibility(View.VISIBLE);
                    rbGuardhidefriendly.setText(link.button_name);
                }
                if ("relieve_friendly".equals(link.button_type)) {
                    rbGuardrelievefriendly.setVisibility(View.VISIBLE);
                    rbGuardrelievefriendly.setText(link.button_name);
                }

            }

        }
        // Each text line is rendered as HTML when present and hidden when StringUtils.isEmpty
        // reports it empty, so a missing line takes no space in the dialog.
        if (!StringUtils.isEmpty(guardDetail.friendly)) {
            tvGuardfriendly.setText(Html.fromHtml(guardDetail.friendly));

        } else {
            tvGuardfriendly.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(guardDetail.relation)) {
            tvGuardrelation.setText(Html.fromHtml(guardDetail.relation));
        } else {
            tvGuardrelation.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(guardDetail.nexttitle)) {
            tvGuardnexttitle.setText(Html.fromHtml(guardDetail.nexttitle));
        } else {
            tvGuardnexttitle.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(guardDetail.names)) {
            tvGuardtitlename.setText(Html.fromHtml(guardDetail.names));
        } else {
            tvGuardtitlename.setVisibility(View.GONE);
        }
        // With no image URL the avatar keeps whatever the layout draws. A failed load shows
        // head_default instead, and loaded results are cached on disk.
        if (!StringUtils.isEmpty(guardDetail.img)) {
            Glide.with(civFriendhead.getContext())
                    .load(guardDetail.img)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civFriendhead);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; this relies on unbinder having been set by onCreateView or
        // bindView.
        unbinder.unbind();
    }

    @OnClick({R.id.rb_guardrelievefriendly, R.id.rb_guardsendgift, R.id.rb_guardinvitegift, R.id.rb_guardgiveup, R.id.rb_guardhidefriendly, R.id.iv_close})
    public void onViewClicked(View view) {
        // Every action branch calls dismiss() right after starting its request, so the callbacks
        // run after the dialog has closed and may find it detached.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_guardsendgift:
                // getContext() is null once the dialog is detached; the application instance
                // stands in so the gift shop can still be started.
                Context context = getContext();
                if (context == null) {
                    context = MiChatApplication.getInstance();
                }
                // Passes userid, timeType and fromUserid as restored in onCreate, plus sendGiftUrl
                // from bindView, along with the guard-gift source and gift type constants.
                ActivityNavigator.startGiftShopActivity(context, GiftConstants.GUARD_GIFT_SOURCE,GiftConstants.GIFT_TYPE,userid,sendGiftUrl,timeType,fromUserid);
                dismiss();
                break;
            case R.id.rb_guardinvitegift:

                guardApi.updateRelation(userid, "invite_gift", new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The server's reply string is shown to the user as it arrives.
                        ToastUtil.showToast(data);
                        Logger.d(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger.d("error"+code+"message"+message);
                    }
                });
                dismiss();

                break;
            case R.id.rb_guardgiveup:

                // Of the four relation actions, only give_up also sends a URL, the one taken from
                // its link.
                guardApi.updateRelation(userid, "give_up",giveUpUrl, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast(data);
                        Logger.d(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger.d("error"+code+"message"+message);

                    }
                });
                dismiss();

                break;

            case R.id.rb_guardhidefriendly:

                // hide_friendly follows the same pattern as invite_gift: the action name only, a
                // toast on success and a log line on failure.
                guardApi.updateRelation(userid, "hide_friendly", new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast(data);

                        Logger.d(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger.d("error"+code+"message"+message);
                    }
                });
                dismiss();

                break;
            case R.id.rb_guardrelievefriendly:

                guardApi.updateRelation(userid, "relieve_friendly", new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast(data);

                        Logger.d(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger.d("error"+code+"message"+message);
                        // For code 502 the failure message is treated as a link and handed to
                        // UrlSchemeHandler after a balance toast built from goldName; any other
                        // code just shows the message.
                        if (code == 502) {
                            ToastUtil.showToast(MiChatApplication.goldName+"余额不足");
                            // By the time this callback runs the dialog may be detached, so the
                            // application instance is used when getContext() is null.
                            if (getContext() != null) {
                                UrlSchemeHandler.handleUrl(message, getContext());
                            } else {
                                UrlSchemeHandler.handleUrl(message, MiChatApplication.getInstance());
                            }
                        } else {
                            ToastUtil.showToast(message);
                        }
                    }
                });
                dismiss();

                break;
            default:
                break;
        }
    }
}
