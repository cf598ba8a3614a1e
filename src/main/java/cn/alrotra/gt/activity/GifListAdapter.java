/*
 * Adapter for the waterfall list of GIF templates that offers only the first loadedCount entries
 * of the activity's sceneArray. Each bound image view is cleared and tagged with its MediaInfo. It
 * is then sized to the column width with the item's aspect ratio and handed to imageLoader with a
 * preview path and a remote thumbnail URL built from the template id. GifImageLoadCallback checks
 * that tag later, so a recycled cell ignores an image meant for the item it showed before.
 */
package cn.alrotra.gt.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

import java.util.Objects;

final class GifListAdapter extends BaseAdapter {
    final GifListActivity activity;

    @Override
    public final int getCount() {
        // LoadMoreRunnable raises loadedCount in steps of 20, so fewer cells than sceneArray holds
        // may be offered.
        return this.activity.loadedCount;
    }

    @Override
    public final Object getItem(int position) {
        return getGifItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView sizeView;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.gif_item, null);
        }
        MediaInfo info = getGifItem(position);
        if (info != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.gif_content);
            // Clearing the background first stops a recycled cell from showing the previous item's
            // image until the new one loads.
            imageView.setBackgroundDrawable(null);
            imageView.setTag(info);

            sizeView = (TextView) view.findViewById(R.id.tag_length);
            sizeView.setText(info.getFileSize());

            // Keeps the getImageHeight()/getImageWidth() ratio at itemWidth, e.g. 300 * 353 / 200 =
            // 529 in integer division. A zero getImageWidth() throws ArithmeticException.
            int imageViewHeight = (info.getImageHeight() * this.activity.itemWidth) / info.getImageWidth();
            imageView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.itemWidth, imageViewHeight));

            int gifId = info.getTemplateId();
            String path = ResourcePaths.previewPath(gifId);
            String url = ResourcePaths.remoteGifThumbUrl(gifId);
            ImageRequest imageRequest = new ImageRequest(Objects.requireNonNull(this.activity.imageLoader));
            imageRequest.filePath = path;
            imageRequest.remoteUrl = url;
            imageRequest.downloadFirst = false;
            imageRequest.callback = new GifImageLoadCallback(this, imageView, gifId);
            this.activity.imageLoader.load(imageRequest, this.activity.waterfallList.getChildCount());
        }
        return view;
    }

    public final MediaInfo getGifItem(int position) {
        // There is no bounds check here; callers pass positions below loadedCount.
        return (MediaInfo) this.activity.sceneArray.get(position);
    }

    GifListAdapter(GifListActivity gifListActivity) {
        this.activity = gifListActivity;
    }
}
