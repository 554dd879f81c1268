package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * 他人资料：/user/get_user_info.php 的请求参数(userid 和各 get*header 开关)与返回的 data。
 * 作为 Parcelable 在页面间传递时整体写成一段 JSON。
 */
public class OtherUserInfoReqParam implements Parcelable {

    // 请求
    public String userid;
    public String getfriendly;
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;
    public String getevalheader;

    // 资料
    public String usernum;
    public String nickname;
    public String headpho;
    public String midleheadpho;
    public String smallheadpho;
    public String videourl;
    public String age;
    public String sex;
    public String height;
    public String wc;
    public String work;
    public String area;
    public String birthday;
    public String memotext;
    public String memoSound;
    public String label;
    public String likelabel;
    public String married;
    public String assess;
    public String canxxoo;
    public String videoprice;
    public String soundprice;
    public String pricedesc;
    public String plutevalue;
    public String charmvalue;
    public String verify;
    public String responseRate;
    public String isexclusivegift;
    public String msgvoiceupload;
    public String msgvideoupload;

    // 关系与状态
    public String isfollow;
    public String isblack;
    public String isbanned;
    public String status;
    public String friendly;
    public String friendtitle;
    public String friendlytitle;
    public String is_msg_top;
    public FriendInfo friendInfo;
    public PersonalListBean.VipInfo vipInfo;
    public ShareInfo share;
    public List<String> warning_notice;

    // 相册、动态、礼物、勋章、评价
    public String photoscount;
    public String trendscount;
    public String giftscount;
    public String medalscount;
    public String medalsusercount;
    public List<PhotoModel> photosList;
    public List<OtherUserInfoTrends> trendsList;
    public List<OtherUserInfoGifts> giftsList;
    public List<OtherUserInfoHonors> medalsList;
    public List<OtherUserEvalInfo> evalList;

    public OtherUserInfoReqParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), OtherUserInfoReqParam.class);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
