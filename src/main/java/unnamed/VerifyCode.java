/*
 * Holds a verification code string given at construction; Placeholder has no members.
 */
package unnamed;

public class VerifyCode {
    private String code;

    public VerifyCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static class Placeholder {
    }
}
