/*
 * Runs as a started service steered by intent actions in onStartCommand: "get_data" fetches the
 * recommended app list, "download" downloads the APK of pendingApp, "install" launches the
 * installer, "upgrade" fetches app info from a given URL, and "open_user_guide" opens the guide
 * screen. State is shared through the static pendingApp, guideBitmaps and downloading fields and
 * through public static forwarders that helper callbacks use to reach private methods. Progress
 * and completion reuse notification id 0, which sendStatusMessage and installApk cancel. The
 * install steps look for the APK under the external storage "app" folder, named by the last path
 * segment of its download URL.
 */
package com.zenravio.joke.bindApp;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenravio.joke.R;
import com.zenravio.joke.UserGuide;
import com.zenravio.joke.entity.BindAppInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.ApkDownloadCallback;
import unnamed.ApkListener;
import unnamed.AppConfig;
import unnamed.AppDataCallback;
import unnamed.AppApi;
import unnamed.FetchAppInfoTask;
import unnamed.ImageDownloadThread;
import unnamed.ApkDownloadThread;
import unnamed.ImageListener;
import unnamed.IntentUtil;
import unnamed.Logger;
import unnamed.NotificationHelper;
import unnamed.ServiceHandler;

public class BindAppService extends Service {
  private static final String tag = BindAppService.class.getSimpleName();
  /**
   * Static, so it outlives the instance; startUpgrade sets it and it is cleared only through
   * setDownloading.
   */
  private static boolean downloading = false;

  /**
   * Read by the download, install and report paths; installApk clears it after handing the file to
   * the installer.
   */
  public static BindAppInfo pendingApp = null;
  /**
   * Filled by loadGuideImages when the service is created.
   */
  public static ArrayList<Bitmap> guideBitmaps = new ArrayList();

  private ImageListener imageListener = null;

  public boolean loadingDestroyed = false;

  public boolean downloadFinished = false;
  /**
   * Stops startDownload from starting a second download in the same service instance; the shown
   * code never resets it.
   */
  boolean downloadStarted = false;
  NotificationManager notificationManager = null;
  NotificationHelper notificationBuilder = null;

  /**
   * Taken from the "upgrade" intent and read by helpers through isShowInstallDialog.
   */
  private boolean showInstallDialog = false;
  @SuppressLint({"HandlerLeak"})
  private Handler handler = new ServiceHandler(this);

  /**
   * Cancels notification 0 first, so the progress notification does not linger once a status
   * message goes out.
   */
  private void sendStatusMessage(int msgType) {
    if (this.notificationManager != null) {
      this.notificationManager.cancel(0);
    }
    this.handler.sendEmptyMessage(msgType);
  }

