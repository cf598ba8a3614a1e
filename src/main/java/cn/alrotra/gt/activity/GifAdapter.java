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

/**
 * Shows the first loadedCount entries of sparseCache. getCount returns loadedCount, not the cache
 * size, so GifLoadMoreRunnable can grow it.
 */
final class GifAdapter extends BaseAdapter {
    final GifClassifyCustomActivity activity;
    
    GifAdapter(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @SuppressWarnings("unchecked")
    private MediaInfo getItemAt(final int position) {
        // Entries are looked up by position as the key; a missing key gives null.
        return (MediaInfo) activity.sparseCache.get(position);  
    }
    
    @Override
    public final int getCount() {
        return activity.loadedCount;
    }

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }            
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        // Recycled rows are reused; a new row is inflated only when none is passed in.
        if (null == convertView) {
            view = LayoutInflater.from(activity).inflate(R.layout.gif_template_list_item, null);
        } else {
            view = convertView;
        }
        
        MediaInfo info = getItemAt(position);
        // For a null entry, the row is returned as inflated or recycled, unchanged.
        if (null != info) {
            ImageView image = (ImageView) view.findViewById(R.id.image_waterfall);
            // The placeholder shows until the image arrives. The tag holds the row's info.
            image.setBackgroundDrawable(activity.imageLoader.placeholder);
            image.setTag(info);
            
            TextView format = (TextView) view.findViewById(R.id.text_format);
            format.setText(info.getFileSize());
            
            // Height keeps the item's proportions at itemWidth, and getImageWidth must not be
            // zero. For example, scale 300, quality 200 and offset 350 give 525. Multiplying
            // before dividing keeps integer precision.
            int height = info.getImageHeight() * activity.itemWidth / info.getImageWidth();
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    activity.itemWidth, height);
            image.setLayoutParams(imageParams);

            // getTemplateId serves as the id for both image addresses.
            int id = info.getTemplateId();
            String path = ResourcePaths.previewPath(id);
            String url = ResourcePaths.remoteGifThumbUrl(id);
            // A null imageLoader throws here, before any request is built.
            ImageRequest request = new ImageRequest(Objects.requireNonNull(activity.imageLoader));
            request.filePath = path;
            request.remoteUrl = url;
            // downloadFirst is false for these thumbnails.
            request.downloadFirst = false;
            request.callback = new BackgroundImageCallback(this, image, id);
            // The list's current child count is passed along with the request.
            activity.imageLoader.load(request, activity.resultListView.getChildCount());       
        }

        return view;
    }
}
