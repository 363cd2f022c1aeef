/*
 * Shows the about screen and, for an unregistered registration build, a bar with register,
 * activate and later buttons. initView picks a layout by orientation, binds the buttons and sets
 * what is visible. It runs again on each configuration change. The activate button gathers device
 * identifiers and passes them to a ThreadUtil, which reports back through acticyhandler. A success
 * reply is stored as act_state in the act_flag preferences, shared with Allow, and a dialog then
 * tells the user the outcome.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralin.active.ActivationActivity;
import com.belralin.active.RegUtil;
import com.belralin.active.RegeditFrominside;
import com.belralin.active.ThreadUtil;

import java.util.HashMap;

public class AboutActivity extends Activity {

    /**
     * Kept so the anonymous listeners and the handler can use the activity as a Context without
     * writing AboutActivity.this.
     */
    private AboutActivity mSelf = this;

    TextView mHttp = null;
    TextView mVirsion = null;
    private ImageButton mhtmlbtn = null;
    private ImageButton mchmbtn = null;
    private ImageButton mepubbtn = null;
    private ImageButton mttsbtn = null;
    private ImageButton mupdatebtn = null;
    
    private Button btn_reg;
    private Button btn_act;
    private Button btn_later;
    private LinearLayout regLayout;
    
    private MyApplication application;
    private ThreadUtil threadUtil;
    
    private TextView coolPadText = null;
    private TextView aboutVersion = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        application = (MyApplication)getApplication();
        // Registers this activity with the application object before any views are built.
        application.addAct(mSelf);
        
        initView();
    }
    
	private void initView() {
		// Each orientation has its own layout, so views are looked up again after this call;
		// references from an earlier layout would be stale.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.about);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.about_portrait);
		}
		
		regLayout = (LinearLayout)findViewById(R.id.buttonLayout);
		btn_reg = (Button)findViewById(R.id.registerButton);
		btn_act = (Button)findViewById(R.id.activationButton);
		btn_later = (Button)findViewById(R.id.continueButton);
		
		// Listeners must be attached after findViewById, since each initView call creates new
		// Button instances.
		setListensers();
		
		// The button bar shows only when the build is a registration version that is not yet
		// registered; trial and full builds hide it.
		if (Constant.isRegisterVersion) {
			if (Constant.isRegisted) {	//注册版注册以后不显示
				regLayout.setVisibility(View.GONE);
			} else {	//注册版，未注册
				regLayout.setVisibility(View.VISIBLE);
			}
			
		} else {	//不是注册版，试验版、完全版
			regLayout.setVisibility(View.GONE);
		}
		
		coolPadText = (TextView)findViewById(R.id.coolpad);
		// The extra text is shown only when enabled; otherwise the layout's own visibility for
		// this view stays in place.
		if (Constant.isShowDemoOnAbout) {
			coolPadText.setVisibility(View.VISIBLE);
			coolPadText.setText(Constant.getShowStringOnAbout(this));
		}
		
		 // The title is the fifth entry of the main_fun string array.
		 setTitle(getResources().getStringArray(R.array.main_fun)[4]);
	}
	
	private void setListensers() {
		
		//设置注册监听
		btn_reg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mSelf, RegeditFrominside.class);
				startActivity(intent);
				
			}
				
		});
		
		//设置激活监听
		btn_act.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// When there is no network, only an information dialog is shown and no request is
				// made.
				boolean flag = RegUtil.checkNetWork(mSelf);
				// 网络不可用
				if (!flag) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
					builder.setMessage(R.string.netmessage);
					builder.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					builder.show();
				} else {

					// 激活功能

					/* 判断网络连接类型 */
					String networkType = RegUtil.checkNetType(mSelf);
					
					/* 获得手机号码 */
					String mobileNumber = RegUtil.getMobileNumber(mSelf);

					/* WIFI MAC 不获取 */
					String wifiMac = null;

					/* 获得AndroidID */
					String AndroidID = RegUtil.getAndroidID(mSelf);

					/* 获得CPU序列号 */
					String CPUserial = RegUtil.getCPUSerial();

					/* 获得IMEI */
					String imei = RegUtil.getImei(mSelf);

					// The server receives an empty email and a null wifiMac next to the collected
					// identifiers.
					HashMap<String, String> mapValues = new HashMap<String, String>();
					mapValues.put("email", "");
					mapValues.put("softId", Constant.softId);
					mapValues.put("mobileNumber", mobileNumber);
					mapValues.put("wifiMac", wifiMac);
					mapValues.put("androidID", AndroidID);
					mapValues.put("CPUserial", CPUserial);
					mapValues.put("imei", imei);
					
					String urlPath = "http://activation-server.example:8080/officeBrowses/xywActiinfo!activate.action";
					
					// A new ThreadUtil is made on each click, bound to acticyhandler, which
					// receives its reply on the main thread.
					threadUtil = new ThreadUtil(acticyhandler);

					threadUtil.doActivityProsess(mSelf, networkType, urlPath, mapValues);

				}

				
			}
				
		});
		
		//设置稍候监听
		btn_later.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
				
		});
	}
    
	/**
	 * Handles only messages whose what is 1; their data bundle holds the server reply under
	 * returnMsg.
	 */
	Handler acticyhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			try {

				switch (msg.what) {
				case 1:
					String returnSt = (String) msg.getData().get("returnMsg");

					// Only the first character decides the branch. A reply of "1xyz" counts as
					// success and "0abc" as refused.
					String strRets = returnSt.substring(0, 1);
					if (strRets.equals("1")) {
						Log.i("TEST", "YES");
						// Mode 0 is private, and commit writes the flag to disk before the success
						// dialog opens.
						SharedPreferences sp_write = mSelf.getSharedPreferences(
								"act_flag", 0);
						SharedPreferences.Editor editor = sp_write.edit();
						editor.putBoolean("act_state", true);
						editor.commit();
						AlertDialog.Builder builderok = new AlertDialog.Builder(mSelf);
						builderok.setTitle(R.string.activation_success);
						builderok.setMessage(R.string.activation_successshow);
						builderok.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Closing the success dialog also closes the about screen.
										finish();
									}
								});
						builderok.show();
					} else if (strRets.equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
						builder.setMessage(R.string.activation_error);

						// 设置未激活症结的转到充值监听
						builder.setPositiveButton(R.string.gotopay,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(mSelf, ActivationActivity.class);
										mSelf.startActivity(intent);
									}
								});
						builder.setNegativeButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();

					} else if (strRets.equals("fail")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
						builder.setMessage(R.string.netfault);

						builder.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								});
						builder.show();

					} else {
						// Any other first character, and an empty bar when nothing matches, ends
						// in the same network fault dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(mSelf);
						builder.setMessage(R.string.netfault);

						builder.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();

					}

					break;

				}
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the whole screen so the layout for the new orientation is inflated and its
		// buttons rebound.
		initView();
	}
}
