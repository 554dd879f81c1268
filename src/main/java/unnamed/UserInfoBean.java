/*
 * Filled from the reply of fetchUserInfo; every field, flags included, is a String and stays null
 * when the reply lacks it.
 */
package unnamed;

/**
 * The account the server knows for this device (UserInfoApi.fetchUserInfo). errorCode "01", "10"
 * or "11" asks for a third-party sign-in.
 */
public class UserInfoBean {
    public String userid;
    public String usersig;
    public String sex;
    public String usernum;
    public String pwd;
    public String isNewUser;
    public String errorCode;
}
