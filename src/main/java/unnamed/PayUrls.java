/*
 * Builds addresses of the payment scripts under /pay on a host passed to each call, joining
 * scheme, host, colon, port, base path and script name; the shared instance holds only the
 * constant base path.
 */
package unnamed;

public class PayUrls {
    /**
     * Created at class load and returned by getInstance to every caller.
     */
    private static PayUrls instance = new PayUrls();
    private String basePath = "/pay";

    public static PayUrls getInstance() {
        if (instance == null) {
            instance = new PayUrls();
        }
        return instance;
    }

    public String getPayListUrl(String host) {
        // E.g. host "h" gives SCHEME + "h:" + PORT + "/pay/get_pay_list.php"; the host must carry
        // no scheme or port of its own.
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_pay_list.php";
    }

    public String getOrderInfoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_order_info.php";
    }

    public String getVipPayListUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_vip_pay_list.php";
    }

    public String getVipOrderInfoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_vip_order_info.php";
    }

    public String partnerPayNotifyUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/partner_pay_notify.php";
    }

    public String checkPackagePayUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/check_package_pay.php";
    }

    public String queryOrderUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/query_order.php";
    }
}