  /**
   * Multiplying by 100 before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
   * 100*512/2048 = 25; a totalBytes of zero would throw ArithmeticException.
   */
  private void notifyProgress(long currentBytes, long totalBytes) {
    Logger.debug(tag, "notifyProgress, bufferedSize:" + currentBytes + ", size:" + totalBytes);

    if ((this.notificationManager == null) || (this.notificationBuilder == null)) {
      initNotification();
    }
    this.notificationBuilder.setContentTitle("下载推荐apk").setContentText("正在下载中...").setSmallIcon(R.drawable.ic_launcher);
    int percentage = (int)(100L * currentBytes / totalBytes);
    this.notificationBuilder.setProgress(100, percentage, false);
    this.notificationBuilder.setContentText(100L * currentBytes / totalBytes + "%");

    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent("dummy"), PendingIntent.FLAG_CANCEL_CURRENT);
    this.notificationBuilder.setContentIntent(pendingIntent);
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }

  /**
   * These static forwarders let classes outside this one call the private instance methods and
   * read private fields.
   */
  public static void showDownloadNotification(BindAppService service) {
    service.showDownloadNotification();
  }

  public static void reportDownloadStatus(BindAppService service, int status) {
    service.reportDownloadStatus(status);
  }

  public static void notifyProgress(BindAppService service, long currentBytes, long totalBytes) {
    service.notifyProgress(currentBytes, totalBytes);
  }

  /**
   * Returns the value just assigned.
   */
  public static boolean setDownloading(boolean flag) {
    return downloading = flag;
  }

  /**
   * Does nothing when no app is pending; otherwise sends the status code for pendingApp's id along
   * with the client id and the data URL.
   */
  private void reportDownloadStatus(int status) {
    if (pendingApp != null)
    {
      AppApi.reportDownloadStatus(IntentUtil.getClientId(getApplicationContext()), AppConfig.dataUrl, pendingApp.getId(), status);
    }
  }

  public static void notifyDownloadComplete(BindAppService service) {
    service.notifyDownloadComplete();
  }

  public static void sendStatusMessage(BindAppService service, int msgType) {
    service.sendStatusMessage(msgType);
  }

  public static String getTag() {
    return tag;
  }

  /**
   * Ignores an empty URL and any call while a check is already in progress.
   */
  private void startUpgrade(String upgradeUrl)
  {
    if (!TextUtils.isEmpty(upgradeUrl) && !downloading) {
      downloading = true;
      checkUpgrade(upgradeUrl);
    }
  }

  public static boolean isShowInstallDialog(BindAppService service) {
    return service.showInstallDialog;
  }

  /**
   * The notification is cancelled in every case, but the installer runs only when an app is
   * pending and its download has finished; clearing pendingApp and stopping the service makes a
   * repeated "install" a no-op.
   */
  private void installApk() {
    if (this.notificationManager != null) {
      this.notificationManager.cancel(0);
    }
    if ((pendingApp != null) && (this.downloadFinished)) {
      File updateDir = new File(Environment.getExternalStorageDirectory(), "app");
      IntentUtil.installApk(this, updateDir.getPath(), IntentUtil.getFileName(pendingApp.getDownloadUrl()));
      pendingApp = null;
      stopSelf();
    }
  }

  /**
   * Returns the first app whose package is not installed, or null for a null or empty list or when
   * every app is installed; the installed-package list is fetched again on each pass.
   */
  public BindAppInfo findUninstalledApp(ArrayList<BindAppInfo> apps) {
    if ((apps != null) && (apps.size() > 0)) {
      for (int i = 0; i < apps.size(); i++) {
        BindAppInfo bindAppInfo = apps.get(i);
        ArrayList<String> installedApps = IntentUtil.getInstalledPackages(getApplicationContext());
        if (!installedApps.contains(bindAppInfo.getPkg())) {
          return bindAppInfo;
        }
      }
    }
    return null;
  }

  private void checkUpgrade(String upgradeUrl)
  {
    new FetchAppInfoTask(this).execute(new String[] { upgradeUrl });
  }

  private void startDownload() {
    if ((pendingApp != null) && (!this.downloadStarted)) {
      // Queues handler message 4 to fire two seconds after the download starts.
      this.handler.sendEmptyMessageDelayed(4, 2000L);
      downloadApk(pendingApp.getDownloadUrl(), new ApkDownloadCallback(this));
      this.downloadStarted = true;
    }
  }

  private void openUserGuide() {
    Intent intent = new Intent(getApplicationContext(), UserGuide.class);
    // NEW_TASK is needed because the activity is started from a service context, which has no task
    // of its own.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("noBack", true);
    startActivity(intent);
  }

  private void initNotification()
  {
    this.notificationManager = ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
    this.notificationBuilder = new NotificationHelper(this);
    this.notificationBuilder.setOngoing(false);
  }

  private void showDownloadNotification() {
    this.handler.sendEmptyMessage(4);

    if ((this.notificationManager == null) || (this.notificationBuilder == null)) {
      initNotification();
    }
    this.notificationBuilder.setContentTitle("下载推荐apk").setContentText("正在下载中...").setSmallIcon(R.drawable.ic_launcher);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent("dummy"), PendingIntent.FLAG_CANCEL_CURRENT);
    this.notificationBuilder.setContentIntent(pendingIntent);
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }

  @SuppressLint({"InlinedApi"})
  private void notifyDownloadComplete() {
    // Requires pendingApp to be non-null, since its download URL is read below.
    this.handler.sendEmptyMessage(0);
    if ((this.notificationManager == null) || (this.notificationBuilder == null)) {
      initNotification();
    }
    this.notificationBuilder.setContentText("下载完成，点击安装").setProgress(100, 100, false);
    this.notificationBuilder.setAutoCancel(true);
    Intent intentToStartInstall = new Intent();
    intentToStartInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intentToStartInstall.setAction(Intent.ACTION_VIEW);

    File updateDir = new File(Environment.getExternalStorageDirectory(), "app");
    // mkdir creates only the last folder and leaves the external storage root as it is.
    if (!updateDir.exists()) {
      updateDir.mkdir();
    }

    File destFile = new File(updateDir.getPath(), getFileName(pendingApp.getDownloadUrl()));
    // If the file is absent, the intent carries no data and type, so tapping the notification has
    // nothing to open.
    if (destFile.exists()) {
      intentToStartInstall.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
    }

    // This replaces the flags set earlier rather than adding to them.
    intentToStartInstall .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentToStartInstall, PendingIntent.FLAG_CANCEL_CURRENT);
    this.notificationBuilder.setContentIntent(pendingIntent);
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    Logger.info(tag, "onCreate");
    loadGuideImages();
  }

  public String getFileName(String url) {
    return url.substring(url.lastIndexOf(File.separator) + 1, url.length());
  }

  public void loadGuideImages() {
    int[] guides = { R.drawable.yindao_1, R.drawable.yindao_2, R.drawable.yindao_3, R.drawable.yindao_4, R.drawable.yindao_5 };
    // Clearing first keeps repeated calls from piling up duplicate bitmaps.
    guideBitmaps.clear();
    for (int i = 0; i < guides.length; i++) {
      guideBitmaps.add(BitmapFactory.decodeResource(getResources(), guides[i]));
    }
  }

  public void loadAppImage(BindAppInfo app) {
    String imgUrl = app.getImageUrl();
    Logger.info(tag, "imgUrl = " + imgUrl);
    if (imgUrl != null)
      downloadImage(imgUrl, this.imageListener);
  }

  public void downloadImage(String url, ImageListener listener)
  {
    new ImageDownloadThread(this, url, listener).start();
  }

  public void downloadApk(String url, ApkListener listener) {
    new ApkDownloadThread(this, listener, url).start();
  }

  /**
   * Returns the body stream only for HTTP 200 and leaves the connection open for the caller to
   * read; on any other code or an exception it disconnects and returns null. Only the connect
   * timeout is set.
   */
  public InputStream openUrlStream(String urlStr) {
    HttpURLConnection connection = null;
    try {
      URL url = new URL(urlStr);

      connection = (HttpURLConnection)url.openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(8000);

      int code = connection.getResponseCode();
      if (code == HttpURLConnection.HTTP_OK)
        return connection.getInputStream();
    }
    catch (Exception e) {
      Logger.info(tag, e.getMessage());
      e.printStackTrace();
    }
    if (connection != null) {
      connection.disconnect();
    }
    return null;
  }

  public void fetchAppInfo() {
    // Does nothing when no network is available, so no callback fires.
    if (IntentUtil.isNetworkAvailable(this)) {
      AppApi.fetchBindApps(IntentUtil.getClientId(this), AppConfig.dataUrl, new AppDataCallback(this));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Keeps the base class's restart mode; a restarted service can receive a null intent, which is
    // why intent is checked below.
    int retValue = super.onStartCommand(intent, flags, startId);
    if (intent != null) {
      Logger.info(tag, "onStartCommand");
      String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
        if ("get_data".equals(action))
          fetchAppInfo();
        else if ("open_user_guide".equals(action))
          openUserGuide();
        else if ("loading_destory".equals(action))
          this.loadingDestroyed = true;
        else if ("download".equals(action))
          startDownload();
        else if ("install".equals(action))
          installApk();
        else if ("upgrade".equals(action)) {
          String upgradeUrl = intent.getStringExtra("upgrade_url");
          // Defaults to false when the extra is absent.
          this.showInstallDialog = intent.getBooleanExtra("is_show_install_dialog", false);
          startUpgrade(upgradeUrl);
        }
      }
    }
    return retValue;
  }
}
