/*
 * Shows recently shared images as a gallery. Their names are kept in a config file in the share
 * folder, separated by '#'. loadFiles rebuilds the items list from that config in its order, and
 * reloadFromIntent ignores the intent's extras and simply reloads and refreshes.
 * deleteSelectedFiles removes checked files, then rewrites the config from the remaining names so
 * file and list agree.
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

public class LatelyShareActivity extends LocalGalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        headerView.setBackgroundResource(R.drawable.top_bg_yellow);
        emptyView.setBackgroundResource(R.drawable.top_empty_yellow);
        new LoadingTask(this).execute(new Boolean[0]);
    }

    @Override
    public final void loadFiles() {
        items.clear();
        imageLoader = new ImageLoader(this);
        File dir = new File(PathConstants.LATELY_SHARE_DIR);
        if (!dir.exists()) {
            // A folder that had to be created has no config yet, so the list stays empty.
            dir.mkdirs();
        } else {
            // the config file lists the shared file names separated by '#'
            String config = FileUtils.readTextFile(PathConstants.LATELY_SHARE_DIR + "config");

            // An empty config yields no items.
            if (config.length() != 0) {
                String refs[] = config.split("#");
                for (String val : refs) {
                    File file = new File(PathConstants.LATELY_SHARE_DIR + val);
                    // A name without one of the five prefixes has its file deleted. A prefixed
                    // name whose file is missing is skipped, and it drops out of the config at the
                    // next rewrite.
                    if (!val.startsWith("local_") && !val.startsWith("chat_")
                            && !val.startsWith("gif_") && !val.startsWith("effects_")
                            && !val.startsWith("mtr_")) {
                        file.delete();
                    } else if (file.exists()) {
                        GalleryItem item = new GalleryItem(this);
                        item.path = file.getAbsolutePath();
                        items.add(item);
                    }
                }
            }
        }
    }

    @Override
    public final void reloadFromIntent(Intent intent) {
        loadFiles();
        refreshList();
        System.gc();
    }

    @Override
    public final void deleteSelectedFiles() {
        int i = 0;
        StringBuilder buffer = new StringBuilder();
        boolean updated = false;
        // Each name left in the list is appended with a trailing '#': names a and b give "a#b#",
        // which is trimmed to "a#b" before writing.
        for (i = 0; i < items.size(); i++) {
            GalleryItem item = items.get(i);
            String path = item.path;
            String fileName = FileUtils.getFileName(path);
            if (item.selected) {
                updated = true;
                new File(path).delete();
                items.remove(i);
                i--;
            } else {
                buffer.append(fileName).append("#");
            }
        }
        // The config is rewritten only when something was deleted; if every item was deleted, an
        // empty config is written.
        if (updated) {
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (buffer.toString().endsWith("#")) {
                buffer.setLength(buffer.length() - 1);
            }
            FileUtils.writeBytes(buffer.toString().getBytes(), PathConstants.LATELY_SHARE_DIR + "config");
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
