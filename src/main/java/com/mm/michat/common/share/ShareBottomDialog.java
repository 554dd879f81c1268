/*
 * Shows a bottom sheet of share targets and sends the ShareInfo content to a WeChat chat, WeChat
 * Moments, QQ or Qzone. Each constructor builds one share helper per service from the Activity
 * context and the app ids in ShareInfo. bindView connects the buttons to onClick. onClick copies
 * the ShareInfo fields into a new ShareContent, passes it to the matching helper and then closes
 * the dialog. Every share branch increments LiveConstants.shareCount, and it first reports
 * onSuccess when a callback was supplied.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.lang.ref.WeakReference;

import unnamed.QQShare;
import unnamed.QZoneShare;
import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.ToastUtil;
import unnamed.WeChatShare;

/**
 * Lint is silenced because the dialog gets its data through constructor arguments rather than a
 * Bundle. An instance made with the no-argument constructor has every field null.
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    Context mContext;

    ShareInfo shareInfo;

    QQShare qqShare;
    QZoneShare qZoneShare;
    WeChatShare wechatShare;
    /**
     * This callback is optional. onClick calls it as each share starts, before the service reports
     * any result.
     */
    ShareCallback liveShareCallback;

    public ShareBottomDialog() {
    }

    /**
     * mContext is cast to Activity for each helper, so it must be an Activity. mInfo is read here
     * for its app ids, so it must be non-null whenever the context is non-null. A null context
     * calls dismiss and leaves every helper null.
     */
    public ShareBottomDialog(Context mContext, ShareInfo mInfo) {
        this.mContext = mContext;
        this.shareInfo = mInfo;

        if (mContext == null) {
            dismiss();
        } else {
            qqShare = new QQShare(new WeakReference<>((Activity) mContext), mInfo.qq_shareappid);
            qZoneShare = new QZoneShare(new WeakReference<>((Activity) mContext), mInfo.qq_shareappid);
            wechatShare = new WeChatShare((Activity) mContext, mInfo.wx_shareappid);
        }
    }

    /**
     * Works like the two-argument form but also keeps mCallback for onClick. When the context is
     * null, the callback is not stored.
     */
    public ShareBottomDialog(Context context, ShareInfo mInfo, ShareCallback mCallback) {
        this.mContext = context;
        this.shareInfo = mInfo;

        if (mContext == null) {
            dismiss();
        } else {
            liveShareCallback = mCallback;

            qqShare = new QQShare(new WeakReference<>((Activity) mContext), mInfo.qq_shareappid);
            qZoneShare = new QZoneShare(new WeakReference<>((Activity) mContext), mInfo.qq_shareappid);
            wechatShare = new WeChatShare((Activity) mContext, mInfo.wx_shareappid);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_share;
    }

    /**
     * The ids must exist in bottom_share. mRlWeibo gets the listener, but onClick has no case for
     * it, so tapping it falls through to dismiss.
     */
    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.mRlQQ).setOnClickListener(this);
        view.findViewById(R.id.mRlQzone).setOnClickListener(this);
        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        view.findViewById(R.id.mRlWechat).setOnClickListener(this);
        view.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Without ShareInfo there is nothing to share, as with a dialog built by the no-argument
        // constructor, so any tap just closes it.
        if (shareInfo == null) {
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.mRlWechat:
                if (null != liveShareCallback)
                    liveShareCallback.onSuccess();

                // The count goes up when the share starts, not when it completes, so cancelled and
                // failed attempts are counted as well.
                LiveConstants.shareCount = LiveConstants.shareCount + 1; //增加
                ShareContent shareContent = new ShareContent();
                shareContent.content = shareInfo.body;
                shareContent.title = shareInfo.title;
                shareContent.url = shareInfo.url;
                shareContent.imageUrl = shareInfo.imgurl;
                // WEBPAG with WECHAT sends a link card to a chat. The Moments branch below differs
                // only in its shareType.
                shareContent.contentType = ContentType.WEBPAG;
                shareContent.shareType = ShareType.WECHAT;
                wechatShare.share(shareContent, new ShareListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast("onComplete -->" + result.toString());
                        // The WeChat helper is released only after WeChat reports completion. On
                        // error or cancel the field keeps its instance.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast("onCancel");
                    }
                });
                break;
            case R.id.mRlWeixinCircle:
                if (null != liveShareCallback)
                    liveShareCallback.onSuccess();

                LiveConstants.shareCount = LiveConstants.shareCount + 1; //增加
                ShareContent shareContent2 = new ShareContent();
                shareContent2.content = shareInfo.body;
                shareContent2.title = shareInfo.title;
                shareContent2.url = shareInfo.url;
                shareContent2.imageUrl = shareInfo.imgurl;
                shareContent2.contentType = ContentType.WEBPAG;
                // WECHAT_FRIENDS sends the same link card to Moments instead of a chat.
                shareContent2.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(shareContent2, new ShareListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast("onComplete -->" + result.toString());
                        // This is the same completion-only release as in the chat branch. The
                        // field is shared, so the chat branch also loses its helper once this
                        // completes.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast("onCancel");
                    }
                });
                break;
            case R.id.mRlQQ:
                if (null != liveShareCallback)
                    liveShareCallback.onSuccess();

                //分享
                LiveConstants.shareCount = LiveConstants.shareCount + 1; //增加
                ShareContent shareContent3 = new ShareContent();
                shareContent3.content = shareInfo.body;
                shareContent3.title = shareInfo.title;
                shareContent3.url = shareInfo.url;
                shareContent3.imageUrl = shareInfo.imgurl;
                // The QQ content leaves contentType and shareType unset, unlike the two WeChat
                // branches.
                qqShare.share(shareContent3, new ShareListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast("onComplete -->" + result.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast("onCancel");
                    }
                });
                // The helper is released as soon as share returns, not inside the listener. After
                // that the field is null, so each dialog can run a QQ share only once.
                qqShare.releaseResource();
                qqShare = null;
                break;
            case R.id.mRlQzone:
                if (null != liveShareCallback)
                    liveShareCallback.onSuccess();

                LiveConstants.shareCount = LiveConstants.shareCount + 1; //增加
                ShareContent shareContent4 = new ShareContent();
                shareContent4.content = shareInfo.body;
                shareContent4.title = shareInfo.title;
                shareContent4.url = shareInfo.url;
                shareContent4.imageUrl = shareInfo.imgurl;
                qZoneShare.share(shareContent4, new ShareListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast("onComplete -->" + result.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast("onCancel");
                    }
                });
                // Qzone follows the same release-after-call pattern as QQ, so this helper also
                // serves a single tap.
                qZoneShare.releaseResource();
                qZoneShare = null;
                break;
        }
        // Every case reaches this line, including the unhandled Weibo id, so one tap always closes
        // the dialog. The cancel case calls dismiss twice.
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
