/*
 * Activation screen offering three paths: register an email, send an activation request, or start
 * a payment. Each path puts device identifiers into a key-value map for a network request.
 * Register and activate requests go through ThreadUtil, and their replies come back to reghandler
 * or acticyhandler as message what=1 carrying a returnMsg string, which picks the dialog to show.
 * The phone-payment path runs payThread, which calls WebServiceUtils directly, opens Alix with the
 * reply and signals payHandler to close the progress dialog. A successful activation stores
 * act_state=true in the act_flag preferences and moves to MainActivity.
 */
package com.belralin.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.Alix.Alix;
import com.belralin.Constant;
import com.belralin.MainActivity;
import com.belralin.MyApplication;
import com.belralin.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 此类为激活界面
 */
public class ActivationActivity extends Activity implements OnClickListener{
	/**
	 * 一些按钮控件
	 */
	TextView textview,textview1;
	/**
	 * regth sends the registration request, ath the activation request and late closes the screen;
	 * computerpay and phonepay start the two payment paths.
	 */
	Button regth,ath,late,computerpay,phonepay;
	/**
	 * Same object as this, kept so anonymous listeners and handlers can pass the activity as a
	 * Context to RegUtil and getSharedPreferences.
	 */
	private ActivationActivity mSelf = this;
	/**
	 * edit中输入的邮箱信息
	 */
	EditText edit = null;
	/**
	 * 这是从edit中提取出来的邮箱信息
	 */
	private String inputEmail = null;
	/**
	 * Set in onCreate, where the activity hands itself to the application's addAct.
	 */
	private MyApplication application = null;
	/**
	 * Replaced on every register or activate click, so each request's ThreadUtil is bound to the
	 * handler that must receive its reply.
	 */
	private ThreadUtil threadUtil;
	/**
	 * Written by checkNetType only when the active network's type name is WIFI or EDGE; otherwise
	 * it keeps its previous value.
	 */
	private String netTypeDetail = "";
	
