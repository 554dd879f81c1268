/*
 * A plain holder of three public, mutable string fields, with no behavior.
 */
package unnamed;

/**
 * Fields start as empty strings, so reads need no null check unless a field is reassigned.
 */
public class OtherUserProfile {
    public String headpho = "";
    public String nickname = "";
    public String istop = ""; //是否已置顶
}
