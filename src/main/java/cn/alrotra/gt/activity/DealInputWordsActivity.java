/*
 * Collects the words and their alignment for DealWordsActivity. Text and align_type from the
 * starting intent prefill the field and the three align buttons. The align buttons change
 * alignType and redraw their selected marks, and confirm or cancel end the screen.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.alrotra.gt.R;

/**
 * Types the words and their alignment. In and out: text, align_type ("1" left, "2" centre,
 * "3" right); out with RESULT_OK when confirmed.
 */
public class DealInputWordsActivity extends Activity implements View.OnClickListener {
	EditText inputView;
	/**
	 * A caller value other than "1", "2" or "3" is kept as it is, and then no align button shows
	 * as selected until one is tapped.
	 */
	private String alignType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_input_words);
		inputView = (EditText) findViewById(R.id.input_words);
		String text = getIntent().getStringExtra("text");
		if (text != null) {
			inputView.setText(text);
		}
		alignType = getIntent().getStringExtra("align_type");
		if (alignType == null) {
			// A missing align_type means centre.
			alignType = "2";
		}
		findViewById(R.id.btn_align_left).setOnClickListener(this);
		findViewById(R.id.btn_align_center).setOnClickListener(this);
		findViewById(R.id.btn_align_right).setOnClickListener(this);
		findViewById(R.id.btn_input_words).setOnClickListener(this);
		findViewById(R.id.btn_input_words_cancel).setOnClickListener(this);
		showAlign();
		// Posted to the input view, so DealInputFocusTask runs on the main thread about 200 ms
		// later, after the first layout pass.
		inputView.postDelayed(new DealInputFocusTask(this), 200);
	}

	/**
	 * Exactly one button is selected for a valid alignType, because each compares against a
	 * different string.
	 */
	private void showAlign() {
		findViewById(R.id.btn_align_left).setSelected("1".equals(alignType));
		findViewById(R.id.btn_align_center).setSelected("2".equals(alignType));
		findViewById(R.id.btn_align_right).setSelected("3".equals(alignType));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_align_left:
			alignType = "1";
			showAlign();
			break;
		case R.id.btn_align_center:
			alignType = "2";
			showAlign();
			break;
		case R.id.btn_align_right:
			alignType = "3";
			showAlign();
			break;
		case R.id.btn_input_words:
			Intent data = new Intent();
			// Empty text is returned as it is; DealWordsActivity's save treats empty words as a
			// cancel.
			data.putExtra("text", inputView.getText().toString());
			data.putExtra("align_type", alignType);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_input_words_cancel:
			// Cancel sends no data, so the caller keeps its earlier text and alignment.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}
