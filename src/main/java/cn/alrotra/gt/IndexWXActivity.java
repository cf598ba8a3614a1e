/*
 * Main screen that turns typed text into blended images, pages through up to ten results, saves
 * favorites as JPEG files and answers a WX request with the image on screen. Submitting text or
 * paging right stores the text in pageData under the page index and starts a blend behind a
 * progress dialog. SearchResultReceiver later shows the image, adds the template fields to that
 * page's map and appends a blank page. Whether a page is favorited is always worked out by
 * building a file name from template id, input max and the text's hashCode, then checking that the
 * file exists. Broadcast receivers are registered in onResume and unregistered in onPause, and the
 * update dialogs are built in onStart.
 */
package cn.alrotra.gt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.activity.FavoritesWXActivity;
import cn.alrotra.gt.activity.ReplaceTextActivity;
import cn.alrotra.gt.data.PathConstants;
import cn.alrotra.gt.request.ImageTagger;
import cn.alrotra.gt.service.IndexService;
import cn.alrotra.gt.service.KKService;
import cn.alrotra.gt.service.VersionCheckUpdateService;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面Activity：生成图片、收藏并分享到微信
 */
public class IndexWXActivity extends Activity implements View.OnClickListener {

    private Button submitButton;
    Button clearButton;
    private Button sendToWxButton;
    ProgressDialog progressDialog;
    AutoCompleteTextView inputText;
    private SearchResultReceiver resultReceiver;
    private CheckUpdateReceiver checkUpdateReceiver;
    private InstallApkReceiver installReceiver;
    String inputKeyword;
    String downloadUrl;
    AlertDialog.Builder updateDialog;
    AlertDialog.Builder downloadDialog;
    /**
     * Text of the most recent result broadcast. Paging right needs it to be non-empty, and it is
     * blended again to fill each new page.
     */
    String lastInputText;

    // header
    private Button backButton;
    Button favButton;
    private Animation translateAnimation;
    private Animation scaleAnimation;
    private AnimationSet animationSet;

    // body
    RelativeLayout animContainer;
    private ImageView animImage;
    private Button favoritesButton;
    private Button leftButton;
    private Button rightButton;
    ViewPager viewPager;
    GestureDetector gestureDetector;
    ImageView mainImage;

    // data or temp var
    String favInputMax;
    /**
     * Template id of the page on screen, set by refreshPageState. A text replacement passes it to
     * blendWithTemplate so the same template is kept.
     */
    String favId;
    int spare;
    /**
     * Index into pageViews and, as a decimal string, the key into pageData. The left and right
     * handlers keep it within 0 to 9.
     */
    int currentPage = 0;
    /**
     * Maps page keys "0" to "9" to per-page maps holding "text", "temId" and "temInputMax". The
     * template fields exist only after a result has arrived for that page.
     */
    Map pageData = new HashMap(10);
    /**
     * Inflated page views shown by PageAdapter. It starts with one page and grows by one per
     * result on the last page, up to 10.
     */
    ArrayList pageViews;

    private TextView versionText;

    /**
     * Registered with a WX API instance both in onCreate and when a favorite is sent back from the
     * favorites screen.
     */
    static final String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * 启动版本更新下载服务
     */
    static void startVersionUpdate(IndexWXActivity activity) {
        // Passes along downloadUrl as last set by CheckUpdateReceiver, so this is only meaningful
        // after an update broadcast has arrived.
        Intent intent = new Intent(activity, VersionCheckUpdateService.class);
        intent.setAction("cn.alrotra.gt.action.action_version_update_service");
        intent.putExtra("downloadUrl", activity.downloadUrl);
        activity.startService(intent);
    }

    /**
     * 保存页面对应的模板信息
     */
    static void savePageTemplate(IndexWXActivity activity, String key,
            String temId, String temInputMax) {
        // Adds to the map that savePageText created for this key; every blend path calls
        // savePageText before starting the blend.
        Map m = (Map) activity.pageData.get(key);
        m.put("temId", temId);
        m.put("temInputMax", temInputMax);
        activity.pageData.put(key, m);
    }

