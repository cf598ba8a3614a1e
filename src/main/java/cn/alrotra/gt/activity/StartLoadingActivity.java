/*
 * Splash screen that does its setup on a background task and then opens the next screen. The setup
 * registers analytics and sharing services, counts launches, and moves saved files from older
 * external-storage folders into the current layout. It also refreshes two remote scene
 * configurations into preferences. onCreate records startTime and creates prefs before starting
 * SplashDelayTask, and every step that task runs uses prefs, so that order must hold. initServices
 * sets openGuide, which startNextActivity reads afterwards to choose between the guide and the
 * main screen.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import cn.alrotra.gt.R;
import cn.alrotra.gt.config.ShareUtil;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.DeviceInfo;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.data.StatReporter;

import com.sina.weibo.sdk.WeiboSDK;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.io.File;
import java.util.List;

public class StartLoadingActivity extends Activity {

	/**
	 * Created in onCreate before the background task starts. Holds the launch count, the last
	 * version name, and both cached scene configs with their timestamps.
	 */
	AppPreferences prefs;

	/**
	 * Wall-clock milliseconds recorded in onCreate. startNextActivity measures the minimum splash
	 * time from it.
	 */
	long startTime = 0L;

	/**
	 * Set to true by initServices on the first launch or after a version change, so that
	 * startNextActivity opens GuidePageActivity instead of MainActivity.
	 */
	boolean openGuide = false;

	/**
	 * Legacy recent-share folder. migrateRecentShareFiles copies its listed files into
	 * PathConstants.LATELY_SHARE_DIR and then deletes it.
	 */
	final String latelyShareDir = Environment.getExternalStorageDirectory().toString() + "/mmgt/fav_lately_share/";

    /**
     * Legacy favorites folder, read and then deleted by importFavFiles.
     */
    private final String favDir = PathConstants.FAV_DIR;

    /**
     * Legacy GIF folder, read and then deleted by importGifFiles.
     */
    private final String favGifDir = Environment.getExternalStorageDirectory().toString() + "/mmgt/fav_gif/";

    /**
     * Copies each .gif into the package path with a gif_ prefix (a.gif becomes gif_a.gif), then
     * deletes the whole folder, including any non-GIF files left in it. Every copyFile call here
     * passes the destination first and the source second.
     */
    final void importGifFiles() {
        File gifFiles = new File(favGifDir);
        if (!gifFiles.exists()) {
            return;
        }
        File[] files = gifFiles.listFiles();
        for (File f : files) {
            String path = f.getAbsolutePath();
            String name = FileUtils.getFileName(path);

            if (name.endsWith(".gif")) {
                FileUtils.copyFile(ResourcePaths.packagePath("gif_" + name), path);
            }
        }
        FileUtils.deleteRecursively(gifFiles);
    }

	/**
	 * Copies each legacy favorite into the package path under a name derived from its prefix, then
	 * deletes the legacy folder. For example, local_mtr_x becomes mtr_x (substring(10) drops the
	 * ten characters of local_mtr_), local_y keeps its name, jpg_z becomes effects_z (substring(4)
	 * drops jpg_), and any other name gains a chat_ prefix.
	 */
	final void importFavFiles() {
        File favs = new File(favDir);
        if (!favs.exists()) {
            return;
        }

        File[] files = favs.listFiles();
        for (File f : files) {
            String path = f.getAbsolutePath();
            String name = FileUtils.getFileName(path);

            // This test must come before the local_ test, because local_mtr_ names also start with
            // local_ and would otherwise keep their full prefix.
            if (name.startsWith("local_mtr_")) {
                FileUtils.copyFile(ResourcePaths.packagePath("mtr_" + name.substring(10)), path);
            } else if (name.startsWith("local_")) {
                FileUtils.copyFile(ResourcePaths.packagePath(name), path);
            } else if (name.startsWith("jpg_")) {
                FileUtils.copyFile(ResourcePaths.packagePath("effects_" + name.substring(4)), path);
            } else {
                FileUtils.copyFile(ResourcePaths.packagePath("chat_" + name), path);
            }
        }

        FileUtils.deleteRecursively(favs);
    }

    /**
     * Starts the analytics, sharing and feedback services, then compares the stored launch count
     * and version name to decide whether to rebuild the home-screen shortcut and show the guide.
     * It runs first in SplashDelayTask, so openGuide is settled before startNextActivity reads it.
     */
    void initServices() {
        StatService.startStatService(this, StatConfig.getAppKey(this), "1.3.0");
        com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this).registerApp("YOUR_WECHAT_APP_ID");
        WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY").registerApp();
        com.umeng.a.a.c(this);
        com.umeng.a.a.d(this);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);
        DeviceInfo.init(this);

        int launchCount = prefs.getCount();
        String versionName = DeviceInfo.getVersionName(this);
        String lastVersion = prefs.getVersionName();

        // first launch or new version: recreate the launcher shortcut and show the guide
        if (launchCount == 0 || !versionName.equals(lastVersion)) {
            try {
                String appName = getString(R.string.app_name);
                List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

                // find the launcher's settings provider
                String authority = null;
                if (installedPackages != null) {
                    // The label lets a match leave both loops at once, so the first provider whose
                    // read or write permission is the launcher's READ_SETTINGS supplies the
                    // authority.
                    search:
                    for (PackageInfo info : installedPackages) {
                        ProviderInfo[] providers = info.providers;
                        if (providers == null) {
                            continue;
                        }
                        for (ProviderInfo provider : providers) {
                            if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.readPermission)) {
                                authority = provider.authority;
                                break search;
                            }
                            if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.writePermission)) {
                                authority = provider.authority;
                                break search;
                            }
                        }
                    }
                }

                // Queries the launcher's favorites table for rows titled with the app name. Any
                // row counts as an existing shortcut.
                String favoritesUri = "content://" + authority + "/favorites?notify=true";
                Cursor cursor = getContentResolver()
                        .query(Uri.parse(favoritesUri), null, "title=?", new String[]{appName}, null);
                boolean shortcutExists;
                // The cursor is closed on both branches. Only whether a first row exists is kept.
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.close();
                    shortcutExists = true;
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    shortcutExists = false;
                }

                // An existing shortcut with this name and target is removed first, and the install
                // broadcast below then adds it again.
                if (shortcutExists) {
                    Intent uninstallIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    uninstallIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
                    Intent launchIntent = new Intent();
                    launchIntent.setClass(this, StartPageActivity.class);
                    launchIntent.setAction("android.intent.action.MAIN");
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    uninstallIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                    sendBroadcast(uninstallIntent);
                }

                // This launch intent matches the one used for removal, so the new shortcut opens
                // StartPageActivity with MAIN and LAUNCHER.
                Intent launchIntent = new Intent();
                launchIntent.setClass(this, StartPageActivity.class);
                launchIntent.setAction("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // A duplicate value of false asks the launcher not to add a second shortcut with
                // the same name.
                installIntent.putExtra("duplicate", false);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                        Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon));
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                sendBroadcast(installIntent);
            } catch (Exception e) {
            }
            // Set whether or not the shortcut work succeeded, because any exception there is
            // caught and ignored.
            openGuide = true;
        }

        // Written on every launch. A first launch stores a count of 1, so the next launch skips
        // the guide unless the version name has changed.
        prefs.setCount(launchCount + 1);
        prefs.setVersionName(versionName);

        // Launches in pick or capture mode report the calling app's name.
        if (ShareUtil.pickMode || ShareUtil.captureMode) {
            StatReporter.reportMode(this, ShareUtil.callerName);
        }
    }

    /**
     * Creates the current recent-share folder if needed. While its config file is empty, it reads
     * the legacy #-separated config, copies each listed file under a new name, writes those names
     * as the new config and deletes the legacy folder. Once the new config has content, later
     * launches skip all of this.
     */
    void migrateRecentShareFiles() {
        File recentDir = new File(PathConstants.LATELY_SHARE_DIR);
        if (!recentDir.exists()) {
            recentDir.mkdirs();
        }

        if (FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR + "config").length() <= 0) {
            File oldDir = new File(latelyShareDir);
            if (!recentDir.exists()) {
                recentDir.mkdirs();
            } else {
                // An empty legacy config leaves the legacy folder in place and writes nothing.
                String config = FileUtils.readTextFile(latelyShareDir + "config");
                if (config.length() != 0) {
                    StringBuilder builder = new StringBuilder();
                    // Dots become underscores and a type prefix is added. Examples: local_a.png
                    // becomes local_a_png, jpg_b.jpg becomes effects_b_jpg, c.gif becomes
                    // gif_c_gif, mtr_d.png becomes mtr_d_png and e.png becomes chat_e_png. Names
                    // not caught by the earlier tests that already start with effects_, gif_ or
                    // chat_ keep their name unchanged, dots included.
                    for (String name : config.split("#")) {
                        String newName;
                        if (name.startsWith("local_")) {
                            newName = name.replace(".", "_");
                        } else if (name.startsWith("jpg_")) {
                            newName = "effects_" + name.replace(".", "_").substring(4);
                        } else if (name.endsWith(".gif")) {
                            newName = "gif_" + name.replace(".", "_");
                        } else if (name.startsWith("mtr_")) {
                            newName = "mtr_" + name.replace(".", "_").substring(4);
                        } else if (!name.startsWith("local_") && !name.startsWith("effects_") && !name.startsWith("gif_")
                                && !name.startsWith("mtr_") && !name.startsWith("chat_")) {
                            newName = "chat_" + name.replace(".", "_");
                        } else {
                            newName = name;
                        }
                        FileUtils.copyFile(PathConstants.LATELY_SHARE_DIR + newName, latelyShareDir + name);
                        builder.append(newName).append("#");
                    }
                    // Drops the trailing separator, so names a and b are stored as a#b rather than
                    // a#b#.
                    if (builder.toString().endsWith("#")) {
                        builder.setLength(builder.length() - 1);
                    }
                    FileUtils.writeBytes(builder.toString().getBytes(), PathConstants.LATELY_SHARE_DIR + "config");
                    FileUtils.deleteRecursively(oldDir);
                }
            }
        }
    }

    /**
     * Imports the legacy GIF and favorite folders only while the package favorites folder lists
     * nothing. Once files are in place, the import does not run again.
     */
    void migrateFavoriteFiles() {
        File packageDir = new File(PathConstants.FAVORITES_DIR);
        if (!packageDir.exists()) {
            packageDir.mkdirs();
        }
        File[] files = packageDir.listFiles();
        if (files == null || files.length <= 0) {
            importGifFiles();
            importFavFiles();
        }
    }

    /**
     * If the server timestamp is not newer than the saved one, the cached file is used, and it is
     * fetched only when empty. A newer timestamp triggers a download. Every other path, a
     * non-numeric answer such as an error page too, falls back to the cached file, then to the
     * network.
     */
    void loadSceneConfig() {
        long savedTimestamp = prefs.getLateSceneTs();
        // A numeric reply is parsed as the server's config timestamp and compared with the
        // timestamp saved by the last successful download.
        String timestamp = HttpUtils.request("http://www.vendor.example/scene/ts", "GET", null);
        String config;
        // The digits-only match keeps Long.parseLong from receiving a non-numeric reply.
        if (timestamp != null && timestamp.length() > 0 && timestamp != "-998" && timestamp.matches("\\d+")) {
            long serverTimestamp = Long.parseLong(timestamp);
            // Example: with a saved timestamp of 1500 and a server timestamp of 1500, the cached
            // file is reused. A server timestamp of 1600 falls through to the download below.
            if (savedTimestamp >= serverTimestamp) {
                String cached = FileUtils.readTextFile(ResourcePaths.sceneConfigPath());
                String value = cached == null || cached.length() == 0
                        ? HttpUtils.request("http://www.vendor.example/scene/config", "GET", null) : cached;
                prefs.setLateScene(value);
                return;
            }
            String remote = HttpUtils.request("http://www.vendor.example/scene/config", "GET", null);
            if (remote != null && remote.length() != 0 && remote != "-998") {
                // The timestamp is saved only after a non-empty download, so a failed download is
                // tried again on the next launch.
                prefs.setLateSceneTs(serverTimestamp);
                prefs.setLateScene(remote);
                FileUtils.writeBytes(remote.getBytes(), ResourcePaths.sceneConfigPath());
                return;
            }
            // The download failed, so fall back to whatever file was cached earlier.
            config = FileUtils.readTextFile(ResourcePaths.sceneConfigPath());
        } else {
            config = FileUtils.readTextFile(ResourcePaths.sceneConfigPath());
            if (config == null || config.length() == 0) {
                config = HttpUtils.request("http://www.vendor.example/scene/config", "GET", null);
            }
        }
        prefs.setLateScene(config);
    }

    /**
     * Follows the same steps as loadSceneConfig, but for the GIF scene config, with its own
     * timestamp key, endpoints and cache file. The two caches are updated independently.
     */
    void loadGifConfig() {
        long savedTimestamp = prefs.getLateSceneTsGif();
        String timestamp = HttpUtils.request("http://www.vendor.example/scene/config-gif3-ts", "GET", null);
        String config;
        if (timestamp != null && timestamp.length() > 0 && timestamp != "-998" && timestamp.matches("\\d+")) {
            long serverTimestamp = Long.parseLong(timestamp);
            if (savedTimestamp >= serverTimestamp) {
                String cached = FileUtils.readTextFile(ResourcePaths.sceneGifConfigPath());
                String value = cached == null || cached.length() == 0
                        ? HttpUtils.request("http://www.vendor.example/scene/config-gif3", "GET", null) : cached;
                prefs.setLateSceneGif(value);
                return;
            }
            String remote = HttpUtils.request("http://www.vendor.example/scene/config-gif3", "GET", null);
            if (remote != null && remote.length() != 0 && remote != "-998") {
                prefs.setLateSceneTsGif(serverTimestamp);
                prefs.setLateSceneGif(remote);
                FileUtils.writeBytes(remote.getBytes(), ResourcePaths.sceneGifConfigPath());
                return;
            }
            config = FileUtils.readTextFile(ResourcePaths.sceneGifConfigPath());
        } else {
            config = FileUtils.readTextFile(ResourcePaths.sceneGifConfigPath());
            if (config == null || config.length() == 0) {
                config = HttpUtils.request("http://www.vendor.example/scene/config-gif3", "GET", null);
            }
        }
        prefs.setLateSceneGif(config);
    }

    /**
     * Runs on the worker thread at the end of SplashDelayTask, so sleeping here delays only the
     * hand-off, not the UI.
     */
    void startNextActivity() {
        // keep the loading screen visible for at least two seconds
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: if setup took 600 ms, this sleeps for 1400 ms. If setup took 2500 ms, there is
        // no sleep.
        if (elapsed < 2000L) {
            try {
                Thread.sleep(2000L - elapsed);
            } catch (Exception e) {
            }
        }
        Intent intent = new Intent();
        if (openGuide) {
            intent.setClass(this, GuidePageActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        // Forwards the launch intent's extras so that the next screen receives the same arguments.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android throws when a window feature is
        // requested after the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        
        setContentView(R.layout.activity_start_loading);
        
        // Marks the start of the two-second minimum enforced in startNextActivity.
        startTime = System.currentTimeMillis();
        
        // Must exist before the task below starts, because every step the task runs reads or
        // writes prefs.
        prefs = new AppPreferences(this);

        // When isBlendSoundOff returns true, the sound plays once and the completion listener
        // releases the player.
        if (prefs.isBlendSoundOff()) {
        	MediaPlayer mp = MediaPlayer.create(this, R.raw.blend_sound);
        	mp.setOnCompletionListener(MediaPlayer::release);
        	mp.start();
        }

        // All setup and the hand-off to the next screen happen in this task, and onCreate returns
        // right away.
        new SplashDelayTask().execute();
    }

    @Override 
    protected void onPause() { 
        super.onPause(); 
        // Pause and resume are forwarded to both analytics services so that they can measure time
        // spent on this screen.
        StatService.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    } 
    
    @Override
    protected void onResume() { 
    	super.onResume(); 
    	StatService.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * Takes no parameters and returns null. It does its work through side effects, in the order
     * below, and ends by starting the next screen.
     */
    private class SplashDelayTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            initServices();
            migrateRecentShareFiles();
            migrateFavoriteFiles();
            loadSceneConfig();
            loadGifConfig();
            startNextActivity();
            return null;
        }
    }
}
