/*
 * Shows a profile card built from the locally cached profile record keyed by the session's own
 * user id. onCreate sets the layout, and initView finds the views and then calls initData.
 * initData parses the cached JSON and fills the avatar, name, age badge, signature and VIP icons.
 * Any failure in either step is printed and leaves the remaining views as the layout defines them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class UserInfoDialog extends Dialog implements
        View.OnClickListener {

    private Context mContext;

    private TextView txtNickname;
    private TextView txtSignature;
    private RoundButton womenButton;
    private RoundButton menButton;
    private ImageView closeButton;
    private CircleImageView imgHead;

    /**
     * initData replaces this with the parsed record; the default instance stays if parsing never
     * runs.
     */
    OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();
    OtherUserModel userModel = null;

    private ImageView imgBluecarmen;
    private ImageView imgGoldcarmen;
    private ImageView imgPurplecarmen;


    public UserInfoDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_dialog_style7);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initData() {
        try {
            Gson gson =new Gson();
            // If no record exists, the next line throws, and the catch below leaves every view
            // unfilled.
            userModel = OtherUserInfoDb.queryOtherUserInfo(UserSession.getUserid());
            userInfo = gson.fromJson(userModel.json, OtherUserInfoReqParam.class);
            LiveImageLoader.loadImage(userInfo.headpho, imgHead);
            // Falls back to the user id when there is no nickname.
            if (StringUtils.isEmpty(userInfo.nickname)) {
                txtNickname.setText(userInfo.userid);
            } else {
                txtNickname.setText(userInfo.nickname);
            }

            //年龄
            if (UserSession.getPersonalInfo().sex.equals("1")) {
                menButton.setVisibility(View.VISIBLE);
                womenButton.setVisibility(View.GONE);
                menButton.setText(userInfo.age);
            }
            if (UserSession.getPersonalInfo().sex.equals("2")) {
                womenButton.setVisibility(View.VISIBLE);
                menButton.setVisibility(View.GONE);
                womenButton.setText(userInfo.age);
            }

            if (!StringUtils.isEmpty(userInfo.memotext)) {
                txtSignature.setText(userInfo.memotext);
            } else {
                txtSignature.setVisibility(View.GONE);
            }
            // Each VIP icon is only ever made visible, never hidden, and only for the exact value
            // Y. A null vipInfo throws and skips the remaining icons.
            if (!StringUtils.isEmpty(userInfo.vipInfo.blue)&& userInfo.vipInfo.blue.equals("Y")) {
                imgBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(userInfo.vipInfo.yellow)&& userInfo.vipInfo.yellow.equals("Y")) {
                imgGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(userInfo.vipInfo.purple)&& userInfo.vipInfo.purple.equals("Y")) {
                imgPurplecarmen.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        try{
            closeButton = (ImageView) findViewById(R.id.img_close);

            txtNickname = (TextView) findViewById(R.id.txt_nickname);
            imgHead = (CircleImageView) findViewById(R.id.img_head);
            womenButton = (RoundButton) findViewById(R.id.txt_age_sex_women);
            menButton = (RoundButton) findViewById(R.id.txt_age_sex_men);
            imgBluecarmen = (ImageView) findViewById(R.id.img_bluecarmen);
            imgGoldcarmen = (ImageView) findViewById(R.id.img_goldcarmen);
            imgPurplecarmen = (ImageView) findViewById(R.id.img_purplecarmen);
            txtSignature = (TextView) findViewById(R.id.txt_signature);

            closeButton.setOnClickListener(this);
            // This runs after onCreate's setCanceledOnTouchOutside(false), so touching outside
            // does close this dialog.
            setCanceledOnTouchOutside(true);
            // Data is filled only after all views are found. Calling initData before onCreate
            // would hit null views and just print the error.
            initData();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close: {
                dismiss();
            }
            break;
            default:
                break;
        }
    }
}
