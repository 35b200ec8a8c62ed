/*
 * Sends one POST with an amount and a token header to a caller-supplied URL, then renders the
 * returned HTML in a WebView. onCreate reads the extras, builds the views, builds the spinner
 * dialog, then sends the request. The request callbacks show the spinner before the call and hide
 * it afterwards. Leaving the screen by the back arrow or the back key broadcasts "back_update".
 */
package com.albezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RehargeResultActivity extends AppCompatActivity {


    /**
     * The money, token, url and bankNo fields below hold the intent extras that
     * OpenOtherAppMoudle.goToRecharge puts in.
     */
    private WebView webview;
    private String money;
    private String token;
    private String url;
    private ImageView iv_back;
    private TextView tv;
    private String bankNo;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeresult);

        money = getIntent().getStringExtra("money");
        token = getIntent().getStringExtra("token");
        url = getIntent().getStringExtra("url");
        bankNo = getIntent().getStringExtra("bankNo");

        // Order matters: initData writes to tv and shows dialog, so the views and the dialog must
        // exist before the request starts.
        initView();
        initDialog(this);
        initData();

    }

    private void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // A bankNo of "1" sends only the amount under the first title; any other value also sends
        // bankNo and uses the second title.
        if (bankNo.equals("1")) {
            hashMap.put("money", money);
            tv.setText("充值");
        } else {
            hashMap.put("money", money);
            hashMap.put("bankNo", bankNo);
            tv.setText("提现");
        }

        JSONObject object = new JSONObject(hashMap);
        // The token goes in the hjsTokenKey header and the map becomes the JSON body.
        PostRequest request = OkGo.<String>post(url)
                .headers("hjsTokenKey", token)
                .upJson(object);


        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response body is treated as an HTML page, with about:blank as the base for
                // relative links.
                webview.loadDataWithBaseURL("about:blank", s, "text/html", "utf-8", null);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(RehargeResultActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(String s, Exception e) {
                // onAfter runs after success or error, so the spinner is always closed once the
                // request ends.
                super.onAfter(s, e);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        webview = findViewById(R.id.webview);
        iv_back = findViewById(R.id.iv_back);
        tv = findViewById(R.id.tv);
        // JavaScript and DOM storage are enabled so that scripts in the returned page can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The broadcast is sent after finish(), so a receiver sees it only once this
                // screen is going away.
                sendCuntomeBroadCaster();
            }
        });
    }

    /**
     * Sends the "back_update" action that OpenOtherAppMoudle registers a receiver for.
     */
    private void sendCuntomeBroadCaster() {
        Intent back_update = new Intent("back_update");
        sendBroadcast(back_update);
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        // A window feature must be requested before the dialog is first shown, so this runs during
        // setup.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中...");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the back arrow, so both ways of leaving send the same broadcast.
        sendCuntomeBroadCaster();
    }
}
