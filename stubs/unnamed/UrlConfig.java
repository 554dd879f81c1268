/*
 * Builds each address as the settable base plus the name.
 */
package unnamed;

/**
 * Stand-in for the LianLian verification SDK's server addresses: each interface name is a path
 * under one base address, a setting. The vendor's server can't be had; by default the base is
 * under a reserved host that never resolves (each request fails and the verification answers as
 * not done); the start points it at the server replacement, which answers the face check
 * (upload, living_detection, face_compare).
 */
public class UrlConfig {
    public static String baseUrl = "https://api.verify.example/";

    public static String getUrl(String name) {
        return baseUrl + name;
    }
}
