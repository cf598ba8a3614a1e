/*
 * Keeps the words' whole state in text, color, bubble, alignType and typefacePath, and redraws by
 * passing all of them to DealWordsView.applyWord in updateView. Bubble and colour buttons change
 * one field and redraw, and the three tabs choose which menu is visible. The input and font
 * download screens report back through onActivityResult. Done has the view compose the final
 * bitmap and writes it as JPEG.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.BitmapCache;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ResourcePaths;

import com.tencent.stat.StatService;

import java.io.File;

/**
 * Puts words on the editor's current image: type them (DealInputWordsActivity, request 8), pick a
 * bubble, a colour and a font, drag them into place, then done writes the composed image to a new
 * file, returned as image_path with RESULT_OK. Fonts come from TypefaceDownloadActivity (request 7).
 */
public class DealWordsActivity extends Activity implements View.OnClickListener {
	/** bubble0 takes the bubble away; bubble1 to bubble6 give BitmapCache.bubbleDrawables. */
	private static final int[] BUBBLE_BUTTONS = {R.id.bubble0, R.id.bubble1, R.id.bubble2, R.id.bubble3, R.id.bubble4, R.id.bubble5,
			R.id.bubble6};
	/**
	 * COLOR_BUTTONS[i] chooses COLORS[i], so both arrays must keep the same length and order.
	 */
	private static final int[] COLOR_BUTTONS = {R.id.color_1, R.id.color_2, R.id.color_3, R.id.color_4, R.id.color_5,
			R.id.color_6, R.id.color_7, R.id.color_8};
	/**
	 * Opaque ARGB values, kept in color as decimal strings; for example 0xff000000 becomes
	 * "-16777216".
	 */
	private static final int[] COLORS = {0xff000000, 0xffffffff, 0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047,
			0xff1e88e5, 0xff8e24aa};

