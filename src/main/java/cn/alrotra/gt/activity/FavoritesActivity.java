/*
 * Shows the favorites folder as a gallery on top of LocalGalleryActivity, sharing its items list,
 * adapter and empty view. loadFiles rebuilds items from disk, newest file first, and deletes any
 * file whose name lacks one of five accepted prefixes. reloadFromIntent patches the same list in
 * place from extras that map a file path to a flag string. deleteSelectedFiles removes checked
 * entries from disk and list. Each in-place change is followed by an adapter notification, and the
 * empty view is shown once the list runs out.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.GalleryItem;
import cn.alrotra.gt.activity.view.LoadingTask;
import cn.alrotra.gt.activity.view.LocalGalleryActivity;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.data.PathConstants;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FavoritesActivity extends LocalGalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is styled only after initViews has run, and the loading task is started last.
        initViews();
        headerView.setBackgroundResource(R.drawable.top_bg_red);
        new LoadingTask(this).execute(new Boolean[0]);
    }

    @Override
    public final void loadFiles() {
        // Cleared first so that repeated loads do not append duplicate entries.
        items.clear();
        imageLoader = new ImageLoader(this);
        File dir = new File(PathConstants.FAVORITES_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        // newest first
        for (int i = 0; i < files.length - 1; i++) {
            // Bubble sort by descending lastModified; each pass pushes the oldest remaining file
            // to the end. For example, times 5, 9, 7 become 9, 5, 7 and then 9, 7, 5 within the
            // first pass.
            for (int j = 0; j < files.length - i - 1; j++) {
                if (files[j].lastModified() < files[j + 1].lastModified()) {
                    File temp = files[j];
                    files[j] = files[j + 1];
                    files[j + 1] = temp;
                }
            }
        }
        for (int i = 0; i < files.length; i++) {
            String fileName = FileUtils.getFileName(files[i].getAbsolutePath());
            // Names are kept only with one of these five prefixes; any other file in the folder is
            // deleted from disk, not just skipped, so the folder is pruned on every load.
            if (!fileName.startsWith("local_") && !fileName.startsWith("chat_")
                    && !fileName.startsWith("gif_") && !fileName.startsWith("effects_")
                    && !fileName.startsWith("mtr_")) {
                files[i].delete();
            } else {
                GalleryItem item = new GalleryItem(this);
                item.path = files[i].getAbsolutePath();
                items.add(item);
            }
        }
    }

    @Override
    public final void reloadFromIntent(Intent intent) {
        boolean refresh = false;
        // Extras map each path to a flag string, and copying them into data lets the loops below
        // look flags up with plain map gets.
        Map<String, String> data = new HashMap<String, String>();
        Bundle b = intent.getExtras();
        Set<String> keys = b.keySet();
        for (String key : keys) {
            data.put(key, b.getString(key));
        }
        // "1" marks an added file, "2" a removed one
        for (String path : keys) {
            boolean exist = false;
            // A path already in the list can only be removed here, on flag "2"; a "1" on an
            // existing path changes nothing, which keeps duplicates out.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).path.equals(path)) {
                    exist = true;
                    if ("2".equals(data.get(path))) {
                        items.remove(i);
                        refresh = true;
                        // The break after remove stops the scan before it indexes into the
                        // shortened list.
                        break;
                    }
                }
            }
            // New paths go to index 0, matching the newest-first order of loadFiles, and only when
            // the file really exists on disk.
            if (!exist && "1".equals(data.get(path)) && new File(path).exists()) {
                GalleryItem item = new GalleryItem(this);
                item.path = path;
                items.add(0, item);
                refresh = true;
            }
        }
        // The adapter and empty view are touched only when something changed; this code shows the
        // empty view but never hides it.
        if (refresh) {
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        System.gc();
    }

    @Override
    public final void deleteSelectedFiles() {
        boolean updated = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                updated = true;
                new File(items.get(i).path).delete();
                items.remove(i);
                // After a removal at i, the decrement makes the loop revisit the same index, which
                // now holds the next item; for example, selected items at 0 and 1 are both
                // removed.
                i--;
            }
        }
        if (updated) {
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

}
