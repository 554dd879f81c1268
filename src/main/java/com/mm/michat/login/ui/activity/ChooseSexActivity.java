/*
 * Lets a new user pick a sex, registers them with a random password, and then logs them into the
 * live SDK. If the session already holds a userid and usersig, registration is skipped and only
 * the live login runs. After a successful registration the user details are stored in UserSession,
 * a first-run flag is cleared, the user is routed by sex, and a ChooseSexEvent is posted. The
 * activity finishes once routing is done and again in both live-login callbacks.
 */
package com.mm.michat.login.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.ilivesdk.ILiveCallBack;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityNavigator;
import unnamed.CallManager;
import unnamed.ChooseSexEvent;
import unnamed.DataCallback;
import unnamed.IMLoginHelper;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class ChooseSexActivity extends MichatBaseActivity {

    RoundButton rbCommit;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.progress)
    public ProgressBar progress;


    /**
     * Random numeric password created in initView and saved only after registration succeeds.
     */
    private String password;
    /**
     * Sex codes sent to registration; only maleSex is compared when routing.
     */
    private String femaleSex = "2";
    private String maleSex = "1";
    private String sex;
    private String thirdLoginId = "";
    private String thirdLoginType = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.login_choosesex;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults.
        thirdLoginId = this.getIntent().getStringExtra("thirdlogin");
        thirdLoginType = this.getIntent().getStringExtra("thirdlogintype");
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only accepts requestWindowFeature before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
    }

    @Override
    protected void initView() {
        SecureRandom random = new SecureRandom();
        // SecureRandom.nextInt(999999) yields 0 to 999998, so the password has one to six digits
        // and no leading zeros.
        password = String.valueOf(random.nextInt(999999));
    }

    public void registerUser(final String sex , final String password){
         // An existing userid and usersig mean the user is already registered, so the live login
         // is called directly.
         if(!TextUtils.isEmpty(UserSession.getUserid()) && !TextUtils.isEmpty(UserSession.getUsersig())){
             loginLive(UserSession.getUserid(),UserSession.getUsersig());
         }else{
             IMLoginHelper.registerUser(sex,password,"",new DataCallback(){

                 @Override
                 public void onSuccess(Object data) {
                     final PersonalInfo personalData = (PersonalInfo) data;
                     handleUserInfo(personalData);
                 }

                 public void handleUserInfo(final PersonalInfo userData){
                     if (userData != null) {
                         // Session values are saved and then reloaded from preferences before the
                         // live login uses the new credentials.
                         UserSession.savePassword(password);
                         UserSession.setUserid(userData.userid);
                         UserSession.setUsersig(userData.usersig);
                         UserSession.setSex(sex);
                         UserSession.saveIfLoggedIn();
                         UserSession.loadFromPrefs();

                         loginLive(userData.userid,userData.usersig);

                         PreferenceStore.putBooleanPref("isfrist",false);
                         // Code "1" goes to the home screen with "first"; any other code goes to
                         // the user info guide.
                         if(sex.equals(maleSex)){//男
                             ActivityNavigator.startHomeActivity(ChooseSexActivity.this,"first");
                             EventBus.getDefault().post(new ChooseSexEvent.FlagHolder(true));
                             ChooseSexActivity.this.finish();
                         }else{
                             PageRouter.startUserInfoGuide(ChooseSexActivity.this,false);
                             EventBus.getDefault().post(new ChooseSexEvent.FlagHolder(true));
                             ChooseSexActivity.this.finish();
                         }
                     }
                 }

                 @Override
                 public void onFail(int errorCode, String errMsg) {
                     // Makes the commit button clickable again after a failure, but only if the
                     // button is not null.
                     if (rbCommit != null) {
                         rbCommit.setClickable(true);
                     }
                     ToastUtil.showToast("注册失败");
                 }
             });
         }
    }

    /**
     * 登录liveSdk
     */
    private void loginLive(String userId,String userSig){
        // Both the success and error callbacks finish the activity; only success saves the login
        // state again.
        CallManager.iLiveLogin(userId, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserSession.saveIfLoggedIn();
                ChooseSexActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e("登录失败,error="+errCode+", msg="+errMsg);
                ChooseSexActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views bound to ivBack and progress must already exist
        // at that point.
        ButterKnife.bind(this);
    }
}
