package cn.alrotra.gt.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

final class MoreClassifyAdapter extends BaseAdapter {
    final MoreClassifyCustomActivity activity;

    MoreClassifyAdapter(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    private MediaInfo getClassifyItem(int position) {
        return (MediaInfo) activity.itemCache.get(position);
    }

    @Override
    public final int getCount() {
        // Only the first loadedCount items are listed, not the whole cache.
        return activity.loadedCount;
    }

    @Override
    public final Object getItem(int position) {
        return getClassifyItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        boolean downloadFirst = false;
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.template_list_item, null);
        MediaInfo info = getClassifyItem(position);
        if (info != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.fv_image);
            imageView.setBackgroundDrawable(activity.imageLoader.placeholder);
            imageView.setTag(info);
            // Height scales itemWidth by getImageHeight/getImageWidth, so getImageWidth must be non-zero. For
            // example, 353 * 400 / 300 = 470.
            int height = (activity.itemWidth * info.getImageHeight()) / info.getImageWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.itemWidth, height);
            view.findViewById(R.id.ll_image).setLayoutParams(layoutParams);
            // Hidden by default because views are recycled. Only the type 2 branch shows it again.
            view.findViewById(R.id.tip_template_list_gif).setVisibility(View.GONE);
            int id = info.getTemplateId();
            int maxLength = info.getInputMax();
            String url;
            String path;
            // getKind picks the source. Types 0 and 1 build names from a string and set
            // downloadFirst. Types 2 and 3 use only getTemplateId. Anything else gets an empty url and
            // path.
            if (info.getKind() == 0) {
                String text;
                // The keyword is used only when its length is at most getInputMax. Otherwise the
                // item's own path is used.
                if (activity.keyword.length() > maxLength)
                    text = info.getKeyword();
                else
                    text = activity.keyword;
                url = ResourcePaths.sizedImagePath(id, maxLength, text.hashCode());
                path = ResourcePaths.createUploadName(activity, id, text);
                downloadFirst = true;
            } else if (info.getKind() == 2) {
                url = ResourcePaths.previewPath(id);
                path = ResourcePaths.remoteGifThumbUrl(id);
                view.findViewById(R.id.tip_template_list_gif).setVisibility(View.VISIBLE);
            } else if (info.getKind() == 1) {
                String text;
                if (activity.keyword.length() > maxLength)
                    text = info.getKeyword();
                else
                    text = activity.keyword;
                url = ResourcePaths.sizedThumbPath(id, maxLength, text.hashCode());
                path = ResourcePaths.createUploadNameB(activity, id, text);
                downloadFirst = true;
            } else if (info.getKind() == 3) {
                url = ResourcePaths.mtrThumbPath(id);
                path = ResourcePaths.remoteMtrSmallUrl(id);
            } else {
                path = "";
                url = "";
            }

            ImageRequest request = new ImageRequest(activity.imageLoader);
            request.filePath = url;
            request.remoteUrl = path;
            request.downloadFirst = downloadFirst;
            // getTemplateId is handed to the callback as the value it checks against the view's tag.
            request.callback = new MoreClassifyImageCallback(this, imageView, id);
            // The grid's current child count is passed along with the request.
            activity.imageLoader.load(request, activity.waterfallList.getChildCount());
        }
        return view;
    }
}
