/*
 * Runs the crop step of the editor. onCreate takes BitmapCache's current bitmap, gives it to
 * CropImageView and starts a thread running DealCropLoadTask, with onLoaded ready for it.
 * saveCroppedImage, reached through the save listener, cuts selectedOverlay's area out of the same
 * bitmap, writes it as JPEG and returns its path.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.crop.CropOverlay;
import cn.alrotra.gt.activity.view.crop.MonitoredActivity;
import cn.alrotra.gt.data.BitmapCache;

/**
 * Crops the editor's current image. A frame is laid over the image once the view has it; the
 * user moves or resizes the frame, and save writes the part inside it to a new file, returned as
 * image_path with RESULT_OK.
 */
public class DealCropActivity extends MonitoredActivity {
	/**
	 * Set while a save runs, so a second tap writes no second file. It is cleared again only when
	 * no path is available, because the other paths finish the screen.
	 */
	boolean busy;
	/**
	 * The same bitmap BitmapCache holds; this screen only reads it and creates the cropped copy
	 * from it.
	 */
	Bitmap bitmap;
	CropImageView cropView;
	View container;
	Runnable onLoaded;
	int rotation;
	/**
	 * Null until the frame has been placed, which keeps save from doing anything before then.
	 */
	CropOverlay selectedOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_crop);
		container = findViewById(R.id.crop_content);
		cropView = (CropImageView) findViewById(R.id.image);
		findViewById(R.id.discard).setOnClickListener(new DealCropCancelListener(this));
		findViewById(R.id.save).setOnClickListener(new DealCropConfirmListener(this));

		bitmap = BitmapCache.getCurrentBitmap();
		if (bitmap == null) {
			Toast.makeText(this, "无法加载该图片!", Toast.LENGTH_SHORT).show();
			// Returning here keeps the load thread from starting for a missing image.
			finish();
			return;
		}
		cropView.setBitmap(bitmap);
		// The load task waits for the view on another thread, then lays the frame over it.
		onLoaded = new DealCropMatrixTask(this);
		new Thread(new DealCropLoadTask(this)).start();
	}

	final void saveCroppedImage() {
		if (busy || selectedOverlay == null) {
			return;
		}
		busy = true;
		Rect area = selectedOverlay.getCropArea();
		String path = DealMainActivity.newImagePath();
		if (path == null) {
			Toast.makeText(this, "存储卡已拔出，功能不能使用！", Toast.LENGTH_SHORT).show();
			busy = false;
			return;
		}
		// The rectangle must lie inside the bitmap. For example, an area from (10,20) to (110,70)
		// gives a 100x50 copy starting at x 10, y 20.
		Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
		BitmapCache.saveJpeg(cropped, path);
		Intent data = new Intent();
		data.putExtra("image_path", path);
		setResult(RESULT_OK, data);
		finish();
	}
}
