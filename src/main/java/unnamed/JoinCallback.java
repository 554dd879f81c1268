/*
 * Result listener: onSuccess carries an idStatus, and onFailure carries the server's errno and
 * message.
 */
package unnamed;

/**
 * The outcome of reporting the video-chat room to the server.
 */
public interface JoinCallback {
    void onSuccess(int idStatus);

    void onFailure(int errno, String errmsg);
}
