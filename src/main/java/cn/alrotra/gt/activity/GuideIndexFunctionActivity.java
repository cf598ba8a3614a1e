/*
 * Full-screen guide that closes when the fly image or the layout around it is tapped.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alrotra.gt.R;

public class GuideIndexFunctionActivity extends Activity implements
		View.OnClickListener {

	private ImageView flyImage;

	@Override
	public void onClick(android.view.View v) {
		// Both branches finish, so a tap on any view that uses this listener closes the guide.
		switch (v.getId()) {

		case R.id.img_guide_fly:
			finish();
			break;

		default:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_index_function);

		flyImage = (ImageView) findViewById(R.id.img_guide_fly);
		flyImage.setOnClickListener(this);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_guide_fly);
		rl.setOnClickListener(this);
	}

}
