/*
 * Shows the grid of GIF classify items: entries from a scene config combined with items the user
 * added. Every entry is kept in SecondFeatureDao and collected in the application-wide recentList.
 * onCreate clears the application's addedScenes and removedScenes, wires the header and grid to
 * listener classes built with this activity, and starts ClassifyLoadTask. loadClassifyList is the
 * static builder of the list. editMode is static, so it is shared across instances until
 * finishWithResult or hideEditMarks resets it. Leaving returns RESULT_OK with "add" or "remove"
 * extras when those application collections were filled meanwhile.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.layout.ClassifyGridView;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.data.AppPreferences;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.HttpUtils;
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.SecondFeatureDao;
import cn.alrotra.gt.database.model.ClassifyItem;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GifClassifyListActivity extends Activity {

    /**
     * Static, so edit mode stays set beyond this instance unless finishWithResult or hideEditMarks
     * clears it.
     */
    static boolean editMode;
    ClassifyListAdapter adapter;

    GTApplication app;
    AppPreferences configStore;
    /**
     * Kept equal to recentList.size() after each rebuild or insert.
     */
    int itemCount = 0;
    SecondFeatureDao dao;
    ClassifyGridView gridView;
    ImageLoader imageLoader;
    int itemWidth = 0;
    private LinearLayout headerView;

    static boolean enterEditMode() {
        editMode = true;
        return true;
    }

    // Builds the classify list from the cached or downloaded config and the saved items
    static void loadClassifyList(GifClassifyListActivity activity) {
        // recentList lives on the application object and outlives this screen, so it is emptied
        // before rebuilding to avoid duplicate entries.
        activity.app.recentList.clear();
        // The config is read from three sources in order: the text stored in preferences, then the
        // cached file, then a GET request whose body is also written to the cache file for later
        // loads.
        String config = activity.configStore.getLateSceneGif();
        if (config == null || config.length() == 0) {
            config = FileUtils.readTextFile(ResourcePaths.sceneGifConfigPath());
        }
        if (config == null || config.length() == 0) {
            config = HttpUtils.request("http://www.config-host.example/scene/config-gif3", "GET", null);
            FileUtils.writeBytes(config.getBytes(), ResourcePaths.sceneGifConfigPath());
        }
        // Holds every saved row; rows matched below are removed from it, so afterwards it holds
        // only rows the config did not name.
        List list = activity.dao.queryAll();
        try {
            JSONObject object = new JSONObject(config);
            String baseUrl = object.optString("baseurl", "");
            // Only the k array of the first scene1s entry is read. Each element's "i" is appended
            // to baseurl for the image, so baseurl "a/" and "i" "b.gif" give "a/b.gif", and "t"
            // becomes the title.
            JSONArray array = object.optJSONArray("scene1s").getJSONObject(0).optJSONArray("k");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ClassifyItem item = new ClassifyItem();
                item.imageUrl = baseUrl + jsonObject.optString("i", "");
                item.title = jsonObject.optString("t", "");
                item.type = "3";
                item.addToFeature = false;
                Iterator iterator = list.iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    ClassifyItem saved = (ClassifyItem) iterator.next();
                    // A saved type "3" row with the same title keeps its addToFeature choice and
                    // has its stored content updated; config entries with no such row are inserted
                    // as new rows.
                    if ("3".equals(saved.type) && saved.title.equals(item.title)) {
                        // Removing from the list while iterating is followed straight by break, so
                        // the iterator is never advanced after the change.
                        list.remove(saved);
                        item.addToFeature = saved.addToFeature;
                        activity.dao.updateContent(item);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    activity.dao.insert(item);
                }
                activity.app.recentList.add(item);
            }
        } catch (Exception ignored) {
        }
        // Leftover saved rows of type "4" come after all config entries, so config entries always
        // lead the list.
        for (ClassifyItem item : (List<ClassifyItem>) list) {
            if ("4".equals(item.type)) {
                activity.app.recentList.add(item);
            }
        }
        activity.itemCount = activity.app.recentList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // On code 31 the returned title is stored as a type "4" item with addToFeature false,
            // appended to the shared list, and the grid is refreshed. Codes 34 and 29 instead
            // close this screen through finishWithResult.
            if (31 == requestCode) {
                String title = data.getStringExtra("title");
                ClassifyItem item = new ClassifyItem();
                item.addToFeature = false;
                item.title = title;
                item.type = "4";
                this.dao.insert(item);
                this.app.recentList.add(item);
                this.itemCount = this.app.recentList.size();
                this.adapter.notifyDataSetChanged();
            } else if ((34 == requestCode) || (29 == requestCode)) {
                finishWithResult();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_classify_list);
        app = (GTApplication)getApplication();
        configStore = new AppPreferences(GifClassifyListActivity.this);
        imageLoader = new ImageLoader(GifClassifyListActivity.this);
        this.app.addedScenes.clear();
        this.app.removedScenes.clear();
        this.dao = new SecondFeatureDao(this);
        this.headerView = ((LinearLayout)findViewById(R.id.list_header));
        this.headerView.setOnClickListener(new ClassifyHeaderClickListener(this));
        findViewById(R.id.leftReturn).setOnClickListener(new ClassifyBackClickListener(
                this));
        findViewById(R.id.header_bar).setBackgroundResource(R.drawable.top_bg_purple);
        findViewById(R.id.leftButton).setOnClickListener(new SearchGifClassifyClickListener(this));
        this.gridView = ((ClassifyGridView)findViewById(R.id.listview));
        this.gridView.setOnScrollListener(new ClassifyListScrollListener(this));
        this.gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ClassifyLayoutListener(
                this));
        this.gridView.setEmptyAreaListener(new ClassifyEmptyAreaListener(this));
        this.gridView.setOnItemClickListener(new ClassifyItemClickListener(this));
        this.gridView.setOnItemLongClickListener(new ClassifyItemLongClickListener(this));
        this.adapter = new ClassifyListAdapter(this);
        new ClassifyLoadTask(this).execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, Back only leaves edit mode and returns false. Otherwise the screen
            // finishes with its result, and the key still reaches super.
            if (editMode) {
                hideEditMarks();
                return false;
            }
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishWithResult() {
        editMode = false;
        Intent intent = new Intent();
        // Each extra is added only when the matching application collection is non-empty, so a
        // caller sees no flag when nothing changed.
        if (this.app.addedScenes.size() > 0) {
            intent.putExtra("add", true);
        }
        if (this.app.removedScenes.size() > 0) {
            intent.putExtra("remove", true);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    final void hideEditMarks() {
        if (editMode) {
            editMode = false;
            // editMode is already false at this point, so this turns off empty-area clicks.
            this.gridView.setEmptyAreaClickEnabled(editMode);
            int start = this.gridView.getFirstVisiblePosition();
            int end = this.gridView.getLastVisiblePosition();
            // Only on-screen rows are updated. A visible position maps to a child index by
            // subtracting the first visible position, so positions 4 to 7 map to children 0 to 3.
            for (int i = start; i <= end; i++) {
                ViewGroup parent = (ViewGroup)this.gridView.getChildAt(i
                        - this.gridView.getFirstVisiblePosition());
                ImageView remove = (ImageView)parent.findViewById(R.id.tag_icon);
                // Only type "4" rows have their tag icon and custom flag hidden; other rows keep
                // their marks.
                if ("4".equals(((ClassifyItem)parent.getTag()).type)) {
                    remove.setVisibility(View.INVISIBLE);
                    parent.findViewById(R.id.is_custom_flag).setVisibility(View.INVISIBLE);
                }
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
