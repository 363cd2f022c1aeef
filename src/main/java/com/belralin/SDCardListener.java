/*
 * Handles a broadcast unless the app style is ZTEStyle: it tells ReadandWriteThreadControl the SD
 * card was removed, shows a toast on the current activity, and closes every activity through
 * ScreenManager.
 */
package com.belralin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class SDCardListener extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if(Constant.appStyle != Constant.ZTEStyle){
				ReadandWriteThreadControl control = new ReadandWriteThreadControl();
				control.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				Activity cAct = mScreenManager.currentActivity();
				// The toast needs a live activity, so it is skipped when none is current; the
				// activities are still closed.
				if(cAct != null){
					Toast.makeText(cAct, R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			}
		}catch(Exception e){
			// Any exception is logged, so the receiver returns normally.
			Log.e("SDCardListener", "Failed to handle SD card removal", e);
		}
		
		boolean isProgramStarted = Constant.isProgramStarted;
		
	}
}
