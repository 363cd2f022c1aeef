/*
 * Shows the preference screen built from R.xml.preferences and keeps the activity on the
 * ScreenManager stack from onCreate until onDestroy. While started, and only when onStart's path
 * and style test passes, it listens for media unmount, eject, removal and bad-removal broadcasts.
 * The receiver notifies ReadandWriteThreadControl, shows a toast on the current activity and
 * closes every activity through ScreenManager. onRestart copies the system auto-rotate setting
 * into Constant.g_isGravity.
 */
package com.belralin.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;

public class PPTSlidePreferences extends PreferenceActivity
{
    /**
     * Any exception while reacting is swallowed; the toast needs a current activity, but
     * CloseAllActivity runs either way.
     */
    private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                ReadandWriteThreadControl rwtControl = new ReadandWriteThreadControl();
                rwtControl.SDCardRemoved();

                ScreenManager mScreenManager = ScreenManager.getScreenManager();
                if (mScreenManager.currentActivity() != null) {
                    Toast.makeText(mScreenManager.currentActivity(),
                            R.string.sd_removed, 2000).show();
                }

                mScreenManager.CloseAllActivity();
            } catch (Exception e) {
            }
            if (Constant.isProgramStarted) {
            }
        }
    };

    /**
     * Guards onStop, because Android throws IllegalArgumentException when unregistering a receiver
     * that was never registered.
     */
    private boolean mReceiverRegistered = false;

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        ScreenManager mScreenManager = ScreenManager.getScreenManager();
        mScreenManager.pushActivity(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        try
        {
            // A value of 0 means auto-rotate is off; if the setting is missing, the exception is
            // printed and g_isGravity keeps its previous value.
            int systemGravity = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            if (systemGravity == 0)
            {
                Constant.g_isGravity = false;
            }
            else
            {
                Constant.g_isGravity = true;
            }
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // && binds tighter than ||: appStyle != 6 and ((path is "/sdcard" and appStyle != 3) or
        // the second card is unavailable). onStop unregisters only if this call registered it.
        if (Constant.appStyle != Constant.ZTEStyle
                && ("/sdcard".equals(Constant.selectedPath)
                        && Constant.appStyle != Constant.AigoStyle || !Constant.isAigoSdcard2Available()))
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry a file: URI as data, and a filter with no data scheme does
            // not match intents that have data, so without this line the receiver would never
            // fire.
            intentFilter.addDataScheme("file");
            registerReceiver(sdcardListener, intentFilter);
            mReceiverRegistered = true;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Unregister only if onStart registered the receiver.
        if (mReceiverRegistered)
        {
            mReceiverRegistered = false;
            unregisterReceiver(sdcardListener);
        }
    }

    @Override
    protected void onDestroy()
    {
        ScreenManager mScreenManager = ScreenManager.getScreenManager();
        mScreenManager.popActivity(this);
        super.onDestroy();
    }
}
