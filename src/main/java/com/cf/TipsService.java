/*
 * Foreground service that shows an ongoing notification leading back to the last watched drama.
 * onCreate loads the saved drama fields from the "drama" store into AppConfig and creates the
 * notification channel on API 26+. It then picks an icon from the saved cover image or the bundled
 * one and starts in the foreground. The notification's intent reopens SelectorActivity, carrying
 * dramaId and title when one is saved. A false isNoti flag in the "flu" store skips the
 * notification, and a start intent with isFinish set stops the service.
 */
package com.cf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cf.config.AppConfig;
import com.cf.utils.Seference;
import com.tencent.tmgp.xinhuluwa.dsaibang.R;

import java.io.File;
import java.io.IOException;

/*************************************************************************
 ************************    前台服务               *********************
 *************************************************************************/
public class TipsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("TipsService","前台服务  onBind");
        // The service is used by starting it, not binding; returning null refuses any bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = getSharedPreferences("flu", MODE_PRIVATE);
        boolean isNoti = sharedPreferences.getBoolean("isNoti", true);
        // With notifications off, onCreate returns before startForeground, so no notification is
        // posted.
        if (!isNoti)
            return;
        Log.d("TipsService","前台服务  onCreate csjdjid="+AppConfig.defaultIdx);

        Seference seference = new Seference(this);
        AppConfig.sort = seference.getPreferenceData("drama","sort");
        AppConfig.title = seference.getPreferenceData("drama","title");
        AppConfig.imgpath = seference.getPreferenceData("drama","imgpath");
        AppConfig.dramaId = seference.getPreferenceData("drama","dramaId");

        //app目标>=Android8.0
        // 第一步：通知管理器
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "短剧";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // A channel must exist before a notification on it can show on API 26+. Creating the
            // same id on a later start leaves the existing channel in place.
            NotificationChannel channel = ApiCompat.createNotificationChannel(CHANNEL_ID, channelName, importance);

            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        //第二步：创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                if (!TextUtils.isEmpty(AppConfig.imgpath)) {
                    // Bitmap small icons through IconCompat are used from API 23 only; older
                    // devices get the bundled icon.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        Log.v("TipsService","--------------------->"+AppConfig.imgpath);
                      try {
                          // File2Bitmap returns null when reading fails, createScaledBitmap then
                          // throws, and the catch falls back to icon8. Scaling to 100x100 keeps
                          // the icon bitmap small.
                          Bitmap bitmap = Bitmap.createScaledBitmap(File2Bitmap(AppConfig.imgpath), 100, 100, true);
                          builder.setSmallIcon(IconCompat.createWithBitmap(bitmap));
                          builder.setLargeIcon(bitmap);
                      }catch (Exception e){
                          e.printStackTrace();
                        builder.setSmallIcon(R.mipmap.icon8);
                        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon8));
                      }
                    }else {
                        builder.setSmallIcon(R.mipmap.icon8);
                        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon8));
                    }
                } else {
                    builder.setSmallIcon(R.mipmap.icon8);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon8));
                }
        // Falls back to the app label when no title is saved.
        builder.setContentTitle(!TextUtils.isEmpty(AppConfig.title)?AppConfig.title:getAppName());
        // A saved episode number gives a "continue at episode N" text; without one a generic
        // prompt is shown.
        builder.setContentText(!TextUtils.isEmpty(AppConfig.sort)?"继续观看第"+AppConfig.sort+"集":"观看精彩剧集");
        builder.setWhen(System.currentTimeMillis());
        builder.setChannelId(CHANNEL_ID);
        //设置跳转
        Intent intent = new Intent(this,SelectorActivity.class);
        Log.v("TipsService","dramaId="+AppConfig.dramaId);
        if (!TextUtils.isEmpty(AppConfig.dramaId)){
            // The dramaId and title extras let SelectorActivity open that drama instead of the one
            // it would read from storage.
            intent = new Intent(this, SelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("dramaId", AppConfig.dramaId);
            bundle.putString("title", AppConfig.title);
            intent.putExtras(bundle);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes a rebuilt notification replace the extras
        // of the earlier PendingIntent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        //第三步：构建通知
        Notification notification = builder.build();
        //第四步：将服务设置为前台服务
        startForeground(NOTI_ID, notification);
    }

    /**
     * Fixed ids: every create reuses the same channel, and startForeground with the same NOTI_ID
     * replaces the notification rather than adding one.
     */
    public static final String CHANNEL_ID = "655789";
    public static final int NOTI_ID = 1661;

    /**
     * 从文件路径读取图片
     * @param path 存储路径
     * @return Bitmap，读取失败时为null
     */
    public Bitmap File2Bitmap(String path){
        Bitmap bitmap=null;
        Uri uri = Uri.fromFile(new File(path));
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns the application label from the package manager, or an empty string if the lookup
     * throws.
     */
    public String getAppName() {
        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appInfo.loadLabel(pm));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TipsService","前台服务  onStartCommand");
        // START_NOT_STICKY keeps the system from restarting the service after this deliberate
        // stop; other starts keep the default return value.
        if (intent!=null && intent.getBooleanExtra("isFinish",false)){
            stopSelf();
            return START_NOT_STICKY;
        }else
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TipsService","前台服务  onDestroy");
    }
}
