/*
 * Base for request loaders: it keeps a key-sorted parameter map and signs a parameter string by
 * passing it to PassWordEncryptorUtil.encode.
 */
package com.cylario.qdxhy.base;

import com.cylario.qdxhy.util.encrypt.PassWordEncryptorUtil;

import java.util.Map;
import java.util.TreeMap;

public class BaseLoader {

    /**
     * A TreeMap ordered by natural String comparison, so the parameters always iterate in
     * ascending key order.
     */
    public Map<String, String> mParams = new TreeMap<>((lhs, rhs) -> lhs
            .compareTo(rhs));



    public void initCommon6Params() {
    }

    /**
     * 对参数字符串进行签名加密
     *
     * @param params
     * @return
     */
    public String commonSignString(String params) {

        return PassWordEncryptorUtil.encode(params);
    }



}
