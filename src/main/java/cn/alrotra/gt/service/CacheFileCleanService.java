/*
 * Clears cached files when started with the gt.action.CACHEFILE_CLEAN action. Three directories
 * are pruned through FileUtils.deleteExpiredFiles, and four more are deleted whole when they
 * exist. Any other action does nothing, and the service stops itself after every start.
 */
package cn.alrotra.gt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.PathConstants;

import java.io.File;

public class CacheFileCleanService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Dummy method.
		
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// The cleanup runs on the thread that calls onStart, so every deletion finishes before
		// stopSelf is reached.
		if ("gt.action.CACHEFILE_CLEAN".equals(intent.getAction())) {
			FileUtils.deleteExpiredFiles(new File(PathConstants.SHARE_TEMP_DIR), null, -3);
			FileUtils.deleteExpiredFiles(new File(PathConstants.CACHE_DIR), null, -3);
			FileUtils.deleteExpiredFiles(new File(PathConstants.TMP_DIR), null, -3);
			File gifDirectory = new File(PathConstants.GIF_DIR);
			if (gifDirectory.exists())
				FileUtils.deleteRecursively(gifDirectory);
			File jpgDirectory = new File(PathConstants.JPG_DIR);
			if (jpgDirectory.exists())
				FileUtils.deleteRecursively(jpgDirectory);
			File mtrDirectory = new File(PathConstants.MTR_DIR);
			if (mtrDirectory.exists())
				FileUtils.deleteRecursively(mtrDirectory);
			File atlasDirectory = new File(PathConstants.ATLAS_DIR);
			if (atlasDirectory.exists())
				FileUtils.deleteRecursively(atlasDirectory);
		}
		
		stopSelf();
	}

}
