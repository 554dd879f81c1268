/*
 * Holds a user id and a remark string; only the user id has an accessor pair.
 */
package unnamed;

public class UserInfo {

    public String userid;
    public String remark;

    public UserInfo(String userid, String remark) {
        this.userid = userid;
        this.remark = remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
