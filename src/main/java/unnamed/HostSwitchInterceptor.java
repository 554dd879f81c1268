/*
 * Retries an OkHttp call on other hosts, and then on other IP addresses, when the first attempt
 * throws, and records the host that finally answers. intercept drives the work: proceedSafely
 * turns a thrown exception into null, switchHost and switchIp rewrite the URL string in turn, and
 * findValidHost decides whether the IP stage runs. hostIndex, ipIndex and currentHost are shared
 * by every call through one instance, so the switching runs inside a lock on the interceptor. An
 * HTTP error response is not null, so it never triggers a switch.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.NetworkUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitchInterceptor implements Interceptor {

    /**
     * Both constructors overwrite this value; the loop in intercept allows maxRetries + 1 switched
     * attempts.
     */
    int maxRetries = 3;
    String currentHost = MiChatApplication.HOST;
    /**
     * These are round-robin positions in hostList and ipList. They carry over between requests, so
     * each failed request continues from where the previous one stopped.
     */
    int hostIndex = 0;
    int ipIndex = 0;
    String originHost;
    List<String> hostList ;
    List<String> ipList;


    public HostSwitchInterceptor(String host, List<String> hostList, int maxRetries) {
        this.originHost = host ;
        this.hostList = hostList;
        this.maxRetries = maxRetries;
    }

    public HostSwitchInterceptor(String host, List<String> hostList, List<String> ipList) {
        this.originHost = host ;
        this.hostList = hostList;
        this.ipList = ipList;
        // maxRetries becomes the number of hosts, so with three hosts up to four switched attempts
        // run before the IP stage.
        maxRetries = hostList.size();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = proceedSafely(chain, request);

        String url = request.url().toString();
        int attempt = 0;
        // Only a failed request switches hosts, one at a time, since the switch state is shared.
        if (response == null) synchronized (this) {
        // Each request starts from its own host, so a host tried by an earlier failed request is
        // not taken for the one that answered this one.
        currentHost = request.url().host();
        try {
            // Example with hostList [A, B, C], originHost A and hostIndex 0: the first switch
            // skips A and tries B, the next tries C, and the one after that wraps round to A.
            while (response == null && attempt <= maxRetries) {
                url = switchHost(url);
                Request newRequest = request.newBuilder().url(url).build();
                Logger.d("OkHttpUtils", "切换域名 Request is not successful - " + attempt);
                attempt++;
                response = proceedSafely(chain, newRequest);
            }

            //所有域名都切换失败且检测均无效时，再尝试切换IP
            if (response == null && attempt > maxRetries && StringUtils.isEmpty(findValidHost(hostList))) {
                int ipAttemp = 0;
                while (response == null && ipAttemp < ipList.size()) {
                    url = switchIp(url);
                    Request newRequest = request.newBuilder().url(url).build();
                    Logger.d("OkHttpUtils", "切换IP Request is not successful - " + attempt + "url地址为" + url);
                    ipAttemp++;
                    response = proceedSafely(chain, newRequest);
                }
            }

        } catch (Exception e) {
            // If something in the switching throws before any response exists, the original
            // request is sent once more, and its result or exception goes to the caller.
            if (response == null) return chain.proceed(request);
        }
        }


        //以上切换线路都失败
        if (response == null) {
            // Sends the original request again without the guard, so its IOException reaches the
            // caller instead of a null response.
            response = chain.proceed(request);
        } else {
            //某条线路通了
            // the host that answered this call: the field is shared by calls running at once
            String currentHost = response.request().url().host();
            // A working alternate host is saved to preferences and made the application-wide HOST,
            // so later requests start from it.
            if (!currentHost.equals(originHost)) {
                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.currentHost,currentHost);
                MiChatApplication.HOST = currentHost ;
            }
        }
        return response;
    }

    // 请求失败时返回null
    private Response proceedSafely(Chain chain, Request request) {
        // Every exception, not only IOException, becomes null, and intercept treats null as the
        // signal to switch.
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {

        }
        return response ;
    }

    public String findValidHost(List<String> hostList) {
        String validHost = "";
        for (int i = 0; i < hostList.size(); i++) {
            String currentHost = hostList.get(i);
            // A null or empty lookup result counts as valid here; only the string "-1" marks a
            // host as unusable.
            String ip = NetworkUtil.getIpByHost(currentHost);
            if (StringUtils.isEmpty(ip)) ip = "";
            Logger.d("OkHttpUtils", "HOST检测 " + currentHost);

            if (!ip.equals("-1")) {
                Logger.d("OkHttpUtils", "HOST检测 有效 " + currentHost+"---IP地址是"+NetworkUtil.getIpByHost(currentHost));

                return currentHost;
            }

            validHost = hostList.get(i);
        }

        Logger.d("OkHttpUtils", "HOST检测都无效" );
        return "";
    }

    private String switchHost(String url) {
        Logger.d("OkHttpUtils", "switchServer" + url);
        Logger.d("OkHttpUtils", "currHostPos=" + hostIndex);
         //url中仍是原始域名
        if (url.contains(originHost)) {
            for (int i = 0; i < hostList.size(); i++) {
                // The index is shared and wraps here, so the scan starts wherever the previous
                // switch stopped.
                if (hostIndex >= hostList.size()) hostIndex = 0;
                String hostString = hostList.get(hostIndex);
                hostIndex++;
          //    不是原始域名
                if (!originHost.equals(hostString)) {
                    url = url.replace(originHost, hostString);
                    currentHost = hostString;
                    break;
                }
            }
        } else { //url中已是切换后的域名
            // On later switches, currentHost is replaced with the next entry the URL does not
            // already contain. The loop makes at most one pass over the list, so if the URL
            // contains every entry it is returned unchanged.
            for (int i = 0; i < hostList.size(); i++) {
                if (hostIndex >= hostList.size()) hostIndex = 0;
                String hostString = hostList.get(hostIndex);
                hostIndex++;
                //      url中不包含该域名
                if (!url.contains(hostString)) {
                    url = url.replace(currentHost, hostString);
                    currentHost = hostString;
                    break;
                }
            }
        }
        return url;
    }


    private String switchIp(String url) {
        Logger.d("OkHttpUtils", "switchIP" + url);


        // Replaces the host currently in the URL with the next IP in turn, skipping any entry
        // equal to originHost.
        if (url.contains(currentHost)) {
            for (int i = 0; i < ipList.size(); i++) {
                if (ipIndex >= ipList.size()) ipIndex = 0;
                String hostString = ipList.get(ipIndex);
                ipIndex++;
                Logger.d("OkHttpUtils", "switchIP切换IP " + hostString);

                //      不是原始域名
                if (!originHost.equals(hostString)) {
                    url = url.replace(currentHost, hostString);
                    currentHost = hostString;
                    break;
                }
            }
        } else {

            for (int i = 0; i < hostList.size(); i++) {
                if (ipIndex >= ipList.size()) ipIndex = 0;
                String hostString = ipList.get(ipIndex);
                ipIndex++;
                Logger.d("OkHttpUtils", "switchIP切换IP " + hostString);

                if (url.contains(hostString)) {
                    url = url.replace(hostString, currentHost);
                    currentHost = hostString;
                } else {
                    url = url.replace(currentHost, hostString);
                }

                break;
            }
        }
        return url;
    }
}
