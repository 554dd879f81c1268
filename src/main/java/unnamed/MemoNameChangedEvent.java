/*
 * Event carrying one nickname string, set at construction and exposed only through getNickname.
 */
package unnamed;

public class MemoNameChangedEvent {
    String nickname;


    public MemoNameChangedEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
