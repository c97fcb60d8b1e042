/*
 * Exposes a single native method, regAuth, backed by a library that loads at class initialization.
 */
package com.youku.paike.jni;

public class RegisterAuth {

    native public String regAuth(String appkey, String appsecert, String str);

    static {
        System.loadLibrary("registerauth");
    }
}
