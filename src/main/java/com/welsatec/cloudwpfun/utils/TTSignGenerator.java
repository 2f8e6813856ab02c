package com.welsatec.cloudwpfun.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TTSignGenerator {

    /**
     * MD5 of the non-empty params sorted by key and joined as k1=v1&k2=v2..., followed by
     * &key=secret; "sign" itself is left out.
     */
    public static String GenSign(Map<String, Object> params, String secret) throws Exception {
        if (params == null || secret == null) {
            throw new IllegalArgumentException("params and secret are required");
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            if ("sign".equals(key) || value == null || value.toString().isEmpty()) {
                continue;
            }
            sb.append(key).append('=').append(value).append('&');
        }
        sb.append("key=").append(secret);
        return MD5Util.getMD5String(sb.toString());
    }
}
