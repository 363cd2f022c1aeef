/*
 * Shows a no-title entry screen with a continue button and a quit button. Continue opens Regedit
 * for an unregistered registration build and MainActivity for every other case, then finishes this
 * screen. Quit asks for confirmation, stores load_state as true in the act_flag preferences and
 * finishes. The back key closes the screen.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Allow extends Activity {
	TextView textview1;
	TextView textview;
	Button button;
	Button button1;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allowxml);
		textview1=(TextView)findViewById(R.id.allowin);
		textview=(TextView)findViewById(R.id.showwhatallow1);
		button1=(Button)findViewById(R.id.getinnextBtn);
		button=(Button)findViewById(R.id.getinnextBtn1);
		// Chooses the next screen from the Constant build flags. Only a registration build that is
		// not registered goes to Regedit.
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				if (Constant.isRegisterVersion) {
					if (Constant.isRegisted) {
						intent.setClass(Allow.this, MainActivity.class);
						
					} else {
						intent.setClass(Allow.this, Regedit.class);
						
						
					}
					
				} else {
					intent.setClass(Allow.this, MainActivity.class);
					
					
				}
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the next screen
                // does not return here.
                finish();
			}
		});
	
	
	button1.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(Allow.this);
			builder.setTitle(R.string.alert_dialog_notice);
			builder.setMessage(R.string.quit_app);
			builder.setPositiveButton(R.string.alert_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Uses the same act_flag preferences file that AboutActivity writes
							// act_state to.
							SharedPreferences sp_write = getSharedPreferences(
									"act_flag", 0);
							SharedPreferences.Editor editor = sp_write
									.edit();
							editor.putBoolean("load_state", true);
							editor.commit();
							finish();
						}
					});
			builder.setNegativeButton(R.string.alert_dialog_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
			builder.show();
			
			
		}
	});
	
	}
/**
 * Back finishes the activity first, then the event still goes on to the default handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			finish();  
			break;
		
		}
		return super.onKeyDown(keyCode, event);
	}
}
