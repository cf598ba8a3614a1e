/*
 * When a hot word is tapped, stores its text as the activity's current text, calls openEditor(21),
 * and reports a custom analytics event carrying that word.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.stat.StatService;

import java.util.Properties;

final class HotWordClickListener implements AdapterView.OnItemClickListener {

	final TuLiaoMainActivity activity;

	HotWordClickListener(TuLiaoMainActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on the clicked row being a TextView, which is what the hot-words adapter builds.
		activity.currentText = ((TextView) view).getText()
				.toString();
		activity.openEditor(21);
		Properties properties = new Properties();
		properties.put("text", activity.currentText);
		StatService.trackCustomKVEvent(this.activity,
				"tuliao_main_hot_words_300", properties);
	}

}