    /**
     * 根据页面数据记录当前模板，并刷新收藏按钮状态
     */
    static void refreshPageState(IndexWXActivity activity, Map m) {
        // Acts only when all three fields are present; otherwise favId, favInputMax and the button
        // keep their previous state.
        if (m != null && m.get("temId") != null
                && m.get("temInputMax") != null && m.get("text") != null) {
            activity.favId = (String) m.get("temId");
            activity.favInputMax = (String) m.get("temInputMax");
            // Example: temId "12", temInputMax "8" and text "abc" (hashCode 96354) give FAV_DIR +
            // "12_8_96354.jpg". The same name is rebuilt in the favorite handler and the animation
            // listener, so all three must stay identical.
            String filePath = PathConstants.FAV_DIR
                    .concat((String) m.get("temId")).concat("_")
                    .concat((String) m.get("temInputMax")).concat("_")
                    .concat(String.valueOf(((String) m.get("text")).hashCode()))
                    .concat(".jpg");
            if (new File(filePath).exists()) {
                activity.favButton.setBackgroundResource(R.drawable.btn_fav_ed);
            } else {
                activity.favButton.setBackgroundResource(R.drawable.btn_fav);
            }
        }
    }

    /**
     * 保存当前页面的要展现的文字
     */
    final void savePageText(String key, String txt) {
        // A new map replaces any earlier entry, so a page's old template fields are dropped until
        // the next result broadcast adds them again.
        Map m = new HashMap(4);
        m.put("text", txt);
        pageData.put(key, m);
    }