	/** The font file chosen, null for the default font. */
	String typefacePath;
	/**
	 * Draws the image with the words, and makes the final bitmap in compose().
	 */
	DealWordsView wordView;
	/** The words. */
	String text = "";
	/** The text colour, an int. */
	String color = String.valueOf(COLORS[0]);
	/** The bubble drawable, -1 for none. */
	String bubble = "-1";
	/** The alignment: 1 left, 2 centre, 3 right. */
	String alignType = "2";
	View sourceView;
	/** The bubble tab, on when the screen opens. */
	CheckBox bubbleTab;
	/**
	 * tabs[i] goes with menus[i]; updateView relies on this pairing by index.
	 */
	private CheckBox[] tabs;
	private View[] menus;
	private ViewGroup typefaceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_words);
		sourceView = findViewById(R.id.rl_img_deal);
		wordView = (DealWordsView) findViewById(R.id.iv_img_deal);
		bubbleTab = (CheckBox) findViewById(R.id.btn_bubble_words);
		tabs = new CheckBox[] {bubbleTab, (CheckBox) findViewById(R.id.btn_color_words), (CheckBox) findViewById(R.id.btn_typeface_words)};
		menus = new View[] {findViewById(R.id.hsv_bubble_menu), findViewById(R.id.hsv_color_menu), findViewById(R.id.hsv_typeface_menu)};
		typefaceList = (ViewGroup) findViewById(R.id.ll_typeface_list);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		for (int i = 0; i < BUBBLE_BUTTONS.length; i++) {
			findViewById(BUBBLE_BUTTONS[i]).setOnClickListener(this);
		}
		for (int i = 0; i < COLOR_BUTTONS.length; i++) {
			findViewById(COLOR_BUTTONS[i]).setOnClickListener(this);
		}
		findViewById(R.id.btn_edit_words).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		// The font list is built before the image task starts, so the menu is complete when the
		// screen first shows.
		loadTypefaces();
		// The image is scaled to its frame once the frame has a size.
		new DealWordsImageTask(this).execute(new String[0]);
	}

	/**
	 * One row per font file on the card, after the default font, then a row to get more fonts.
	 */
	private void loadTypefaces() {
		// Clearing first lets onActivityResult rebuild the list after a download without duplicate
		// rows.
		typefaceList.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		View row = inflater.inflate(R.layout.typeface_list_item, typefaceList, false);
		((TextView) row.findViewById(R.id.typeface)).setText(R.string.default_typeface);
		// The default row has no tag, so a null typefacePath marks it.
		row.setOnClickListener(new DealWordsClearListener(this));
		typefaceList.addView(row);
		for (int i = 0; i < BitmapCache.fontUrls.length; i++) {
			String path = ResourcePaths.fontPath(BitmapCache.fontUrls[i]);
			// Only fonts whose files exist get a row; a URL whose path is null is skipped.
			if (path != null && new File(path).exists()) {
				row = inflater.inflate(R.layout.typeface_list_item, typefaceList, false);
				((TextView) row.findViewById(R.id.typeface)).setText(FileUtils.getFileName(path));
				// The tag is the font file path that refreshTypefaceMarks compares against.
				row.setTag(path);
				row.setOnClickListener(new DealWordsTagListener(this));
				typefaceList.addView(row);
			}
		}
		// A plain TextView with no typeface_cur child, so the mark loop passes over it.
		TextView more = new TextView(this);
		more.setText(R.string.download_typeface);
		more.setPadding(20, 20, 20, 20);
		more.setOnClickListener(new DealWordsTypefaceListener(this));
		typefaceList.addView(more);
		refreshTypefaceMarks(typefacePath);
	}

	/**
	 * Marks the font row whose file is tag.
	 */
	final void refreshTypefaceMarks(String tag) {
		for (int i = 0; i < typefaceList.getChildCount(); i++) {
			View row = typefaceList.getChildAt(i);
			View mark = row.findViewById(R.id.typeface_cur);
			if (mark != null) {
				Object rowTag = row.getTag();
				// A null tag marks only the untagged default row. After choosing a font at path P,
				// only the row tagged P shows its mark. INVISIBLE keeps the other marks' space, so
				// rows don't shift.
				mark.setVisibility((tag == null ? rowTag == null : tag.equals(rowTag)) ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows the menu of the tab that is on, and the words as they are now.
	 */
	final void updateView() {
		for (int i = 0; i < tabs.length; i++) {
			menus[i].setVisibility(tabs[i].isChecked() ? View.VISIBLE : View.GONE);
		}
		wordView.applyWord(text, color, bubble, alignType, typefacePath);
	}

	private void selectTab(View tab) {
		// The tab that is on can't be turned off; another tab takes its place.
		for (int i = 0; i < tabs.length; i++) {
			// Clicking the colour tab, for example, checks it and locks it, while the bubble and
			// typeface tabs are unchecked and become clickable again.
			tabs[i].setChecked(tabs[i] == tab);
			tabs[i].setClickable(tabs[i] != tab);
		}
		updateView();
	}

	private void save() {
		// Empty words end the screen as cancelled, so an unchanged copy is never written.
		if (text.length() == 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String path = DealMainActivity.newImagePath();
		if (path == null) {
			Toast.makeText(this, "存储卡已拔出，功能不能使用！", Toast.LENGTH_SHORT).show();
			// Without storage the screen stays open and the words are kept.
			return;
		}
		Bitmap composed = wordView.compose();
		BitmapCache.saveJpeg(composed, path);
		Intent data = new Intent();
		data.putExtra("image_path", path);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Bubble and colour ids sit in arrays, so they are matched by these loops before the
		// switch.
		for (int i = 0; i < BUBBLE_BUTTONS.length; i++) {
			if (BUBBLE_BUTTONS[i] == id) {
				// bubble0 gives -1, and bubbleN for N from 1 to 6 gives bubbleDrawables[N-1], so
				// that array needs at least six entries.
				bubble = String.valueOf(i == 0 ? -1 : BitmapCache.bubbleDrawables[i - 1]);
				updateView();
				return;
			}
		}
		for (int i = 0; i < COLOR_BUTTONS.length; i++) {
			if (COLOR_BUTTONS[i] == id) {
				color = String.valueOf(COLORS[i]);
				updateView();
				return;
			}
		}
		switch (id) {
		case R.id.btn_bubble_words:
		case R.id.btn_color_words:
		case R.id.btn_typeface_words:
			selectTab(v);
			break;
		case R.id.btn_edit_words:
			Intent intent = new Intent(this, DealInputWordsActivity.class);
			intent.putExtra("text", text);
			intent.putExtra("align_type", alignType);
			startActivityForResult(intent, 8);
			break;
		case R.id.btn_done:
			save();
			break;
		case R.id.btn_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the font screen, even a cancel, rebuilds the font list and picks up
		// newly downloaded files.
		if (requestCode == 7) {
			loadTypefaces();
		} else if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
			// Both values replace the current ones before the redraw.
			text = data.getStringExtra("text");
			alignType = data.getStringExtra("align_type");
			updateView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics services follow the activity's pause and resume, as in the editor.
		StatService.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
