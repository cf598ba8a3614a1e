/*
 * Adapter that turns a list of ChiefFeature entries into square launcher tiles. Each tile first
 * gets a default background. Depending on the entry's mode string, it then gets either a fixed
 * drawable, a cover image taken from the scene config file, or a title plus an image loaded
 * through the adapter's ImageLoader. The loader's callbacks swap the background later, when
 * loading finishes. moveItem reorders the backing list in place. setApplication must be called
 * before the first getView, because tile size and delete-button visibility are read from the
 * application object.
 */
package cn.alrotra.gt.activity.view.laucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.application.GTApplication;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.ChiefFeature;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LauncherAdapter extends BaseAdapter
{
    /**
     * Supplies screenWidth, used for both tile sides, and isLoading, which switches delete-button
     * visibility.
     */
    private GTApplication application;
    OnItemDeleteListener deleteListener;
    private ImageLoader imageLoader;
    private List<ChiefFeature> items;
    private Context context;
    /**
     * 0 shows update-count badges on every tile; any other value shows delete buttons, except on
     * mode "2" entries.
     */
    private int mode = 0;

    public LauncherAdapter(Context context, List<ChiefFeature> list, int mode)
    {
        super();
        this.context = context;
        items = list;
        this.mode = mode;

        this.imageLoader = new ImageLoader(context);
    }
    
    public void moveItem(int startPosition, int endPosition)
    {
        // Shifts every entry between the two positions one step toward the start position, then
        // drops the dragged entry at the end position. Example: [A,B,C,D] with (0,2) gives
        // [B,C,A,D]; with (3,1) it gives [A,D,B,C]; equal positions leave the list unchanged.
        Object draggedItem = getItem(startPosition);
        if (endPosition > startPosition)
        {
            for (int i = startPosition; i < endPosition; i++)
            {
                Object obj = getItem(i + 1);
                items.set(i, (ChiefFeature) obj);
            }
        } else
        {
            for (int i = startPosition; i > endPosition; i--)
            {
                Object obj = getItem(i - 1);
                items.set(i, (ChiefFeature) obj);
            }
        }
        items.set(endPosition, (ChiefFeature) draggedItem);
    }

    public void setDeleteListener(OnItemDeleteListener listener)
    {
        deleteListener = listener;
    }

    public void setApplication(GTApplication application)
    {
        this.application = application;
    }

    public void setItems(List<ChiefFeature> items)
    {
        // Only swaps the list reference; no change notification is sent here.
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so after moveItem it follows the slot rather than the entry.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChiefFeature chiefFeature = (ChiefFeature) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call and convertView is not reused, so no state from
        // another tile carries over.
        convertView = inflater.inflate(R.layout.activity_launcher_grid_item, null);
        convertView.setTag(chiefFeature);

        // Width and height both equal application.screenWidth, giving a square cell.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(application.screenWidth, application.screenWidth);
        convertView.setLayoutParams(layoutParams);

        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.geiLayout);
        // Default colour, shown until a mode-specific background or a loaded image replaces it.
        layout.setBackgroundColor(context.getResources().getColor(R.color.launcher_default_color));

        if ("3".equals(chiefFeature.mode))
        {
            layout.setBackgroundResource(R.drawable.gt_launcher_screen_decoration2);
        }
        // 取场景配置中第一个场景的图片作为背景
        else if ("4".equals(chiefFeature.mode))
        {
            String coverUrl = "";
            String imagePath = "";
            try
            {
                // The cover URL is the config's baseurl plus the "i" field of the first entry in
                // "scene1s"; the local cache path keeps only that URL's file name. A missing file,
                // a missing array or an empty array throws into the empty catch, which leaves both
                // strings empty.
                JSONObject object = new JSONObject(FileUtils.readTextFile(ResourcePaths.sceneGifConfigPath()));
                String baseUrl = object.optString("baseurl", "");
                JSONArray scenes = object.optJSONArray("scene1s");
                imagePath = baseUrl + scenes.getJSONObject(0).optString("i");
                coverUrl = ResourcePaths.sceneImagePath(FileUtils.getFileName(imagePath));
            }
            catch (Exception e)
            {
            }
            // Shown at once, and kept if no image request is made or the load yields null.
            layout.setBackgroundResource(R.drawable.gt_launcher_default_comic);

            if (coverUrl != null && coverUrl.length() > 0 && imagePath != null && imagePath.length() > 0)
            {
                ImageRequest imageRequest = new ImageRequest(imageLoader);
                imageRequest.filePath = coverUrl;
                imageRequest.remoteUrl = imagePath;
                imageRequest.callback = new LauncherBackgroundCallback(this, layout);
                // The load is asynchronous; LauncherBackgroundCallback only replaces the
                // background when a drawable arrives.
                imageLoader.load(imageRequest, 6);
            }
        }
        else
        {
            TextView titleView = (TextView) convertView.findViewById(R.id.geiTitle);
            String title = chiefFeature.title;
            // Titles longer than nine characters are cut to nine plus "...": a 12-character title
            // shows as its first 9 characters followed by the dots.
            if (title.length() > 9)
            {
                titleView.setText(title.substring(0, 9) + "...");
            } else
            {
                titleView.setText(title);
            }
            titleView.setVisibility(View.VISIBLE);

            ImageView iconView = (ImageView) convertView.findViewById(R.id.geiBackBanner);
            if ("3".equals(chiefFeature.type))
            {
                iconView.setVisibility(View.VISIBLE);
            }
            else
            {
                iconView.setVisibility(View.GONE);
            }

            // 非编辑模式下显示角标，否则显示删除按钮
            if ((mode == 0) || ("2".equals(chiefFeature.mode)))
            {
                TextView countView = (TextView) convertView.findViewById(R.id.txt_update_count);
                if (chiefFeature.extra > 0)
                {
                    // Counts above 99 show as "99+"; zero or a negative count leaves the badge at
                    // its layout visibility.
                    countView.setText(chiefFeature.extra > 99 ? "99+" : chiefFeature.extra + "");
                    countView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                ImageView deletionButton = (ImageView) convertView.findViewById(R.id.geiBackDeletion);
                // The listener captures this tile's position, so it refers to the slot as it was
                // when the view was built.
                deletionButton.setOnClickListener(new DeleteClickListener(this, position));

                // While application.isLoading is true, the delete button and its backing are
                // visible; otherwise they are invisible but still take space.
                if (application.isLoading)
                {
                    deletionButton.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.geiBackBg).setVisibility(View.VISIBLE);
                }
                else
                {
                    deletionButton.setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.geiBackBg).setVisibility(View.INVISIBLE);
                }
            }

            if ("1".equals(chiefFeature.mode))
            {
                // Mode "1" entries use the first ClassifyItem's image, so items must hold at least
                // one element.
                ClassifyItem classifyItem = chiefFeature.items.get(0);
                if (classifyItem.imageUrl != null && classifyItem.imageUrl.length() > 0)
                {
                    String coverUrl = ResourcePaths.sceneImagePath(FileUtils.getFileName(classifyItem.imageUrl));
                    ImageRequest imageRequest = new ImageRequest(imageLoader);
                    imageRequest.filePath = coverUrl;
                    imageRequest.remoteUrl = classifyItem.imageUrl;
                    imageRequest.callback = new CoverLoadCallback(this, layout, titleView);
                    imageLoader.load(imageRequest, 6);
                }
            }
            else if (chiefFeature.imageUrl != null && chiefFeature.imageUrl.length() > 0)
            {
                String iconUrl = ResourcePaths.sceneImagePath(FileUtils.getFileName(chiefFeature.imageUrl));
                ImageRequest imageRequest = new ImageRequest(imageLoader);
                imageRequest.filePath = iconUrl;
                imageRequest.remoteUrl = chiefFeature.imageUrl;
                imageRequest.callback = new IconLoadCallback(this, layout, titleView);
                imageLoader.load(imageRequest, 6);
            }
        }
        return convertView;
    }
}
