package cn.smssdk;

/**
 * Stand-in for SMSSDK's UserInterruptException (MobSDK's SMS verification isn't served): the error an event handler
 * gets when the app's own filter stopped a code from being sent.
 */
public class UserInterruptException extends Throwable {

    public UserInterruptException() {
        super("sending stopped by the app");
    }
}
