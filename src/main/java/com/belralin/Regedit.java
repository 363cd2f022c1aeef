/*
 * Runs the screen where a user either registers an email address or asks for activation, sending
 * device details to a server and acting on its reply. onCreate builds the layout for the current
 * orientation and binds three buttons. The register and activate buttons check connectivity,
 * gather brand, model and device identifiers into a map, and pass it with an endpoint to a
 * ThreadUtil built with one of two Handlers. Each Handler reads a returnMsg string from a message
 * whose what is 1 and shows a dialog chosen by that code; some of these dialogs go on to
 * ActivationActivity or MainActivity. A rotation re-inflates the layout and rebinds the listeners
 * in place, keeping the typed email.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.active.ActivationActivity;
import com.belralin.active.RegUtil;
import com.belralin.active.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Regedit extends Activity implements android.view.View.OnClickListener {

	/**
	 * Kept as a Context for RegUtil and SharedPreferences calls made inside anonymous listeners
	 * and Handlers, where this would name the inner object.
	 */
	private Regedit mSelf = this;
	private Button regBtn;
	private Button laterBtn;
	private Button actBtn;
	private String inputEmail = null;
	private EditText emailText = null;
	private String TAG = "HTTP_DEBUG";
	/**
	 * Replaced on each register or activate click with a new ThreadUtil, built with the Handler
	 * meant to get that request's reply.
	 */
	private ThreadUtil threadUtil;
	File myTempFile;
	String email = "";
	private String netTypeDetail = "";
	private TextView versionView = null;
	private TextView soft_infos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must be found before setListensers runs, because it calls setOnClickListener on
		// the button fields.
		fnidview();
		setListensers();
	}	

	// 实例化控件函数
	private void fnidview() {
		// Orientation values 2 and 1 are the Configuration landscape and portrait constants, and
		// each selects a layout. Both layouts must declare the same view ids for the lookups
		// below.
		if (getResources().getConfiguration().orientation == 2) {
			// 横屏
			setContentView(R.layout.regeditlan);
		} else if (getResources().getConfiguration().orientation == 1) {
			// 竖屏
			setContentView(R.layout.regedit);
		}

		emailText = (EditText) findViewById(R.id.email_edits);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard raised for the email field when the screen is built.
		imm.hideSoftInputFromWindow(emailText.getWindowToken(), 0);

		versionView = (TextView) findViewById(R.id.textViews);
		soft_infos = (TextView) findViewById(R.id.soft_infos);

		regBtn = (Button) findViewById(R.id.reg_btns);
		laterBtn = (Button) findViewById(R.id.later_btns);
		actBtn = (Button) findViewById(R.id.input_passwords);

	}

	// 按钮点击事件
	private void setListensers() {
		// 注册事件
		regBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputEmail = emailText.getText().toString();
				// The pattern must match the whole string: a word, optional [-+.]word parts, @, a
				// host with optional [-.]word parts, then at least one dot part. For example
				// a.b@c-d.com matches as a, .b, @, c, -d, .com, while a@b fails because no dot
				// part follows the host.
				String s = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
				// Empty input gets its own message before the pattern is tried, so the format
				// message appears only for non-empty text.
				if ((inputEmail != null) && !("".equals(inputEmail))) {
					if (inputEmail.matches(s)) {
						// With no connection only a notice is shown, and nothing is sent.
						boolean flag = RegUtil.checkNetWork(mSelf);
						if (!flag) {
							AlertDialog.Builder builder1 = new Builder(
									Regedit.this);
							builder1.setMessage(R.string.netmessage);
							builder1.setPositiveButton(R.string.alert_dialog_ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder1.show();
						} else {
							String netStates = RegUtil.checkNetType(mSelf);
							String mobileN = RegUtil.getMobileNumber(mSelf);

							// The register request sends wifiMac as null, while the activate
							// request reads it from RegUtil.
							String WifiMac = null;
							String androidIDstr = RegUtil.getAndroidID(mSelf);
							
							String CPUSerialStr = RegUtil.getCPUSerial();
							String IMEIStr = RegUtil.getImei(mSelf);
							threadUtil = new ThreadUtil(reghandler);
							String model = RegUtil.getMODEL();
							String MANUFACTURER = RegUtil.getMANUFACTURER();
							String BRAND = RegUtil.getBRAND();
							Map<String, Object> mapValues = new HashMap<String, Object>();
							mapValues.put("brand", BRAND);
							mapValues.put("manufacturer", MANUFACTURER);
							mapValues.put("model", model);
							mapValues.put("email", inputEmail);
							mapValues.put("softId", Constant.softId);
							mapValues.put("mobileNumber", mobileN);
							mapValues.put("wifiMac", WifiMac);
							mapValues.put("androidID", androidIDstr);
							mapValues.put("CPUserial", CPUSerialStr);
							mapValues.put("imei", IMEIStr);
							String url = "http://activation-server.example:8080/officeBrowses/xywActiinfo!register.action";

							// Passes the activity, network type, register endpoint and field map;
							// reghandler, given to this ThreadUtil, holds the handling of the
							// register reply codes.
							threadUtil.doSendEmail(Regedit.this, netStates,
									url, mapValues);
						}
					} else {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.mail_address_error);
						builder1.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.show();

					}

				} else {
					AlertDialog.Builder builder1 = new Builder(Regedit.this);
					builder1.setMessage(R.string.input_empty_mail);
					builder1.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder1.show();

				}

			}
		});

		// 稍后注册事件
		laterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Skips registration by opening MainActivity and finishing this screen, so back
				// does not return here.
				Intent intent = new Intent();
				intent.setClass(Regedit.this, MainActivity.class);
				startActivity(intent);
				finish();

			}

		});

		// 输入注册码事件
		actBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean flag = RegUtil.checkNetWork(mSelf);
				if (!flag) {
					AlertDialog.Builder builder1 = new Builder(Regedit.this);
					builder1.setMessage(R.string.netmessage);
					builder1.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder1.show();
				} else {
					String netStates = RegUtil.checkNetType(mSelf);
					String mobileN = RegUtil.getMobileNumber(mSelf);
					
					String WifiMac = RegUtil.getWifiMac(mSelf);
					
					String androidIDstr = RegUtil.getAndroidID(mSelf);
					String CPUSerialStr = RegUtil.getCPUSerial();
					String IMEIStr = RegUtil.getImei(mSelf);
					String model = RegUtil.getMODEL();
					String MANUFACTURER = RegUtil.getMANUFACTURER();
					String BRAND = RegUtil.getBRAND();
					Map<String, Object> mapValues = new HashMap<String, Object>();
					mapValues.put("brand", BRAND);
					mapValues.put("manufacturer", MANUFACTURER);
					mapValues.put("model", model);
					// Activation sends an empty email string, so the request carries only the
					// device fields and softId.
					mapValues.put("email", "");
					mapValues.put("softId", Constant.softId);

					mapValues.put("mobileNumber", mobileN);
					mapValues.put("wifiMac", WifiMac);
					mapValues.put("androidID", androidIDstr);
					mapValues.put("CPUserial", CPUSerialStr);
					mapValues.put("imei", IMEIStr);

					String url = "http://activation-server.example:8080/officeBrowses/xywActiinfo!activate.action";
					
					threadUtil = new ThreadUtil(acticyhandler);

					threadUtil.doActivityProsess(Regedit.this, netStates, url,
							mapValues);
				}

			}
		});
	}

	// 注册

	Handler reghandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Only what == 1 is handled; any other message falls through and is ignored.
				switch (msg.what) {
				case 1: {
					String strRet = (String) msg.getData().get("returnMsg");
					// Each reply code selects a string resource: "0" shows reg_mail_post_success
					// with a gotopay button, "1" user_already_purchase, "2" reg_mail_exist, "3"
					// otheruser_already_purchase, "mailfail" send_mail_fail, and any other text
					// shows netfault.
					if (strRet.equals("0")) {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.reg_mail_post_success);
						builder1.setPositiveButton(R.string.gotopay,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(Regedit.this,
												ActivationActivity.class);
										startActivity(intent);
										finish();
									}
								});
						builder1.setNegativeButton(R.string.ifnoAccepts,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.show();

					} else if (strRet.equals("1")) {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.user_already_purchase);
						builder1.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.show();

					} else if (strRet.equals("2")) {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.reg_mail_exist);
						// The buttons are reversed here compared with code "0": the positive
						// button does nothing, and the negative gotopay button opens
						// ActivationActivity and finishes this screen.
						builder1.setPositiveButton(R.string.ifnoAccepts,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.setNegativeButton(R.string.gotopay,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Intent intent = new Intent();
										intent.setClass(Regedit.this,
												ActivationActivity.class);
										startActivity(intent);
										finish();
									}
								});

						builder1.show();
					} else if (strRet.equals("3")) {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.otheruser_already_purchase);
						builder1.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.show();

					} else if (strRet.equals("mailfail")) {
						AlertDialog.Builder builder1 = new Builder(Regedit.this);
						builder1.setMessage(R.string.send_mail_fail);
						builder1.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder1.show();
					} else {
						AlertDialog.Builder builder = new Builder(Regedit.this);
						builder.setMessage(R.string.netfault);
						builder.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.show();

					}

					break;
				}

				}

			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();

			}
		}
	};

	Handler acticyhandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1: {
					String strRets = (String) msg.getData().get("returnMsg");
					// Only the first character of the reply is compared, so a reply such as 1abc
					// counts as code "1" and 0abc as code "0".
					String strRet = strRets.substring(0, 1);
					if (strRet.equals("1")) {
						Log.i("TEST", "YES");
						// Stores act_state=true in the private act_flag preferences. commit writes
						// synchronously before the success dialog is shown.
						SharedPreferences sp = mSelf.getSharedPreferences(
								"act_flag", Context.MODE_PRIVATE);
						Editor edit = sp.edit();
						edit.putBoolean("act_state", true);
						edit.commit();

						AlertDialog.Builder builder2 = new Builder(Regedit.this);
						builder2.setTitle(R.string.activation_success);
						builder2.setMessage(R.string.activation_successshow);
						builder2.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(Regedit.this,
												MainActivity.class);
										startActivity(intent);
										finish();
									}
								});
						builder2.show();

					} else if (strRet.equals("0")) {
						AlertDialog.Builder builder4 = new Builder(Regedit.this);
						builder4.setMessage(R.string.activation_error);
						builder4.setPositiveButton(R.string.gotopay,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Opens ActivationActivity without finishing this screen,
										// so back returns here.
										Intent intent2 = new Intent();
										intent2.setClass(Regedit.this,
												ActivationActivity.class);
										startActivity(intent2);

									}
								});
						builder4.setNegativeButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});

						builder4.show();
					} else if (strRet.equals("fail")) {
						AlertDialog.Builder builder5 = new Builder(Regedit.this);
						builder5.setMessage(R.string.netfault);
						builder5.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder5.show();
					} else {
						AlertDialog.Builder builder5 = new Builder(Regedit.this);
						builder5.setMessage(R.string.netfault);
						builder5.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder5.show();
					}

					break;
				}

				}

			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();

			}

		}

	};

	@Override
	public void onClick(View v) {
	}

	/**
	 * Returns the last-modified time, in milliseconds since the epoch, of the installed APK file
	 * at sourceDir. It returns 0 when the package lookup throws NameNotFoundException, or when
	 * lastModified reports 0 for a missing file.
	 */
	public long getInitSetUp() {
		PackageManager manager = this.getPackageManager();
		long time = 0;
		try {
			ApplicationInfo applicationInfo = manager.getApplicationInfo(
					this.getPackageName(), 0);
			String apkFile = applicationInfo.sourceDir;
			File file = new File(apkFile);
			time = file.lastModified();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen, but the key is still passed to super,
		// and super's result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intents11 = new Intent();
			intents11.setClass(Regedit.this, MainActivity.class);
			startActivity(intents11);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 屏幕切换
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Captures the typed text first, because fnidview replaces the content view and the new
		// EditText starts empty.
		inputEmail = emailText.getText().toString();
		emailText.setInputType(0);
		fnidview();
		// Listeners must be bound again because the re-inflated buttons are new view objects.
		setListensers();
		emailText.setText(inputEmail);
		super.onConfigurationChanged(newConfig);
	}
}