    /**
     * 安装下载好的新版本并关闭当前界面
     */
    static void installApk(IndexWXActivity activity) {
        Intent intent = new Intent();
        // NEW_TASK lets the package installer run in its own task, and finish closes this screen
        // once the install view is launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.parse("file:///data/data/cn.alrotra.gt/files/alrotra.apk"),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
        activity.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request code 1 comes from ReplaceClickListener
        // and code 3 from the favorites button.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (1 == requestCode) { // 替换文字的返回
            String replaceText = data.getStringExtra("repalceText");

            // The replacement becomes the page text before the blend starts, so the result
            // broadcast finds this page's map and adds the template fields to it.
            progressDialog.show();
            // Called after show so the custom tage_dialog layout takes the place of the default
            // progress content; the same pattern is used at every blend start.
            progressDialog.getWindow().setContentView(
                    R.layout.tage_dialog);
            savePageText(String.valueOf(currentPage), replaceText);

            // Reuses the current template through favId, so only the text changes.
            ImageTagger.blendWithTemplate(this, replaceText, favId);

        } else if (3 == requestCode) { // 选择的二级收藏图片分享到微信
            String optType = data.getStringExtra("opt_type");
            if ("send_wx".equals(optType)) {
                // The bitmap chosen on the favorites screen is sent as the full image.
                Bitmap bmp = data.getParcelableExtra("image_bitmap");
                com.tencent.mm.sdk.openapi.IWXAPI wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory
                        .createWXAPI(this);
                wxApi.registerApp(WX_APPID);
                WXImageObject imgObj = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // A 140 by 175 scaled copy supplies the thumbnail bytes of the message.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 140, 175, true);
                msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);
                // 回应微信发来的请求，带回同一个事务标识
                com.tencent.mm.sdk.openapi.GetMessageFromWX.Req wxReq = new com.tencent.mm.sdk.openapi.GetMessageFromWX.Req(
                        getIntent().getExtras());
                com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp wxResp = new com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp();
                wxResp.transaction = wxReq.transaction;
                wxResp.message = msg;
                // After the reply is sent this screen finishes, ending the exchange with WX.
                wxApi.sendResp(wxResp);
                finish();
            }
        }
    }

    public void onClick(View v) {
        // Also called directly by PageGestureListener with leftButton or rightButton, so flings
        // run the same paging code as taps.
        switch (v.getId()) {
        case R.id.btn_back: {
            finish();
            break;
        }
        case R.id.id_submit: {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before the dialog covers the screen.
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            // Example: "  Hello " becomes "hello". Input that is only spaces ends up empty and
            // shows the tip instead of blending.
            inputKeyword = inputText.getText().toString().trim().toLowerCase();
            if (inputKeyword == null || inputKeyword.length() <= 0) {
                Toast toast = Toast.makeText(this,
                        R.string.tip_before_blend, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // The text is tied to the current page before the asynchronous blend, so the result
            // lands on a map that already holds it.
            savePageText(String.valueOf(currentPage), inputKeyword);

            progressDialog.show();
            progressDialog.getWindow().setContentView(
                    R.layout.tage_dialog);

            // SearchResultReceiver, registered for gt.action.RESULT, dismisses the dialog and
            // shows the image when the result arrives.
            ImageTagger.blend(this, inputKeyword);
            // 搜索后，更新输入框的提示内容
            if (KKService.suggestionAdapter != null) {
                inputText.setAdapter(KKService.suggestionAdapter);
                // A threshold of 1 shows suggestions from the first typed character.
                inputText.setThreshold(1);
            }

            com.umeng.analytics.MobclickAgent.onEvent(this, "wx_blend");
            break;
        }

        // 清除输入框
        case R.id.id_search_clear: {
            inputText.setText("");
            break;
        }

        // 上一页
        case R.id.btn_left: {
            // Stops at the first page. setCurrentItem also fires PageChangeListener, which
            // refreshes the favorite button for the new page.
            if (currentPage > 0) {
                currentPage--;
                viewPager.setCurrentItem(currentPage);
                com.umeng.analytics.MobclickAgent.onEvent(this, "wx_left");
            }
            break;
        }

        // 下一页
        case R.id.btn_right: {
            // Paging right needs a previous result, and it stops at index 9 to match the ten-page
            // cap in SearchResultReceiver.
            if (lastInputText == null || lastInputText.length() == 0
                    || currentPage >= 9) {
                return;
            }

            currentPage++;
            Map m = (Map) pageData.get(String.valueOf(currentPage));

            // Only a last page without complete data starts a new blend. Example: after the first
            // result there are 2 pages, so moving from 0 to 1 blends lastInputText for page 1,
            // while pages that already have data just scroll.
            if (currentPage == pageViews.size() - 1 && (m == null
                    || m.get("temId") == null || m.get("temInputMax") == null 
                    || m.get("text") == null)) {
                progressDialog.show();
                progressDialog.getWindow().setContentView(
                        R.layout.tage_dialog);
                savePageText(String.valueOf(currentPage), lastInputText);
                ImageTagger.blend(this, lastInputText);
                com.umeng.analytics.MobclickAgent.onEvent(this, "wx_slip");
            }
            viewPager.setCurrentItem(currentPage);
            com.umeng.analytics.MobclickAgent.onEvent(this, "wx_right");
            break;
        }

        // 收藏
        case R.id.btn_fav: {
            // Favoriting needs a template and text for the current page; without them the tap does
            // nothing.
            Map m = (Map) pageData.get(String.valueOf(currentPage));
            if (m == null || m.get("temId") == null || m.get("temInputMax") == null || m.get("text") == null) {
                return;
            }
            String favPath = PathConstants.FAV_DIR
                    .concat((String) m.get("temId")).concat("_")
                    .concat((String) m.get("temInputMax")).concat("_")
                    .concat(String.valueOf(((String) m.get("text")).hashCode()))
                    .concat(".jpg");
            File favFile = new File(favPath);
            // An existing file means the page is already a favorite, so the tap removes it and
            // skips the animation.
            if (favFile.exists()) {
                favFile.delete();
                favButton.setBackgroundResource(R.drawable.btn_fav);
                Toast.makeText(this, R.string.dis_fav,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            mainImage = (ImageView) ((View) pageViews.get(currentPage))
                    .findViewById(R.id.id_main_image);
            // With no image on the page there is nothing to save.
            if (mainImage.getDrawable() == null)
                return;
            Bitmap srcBitmap = ((BitmapDrawable) mainImage.getDrawable())
                    .getBitmap();
            // The overlay view gets the same bitmap, so the flying copy looks like the main image.
            animImage.setImageBitmap(srcBitmap);

            FileOutputStream fos = null;
            File file = new File(PathConstants.FAV_DIR);
            // Creates the favorites folder on first use.
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                fos = new FileOutputStream(favPath);
                // Quality 100 JPEG. A false return is turned into an IOException, so the catch
                // deletes the partial file and shows the error toast.
                if (!srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
            } catch (Exception e) {
                favFile.delete();
                Toast.makeText(this, "收藏图片出错！",
                        Toast.LENGTH_SHORT).show();
                return;
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception fie) {
                }
            }
            // 收藏动画：图片从主图位置飞向收藏页按钮
            int targetX, targetY;
            {
                final int[] locations = new int[2];
                favoritesButton.getLocationOnScreen(locations);
                // Target point is one eighth into the button's width and at its vertical middle.
                // Example: button at (600, 40), 80 wide and 48 high, gives (610, 64).
                targetX = locations[0] + favoritesButton.getWidth() / 8;
                targetY = locations[1] + favoritesButton.getHeight() / 2;
            }

            int fromX, fromY;
            {
                final int[] locations = new int[2];
                mainImage = (ImageView) ((View) pageViews.get(currentPage))
                        .findViewById(R.id.id_main_image);
                mainImage.getLocationOnScreen(locations);
                fromX = locations[0];
                fromY = locations[1];
            }
            int animX, animY;
            {
                final int[] locations = new int[2];
                // TranslateAnimation deltas are relative to the animated view's own position, so
                // the overlay's screen position is subtracted from both ends.
                animImage.getLocationOnScreen(locations);
                animX = locations[0];
                animY = locations[1];
            }

            // true makes the scale and translate parts share one interpolator.
            animationSet = new AnimationSet(true);
            // Shrinks to a tenth about its own centre in 500 ms while the move takes 1000 ms, so
            // the image is fully shrunk halfway along its path.
            scaleAnimation = new ScaleAnimation(1.0F, 0.1F, 1.0F, 0.1F,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5F,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(500L);
            {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
            }

            // Example: main image at x 20, overlay at x 0, target at x 610 gives a move from 20 to
            // 610 across the screen.
            translateAnimation = new TranslateAnimation(fromX - animX,
                    targetX - animX, fromY - animY, targetY - animY);
            translateAnimation.setDuration(1000L);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet
                    .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        @SuppressWarnings("unchecked")
                        public void onAnimationEnd(Animation animation) {
                            // Hides the overlay again once the flight ends.
                            animContainer.setVisibility(View.GONE);
                            animImage.setVisibility(View.GONE);
                            // Checks the page that is current when the animation ends, which can
                            // differ from the one that started it if the user paged meanwhile.
                            if (IndexWXActivity.this.pageData != null) {
                                Map pageData = (Map) IndexWXActivity.this.pageData
                                        .get(String
                                                .valueOf(IndexWXActivity.this.currentPage));
                                if (pageData == null || pageData.get("temId") == null
                                        || pageData.get("temInputMax") == null)
                                    return;
                                String filePath = PathConstants.FAV_DIR
                                        .concat((String) pageData.get("temId"))
                                        .concat("_")
                                        .concat((String) pageData
                                                .get("temInputMax")).concat("_")
                                        .concat(String.valueOf(((String) pageData.get("text"))
                                                .hashCode())).concat(".jpg");
                                if (new File(filePath).exists()) {
                                    IndexWXActivity.this.favButton
                                            .setBackgroundResource(R.drawable.btn_fav_ed);
                                }
                            }
                        }
                    });
            animContainer.setVisibility(View.VISIBLE);
            animImage.setVisibility(View.VISIBLE);
            animImage.startAnimation(animationSet);
            // The button shows the favorited state at once; the end listener sets it again only if
            // the file still exists.
            favButton.setBackgroundResource(R.drawable.btn_fav_ed);
            com.umeng.analytics.MobclickAgent.onEvent(this, "wx_favorite");
            break;
        }
        case R.id.btn_to_favorites: { // 到达收藏页
            Intent intent = new Intent();
            intent.setClass(this, FavoritesWXActivity.class);
            // Request code 3 is handled in onActivityResult, where a chosen favorite can be sent
            // to WX.
            startActivityForResult(intent, 3);
            com.umeng.analytics.MobclickAgent.onEvent(this, "wx_collection");
            break;
        }
        }
    }

    /**
     * Sets up views, listeners, the first page and the WX API. KKService.networkType gets 0 for no
     * network, 1 for mobile and 2 for Wi-Fi; any other type leaves it unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.index_wx);

        // 获取当前软件运行的网络类型。
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            KKService.networkType = 0;
        } else {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                KKService.networkType = 1;
            } else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                KKService.networkType = 2;
            }
        }

        submitButton = ((Button) findViewById(R.id.id_submit));
        submitButton.setOnClickListener(this);

        clearButton = ((Button) findViewById(R.id.id_search_clear));
        clearButton.setOnClickListener(this);

        sendToWxButton = ((Button) findViewById(R.id.id_send_to_wx));
        sendToWxButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);

        inputText = ((AutoCompleteTextView) findViewById(R.id.id_input));

        {
            viewPager = (ViewPager) findViewById(R.id.main_viewpager);

            // The pager starts with a single page; SearchResultReceiver adds more.
            pageViews = new ArrayList();

            final View view = LayoutInflater.from(this).inflate(
                    R.layout.displayimg, null);
            pageViews.add(view);

            // Long press stays enabled, while PageGestureListener only acts on flings.
            gestureDetector = new GestureDetector(this,
                    new PageGestureListener(this));
            gestureDetector.setIsLongpressEnabled(true);

            // PageAdapter reads pageViews directly, so pages added later appear after
            // notifyDataSetChanged.
            viewPager.setAdapter(new PageAdapter(this));
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
            viewPager.setOnTouchListener(new PagerTouchListener(this));

            mainImage = (ImageView) view.findViewById(R.id.id_main_image);
           
            // 若缓存的主图片存在，则直接显示，否则使用默认图片
            File indexImageFile = new File(PathConstants.INDEX_IMAGE_PATH);
            // Shows the cached main image if its file exists, else the bundled default.
            if(indexImageFile.exists()){
                Bitmap bp = BitmapFactory.decodeFile(PathConstants.INDEX_IMAGE_PATH);
                mainImage.setImageBitmap(bp);
            }else{
                mainImage.setImageResource(R.drawable.img_index_default);
            }
            

            // The suggestion adapter is a static shared with KKService and may still be null on
            // first launch; submit attaches it later.
            if (KKService.suggestionAdapter != null) {
                inputText.setAdapter(KKService.suggestionAdapter);
                inputText.setThreshold(1);
            }
            Intent serviceIntent = new Intent(this, KKService.class);
            startService(serviceIntent);
        }

        inputText.addTextChangedListener(new InputTextWatcher(this));

        Button replaceButton = (Button) findViewById(R.id.btn_to_replace);
        replaceButton.setOnClickListener(new ReplaceClickListener(this));

        sendToWxButton = ((Button) findViewById(R.id.id_send_to_wx));
        // A separate API instance is kept by SendToWxListener for replies from the main page.
        final com.tencent.mm.sdk.openapi.IWXAPI wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory
                .createWXAPI(this);
        wxApi.registerApp(WX_APPID);
        sendToWxButton.setOnClickListener(new SendToWxListener(this, wxApi));

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        favButton = (Button) findViewById(R.id.btn_fav);
        favButton.setOnClickListener(this);

        leftButton = (Button) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);

        rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);

        {
            favoritesButton = (Button) findViewById(R.id.btn_to_favorites);
            favoritesButton.setOnClickListener(this);
        }

        ImageButton btnOpt = (ImageButton) findViewById(R.id.img_btn_opt);
        Button btnWX = (Button) findViewById(R.id.img_btn_wx);
        Button btnAbout = (Button) findViewById(R.id.img_btn_about);

        {
            // The options overlay, about panel and main container are shared by the option
            // listeners and onKeyDown.
            optViewWrap = (RelativeLayout) findViewById(R.id.opt_view_warp);
            optionsContainer = (LinearLayout) findViewById(R.id.about);
            mainContainer = (LinearLayout) findViewById(R.id.main_container);
            optViewWrap.setOnClickListener(new OptViewClickListener(this));
            btnOpt.setOnClickListener(new OptButtonClickListener(this));
            btnWX.setOnClickListener(new IndexActivity.WxInfoClickListener(this));
            btnAbout.setOnClickListener(new AboutClickListener(this));
        }

        animContainer = (RelativeLayout) findViewById(R.id.anim_container);
        animImage = (ImageView) findViewById(R.id.id_img_anim);
        versionText = (TextView) findViewById(R.id.version);
        // A missing package name only prints the stack trace and leaves the version text unset.
        try {
            versionText.setText("软件版本："
                    .concat(getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    RelativeLayout optViewWrap;
    LinearLayout optionsContainer;
    LinearLayout mainContainer;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the about panel and restores the main view instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != optionsContainer
                && optionsContainer.getVisibility() == View.VISIBLE) {
            optViewWrap.setVisibility(View.INVISIBLE);
            optionsContainer.setVisibility(View.INVISIBLE);
            mainContainer.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Receivers are registered again on every resume, so they are unregistered here to keep
        // registrations in pairs; the null checks cover receivers never created.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        if (checkUpdateReceiver != null) {
            unregisterReceiver(checkUpdateReceiver);
        }
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receiver instances are created once and reused, but each resume registers them again
        // with fresh filters.
        if (resultReceiver == null) {
            resultReceiver = new SearchResultReceiver(this);
        }
        IntentFilter resultFilter = new IntentFilter();
        resultFilter.addAction("gt.action.RESULT");
        registerReceiver(resultReceiver, resultFilter);

        if (checkUpdateReceiver == null) {
            checkUpdateReceiver = new CheckUpdateReceiver(this);
        }
        IntentFilter checkUpdateFilter = new IntentFilter();
        checkUpdateFilter.addAction("gt.action.CHECKUPDATE");
        registerReceiver(checkUpdateReceiver, checkUpdateFilter);

        if (installReceiver == null) {
            installReceiver = new InstallApkReceiver(this);
        }
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction("gt.action.INSTALLAPK");
        registerReceiver(installReceiver, installFilter);

        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    protected void onStart() {
        // Starts IndexService each time the screen becomes visible.
        Intent intent = new Intent(this, IndexService.class);
        intent.setAction("cn.alrotra.gt.action.action_index_service");
        super.startService(intent);

        // The builders are rebuilt on every start; CheckUpdateReceiver and InstallApkReceiver call
        // show on them, so they must exist before those receivers are registered in onResume.
        updateDialog = new AlertDialog.Builder(this);
        updateDialog.setTitle(R.string.version_update);
        DialogInterface.OnClickListener listener = new UpdateDialogListener(
                this);
        updateDialog.setPositiveButton(R.string.now_update, listener);
        updateDialog.setNegativeButton(R.string.laster_update, listener);

        downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setTitle(R.string.download);
        DialogInterface.OnClickListener downloadListener = new DownloadDialogListener(
                this);
        downloadDialog.setPositiveButton(R.string.now_update, downloadListener);
        downloadDialog.setNegativeButton(R.string.laster_update, downloadListener);
        super.onStart();
    }

    /** 合成结果：图片放到当前页，记下模板，并在后面备好下一页 */
    static final class SearchResultReceiver extends BroadcastReceiver {
        final IndexWXActivity activity;

        SearchResultReceiver(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            // The dialog is dismissed first so it never stays open, even when the image fails to
            // load.
            activity.progressDialog.dismiss();
            String imagePath = intent.getStringExtra("imagePath");
            // A missing path or a file that fails to decode leads to the network toast and leaves
            // the page unchanged.
            Bitmap bmp = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
            if (bmp == null) {
                Toast.makeText(activity, R.string.network_not_connect, Toast.LENGTH_SHORT).show();
                return;
            }
            // The result is stored under the page that is current when the broadcast arrives.
            String key = String.valueOf(activity.currentPage);
            activity.lastInputText = intent.getStringExtra("text");
            activity.mainImage = (ImageView) ((View) activity.pageViews.get(activity.currentPage))
                    .findViewById(R.id.id_main_image);
            activity.mainImage.setImageBitmap(bmp);
            savePageTemplate(activity, key, intent.getStringExtra("temId"), intent.getStringExtra("temInputMax"));
            refreshPageState(activity, (Map) activity.pageData.get(key));
            // Appends a blank page only when the result is for the last page and there are fewer
            // than 10. Example: with 10 pages nothing is added, which matches the index-9 stop in
            // the right handler.
            if (activity.currentPage == activity.pageViews.size() - 1 && activity.pageViews.size() < 10) {
                activity.pageViews.add(LayoutInflater.from(activity).inflate(R.layout.displayimg, null));
                activity.viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** 升级检查结果：有新版本时弹出升级对话框 */
    static final class CheckUpdateReceiver extends BroadcastReceiver {
        final IndexWXActivity activity;

        CheckUpdateReceiver(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("checkUpdateResult");
            // Only the values "1" and "2" show the dialog; any other value, including a missing
            // extra, is ignored.
            if ("1".equals(result) || "2".equals(result)) {
                activity.downloadUrl = intent.getStringExtra("downLoadUrl");
                // Each "ta_br" in the message becomes a line break, so "a ta_brb" shows as two
                // lines.
                activity.updateDialog.setMessage(intent.getStringExtra("message").replace("ta_br", "\n"));
                activity.updateDialog.show();
            }
        }
    }

    /** 新版本下载完成：询问是否安装 */
    static final class InstallApkReceiver extends BroadcastReceiver {
        final IndexWXActivity activity;

        InstallApkReceiver(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            // Each broadcast shows a dialog built from the builder set up in onStart.
            activity.downloadDialog.show();
        }
    }

    /**
     * Handles both buttons of the update dialog; only the positive one starts the download, and
     * the negative one just dismisses it.
     */
    static final class UpdateDialogListener implements DialogInterface.OnClickListener {
        final IndexWXActivity activity;

        UpdateDialogListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startVersionUpdate(activity);
                Toast.makeText(activity, R.string.update_download_started, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Positive launches the installer and closes the screen; negative only dismisses the dialog.
     */
    static final class DownloadDialogListener implements DialogInterface.OnClickListener {
        final IndexWXActivity activity;

        DownloadDialogListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                installApk(activity);
            }
        }
    }

    /**
     * Serves the views in pageViews by position, so the page count always matches that list.
     */
    static final class PageAdapter extends PagerAdapter {
        final IndexWXActivity activity;

        PageAdapter(IndexWXActivity activity) {
            this.activity = activity;
        }

        public int getCount() {
            return activity.pageViews.size();
        }

        /**
         * Each page view is also its own key object, as returned by instantiateItem.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(View container, int position) {
            // The same view object is reused each time a position is instantiated, so destroyItem
            // must remove it before it can be added again.
            View view = (View) activity.pageViews.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Keeps currentPage and the favorite button in step with the visible page.
     */
    static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        final IndexWXActivity activity;

        PageChangeListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onPageSelected(int position) {
            activity.currentPage = position;
            refreshPageState(activity, (Map) activity.pageData.get(String.valueOf(position)));
        }

        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 翻页由手势完成，与左右按钮相同 */
    static final class PagerTouchListener implements View.OnTouchListener {
        final IndexWXActivity activity;

        PagerTouchListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        /**
         * Passes every touch to the gesture detector; its return value decides whether the pager
         * still gets the event.
         */
        public boolean onTouch(View v, MotionEvent event) {
            return activity.gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Turns horizontal flings into the same actions as the left and right buttons.
     */
    static final class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
        final IndexWXActivity activity;

        PageGestureListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector follow the rest of the gesture and report a
            // fling.
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A swipe must cover more than 50 px. Example: from x 300 to x 200 is 100 px leftward
            // and pages right; velocity is ignored.
            if (e1.getX() - e2.getX() > 50) {
                activity.onClick(activity.rightButton);
            } else if (e2.getX() - e1.getX() > 50) {
                activity.onClick(activity.leftButton);
            }
            return true;
        }
    }

    /** 有输入时才显示清除按钮 */
    static final class InputTextWatcher implements TextWatcher {
        final IndexWXActivity activity;

        InputTextWatcher(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void afterTextChanged(Editable s) {
            // Shows the clear button only while the field has text.
            activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /** 打开替换文字界面，结果回到 onActivityResult 的 1 */
    static final class ReplaceClickListener implements View.OnClickListener {
        final IndexWXActivity activity;

        ReplaceClickListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Map m = (Map) activity.pageData.get(String.valueOf(activity.currentPage));
            // Needs a template for the page, since the replacement screen is limited by its input
            // max.
            if (m == null || m.get("temId") == null || m.get("temInputMax") == null) {
                Toast.makeText(activity, R.string.tip_before_blend, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, ReplaceTextActivity.class);
            // The input max is stored as a string and parsed here; for example "8" becomes 8.
            intent.putExtra("inputMax", Integer.parseInt((String) m.get("temInputMax")));
            intent.putExtra("text", (String) m.get("text"));
            activity.startActivityForResult(intent, 1);
        }
    }

    /** 用当前页的图片回应微信的请求 */
    static final class SendToWxListener implements View.OnClickListener {
        final IndexWXActivity activity;
        final com.tencent.mm.sdk.openapi.IWXAPI wxApi;

        SendToWxListener(IndexWXActivity activity, com.tencent.mm.sdk.openapi.IWXAPI wxApi) {
            this.activity = activity;
            this.wxApi = wxApi;
        }

        public void onClick(View v) {
            Map m = (Map) activity.pageData.get(String.valueOf(activity.currentPage));
            ImageView image = (ImageView) ((View) activity.pageViews.get(activity.currentPage))
                    .findViewById(R.id.id_main_image);
            // Needs template data and a bitmap drawable on the page, so a page with no result
            // cannot be sent.
            if (m == null || m.get("temId") == null || !(image.getDrawable() instanceof BitmapDrawable)) {
                Toast.makeText(activity, R.string.tip_before_blend, Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // Same reply as the favorite path in onActivityResult, but using the image on the
            // current page.
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
            msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(Bitmap.createScaledBitmap(bmp, 140, 175, true));
            com.tencent.mm.sdk.openapi.GetMessageFromWX.Req wxReq = new com.tencent.mm.sdk.openapi.GetMessageFromWX.Req(activity.getIntent().getExtras());
            com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp wxResp = new com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp();
            wxResp.transaction = wxReq.transaction;
            wxResp.message = msg;
            wxApi.sendResp(wxResp);
            activity.finish();
        }
    }

    /**
     * Tapping the overlay closes both the overlay and the about panel and shows the main view
     * again.
     */
    static final class OptViewClickListener implements View.OnClickListener {
        final IndexWXActivity activity;

        OptViewClickListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.optViewWrap.setVisibility(View.INVISIBLE);
            activity.optionsContainer.setVisibility(View.INVISIBLE);
            activity.mainContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the overlay; the about panel is opened separately by AboutClickListener.
     */
    static final class OptButtonClickListener implements View.OnClickListener {
        final IndexWXActivity activity;

        OptButtonClickListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.optViewWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the main container for the about panel; the overlay or the back key restores it.
     */
    static final class AboutClickListener implements View.OnClickListener {
        final IndexWXActivity activity;

        AboutClickListener(IndexWXActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.optionsContainer.setVisibility(View.VISIBLE);
            activity.mainContainer.setVisibility(View.INVISIBLE);
        }
    }
}
