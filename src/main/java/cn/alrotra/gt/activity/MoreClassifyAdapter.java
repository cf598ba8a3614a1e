package cn.alrotra.gt.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.MediaInfo;

final class MoreClassifyAdapter extends BaseAdapter {
    final MoreClassifyCustomActivity activity;

    MoreClassifyAdapter(MoreClassifyCustomActivity moreclassifycustomacitvity) {
        activity = moreclassifycustomacitvity;
    }

    private MediaInfo getClassifyItem(int i) {
        return (MediaInfo) activity.itemCache.get(i);
    }

    @Override
    public final int getCount() {
        // Only the first pageIndex items are listed, not the whole cache.
        return activity.pageIndex;
    }

    @Override
    public final Object getItem(int i) {
        return getClassifyItem(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        boolean downloadFirst = false;
        if (view == null)
            view = LayoutInflater.from(activity).inflate(0x7f030035, null);
        MediaInfo mediainfo = getClassifyItem(i);
        if (mediainfo != null) {
            ImageView imageview = (ImageView) view.findViewById(0x7f0800e3);
            imageview.setBackgroundDrawable(activity.dataHelper.placeholder);
            imageview.setTag(mediainfo);
            // Height scales loadCount by getImageHeight/getImageWidth, so getImageWidth must be non-zero. For
            // example, 353 * 400 / 300 = 470.
            int j = (activity.loadCount * mediainfo.getImageHeight()) / mediainfo.getImageWidth();
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(activity.loadCount, j);
            view.findViewById(0x7f080151).setLayoutParams(layoutparams);
            // Hidden by default because views are recycled. Only the type 2 branch shows it again.
            view.findViewById(0x7f080152).setVisibility(8);
            int k = mediainfo.getTemplateId();
            int l = mediainfo.getInputMax();
            String url;
            String path;
            // getKind picks the source. Types 0 and 1 build names from a string and set
            // downloadFirst. Types 2 and 3 use only getTemplateId. Anything else gets an empty url and
            // path.
            if (mediainfo.getKind() == 0) {
                String s1;
                // The keyword is used only when its length is at most getInputMax. Otherwise the
                // item's own path is used.
                if (activity.keyword.length() > l)
                    s1 = mediainfo.getKeyword();
                else
                    s1 = activity.keyword;
                url = ResourcePaths.sizedImagePath(k, l, s1.hashCode());
                path = ResourcePaths.createUploadName(activity, k, s1);
                downloadFirst = true;
            } else if (mediainfo.getKind() == 2) {
                url = ResourcePaths.previewPath(k);
                path = ResourcePaths.remoteGifThumbUrl(k);
                view.findViewById(0x7f080152).setVisibility(0);
            } else if (mediainfo.getKind() == 1) {
                String s3;
                if (activity.keyword.length() > l)
                    s3 = mediainfo.getKeyword();
                else
                    s3 = activity.keyword;
                url = ResourcePaths.sizedThumbPath(k, l, s3.hashCode());
                path = ResourcePaths.createUploadNameB(activity, k, s3);
                downloadFirst = true;
            } else if (mediainfo.getKind() == 3) {
                url = ResourcePaths.mtrThumbPath(k);
                path = ResourcePaths.remoteMtrSmallUrl(k);
            } else {
                path = "";
                url = "";
            }

            ImageRequest imagerequest = new ImageRequest(activity.dataHelper);
            imagerequest.filePath = url;
            imagerequest.remoteUrl = path;
            imagerequest.downloadFirst = downloadFirst;
            // getTemplateId is handed to the callback as the value it checks against the view's tag.
            imagerequest.callback = new MoreClassifyImageCallback(this, imageview, k);
            // The grid's current child count is passed along with the request.
            activity.dataHelper.load(imagerequest, activity.waterfallList.getChildCount());
        }
        return view;
    }
}
