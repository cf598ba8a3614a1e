package cn.alrotra.gt.activity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.MediaInfo;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;

import java.util.Objects;

/**
 * Shows only the first activity.shownCount items; LoadMoreRunnable grows that count 20 at a time.
 */
final class TemplateListAdapter extends BaseAdapter {

    private final TemplateListActivity activity;

    TemplateListAdapter(TemplateListActivity activity) {
        this.activity = activity;
    }

    public MediaInfo getItemAt(int position) {
        return (MediaInfo) activity.items.get(position);
    }

    @Override
    public int getCount() {
        return activity.shownCount;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        String path;
        String url;
        int hid;
        boolean fetchFlag=false;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_template, null);
        }
        MediaInfo info = getItemAt(position);
        // A null item returns the view unchanged, with no image request.
        if (info == null) {
            return view;
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.templateThumb);
        // Clears the recycled view's old thumbnail. The tag lets ImageLoadCallback check that the
        // view still shows this item.
        imageView.setBackgroundDrawable(null);
        imageView.setTag(info);
        // Every cell is columnWidth wide, and the height keeps the getImageHeight()/getImageWidth() ratio
        // with integer division: 353 * 4 / 3 = 470. A getImageWidth() of 0 throws
        // ArithmeticException.
        int height = activity.columnWidth * info.getImageHeight() / info.getImageWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.columnWidth, height);
        View wrapper = view.findViewById(R.id.item_wrapper);
        wrapper.setLayoutParams(params);
        view.findViewById(R.id.view_pic_small).setVisibility(View.GONE);
        // id is also what ImageLoadCallback compares against the view's tag.
        int id = info.getTemplateId();
        int len = info.getInputMax();
        // getKind() picks the source. For 0 and 1 on page 2, fixed remote thumbnails are used;
        // elsewhere the image is built from the item text (hid is its hashCode) and downloadFirst
        // is set. 2 also shows the small badge. Other values request an empty url and path.
        if(info.getKind()==0){
            if (2 == activity.pageNumber) {
                path = ResourcePaths.remoteJpgUrl(id);
                url = ResourcePaths.thumbnailPath(id);
            } else {
                // Same text rule as ItemClickNavigator, so the thumbnail and the detail screen
                // agree.
                String text = activity.title.length()>len && info.getKeyword().length()>0 ? info.getKeyword() : activity.title;
                hid = text.hashCode();
                url = ResourcePaths.sizedImagePath(id,len,hid);
                path = ResourcePaths.createUploadName(activity,id,text);
                fetchFlag = true;
            }
        }else if(info.getKind()==2){
            url = ResourcePaths.previewPath(id);
            path = ResourcePaths.remoteGifThumbUrl(id);
            view.findViewById(R.id.view_pic_small).setVisibility(View.VISIBLE);
        }else if(info.getKind()==1){
            if (2 == activity.pageNumber) {
                path = ResourcePaths.remoteSmallJpgUrl(id);
                url = ResourcePaths.effectsThumbPath(id);
            } else {
                String text = activity.title.length()>len && info.getKeyword().length()>0 ? info.getKeyword() : activity.title;
                hid = text.hashCode();
                url = ResourcePaths.sizedThumbPath(id,len,hid);
                path = ResourcePaths.createUploadNameB(activity,id,text);
                fetchFlag = true;
            }
        }else if(info.getKind()==3){
            path = ResourcePaths.remoteMtrSmallUrl(id);
            url = ResourcePaths.mtrThumbPath(id);
        }else{
            path = "";
            url = "";
        }
        // requireNonNull throws NullPointerException when imageLoader is not set yet.
        ImageRequest request = new ImageRequest(Objects.requireNonNull(activity.imageLoader));
        request.filePath = url;
        request.remoteUrl = path;
        request.downloadFirst = fetchFlag;
        request.callback = new ImageLoadCallback(this, imageView, id);
        activity.imageLoader.load(request, activity.waterfallList.getChildCount());
        return view;
    }
}
