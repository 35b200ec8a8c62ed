/* Replacement for OkGo 2.x (not served), over okhttp3. */
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.stream.Stream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient client = new OkHttpClient();

    public static <T> BaseRequest get(String url) {
        return new BaseRequest(url);
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static OkGo getInstance() {
        // Returns a new object on each call, unlike OkGo's singleton; the client is shared because
        // it is static.
        return new OkGo();
    }

    public void cancelTag(Object tag) {
        Stream.concat(client.dispatcher().queuedCalls().stream(), client.dispatcher().runningCalls().stream())
                .filter(call -> tag.equals(call.request().tag())).forEach(Call::cancel);
    }
}
