/*
 * Screen built on RecommendActivity. It shows the subtool layout, wires its share and back buttons
 * to listeners that receive this activity, and reports pause and resume to both analytics
 * services.
 */
package cn.alrotra.gt.activity;

import android.os.Bundle;
import android.widget.Button;

import cn.alrotra.gt.R;

import com.tencent.stat.StatService;

public class SubtoolActivity extends RecommendActivity {
	
	private Button shareButton;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups below return null.
        setContentView(R.layout.activity_subtool);

        shareButton = (Button) findViewById(R.id.pref_share);
        shareButton.setOnClickListener(new RecommendShareClickListener(this));
        findViewById(R.id.btn_subtool_back).setOnClickListener(new SubtoolBackClickListener(this));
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
