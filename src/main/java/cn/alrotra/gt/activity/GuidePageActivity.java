/*
 * Product guide: a ViewPager over four guide images with a row of dots beneath, plus a checkbox
 * and a next button. onCreate builds the dots array with the first dot focused, then hands the
 * activity to the pager adapter and the page-change listener. With the checkbox ticked, next
 * writes a share image to a timestamp path and shares it through ShareSDK's SinaWeibo platform.
 * With it unticked, next goes straight to MainActivity. shareListener is attached to that platform
 * before sharing, and handler wraps a GuideShareMessageHandler built with this activity.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.ResourcePaths;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GuidePageActivity extends Activity implements View.OnClickListener {

    /**
     * Starts ticked, so pressing next shares unless the user first unticks the box.
     */
    private boolean checked = true;
    /**
     * The dots array is sized from this array in onCreate, so each entry here gets one dot
     * automatically.
     */
    int[] pageImages = {R.drawable.product_guide_1, R.drawable.product_guide_2, R.drawable.product_guide_3, R.drawable.product_guide_4};
    private LinearLayout.LayoutParams dotParams;
    private LinearLayout dotContainer;
    private ImageView dotView;
    ImageView[] dots;
    private ViewPager pager;
    private PlatformActionListener shareListener = new GuideShareListener(this);

    Handler handler = new Handler(new GuideShareMessageHandler(this));

    final void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Every extra from the intent that opened the guide is forwarded to MainActivity, and the
        // guide then finishes, so Back does not return to it.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                // Each tap flips the flag and swaps the background to match; the returns keep the
                // case from falling through to next.
                if (this.checked) {
                    this.checked = false;
                    v.setBackgroundResource(R.drawable.checkbox_unchecked);
                    return;
                }
                this.checked = true;
                v.setBackgroundResource(R.drawable.checkbox_checked);
                return;
            case R.id.next:
                if (!this.checked) {
                    startMainActivity();
                    return;
                }
                // A null path skips both the write and the share and shows a toast instead;
                // otherwise the decoded bitmap is saved as JPEG there first.
                String path = ResourcePaths.timestampFile();
                if (path != null) {
                    BitmapCache.saveJpeg(BitmapFactory.decodeResource(getResources(), R.drawable.product_guide_share), path);
                }
                System.gc();
                if (path == null) {
                    Toast.makeText(getApplicationContext(), "存储卡已拔出，图片读取错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.imagePath = path;
                sp.text = getResources().getString(R.string.share_text);
                // The listener is set on the platform before share is called, so the share result
                // has a receiver.
                Platform weibo = ShareSDK.getPlatform(this, "SinaWeibo");
                weibo.setPlatformActionListener(this.shareListener);
                weibo.share(sp);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide_pages);
        ShareSDK.initSDK(this);
        pager = ((ViewPager)findViewById(R.id.viewPager));
        dotContainer = ((LinearLayout)findViewById(R.id.dotContainer));
        dots = new ImageView[pageImages.length];
        dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 15 pixels on each side space the dots apart.
        dotParams.leftMargin = 15;
        dotParams.rightMargin = 15;
        for (int i = 0; i < this.dots.length; i++) {
            dotView = new ImageView(this);
            dotView.setLayoutParams(this.dotParams);
            // Only the first dot starts focused, matching the pager's starting page.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.focused);
            } else {
                dotView.setBackgroundResource(R.drawable.unfocused);
            }
            dotContainer.addView(this.dotView);
            dots[i] = this.dotView;
        }
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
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
