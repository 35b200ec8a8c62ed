/* Replacement for OkGo 2.x (not served), over okhttp3. */
package com.lzy.okgo.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest headers(String key, String value) {
        super.headers(key, value);
        return this;
    }

    public PostRequest upJson(JSONObject json) {
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return this;
    }
}
