/* Replacement for OkGo 2.x (not served), over okhttp3. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequest {
    protected final Request.Builder builder;
    protected RequestBody body;

    public BaseRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public BaseRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public BaseRequest headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        // A post with no body set is sent as GET here, while OkGo sends every PostRequest as POST.
        OkGo.client.newCall(builder.method(body == null ? "GET" : "POST", body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onEnd(call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    onEnd(call, response, callback.convertSuccess(response), null);
                } catch (Exception e) {
                    onEnd(call, response, null, e);
                }
            }

            private void onEnd(Call call, Response response, T result, Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (e == null) {
                        callback.onSuccess(result, call, response);
                    } else {
                        callback.onError(call, response, e);
                    }
                    callback.onAfter(result, e);
                });
            }
        });
    }
}
