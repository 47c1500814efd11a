package com.syneren.librarybase.util;

import android.os.Build;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用于请求接口时使用的签名工具类
 */
public final class SignUtils {
    //按 TreeMap 的键序拼接参数，末尾追加 appSecret 后计算 sign
    public static void signParams(TreeMap<String, Object> params, String secretKey, String appKey, String appSecret) {
        // TreeMap orders the keys, so the added fields sort in among the caller's. Example: params
        // {b=2} with secretKey "/s" signs "/s?appKey=K&b=2&nonce=N&timestamp=T&appSecret=S". A
        // "sign" already present in params is included too.
        params.put("appKey", appKey);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("nonce", RandomUtil.getInstance().randomString(13));
        StringBuilder paramsStringBuilder = new StringBuilder();
        paramsStringBuilder.append(secretKey).append("?");
        //java8  map方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches walk the same TreeMap order, so the signed string is the same on every
            // API level.
            params.forEach((k, v) -> {
                paramsStringBuilder.append(k).append("=").append(v).append("&");
            });
        } else {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                paramsStringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }

        paramsStringBuilder.append("appSecret").append("=").append(appSecret);
        params.put("sign", DigestUtil.digest(paramsStringBuilder.toString()));
    }

}
