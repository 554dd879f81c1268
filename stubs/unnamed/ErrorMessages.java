package unnamed;

import com.lorritor.module.BaseResponse;

/**
 * Stand-in for the LianLian verification SDK's texts for failed answers: the server's message, or the text
 * given for a code when there is none.
 */
public class ErrorMessages {
    private static final ErrorMessages INSTANCE = new ErrorMessages();

    public static ErrorMessages getInstance() {
        return INSTANCE;
    }

    public String getMessage(BaseResponse response) {
        return response.getRet_code() + ":" + response.getRet_msg();
    }

    public String getMessage(String code, String fallback) {
        return code + ":" + fallback;
    }
}
