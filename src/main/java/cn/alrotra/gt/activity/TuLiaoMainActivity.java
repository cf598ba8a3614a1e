/*
 * Collects text to send to one of two editors, started for a result with codes 21 and 22. Words
 * saved in preferences are listed in a grid beside the input field. An editor can ask to switch to
 * the other one with the same text, and any other OK result closes this screen with RESULT_OK.
 * Both analytics agents are told about pause and resume.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.AppPreferences;

import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class TuLiaoMainActivity extends Activity{
    AutoCompleteTextView inputText;
    Button confirmButton;
    /**
     * Text handed to the editors; openEditor reads its length, so it must be set before any call.
     */
    String currentText;
    
    private GridView gridView;
    
    AppPreferences store;
    
    // 历史
    List words = new ArrayList();

    // 加载缓存热词
 	final void loadSavedWords(){
	    // Cleared first, so each reload replaces the list instead of appending to it.
	    words.clear();
		String savedStr = store.getHotWords();
		String[] sArray = savedStr.split(",");
		if(sArray!=null && sArray.length>0){
	        for(int i=0;i<sArray.length;i++){
	        	// Empty pieces are skipped: "a,,b" yields a and b, and an empty saved string
	        	// yields no words.
	        	if(sArray[i].length()!=0)
	        	    words.add(sArray[i]);
	        }        
		}
		// A fresh adapter and click listener are attached on every load.
		gridView.setAdapter(new HotWordsAdapter(this));
		gridView.setOnItemClickListener(new HotWordClickListener(this));
	}
    
	final void openEditor(int requestCode) {
		// More than 30 characters shows a toast and opens nothing; exactly 30 is allowed.
		if (currentText.length() > 30) {
			Toast.makeText(TuLiaoMainActivity.this,
					"最多允许输入" + 30 + "个字符", Toast.LENGTH_SHORT).show();
		} else {
		    // The field is cleared only when an editor is actually opened.
		    inputText.setText("");
		    Intent intent = new Intent();
		    switch (requestCode) {
		    case 21:
			    intent.setClass(TuLiaoMainActivity.this, TuLiaoBlendSlideActivity.class);
		    	break;
		    case 22:
			    intent.setClass(TuLiaoMainActivity.this, TuLiaoBlendListActivity.class);
		    	break;
		    }
		    // The code that picked the editor is also its request code, so onActivityResult can
		    // tell which editor returned.
		    intent.putExtra("text", currentText);
		    startActivityForResult(intent, requestCode);		
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored and this screen stays open.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 21:
				// With is_change_mode set, the user moves to the other editor with the same
				// currentText. Otherwise this screen closes with RESULT_OK.
				if (null != data && data.getBooleanExtra("is_change_mode", false)) {
					openEditor(22);
				} else {
					setResult(RESULT_OK);
	                finish();
				}
				break;
			case 22:
				if (null != data && data.getBooleanExtra("is_change_mode", false)) {
					openEditor(21);
				} else {
					setResult(RESULT_OK);
	                finish();
				}
				break;
			}
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.tuliao_main);
        
        store = new AppPreferences(this);
        
        findViewById(R.id.btn_left_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        
        findViewById(R.id.button_search).setOnClickListener(new TuLiaoMainSearchClickListener(this));
        
	    // 初始化输入框	
        inputText = (AutoCompleteTextView) findViewById(R.id.text_search);
        
        // 加载图聊提示
    	inputText.setHint(store.getJpgHint());
    
        inputText.addTextChangedListener(new TuLiaoMainSearchTextWatcher(this));
	    inputText.setOnEditorActionListener(new TuLiaoMainSearchEditorActionListener(this));
	    
	    // 初始化操作按钮
        confirmButton = (Button) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(new ClearTextListener(this));
        
		// gridView is looked up before loadSavedWords, which sets its adapter and listener.
		gridView = (GridView) findViewById(R.id.gridview_historywords);
	    // 初始化最近搜索记录
	    loadSavedWords();
	    
	    new InitDataTask(this).execute(new String[0]);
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
	
	/**
	 * Static, so it is shared by every instance and outlives any one activity.
	 */
	public static SparseArray iconCache;
}
