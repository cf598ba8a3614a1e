/*
 * Edits a piece of text in a screen without a title bar. The incoming "text" extra is placed in
 * the input, the hint states the "inputMax" limit, and the confirm and cancel buttons are handled
 * by listener objects that receive this activity. A runnable posted 50 ms after creation shows the
 * keyboard.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import cn.alrotra.gt.R;

import com.tencent.stat.StatService;

/** 修改文字内容界面 */
public class ReplaceTextActivity extends Activity {
	AutoCompleteTextView inputText;
	/** 允许输入的最大字符数 */
	int maxLength;
	Toast toast;
	private Button confirmButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.replace_text_layout);
		inputText = (AutoCompleteTextView) findViewById(R.id.done_text_area);
		// 获取前一个界面传递过来的内容
		maxLength = getIntent().getIntExtra("inputMax", 0);
		String text = getIntent().getStringExtra("text");
		// A null or empty text leaves the input blank so the hint shows.
		if ((text != null) && (text.length() > 0)) {
			inputText.setText(text);
		}
		String hintString = "请输入".concat(String.valueOf(maxLength)).concat("个以内字符");
		inputText.setHint(hintString);
		confirmButton = (Button) findViewById(R.id.done_text_confirm);
		confirmButton.setOnClickListener(new ConfirmReplaceTextClickListener(this));
		cancelButton = (Button) findViewById(R.id.done_text_cancel);
		cancelButton.setOnClickListener(new DelayedFinishClickListener(this));

		// 显示键盘
		new Handler().postDelayed(new ShowReplaceKeyboardRunnable(this), 50);
		// The cursor moves to the end of any preset text; with no text it stays at 0.
		inputText.setSelection(inputText.length());
	}

	@Override
	protected void onPause() {
		super.onPause();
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
