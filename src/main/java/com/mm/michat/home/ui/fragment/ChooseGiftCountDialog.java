/*
 * Shows a centered dialog for choosing how many of one gift to send to a user, either privately or
 * into a room. bindView sizes the gift area, fills it from the GiftBean, and picks the standard
 * layout or a special layout with both avatars. A send tap reads the count from dropEdit and calls
 * sendGift, or sendGiftToRoom when room_id is set. On success it starts QuickSendServer and posts
 * an EventBus event. Failures are routed by error code to toasts, a URL handler or a confirm
 * dialog that retries through sendGiftDirect.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.widget.OvalImageView;
import com.mm.michat.widget.RoundLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.AvatarLoader;
import unnamed.CustomDialog;
import unnamed.GiftApi;
import unnamed.LiveSendGiftEvent;
import unnamed.LoadingDialogUtils;
import unnamed.ScreenUtil;
import unnamed.RefreshInfoEvent;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment") public class ChooseGiftCountDialog extends BaseCenterDialog {

    /**
     * Log tag used in sendGiftToRoom's failure log.
     */
    public String TAG = "ChooseGiftCountActivity";

    @BindView(R.id.rb_commitsend)
    public RoundButton rbCommitsend;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_gifthint)
    public TextView tvGifthint;
    @BindView(R.id.tv_giftprice)
    public TextView tvGiftprice;
    @BindView(R.id.tv_giftname)
    public TextView tvGiftname;
    @BindView(R.id.siv_giftpic)
    public SquareImageView sivGiftpic;
    @BindView(R.id.drop_edit)
    public DropEditText dropEdit;
    @BindView(R.id.ll_bggift)
    public RelativeLayout llBggift;

    @BindView(R.id.normal_gift_round_layout)
    public RoundLayout normalGiftRoundLayout;
    @BindView(R.id.spec_gift_layout)
    public FrameLayout specGiftLayout;
    @BindView(R.id.img_spec_gift_bg)
    public OvalImageView imgSpecGiftBg;
    @BindView(R.id.img_head1)
    public CircleImageView imgHead1;
    @BindView(R.id.img_head2)
    public CircleImageView imgHead2;

    /**
     * Passed unchanged to every send call. Only the last constructor sets it; instances built any
     * other way send an empty string.
     */
    String timeType = "";

    String classname;

    /**
     * When non-empty, a send tap goes to sendGiftToRoom instead of sendGift. Only the room_id
     * constructor sets it.
     */
    String room_id;

    /**
     * Any non-zero value switches bindView to the special layout with both avatars. It is also
     * sent to QuickSendServer as a string extra.
     */
    int layoutType = 0;//默认0标准布局


    LayoutInflater inflater;
    /**
     * Index-aligned with countLabels: position i of one list belongs with position i of the other.
     * Both are built in bindView.
     */
    List<String> countValues;
    List<String> countLabels;

    /**
     * The count text of the last send tap, read from dropEdit before the send check.
     */
    String giftCountText = "1";

    String userid;
    String imMode;

    /**
     * Replaced by the constructor's giftbean. Its url, name, price, hint, defaultnum, id and
     * anim_type feed both the views and every send request.
     */
    private GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    GiftApi giftService = new GiftApi();
    Context mContext;
    /**
     * Numeric count used for the QuickSendServer intent and the room event. It keeps its previous
     * value, starting at 1, when the count text does not parse.
     */
    int giftNum = 1;

    public static String GIFT_BEAN_KEY = "giftbean";
    /**
     * Set once in bindView, so every send from one dialog uses the same id. sendGiftDirect reuses
     * the id of the first attempt.
     */
    public String requestId = "";

    public ChooseGiftCountDialog() {

    }

    /**
     * Keeps mContext for the class lookup, the confirm dialog and Glide. A null context makes
     * bindView dismiss.
     */
    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftbean, String userid, String imMode) {
        this.userid = userid;
        this.imMode=imMode;
        this.mContext = mContext;
        gift = giftbean;
    }

    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftbean, String userid, String imMode, int layoutType) {
        this.userid = userid;
        this.imMode=imMode;
        this.mContext = mContext;
        gift = giftbean;
        this.layoutType = layoutType;
    }

    /**
     * Setting room_id here sends taps to sendGiftToRoom; layoutType stays 0, giving the standard
     * layout.
     */
    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftbean, String userid, String imMode, String room_id) {
        this.userid = userid;
        this.imMode = imMode;
        this.mContext = mContext;
        gift = giftbean;
        this.room_id = room_id;
    }

    public ChooseGiftCountDialog(Context mContext, GiftsListsInfo.GiftBean giftbean, String userid, String imMode, String timeType, int layoutType) {
        this.userid = userid;
        this.imMode=imMode;
        this.mContext = mContext;
        this.gift = giftbean;
        this.timeType = timeType;
        this.layoutType = layoutType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高用
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lp.dimAmount = getDimAmount();
            // Dialog width is 85% of the screen width; for example, 1080 px gives 918 px.
            lp.width = (int) (d.widthPixels * 0.85); // 宽度设置为屏幕的0.85
            lp.alpha = 1.0f; // 透明度
            // This later assignment overrides the getDimAmount() value above, so the dim ends at
            // 0.6.
            lp.dimAmount = 0.6f;
            // A getHeight() of zero or less falls back to wrapping the content.
            if (getHeight() > 0) {
                lp.height = getHeight();
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void bindView(View v) {
        bindUnbinder = ButterKnife.bind(this, v);
        // String concatenation: a user id "1001" and a seconds value of 5000 give "10015000".
        requestId = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) llBggift.getLayoutParams();
        bgLayoutParams.width = (int) (ScreenUtil.getScreenWidth(MiChatApplication.getInstance()) * 0.8);
        // Integer division keeps a 16:10 shape. On a 1080 px screen the width is 864, 864 / 16 =
        // 54, and the height becomes 540.
        bgLayoutParams.height = bgLayoutParams.width / 16 * 10;
        llBggift.setLayoutParams(bgLayoutParams);
        RelativeLayout.LayoutParams gifLayoutParams = (RelativeLayout.LayoutParams) sivGiftpic.getLayoutParams();
        // The picture is a square at 80% of the background height, which is 432 px in the 540 px
        // example.
        gifLayoutParams.width = (int) (bgLayoutParams.height * 0.80);
        gifLayoutParams.height = (int) (bgLayoutParams.height * 0.80);
        sivGiftpic.setLayoutParams(gifLayoutParams);


        // This check runs after the sizing above. A dialog without a context still gets its sizes
        // set, but none of the gift content or the adapter.
        if (mContext == null) {
            dismiss();
            return;
        }
        classname = mContext.getClass().getName();

        inflater = LayoutInflater.from(getContext());

        // Eight count presets. The final entry is empty and pairs with the last label, which is
        // not a number.
        countValues = new ArrayList<String>() {
            {
                add("1");
                add("10");
                add("99");
                add("100");
                add("188");
                add("520");
                add("1314");
                add("");
            }
        };

        countLabels = new ArrayList<String>() {
            {
                add("1      一心一意");
                add("10     十全十美");
                add("99     天长地久");
                add("100    百依百顺");
                add("188    要抱抱");
                add("520    我爱你");
                add("1314   一生一世");
                add("其他数量");
            }
        };


        // Standard layout: with an empty url nothing is loaded, and specGiftLayout keeps whatever
        // visibility the layout file gives it.
        if (layoutType == 0) {
            if (!StringUtils.isEmpty(gift.url)) {
                Glide.with(this).load(gift.url).dontAnimate().centerCrop().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(com.mm.michat.R.mipmap.recycleview_giftsenpty)
                        .into(new GlideDrawableImageViewTarget(sivGiftpic));
                specGiftLayout.setVisibility(View.GONE);
            }

        } else {
            // Special layout: the gift picture is fetched as a bitmap and re-encoded as PNG bytes.
            // Those bytes are then loaded into imgSpecGiftBg at the bitmap's own width and height.
            Glide.with(MiChatApplication.getInstance()).load(gift.url).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.PNG, 100, os);
                            byte[] bytes = os.toByteArray();
                            //图片高
                            int dstHeight = resource.getHeight();
                            //图片宽
                            int dstWidth = resource.getWidth();
                            // The load finishes asynchronously, so the view may already have been
                            // unbound and set to null by the time this runs.
                            if (imgSpecGiftBg != null) {
                                Glide.with(mContext).load(bytes).override(dstWidth, dstHeight).centerCrop()
                                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                                        .error(com.mm.michat.R.mipmap.recycleview_giftsenpty).into(imgSpecGiftBg);
                            }
                        }
                    });
            specGiftLayout.setVisibility(View.VISIBLE);
            normalGiftRoundLayout.setVisibility(View.GONE);
            // imgHead1 shows the receiving user's avatar, and imgHead2 shows the current session
            // user's head photo.
            AvatarLoader.loadAvatar(userid, imgHead1);
            AvatarLoader.loadImage(UserSession.getHeadpho(), imgHead2);
        }
        // An empty name or price leaves the layout's own text in place.
        if (!StringUtils.isEmpty(gift.name)) {
            tvGiftname.setText(gift.name);
        }
        if (!StringUtils.isEmpty(gift.price)) {
            tvGiftprice.setText(gift.price);
        }
        // The hint is rendered as HTML. With no hint, the text view is hidden rather than left
        // blank.
        if (!StringUtils.isEmpty(gift.hint)) {
            tvGifthint.setText(Html.fromHtml(gift.hint));
        } else {
            tvGifthint.setVisibility(View.GONE);
        }

        // The default count comes from the gift when it is set, otherwise "1". This is what a send
        // tap reads if the user changes nothing.
        if (!StringUtils.isEmpty(gift.defaultnum)) {
            dropEdit.setText(gift.defaultnum);
        } else {
            dropEdit.setText("1");
        }
        // The adapter shows countLabels, while countValues is passed along with matching
        // positions.
        dropEdit.setAdapter(countAdapter, countValues);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in bindView.
        bindUnbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        createUnbinder = ButterKnife.bind(this, v);

        return v;
    }


    Unbinder bindUnbinder;
    Unbinder createUnbinder;

    @OnClick({ R.id.iv_close, 2131755449, 2131755450 })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commitsend:
                // giftCountText is refreshed from dropEdit first, so an empty field sends nothing.
                giftCountText = dropEdit.getText();
                // For example, "99" sets giftNum to 99. Text that does not parse leaves giftNum at
                // its previous value.
                if (!StringUtils.isEmpty(giftCountText)) {
                    try {
                        giftNum = Integer.parseInt(giftCountText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The loading dialog is closed by the callbacks of sendGift and
                    // sendGiftToRoom.
                    LoadingDialogUtils.show(getActivity(), "卖力加载中...");
                    if (StringUtils.isEmpty(room_id)) {
                        sendGift();
                    } else {
                        sendGiftToRoom(room_id);
                    }
                }
                break;

            case R.id.iv_close:
                dismiss();
                break;

        }

    }

    //赠送礼物
    public void sendGift() {
        // The callbacks may run after this dialog has closed, so context-dependent steps check
        // getContext() or fall back to the application context.
        giftService.sendGift(requestId, userid, gift.id, giftCountText, imMode, timeType, new ApiCallback<SendGiftBean>() {
            @Override
            public void onSuccess(final SendGiftBean sendGiftBean) {
                LoadingDialogUtils.dismiss();
                // QuickSendServer is started only for a positive count. RefreshInfoEvent is then
                // posted with the server's result.
                if (gift != null && giftNum > 0) {
                    startQuickSendService(gift.url, giftNum, gift.id, gift.name , userid, 3 , gift.anim_type,"" + layoutType);
                }
                EventBus.getDefault().post(new RefreshInfoEvent(sendGiftBean));
                dismiss();
            }

            @Override
            public void onFail(int error, final String msg) {
                LoadingDialogUtils.dismiss();
                // Error -1 shows the fixed network message, but only while the fragment still has
                // a context.
                if (error == -1) {
                    if (getContext() != null) {
                        ToastUtil.showToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                } else {
                    // Error -999 opens a confirm dialog showing msg. Confirming calls
                    // sendGiftDirect with the same requestId; cancelling only closes the prompt.
                    // Because msg is non-null, the branch below then dismisses this dialog without
                    // a toast.
                    if (error == -999) {
                        new CustomDialog(mContext, com.mm.michat.R.style.CustomDialog, msg,
                                new CustomDialog.OnCustomDialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            //确认后直接赠送
                                            sendGiftDirect();
                                            dialog.dismiss();
                                        } else {
                                            //取消则只关闭对话框
                                            dialog.dismiss();
                                        }
                                    }
                                }).showCloseButton().setNegativeTextColor("#999999").setPositiveTextColor("#333333").
                                setPositiveName("确认赠送").setNegativeName("取消").setDialogTitle("提示").show();
                    }

                    if (msg != null) {
                        // Error 502 passes msg as a URL to UrlSchemeHandler. Every other code
                        // except -999 shows msg as a toast.
                        if (error == 502) {
                            if (getContext() != null) {
                                UrlSchemeHandler.handleUrl(msg, getContext());
                            } else {
                                UrlSchemeHandler.handleUrl(msg, MiChatApplication.getInstance());
                            }
                        } else if (error != -999) {
                            ToastUtil.showToast(msg);
                        }
                        dismiss();
                    } else {
                        ToastUtil.showToast("礼物赠送失败");
                        dismiss();
                    }
                }
            }
        });
        // The dialog closes as soon as the request is issued. The callbacks above still run when
        // the result arrives.
        dismiss();
    }

    //确认后直接赠送礼物
    public void sendGiftDirect() {
        // Sends the same values as sendGift plus an extra "1" argument. Its failure path has no
        // -999 case and does not close the loading dialog.
        giftService.sendGiftConfirmed(requestId, "1", userid, gift.id, giftCountText, imMode, timeType,
                new ApiCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean sendGiftBean) {
                        if (gift != null && giftNum > 0) {
                            startQuickSendService(gift.url, giftNum, gift.id, gift.name , userid, 3 , gift.anim_type,"" + layoutType);
                        }
                        EventBus.getDefault().post(new RefreshInfoEvent(sendGiftBean));
                        dismiss();
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        if (error == -1) {
                            if (getContext() != null) {
                                ToastUtil.showToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                            }
                        } else {
                            if (msg != null) {
                                if (error == 502) {
                                    if (getContext() != null) {
                                        UrlSchemeHandler.handleUrl(msg, getContext());
                                    } else {
                                        UrlSchemeHandler.handleUrl(msg, MiChatApplication.getInstance());
                                    }
                                } else {
                                    ToastUtil.showToast(msg);
                                }
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }
                });
    }


    //在房间内赠送礼物
    void sendGiftToRoom(String room_id) {
        // Room sends carry no requestId. On success the callback shows a toast and posts
        // LiveSendGiftEvent with the gift details, giftNum and the server result.
        giftService.sendRoomGift(userid, gift.id, giftCountText, imMode, timeType, room_id, new ApiCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean sendGiftBean) {
                ToastUtil.showToast("礼物赠送成功~~");
                LoadingDialogUtils.dismiss();
                if (gift != null && giftNum > 0) {
                    startQuickSendService(gift.url, giftNum, gift.id, gift.name , userid, 3 , gift.anim_type,"" + layoutType);
                }
                EventBus.getDefault().post(new LiveSendGiftEvent(gift.url, giftNum, gift.id, gift.name, userid, gift.anim_type, sendGiftBean));

                dismiss();
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "sendGift error = " + error + " message = " + message);
                LoadingDialogUtils.dismiss();
                // The generic failure toast is shown first for every error. The specific network,
                // URL or message handling below follows it.
                ToastUtil.showToast("礼物赠送失败~~");
                if (error == -1) {
                    if (getContext() != null) {
                        ToastUtil.showToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                } else {
                    if (message != null) {
                        if (error == 502) {
                            if (getContext() != null) {
                                UrlSchemeHandler.handleUrl(message, getContext());
                            } else {
                                UrlSchemeHandler.handleUrl(message, MiChatApplication.getInstance());
                            }
                        } else {
                            ToastUtil.showToast(message);
                        }
                        dismiss();
                    } else {
                        dismiss();
                    }
                }

            }
        });
        dismiss();
    }


    /**
     * Carries the gift data to QuickSendServer as intent extras. Every caller passes type 3, and
     * layoutType arrives as a string, for example "0" for the standard layout.
     */
    void startQuickSendService(String url, int num, String giftId, String giftName, String userId, int type,
                               String animType , String layoutType) {
        Context context;
        // Falls back to the application context once the fragment is detached, which can happen
        // when a send callback arrives after dismiss().
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.quickSendTypeKey, type);
        intent.putExtra(QuickSendServer.customGiftUrlKey, url);
        intent.putExtra(QuickSendServer.customGiftNumKey, num);
        intent.putExtra(QuickSendServer.customGiftIdKey, giftId);
        intent.putExtra(QuickSendServer.customGiftNameKey, giftName);
        intent.putExtra(QuickSendServer.customGiftAnimalTypeKey, animType);
        intent.putExtra(QuickSendServer.customGiftPrivateKey, layoutType);
        intent.putExtra(QuickSendServer.serviceUserIdKey, userId);
        context.startService(intent);
    }

    /**
     * Rows for dropEdit: one per countLabels entry, using the position as the item id.
     */
    BaseAdapter countAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return countLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return countLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Depends on inflater, which bindView sets, so no rows can be requested before
            // binding.
            TextView textView = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            textView.setText(countLabels.get(position));
            return textView;
        }
    };
}
