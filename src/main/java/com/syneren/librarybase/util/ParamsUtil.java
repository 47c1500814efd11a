/*
 * Builds signed request parameters in two steps: createParams gives the caller an empty sorted map
 * to fill, and build copies out the non-null entries, signs them for an endpoint path and returns
 * the copy.
 */
package com.syneren.librarybase.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数：createParams 取一个空的参数表，build 去掉空值后按接口路径签名（SignUtils）
 */
public final class ParamsUtil {
    private static final String APP_KEY = "mobileplatform";
    private static final String APP_SECRET = "7d44a6403acba81c";
    private static final ParamsUtil INSTANCE = new ParamsUtil();

    private ParamsUtil() {
    }

    public static ParamsUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> createParams() {
        // A TreeMap iterates keys in sorted order, so keys put as "b", "a" come out as "a", "b"
        // regardless of insertion order.
        return new TreeMap<>();
    }

    //空值不发送，也就不参与签名
    public Map<String, Object> build(Map<String, Object> params, String path) {
        // A new map, so the caller's map is neither filtered nor signed by this method.
        TreeMap<String, Object> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // For example {messageCode=null, page=1} becomes {page=1} before signing.
            if (entry.getValue() != null) {
                signed.put(entry.getKey(), entry.getValue());
            }
        }
        // The return value of signParams is not used, so the caller receives the map as it stands
        // after that call.
        SignUtils.signParams(signed, path, APP_KEY, APP_SECRET);
        return signed;
    }
}
