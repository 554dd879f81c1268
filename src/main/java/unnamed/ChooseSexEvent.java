/*
 * Two small value holders: FlagHolder carries one boolean fixed at construction, and
 * RegisterParams carries the sex, password and invite number strings that registration needs, read
 * back through getters.
 */
package unnamed;

public class ChooseSexEvent {
    public static class FlagHolder {
        boolean reset;

        public FlagHolder(final boolean reset) {
            this.reset = reset;
        }

        /**
         * Returns the reset flag passed to the constructor; this class offers no setter for it.
         */
        public boolean isEnabled() {
            return this.reset;
        }
    }

    public static class RegisterParams {
        String sex;
        String pwd;
        String invite_num;

        public RegisterParams(final String sex, final String pwd, final String invite_num) {
            this.sex = sex;
            this.pwd = pwd;
            this.invite_num = invite_num;
        }

        public String getSex() {
            return this.sex;
        }

        public String getPwd() {
            return this.pwd;
        }

        public String getInviteNum() {
            return this.invite_num;
        }
    }
}
