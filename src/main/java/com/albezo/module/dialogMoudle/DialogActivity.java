/*
 * Downloads a file from the "url" extra with OkGo, shows size, speed and percent while it runs,
 * then closes and hands the file to the installer. On a download error it closes, shows a toast
 * and broadcasts "down_error"; a back press broadcasts "jtallet". CustomDialogMoudle listens for
 * both broadcasts to show its prompt again or to exit. The request is tagged so onDestroy can
 * cancel it.
 */
package com.albezo.module.dialogMoudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.AppUtils;
import com.albezo.R;
import com.albezo.view.NumberProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DialogActivity extends Activity{

    private TextView tv_downSize;
    private TextView tv_netSpeed;
    private TextView tv_progress;
    private NumberProgressBar pbProgress;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        url = getIntent().getStringExtra("url");
        initView();
        // The views must be found before the download starts, because the progress callbacks write
        // to them.
        downApk();
    }

    private void initView() {
        tv_downSize = findViewById(R.id.downloadSize);
        tv_netSpeed = findViewById(R.id.netSpeed);
        tv_progress = findViewById(R.id.tvProgress);
        pbProgress = findViewById(R.id.pbProgress);
    }
    private void downApk() {
        OkGo.<File>get(url)
                .tag("jtwallat_down")
                .execute(new FileCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);


                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The activity finishes before the installer opens, so the installer is
                        // not layered over the progress screen.
                        finish();
                        AppUtils.installApp(getApplicationContext(), file);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                        String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);
                        tv_downSize.setText(downloadLength + "/" + totalLength);
                        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                        tv_netSpeed.setText(netSpeed + "/S");
                        // progress runs from 0 to 1; for 0.12345, Math.round(1234.5) gives 1235,
                        // and 1235 / 100 displays 12.35%.
                        tv_progress.setText(Math.round(progress * 10000) * 1.0f / 100 + "%");
                        pbProgress.setMax(100);
                        // Truncated to a whole percent on a 0 to 100 scale: 0.12345 becomes 12.
                        pbProgress.setProgress((int) (progress * 100));

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Finishes before broadcasting, so the re-shown prompt opens over the app
                        // rather than this screen.
                        finish();
                        Toast.makeText(getApplicationContext(), "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();

                        Intent downError = new Intent("down_error");
                        sendBroadcast(downError);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still running when the screen closes, including after a back press.
        OkGo.getInstance().cancelTag("jtwallat_down");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The receiver decides by flag whether to ask to exit, kill the process, or ignore it.
        Intent jtallet = new Intent("jtallet");
        sendBroadcast(jtallet);
    }
}
