/*
 * Lets the user pick a spreadsheet function and hands its name back to the activity that launched
 * it. A spinner of five categories drives the list: choosing a category swaps the list adapter for
 * that category's names. Clicking a name stores it in the launching intent under "functionName",
 * sets RESULT_OK and finishes. The activity joins the ScreenManager stack in onCreate and leaves
 * it in onDestroy. While started it may listen for media removal, which closes every activity on
 * that stack.
 */
package com.belralin.excel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;

public class FormulsActivity extends Activity implements AdapterView.OnItemClickListener {
private String[] predeftype;
private ListView mfuns = null;
private ArrayAdapter<String> adapterlist = null;
private preDefineFomuls mpredefineFormuls;
private Spinner mspinnerFunction;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.pushActivity(this);
		
		//initial values
		predeftype = new String[5];
		predeftype[0] = getResources().getString(R.string.excel_formul_All);
		predeftype[1] = getResources().getString(R.string.excel_formul_DateandTime);
		predeftype[2] = getResources().getString(R.string.excel_formul_MathandTrig);
		predeftype[3] = getResources().getString(R.string.excel_formul_Text);
		predeftype[4] = getResources().getString(R.string.excel_formul_Logical);
		
       this.setContentView(R.layout.excel_formulsactivity);
       mpredefineFormuls = new preDefineFomuls();
       mspinnerFunction = (Spinner) findViewById(R.id.SpinnerFunction);
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  R.layout.simple_spinner_item, predeftype);   
  
       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
       mspinnerFunction.setAdapter(adapter);
                        
       // The list starts with the full function list, before any category has been chosen.
       adapterlist = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  
    		   preDefineFomuls.getAll_Functions());   

       adapterlist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
       mfuns = (ListView) findViewById(R.id.ListViewFunction); 
       mfuns.setAdapter(adapterlist);    
        
       mfuns.setDrawingCacheEnabled(true);
       // isChild is true only when this activity is embedded in another, so the selector is drawn
       // over the items only in that case.
       mfuns.setDrawSelectorOnTop(isChild());
       mfuns.setOnItemClickListener(this);
       mspinnerFunction.setOnItemSelectedListener(new
    		   AdapterView.OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {
						setlistContext(pos);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With no category selected, keys that have no handler are not turned into
						// shortcuts or searches.
						setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
					}
    	   			
    	                   });    
    }  
    
   	private boolean mSdcardReceiverRegistered = false;
   	/**
   	 * Runs on a media unmount, eject or removal broadcast. It calls SDCardRemoved, shows a toast
   	 * over the current top activity if there is one, then closes all activities on the
   	 * ScreenManager stack; any exception thrown along the way is caught and ignored.
   	 */
   	final private BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent){
			try{
			ReadandWriteThreadControl control = new ReadandWriteThreadControl();
				control.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if (mScreenManager.currentActivity() != null){ 
				Toast.makeText(mScreenManager.currentActivity(),R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			}
			catch (Exception e)
			{
			}
		boolean isProgramStarted = Constant.isProgramStarted;
		}
	};
	   @Override
	protected void onStart() {
		// The receiver below is registered only when the style is not ZTEStyle and either the path
		// is "/sdcard" under a non-Aigo style or the Aigo second card is unavailable, since &&
		// binds tighter than ||.
		super.onStart();
		// monitor media
		if (Constant.ZTEStyle != Constant.appStyle && ("/sdcard".equals(Constant.selectedPath) && Constant.AigoStyle != Constant.appStyle
				|| !Constant.isAigoSdcard2Available())){
		// mSdcardReceiverRegistered records the registration for onStop, since unregisterReceiver
		// throws IllegalArgumentException for a receiver that was never registered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry a file: URI, and a filter with no data scheme would not match
		// intents that carry data.
		intentFilter.addDataScheme("file");
	     registerReceiver(sdcardListener, intentFilter);
	     mSdcardReceiverRegistered = true;
		}
	}
	   
	   @Override
		protected void onRestart() {
			super.onRestart();
			try {
				// Copies the system auto-rotate setting into Constant.g_isGravity each time the
				// activity returns from stopped; if the setting is missing, the flag keeps its old
				// value.
				int systemGravity = android.provider.Settings.System.getInt(
						getContentResolver(),
						android.provider.Settings.System.ACCELEROMETER_ROTATION);
				if (systemGravity == 0)
					Constant.g_isGravity = false;
				else
					Constant.g_isGravity = true;
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	   
	   @Override
	protected void onStop() {		
		super.onStop();
		if (mSdcardReceiverRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardReceiverRegistered = false;
		}
	}	
       
	   @Override
		protected void onDestroy() {
			ScreenManager mScreenManager = ScreenManager.getScreenManager();
			mScreenManager.popActivity(this);
			super.onDestroy();
		}
   	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
   		String tag = "functionName";
   		String str =  adapterlist.getItem(position);

		// Reuses the intent that started this activity as the result data, so the caller reads the
		// chosen name from the extra "functionName".
		Intent intent = getIntent();
		intent.putExtra(tag, str);
		setResult(RESULT_OK, intent);
		this.finish();
   	}
   	/**
   	 * Builds a new adapter rather than updating the old one, so adapterlist always refers to the
   	 * list currently shown, which onItemClick relies on.
   	 */
   	public void setlistContext(int pos){
   	     adapterlist = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  
   	    		 preDefineFomuls.getindex(pos));   
   	        adapterlist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
            mfuns.setAdapter(adapterlist);     	   		
   	}
   
}
