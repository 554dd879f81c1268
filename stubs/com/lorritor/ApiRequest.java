package com.lorritor;

/**
 * Stand-in for a request of the LianLian verification SDK to its server: the address, the JSON
 * body, and how an encrypted answer would be decrypted (this stand-in asks for no encryption).
 */
public class ApiRequest {
    public String url;
    public String body;
    public String decryptKey;
    public String decryptIv;
    public String decryptMode;

    public ApiRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public String toString() {
        return "ApiRequest{url=" + url + ", body=" + body + "}";
    }
}
