/* Replacement for OkGo 2.x (not served), over okhttp3. */
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient client = new OkHttpClient();

    public static <T> BaseRequest get(String url) {
        return new BaseRequest(url);
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }
}