	/**
	 * Set in findview from the default locale; it hides the computer-payment button and selects
	 * the payment endpoint and last request argument in payThread.
	 */
	public boolean is_cn = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		application.addAct(mSelf);
		// findview must run before setListenter, because the listeners attach to the views that
		// findview looks up.
		findview();//这是查找控件，给控件初始化
		setListenter();//这是监听所有的按钮，给按钮赋予活动
		// Must come before any phonepay click, since that listener calls progressDialog.show() on
		// the dialog built here.
		PayDlgShow();
	}
	
	private void findview() {
		// Chooses the layout by the current orientation, which lets onConfigurationChanged call
		// this method again to swap layouts after a rotation.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			setContentView(R.layout.activationlan);
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			setContentView(R.layout.activation);
		}
		 textview = (TextView)findViewById(R.id.textViewshow);
		 computerpay = (Button)findViewById(R.id.computerpayshow);
		 phonepay = (Button) findViewById(R.id.phonepayshow);
		 
		 // Only the language code is compared, so zh_CN and zh_TW both count as Chinese; any other
		 // language hides the computer-payment button.
		 is_cn = Locale.getDefault().getLanguage().equals("zh");
		 if(!is_cn)
			 computerpay.setVisibility(View.GONE);
		 
		 textview1 = (TextView) findViewById(R.id.sayit);
		regth = (Button) findViewById(R.id.reg_btnit);
		ath = (Button) findViewById(R.id.input_passwordit);
		late = (Button) findViewById(R.id.later_btnit);
		this.edit = (EditText) ActivationActivity.this.findViewById(R.id.email_editshow);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.edit.getWindowToken(),0); 
	}

	private void setListenter() {
		computerpay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivationActivity.this, ComputerPay.class);
				ActivationActivity.this.startActivity(intent);
			}
		});
		
		phonepay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation order: an empty field shows one dialog, a pattern mismatch a second,
				// no network a third; only a matching address with a network shows the progress
				// dialog and starts payThread.
				inputEmail = ActivationActivity.this.edit.getText().toString();
				String s = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
				if(inputEmail != null && !"".equals(inputEmail)){
					if(!inputEmail.matches(s)){
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
						builder.setMessage(R.string.mail_address_error);
						builder.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
						builder.show();
					}else{
						boolean flag = checkNetWork();
						if(!flag){
							//弹出框提示用户网络未连接
							AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
							builder.setMessage(R.string.netmessage);
							builder.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
							builder.show();
						}else{
							// The dialog cannot be cancelled by the user; it stays up until
							// payThread posts message 0 to payHandler.
							progressDialog.show();
							new payThread().start();
						}
					}
				}else{
					//弹出框提示用户邮箱地址不能为空
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.input_empty_mail);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}
			}
		});
		
		
		
		
		this.regth.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				ActivationActivity.this.inputEmail = ActivationActivity.this.edit.getText().toString();
				String s = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
				if(inputEmail != null && !"".equals(inputEmail)){
					if(!inputEmail.matches(s)){
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
						builder.setMessage(R.string.mail_address_error);
						builder.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
						builder.show();
					}else{
						boolean flag = checkNetWork();
						if(!flag){
							//弹出框提示用户网络未连接
							AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
							builder.setMessage(R.string.netmessage);
							builder.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
							builder.show();
						}else{
							// Uses this class's checkNetType, which also updates netTypeDetail;
							// the activate path calls RegUtil.checkNetType instead.
							String netType = checkNetType();//这是获取网络连接的类型
							String MobileNumber = RegUtil.getMobileNumber(mSelf);//手机号码
							String WifiMac = RegUtil.getWifiMac(mSelf);//本地mac
							String AndroidID = RegUtil.getAndroidID(mSelf);//android的ID
							String CPUSerial = RegUtil.getCPUSerial();//cpu的序列号
							String Imei = RegUtil.getImei(mSelf);//移动设备识别码
							// Bound to reghandler, so the reply to this registration is shown
							// through the email-result dialogs.
							threadUtil = new ThreadUtil(reghandler);
							String model = RegUtil.getMODEL();//获取手机型号
							String manufacturer = RegUtil.getMANUFACTURER();//获取手机制造商
							String brand = RegUtil.getBRAND();//手机品牌
							// The keys are the parameter names sent to the server; registration
							// sends the typed email and the mobile number along with the device
							// fields.
							Map<String, Object> mapValues = new HashMap<String, Object>();
							mapValues.put("brand", brand);
							mapValues.put("manufacturer", manufacturer);
							mapValues.put("model", model);
							mapValues.put("email", inputEmail);
							mapValues.put("softId", Constant.softId);
							mapValues.put("mobileNumber", MobileNumber);
							mapValues.put("wifiMac", WifiMac);
							mapValues.put("androidID", AndroidID);
							mapValues.put("CPUserial", CPUSerial);
							mapValues.put("imei", Imei);
							String urlPath = "http://activation.example:8080/officeBrowses/xywActiinfo!register.action";
							threadUtil.doSendEmail(ActivationActivity.this,netType, urlPath, mapValues);
						}
					}
				}else{
					//弹出框提示用户邮箱地址不能为空
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.input_empty_mail);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}
			}
		});///上面是注册用户事件的处理过程
		
		
		///下面是暂不注册时候事件的处理执行
		this.late.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// Closes only this screen, without writing any activation state.
				finish();
			}
		});///后面就是激活的事件处理过程
		
		this.ath.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Activation checks only the network, not the email field.
				boolean flag = checkNetWork();
				if(!flag){
					//弹出框提示用户网络未连接
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.netmessage);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else{
					String netType = RegUtil.checkNetType(mSelf);//这是获取网络连接的类型
					String MobileNumber = RegUtil.getMobileNumber(mSelf);//手机号码
					String WifiMac = RegUtil.getWifiMac(mSelf);//本地mac
					String AndroidID = RegUtil.getAndroidID(mSelf);//android的ID
					String CPUSerial = RegUtil.getCPUSerial();//cpu的序列号
					String Imei = RegUtil.getImei(mSelf);//移动设备识别码
					String model = RegUtil.getMODEL();//获取手机型号
					String manufacturer = RegUtil.getMANUFACTURER();//获取手机制造商
					String brand = RegUtil.getBRAND();//手机品牌
					Map<String, Object> mapValues = new HashMap<String, Object>();
					mapValues.put("brand", brand);
					mapValues.put("manufacturer", manufacturer);
					mapValues.put("model", model);
					// The email is sent empty, while the device fields match those of the
					// registration request.
					mapValues.put("email", "");
					mapValues.put("softId", Constant.softId);
					mapValues.put("mobileNumber", MobileNumber);
					mapValues.put("wifiMac", WifiMac);
					mapValues.put("androidID", AndroidID);
					mapValues.put("CPUserial", CPUSerial);
					mapValues.put("imei", Imei);
					String urlPath = "http://activation.example:8080/officeBrowses/xywActiinfo!activate.action";
					// Bound to acticyhandler, so the reply goes to the activation result handling.
					threadUtil = new ThreadUtil(acticyhandler);
					threadUtil.doActivityProsess(ActivationActivity.this,netType, urlPath, mapValues);
				}
			}
		});
	}

	/**
	 * 得到应用的安装时间
	 * @return 时间的long值，取不到时为0
	 */
	public long getInitSetUp() {
		// Approximates the install time by the last-modified time of the installed APK file, in
		// milliseconds since the epoch.
		PackageManager packageManager = getPackageManager();
		ApplicationInfo appInfo;
		long installed;

		try {
		    appInfo = packageManager.getApplicationInfo(getPackageName(), 0);

		    String appFile = appInfo.sourceDir;

		    File file = new File(appFile);

		    installed = file.lastModified();

		    return installed;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}

		return 0;
	}
	
	/**
	 * 网络连接返回值,返回true为连上网络
	 * @return 返回一个true或false
	 */
	public boolean checkNetWork(){
		// False when there is no active network; otherwise the result of isAvailable on the active
		// network.
		boolean falg = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(mConnectivity.getActiveNetworkInfo() != null){
			falg = mConnectivity.getActiveNetworkInfo().isAvailable();
		}
		return falg;
	}
	
	/**
	 * 订阅服务器发送邮箱的返回消息处理
	 * 返回码：0、邮件订阅发送成功；1、该用户已购买了这个产品；2、该邮件已存在；3、 Android手机已激活过；mailfail邮件发送失败；其他为网络故障
	 */
	Handler reghandler = new Handler(){
		// Only what=1 is handled; returnMsg is checked against each code in turn, and any text not
		// matched falls to the network-fault dialog.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// The sender must put a non-null returnMsg in the data bundle, because equals is
				// called on it directly.
				String strRet = (String) msg.getData().get("returnMsg");
				if(strRet.equals("0")){
					///提示上面信息发送成功
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.reg_mail_post_success);
					builder.setNegativeButton( R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								private String getprice;

								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}else if(strRet.equals("1")){
					///提示用户已购买过
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.user_already_purchase);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else if(strRet.equals("2")){
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.reg_mail_exist);
					// The existing-email case labels its only button with ifnoAccepts rather than
					// the OK text.
					builder.setPositiveButton(R.string.ifnoAccepts,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}else if(strRet.equals("3")){
					///提示该机器激活过另外的用户
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.otheruser_already_purchase);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else if(strRet.equals("mailfail")){
					///提示邮件发送失败
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.send_mail_fail);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else{
					///提示信息发送失败，请求超时
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.netfault);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}
				break;
			}
		}
	};
	
	/**
	 * 判断网络的类型
	 * @return netTypeString
	 */
	public String checkNetType(){
		// Returns NetworkInfo.getExtraInfo of the active network, which may be null, or an empty
		// string when no network is active; the type name only updates netTypeDetail.
		String netTypeString = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null){
			if(networkInfo.getTypeName().equals("WIFI")){
				System.out.println("WIFI");
				netTypeDetail = "WIFI";
			}
			if(networkInfo.getTypeName().equals("EDGE")){
				System.out.println("EDGE");
				netTypeDetail = "3G";
			}
			netTypeString = networkInfo.getExtraInfo();
		}
		return netTypeString;
	}
	/**
	 * 计算自安装起经过的天数
	 * @param installSetUp 安装时间
	 * @return 经过的天数（当天算第1天）
	 */
	private long countDate( long installSetUp) {
		long current = System.currentTimeMillis();
		// Computed in int arithmetic as 86,400,000, which fits without overflow before widening to
		// long.
		long millis = 1000 * 3600 * 24;
		// Example: an install 36 hours ago gives 36/24 = 1 by integer division, plus 1 = day 2; an
		// install one minute ago gives day 1.
		long dates = ((current - installSetUp) / millis) + 1;
		return dates;
	}

	//激活请求的返回消息处理：返回值首字符为1表示激活成功，0表示激活码无效，其他为网络故障
	Handler acticyhandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				String strRet = (String) msg.getData().get("returnMsg");
				// Only the first character of the reply decides the outcome, so any reply that
				// begins with 1 counts as success.
				String strRets = strRet.substring(0, 1) ;
				if(strRets.equals("1")){
					Log.i("TEST", "YES");
					//通过subString取伺服器所返回第一个字元,判断是否有为激活
					//将激活状态写入配置档，然后跳转到主画面
					SharedPreferences shared = mSelf.getSharedPreferences("act_flag", 0);
					//声明一个编辑器
				    Editor editor = shared.edit();
				    editor.putBoolean("act_state", true) ;
				    editor.commit();
				    ///结束上面的保存激活状态
				    AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setTitle(R.string.activation_success);
					builder.setMessage(R.string.activation_successshow);
					builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Tapping OK starts MainActivity and finishes this screen.
							Intent intent = new Intent();  
					        intent.setClass(ActivationActivity.this, MainActivity.class);  
					        finish();  
					        startActivity(intent);  
					        finish();
						}
					});
					builder.show();
				}else if(strRets.equals("0")){//提示用户订阅code码无效
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.activation_error);
					builder.setNegativeButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else if(strRets.equals("fail")){
					///提示用户网络故障
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.netfault);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}else{
					///提示用户网络故障
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
					builder.setMessage(R.string.netfault);
					builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
					builder.show();
				}
				break;
			}
		}
	};

	/**
	 * Android calls this only for configuration changes the manifest declares; the typed email is
	 * saved, the views are rebuilt for the new orientation, listeners are reattached to the new
	 * views, and the text is restored.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		inputEmail = edit.getText().toString();
		edit.setInputType(InputType.TYPE_NULL);
		findview();
		setListenter();
		edit.setText(inputEmail);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Builds the indeterminate, non-cancelable progress dialog once, at creation; phonepay shows
	 * it and payHandler dismisses it.
	 */
	private void PayDlgShow() {
		progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_dialog_message));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
	}
	 /**
	  * Created during field initialisation on the main thread, so message 0 from payThread
	  * dismisses the dialog on the UI thread.
	  */
	 Handler payHandler = new Handler(){
        public void handleMessage(Message msg){
       	 switch (msg.what){
       	 case 0:
       		 progressDialog.dismiss();
       		 break;
       	 }
        }
    };
    private ProgressDialog progressDialog = null;
    
    /**
     * Makes the payment request on a worker thread, then starts Alix with the reply under the Data
     * key and posts message 0 to close the progress dialog.
     */
    class payThread extends Thread{
   	 @Override
   	 public void run() {
   	 	///从移动那边购买的界面
   	 	String model = RegUtil.getMODEL();//获取手机型号
		String manufacturer = RegUtil.getMANUFACTURER();//获取手机制造商
		String brand = RegUtil.getBRAND();//手机品牌
		String WifiMac = RegUtil.getWifiMac(mSelf);//本地mac
		String AndroidID = RegUtil.getAndroidID(mSelf);//android的ID
		String CPUSerial = RegUtil.getCPUSerial();//cpu的序列号
		String Imei = RegUtil.getImei(mSelf);//移动设备识别码
		Map<String, Object> mapValues = new HashMap<String, Object>();
		mapValues.put("brand", brand);
		mapValues.put("manufacturer", manufacturer);
		// inputEmail was set by the phonepay click before this thread started. Unlike
		// registration, no mobile number is sent.
		mapValues.put("email", inputEmail);
		mapValues.put("model", model);
		mapValues.put("softId", Constant.softId);
		mapValues.put("wifiMac", WifiMac);
		mapValues.put("androidID", AndroidID);
		mapValues.put("CPUserial", CPUSerial);
		mapValues.put("imei", Imei);
		// is_cn selects both the endpoint below and the last argument passed to
		// requestWebServices.
		String connway = checkNetType();
		String urlPath;
		if(is_cn)
			urlPath = "http://activation.example:8080/officeBrowses/xywActiinfo!alipayMobileTrade.action";
		else
			urlPath = "http://activation.example:8080/officeBrowses/xywActiinfo!paypalTrade.action";
		String getpay = WebServiceUtils.requestWebServices(connway,urlPath,mapValues, is_cn);
		final Bundle mBundle = new Bundle();
		mBundle.putString("Data", getpay);  
        Intent intent = new Intent();  
        intent.setClass(ActivationActivity.this, Alix.class);  
        intent.putExtras(mBundle);
        startActivity(intent);
   	 	payHandler.sendEmptyMessage(0);
   	 	super.run();
   	 }
    }
	@Override
	public void onClick(View v) {
		
	}
}
