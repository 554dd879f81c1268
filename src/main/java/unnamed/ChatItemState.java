/*
 * Holds one chat item's id, enabled flag and list position, plus a nested wrapper that carries a
 * position alone.
 */
package unnamed;

public class ChatItemState {
    private String id;
    private boolean enabled;
    private int position;

    public ChatItemState(String id, boolean enabled, int position) {
        this.id = id;
        this.enabled = enabled;
        this.position = position;
    }

    /**
     * Leaves position at the int default 0, so getPosition cannot tell this case from an explicit
     * position 0.
     */
    public ChatItemState(String id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class PositionInfo {
        int position;

        public PositionInfo(int position){
            this.position = position;
        }

        public int getPosition(){
            return position;
        }
    }
}
