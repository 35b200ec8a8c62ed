/*
 * Shows a prompt from JavaScript and, on confirm, opens DialogActivity to download from a URL.
 * show() parses a JSON "data" string for url and message and reads "flag". A flag of "1" gives a
 * single confirm button; any other value adds a cancel button. The saved flag also decides what
 * the two receivers do: "jtallet" (back pressed in DialogActivity) and "down_error" (download
 * failed). Both receivers are registered in the constructor and unregistered in
 * onCatalystInstanceDestroy.
 */
package com.albezo.module.dialogMoudle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.albezo.MainApplication;
import com.albezo.view.NumberProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialogMoudle extends ReactContextBaseJavaModule{

    private Context context;
    /**
     * url, message and flag persist between calls, so the receivers and goToActivity use whatever
     * the last show() stored.
     */
    private String url;
    private String message;
    private String flag;
    /**
     * Holds the prompt dialog; each show replaces it with a new one.
     */
    private MaterialDialog dialog = null;
    private MyBroadCasterReceiver receiver;
    private TextView tv_downSize;
    private TextView tv_netSpeed;
    private TextView tv_progress;
    private NumberProgressBar pbProgress;
    /**
     * Holds the exit dialog; it is never reset to null, so once it is created later back presses
     * skip it.
     */
    private MaterialDialog materialDialog = null;
    private downErrorReceiver errorReceiver;

    public CustomDialogMoudle(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        receiver = new MyBroadCasterReceiver();
        errorReceiver = new downErrorReceiver();
        context.registerReceiver(receiver, new IntentFilter("jtallet"));
        context.registerReceiver(errorReceiver, new IntentFilter("down_error"));

    }

    @Override
    public String getName() {
        return "dialog";
    }

    @ReactMethod
    public void show(ReadableMap options,Promise promise){
        // "data" must be a JSON string with url and message; if parsing fails, the values from the
        // previous call are kept.
        String data = options.getString("data");
        try {
            JSONObject jo = new JSONObject(data);
            url = jo.getString("url");
            message = jo.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        flag = options.getString("flag");
        if("1".equals(flag)){
            showDialogOneBtn();
        }else {
            showDialogTwoBtn();
        }
        // Resolves right after the dialog appears, not when a button is pressed.
        promise.resolve(null);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        context.unregisterReceiver(receiver);
        context.unregisterReceiver(errorReceiver);
    }
    private void showDialogTwoBtn(){
        // A MaterialDialog needs an activity window, so it uses the activity MainActivity stored,
        // not the application context.
        dialog = new MaterialDialog(MainApplication.act);
        dialog .title("提示")
                .content(message)
                .btnText("取消", "确定")
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The first button only closes the prompt.
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Confirm closes the prompt and starts the download screen.
                        goToActivity();
                    }
                });

    }
    /**
     * Single-button version: the only way out of the prompt is to confirm and download, since
     * touching outside is disabled.
     */
    private void showDialogOneBtn(){
        dialog = new MaterialDialog(MainApplication.act);
        dialog .title("提示")
                .btnNum(1)
                .content(message)
                .btnText("确定")
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        goToActivity();
                    }
                });

    }
    private void goToActivity() {
        Intent intent = new Intent(context, DialogActivity.class);
        // context is an application context, so the activity needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * Confirming kills the process; there is no cancel button.
     */
    private void showExitDialog() {


        materialDialog = new MaterialDialog(MainApplication.act);
        materialDialog.title("提示")
                .btnNum(1)
                .content("确定退出应用吗？")
                .btnText("确定")
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        materialDialog.setCanceledOnTouchOutside(false);

        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });


    }
    class MyBroadCasterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // In single-button mode, the first back press in DialogActivity shows the exit dialog
            // and any later one kills the process at once; in other modes it only prints a line.
            if("1".equals(flag)){
                if(materialDialog==null){
                    showExitDialog();
                }else{
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }else{
                System.out.println(" qu xiao");
            }
        }
    }
    class downErrorReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //视图还原
            if("1".equals(flag)){
                // After a failed download the same prompt is shown again with the saved message
                // and URL, so the user can retry.
                showDialogOneBtn();
            }else{
                showDialogTwoBtn();
            }
        }
    }
}
