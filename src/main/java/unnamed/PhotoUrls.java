/*
 * Builds addresses of the photo scripts under /photo on a host passed per call; the methods differ
 * only in the script name appended after the base path.
 */
package unnamed;

public class PhotoUrls {
    private static PhotoUrls instance = new PhotoUrls();
    /**
     * Shared prefix; editing it changes all six addresses at once.
     */
    private String basePath = "/photo";

    public static PhotoUrls getInstance() {
        if (instance == null) {
            instance = new PhotoUrls();
        }
        return instance;
    }

    public String addPhotoUrl(String host) {
        // Host "h" gives SCHEME + "h:" + PORT + "/photo/add_photo.php".
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/add_photo.php";
    }

    public String getPhotoListUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_photo_list.php";
    }

    public String evaluationPhotoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/evaluation_photo.php";
    }

    public String deletePhotoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/delete_photo.php";
    }

    public String unlockPhotoUrl(String host) {
        // The script is unlock_photo.php; a null host is joined as the text null.
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/unlock_photo.php";
    }

    public String coverPhotoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/cover_photo.php";
    }
}
