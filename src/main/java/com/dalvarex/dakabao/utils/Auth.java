package com.dalvarex.dakabao.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛上传凭证 (Qiniu upload token), made the way Qiniu's own Auth makes it:
 * accessKey + ":" + urlsafe_base64(hmac_sha1(secretKey, encodedPolicy)) + ":" + encodedPolicy,
 * where encodedPolicy = urlsafe_base64({"scope":bucket,"deadline":unix seconds}).
 * The key pair comes from R.string.qiniu_access_key / qiniu_secret_key; in this build they are
 * fake local keys for the stand-in storage.
 */
public class Auth {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** A token is valid for one hour, like Qiniu's default. */
    private static final long EXPIRES_SECONDS = 3600;

    private final String accessKey;
    private final SecretKeySpec secretKey;

    private Auth(String accessKey, SecretKeySpec secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static Auth create(String accessKey, String secretKey) {
        if (accessKey == null || accessKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new IllegalArgumentException("empty key");
        }
        return new Auth(accessKey, new SecretKeySpec(secretKey.getBytes(UTF_8), "HmacSHA1"));
    }

    /**
     * An upload token for the bucket (any key in it), valid for an hour.
     */
    public String uploadToken(String bucket) {
        JSONObject policy = new JSONObject();
        policy.put("scope", bucket);
        policy.put("deadline", System.currentTimeMillis() / 1000 + EXPIRES_SECONDS);
        String encodedPolicy = urlSafeBase64(policy.toJSONString().getBytes(UTF_8));
        return accessKey + ":" + urlSafeBase64(hmacSha1(encodedPolicy.getBytes(UTF_8))) + ":" + encodedPolicy;
    }

    private byte[] hmacSha1(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlSafeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
