/*
 * Holds a mutable pair of a label and a user id.
 */
package unnamed;

public class UserKeyInfo {
    private String label = "";
    private String userid = "";

    /**
     * Overwrites the empty-string defaults, so a null argument is stored as null.
     */
    public UserKeyInfo(String label, String userid) {
        this.label = label;
        this.userid = userid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
