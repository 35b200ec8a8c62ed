/*
 * Exposes native actions to JavaScript as the module "openApp": launching another installed app,
 * reporting this app's version, killing the process and opening the recharge screen. The
 * constructor registers a receiver for "back_update", which RehargeResultActivity sends, and
 * onCatalystInstanceDestroy unregisters it. These methods resolve or emit at once and never wait
 * for the screens they open.
 */
package com.albezo.module;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.albezo.RehargeResultActivity;

public class OpenOtherAppMoudle extends ReactContextBaseJavaModule{

    private ReactContext context;
    private MyBroadCasterReceiver receiver;

    public OpenOtherAppMoudle(ReactApplicationContext reactContext){
        super(reactContext);
        context = reactContext;
        // The receiver is registered once per module instance, so each create must be matched by
        // the unregister in onCatalystInstanceDestroy.
        receiver=new MyBroadCasterReceiver(context);
        context.registerReceiver(receiver, new IntentFilter("back_update"));
    }

    @Override
    public String getName() {
        return "openApp";
    }

    @ReactMethod
    public void open(){
        PackageManager packageManager = context.getPackageManager();
        // The launch intent is requested only after the package is confirmed installed; otherwise
        // a toast is shown instead.
        boolean checkPackInfo = checkPackInfo("com.huiyingdai.apptest");
        if(checkPackInfo){
            Intent intent = packageManager.getLaunchIntentForPackage("com.huiyingdai.apptest");
            context.startActivity(intent);
        }else{
            Toast.makeText(context,"尚未安装汇盈app",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 检查包是否存在
     */
    private boolean checkPackInfo(String packname) {
        PackageInfo packageInfo=null;
        try {
            // For a missing package getPackageInfo throws NameNotFoundException, which leaves
            // packageInfo null and gives false.
            packageInfo=context.getPackageManager().getPackageInfo(packname,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo==null){
            return false;
        }else{
            return true;
        }
    }
    //获取当前应用的版本号
    @ReactMethod
    public void getAppVersion() {
        String versionName;
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            // The result goes back as a "versionName" device event rather than a return value, so
            // JavaScript must subscribe first; on any exception nothing is emitted.
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("versionName",versionName);
        } catch (Exception e) {
        }
    }
    @ReactMethod
    public void exit(){
        // Ends the whole process at once, with no activity lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @ReactMethod
    public void goToRecharge(ReadableMap options, Promise promise) {
        String token = options.getString("token");
        String money = options.getString("money");
        String url = options.getString("url");
        String bankNo = options.getString("bankNo");



        Intent intent = new Intent(context, RehargeResultActivity.class);
        intent.putExtra("token",token);
        intent.putExtra("money",money);
        intent.putExtra("url", url);
        intent.putExtra("bankNo", bankNo);

        // The context is not an activity, so starting an activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Resolves as soon as the activity is started, not when the recharge finishes.
        promise.resolve(null);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        context.unregisterReceiver(receiver);
    }
}
