package unnamed;

/**
 * Stand-in for the LianLian verification SDK's server addresses. The vendor's server can't be
 * had here, so every interface name maps to an address under a reserved host that never
 * resolves: each request fails and the verification answers as not done.
 */
public class UrlConfig {
    private static final String BASE = "https://api.verify.example/";

    public static String getUrl(String name) {
        return BASE + name;
    }
}
