/*
 * Adapts a Tencent IM user profile to the ChatUser interface for contact lists. It adds a
 * selection flag that is kept only in this object, and reads display data from the wrapped profile
 * on each call.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.tencent.TIMUserProfile;

/**
 * UI层联系人实体
 */
public class ContactItem implements ChatUser {

    private TIMUserProfile profile;
    private boolean isSelected;

    public ContactItem(TIMUserProfile item) {
        profile = item;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getName() {
        // Picks the first non-empty value of remark, nickname and identifier. For example, an
        // empty remark with nickname "Amy" yields "Amy". A null remark or nickname throws a
        // NullPointerException here.
        return !profile.getRemark().equals("")?profile.getRemark():(!profile.getNickName().equals("")?profile.getNickName():profile.getIdentifier());
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {
        if (ContactManager.getInstance().isContact(profile.getIdentifier())) {
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getIconRes() {
        return profile.getIdentifier();
    }

    public String getRemark() {
        return profile.getRemark();
    }

    public String getGroupName(){
        return MiChatApplication.getInstance().getString(R.string.default_group_name);
    }
}
