/*
 * Registration and activation screen: the user types an email and then registers, leaves, or
 * activates. Register checks the email format and connectivity, collects device data from RegUtil
 * into a HashMap and passes it with the register URL to a ThreadUtil built around reghandler.
 * Activate sends the same fields, with an empty email and a null wifiMac, to the activate URL
 * through a ThreadUtil built around acticyhandler. Each handler takes a what == 1 message, picks a
 * dialog from the first character of its returnMsg string, and on successful activation stores
 * act_state = true in the act_flag preferences. The layout follows orientation and is rebuilt on
 * configuration changes with the typed email kept.
 */
package com.belralin.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.Constant;
import com.belralin.R;

import java.io.File;
import java.util.HashMap;

public class RegeditFrominside extends Activity implements View.OnClickListener{

	/**
	 * The activity itself, passed wherever RegUtil needs a Context; inside the anonymous listeners
	 * this avoids writing RegeditFrominside.this.
	 */
	private RegeditFrominside mSelf = this ;	 
	private Button regBtn;
	private Button laterBtn;
	private Button actBtn;	
	/**
	 * Last text read from emailText; besides being sent on registration, it carries the typed
	 * email across the view rebuild in onConfigurationChanged.
	 */
	private String inputEmail = null;
	private EditText emailText = null;
	private String TAG = "HTTP_DEBUG";
	String email= "";
	private String netTypeDetail="";
	private TextView versionView = null;
	private TextView soft_infos = null;	
    File myTempFile ;
	/**
	 * Replaced on every register or activate press so that its reply goes to the handler matching
	 * that button.
	 */
	private ThreadUtil threadUtil;
	@Override
 protected void onCreate(Bundle savedInstanceState) {
 	super.onCreate(savedInstanceState);
 	// fnidview must run first: setListensers attaches listeners to the button fields that fnidview
 	// looks up.
 	fnidview();
 	setListensers();
 }
 
 private void fnidview(){
	// Only the landscape and portrait values pick a layout; for any other orientation value no
	// content view is set here.
	if(this.getResources().getConfiguration().orientation==getResources().getConfiguration().ORIENTATION_LANDSCAPE){ 
 		setContentView(R.layout.regeditlan);
 	}else if(this.getResources().getConfiguration().orientation==getResources().getConfiguration().ORIENTATION_PORTRAIT) {
 		setContentView(R.layout.regedit);
 	}
  emailText = (EditText)findViewById(R.id.email_edits);
  
  InputMethodManager imm = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
  // Hides the soft keyboard for the email field so it does not open over the freshly shown layout.
  imm.hideSoftInputFromWindow(emailText.getWindowToken(),0); //强制隐藏键盘
   versionView = (TextView)findViewById(R.id.textViews);
   soft_infos = (TextView)findViewById(R.id.soft_infos);
  
  regBtn = (Button)findViewById(R.id.reg_btns);
  laterBtn = (Button)findViewById(R.id.later_btns);
  actBtn = (Button)findViewById(R.id.input_passwords);
 }
 
 private void setListensers(){
	 regBtn.setOnClickListener(new View.OnClickListener(){
         public void onClick(View v) {
        	 	inputEmail = emailText.getText().toString();
        	 	String s="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        		// An empty field skips both the format and network checks and shows the
        		// input_empty_mail dialog.
        		if(inputEmail!=null && !"".equals(inputEmail)){
        			if(!inputEmail.matches(s)){
        				AlertDialog.Builder builder1 = new AlertDialog.Builder(RegeditFrominside.this);                                
                         builder1.setMessage(R.string.mail_address_error);                                
                         builder1.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener()                                {                                         
                         public void onClick(DialogInterface dialog, int which)
                         { //对确定按钮进行事件监听  
                                                
                         }   
                         });
                         builder1.show();
                  
        			}else if(!RegUtil.checkNetWork(RegeditFrominside.this.mSelf)){//网络   
        				AlertDialog.Builder builder1 = new AlertDialog.Builder(RegeditFrominside.this);                                
                         builder1.setMessage(R.string.netmessage);                                
                         builder1.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener()                                {                                         
                                 public void onClick(DialogInterface dialog, int which)
                                 { //对确定按钮进行事件监听  
                                                        
                                 }   
                                    });
                         builder1.show();
        			}else{       				
               String netType = RegUtil.checkNetType(RegeditFrominside.this.mSelf);
               String MobileNumber = RegUtil.getMobileNumber(RegeditFrominside.this.mSelf);
               String WifiMac = RegUtil.getWifiMac(RegeditFrominside.this.mSelf);
               String AndroidID = RegUtil.getAndroidID(RegeditFrominside.this.mSelf);
               String CPUSerial = RegUtil.getCPUSerial();
               String Imei = RegUtil.getImei(RegeditFrominside.this.mSelf);
               // The ThreadUtil is built around reghandler, the handler that interprets the
               // register replies below.
               threadUtil = new ThreadUtil(reghandler);                                      
               String MODEL = RegUtil.getMODEL();                   
               String MANUFACTURER = RegUtil.getMANUFACTURER();
               String BRAND = RegUtil.getBRAND();
              	// Values that the platform reports as null, such as a missing Wi-Fi MAC or phone
              	// number, go into the map as null, since HashMap accepts null values.
              	HashMap<String,String> mapValues = new HashMap<String,String>();  
              	mapValues.put("brand", BRAND); 
              	mapValues.put("manufacturer", MANUFACTURER);   
              	 mapValues.put("model", MODEL);            	
              	mapValues.put("email", inputEmail); 
              	 mapValues.put("softId", Constant.softId); 
              	mapValues.put("mobileNumber",MobileNumber); 
            	mapValues.put("wifiMac",WifiMac ); 
            	mapValues.put("androidID",AndroidID);
            	mapValues.put("CPUserial",CPUSerial );
            	mapValues.put("imei",Imei);
               String urlPath = "http://reg-server.example:8080/officeBrowses/xywActiinfo!register.action"; 
               // Hands this activity, the network extra info, the register URL and the map to
               // ThreadUtil; the outcome arrives later as a message to reghandler.
               threadUtil.doSendEmail(RegeditFrominside.this,netType,urlPath,mapValues);//邮箱发送 
        		}
        	}else{
             AlertDialog.Builder builder1 = new AlertDialog.Builder(RegeditFrominside.this);                                
             builder1.setMessage(R.string.input_empty_mail);                                
             builder1.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener()                                {                                         
             public void onClick(DialogInterface dialog, int which)
             { //对确定按钮进行事件监听  
                                        
             }
            });
             builder1.show();
        	}
    }
});
    laterBtn.setOnClickListener(new View.OnClickListener(){
         public void onClick(View v) {
             //程序终结点
            RegeditFrominside.this.finish();
    }
});
 	actBtn.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v) {
		// Activation needs no email, so only connectivity is checked before the request is built.
		boolean flag= RegUtil.checkNetWork(RegeditFrominside.this.mSelf);
		if (!flag) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(RegeditFrominside.this);                                
            builder1.setMessage(R.string.netmessage);                                
            builder1.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener()                                {                                         
                    public void onClick(DialogInterface dialog, int which)
                    { //对确定按钮进行事件监听  
                                           
                    }   
                       });
            builder1.show();
		}else{
			String netType = RegUtil.checkNetType(RegeditFrominside.this.mSelf);
			String MobileNumber= RegUtil.getMobileNumber(RegeditFrominside.this.mSelf);
			// wifiMac is sent as null on activation, whereas registration reads it from
			// RegUtil.getWifiMac.
			String WifiMac=null;
			String AndroidID = RegUtil.getAndroidID(RegeditFrominside.this.mSelf);
			String CPUSerial= RegUtil.getCPUSerial();
			String Imei= RegUtil.getImei(RegeditFrominside.this.mSelf);                   
		    String MODEL = RegUtil.getMODEL();                   
		    String MANUFACTURER = RegUtil.getMANUFACTURER();
			String BRAND = RegUtil.getBRAND();
			HashMap<String,String> mapValues = new HashMap<String,String>();  
			mapValues.put("brand", BRAND); 
			mapValues.put("manufacturer", MANUFACTURER);   
			mapValues.put("model", MODEL);            	
			// The email key is still present but empty, so the activation map has the same key set
			// as the registration map.
			mapValues.put("email", ""); 
			mapValues.put("softId", Constant.softId); 
			mapValues.put("mobileNumber",MobileNumber); 
			mapValues.put("wifiMac",WifiMac ); 
			mapValues.put("androidID",AndroidID);
            mapValues.put("CPUserial",CPUSerial );
            mapValues.put("imei",Imei); 
            String urlPath="http://reg-server.example:8080/officeBrowses/xywActiinfo!activate.action";
            // Replies to activation go to acticyhandler, which stores the activation flag on
            // success.
            threadUtil = new ThreadUtil(acticyhandler);
            threadUtil.doActivityProsess(RegeditFrominside.this,netType,urlPath,mapValues);}
	}                            
});
 	 
   	}
    /**
     * Saves the typed email, re-inflates the layout for the new orientation and re-attaches
     * listeners to the new buttons, since the views looked up earlier are replaced by
     * setContentView. The text is then put back into the new emailText field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
     	inputEmail = emailText.getText().toString();
    	emailText.setInputType(InputType.TYPE_NULL);
    	fnidview();
    	setListensers();
    	emailText.setText(inputEmail); //回复输入框原来的内容
    	super.onConfigurationChanged(newConfig);
   }
    /**
     * Created in a field initializer of the activity, so it is bound to the Looper of the thread
     * that constructs the activity; only messages with what == 1 are acted on.
     */
    Handler reghandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
			switch (msg.what)
			{
				case 1:
					Bundle b = msg.getData();
					String msgs = (String) b.get("returnMsg");
					// The first character of the reply picks the dialog: "0" is a successful
					// submit offering ActivationActivity, "1" is already purchased, "2" is email
					// already registered, "3" is purchased by another user.
					String strRet=msgs.substring(0, 1);
					if(strRet.equals("0"))
					{
						AlertDialog.Builder	 builder   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
					builder.setMessage(R.string.reg_mail_post_success);                                
					builder.setPositiveButton(R.string.gotopay,new   DialogInterface.OnClickListener()                                {                                
						public void onClick(DialogInterface dialog,   int which) 
					{																				
						//对确定按钮进行事件监听  
						Intent   intent   =   new   Intent();   
		                // Opens ActivationActivity and then finishes this screen, so the back
		                // button does not return here.
		                intent.setClass(RegeditFrominside.this,   ActivationActivity.class);   
		                startActivity(intent);
		                RegeditFrominside.this.finish();
					}
				});
					builder.setNegativeButton(R.string.ifnoAccepts,   new   DialogInterface.OnClickListener()                                {                                 
						public void onClick(DialogInterface dialog,   int which)
					{
					}
				});
					builder.show();
					
				}
					else if(strRet.equals("1"))
					{
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
						builder1.setMessage(R.string.user_already_purchase);                                
						builder1.setPositiveButton(R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
							@  Override                               
							public void onClick(DialogInterface dialog,   int which)
						{
						}
					});
						builder1.show();
					}
					else if(strRet.equals("2"))
					{
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
						builder1.setMessage(R.string.reg_mail_exist);                                
						// The "2" dialog swaps the usual roles: the positive button only closes,
						// and the negative button opens ActivationActivity and finishes this
						// screen.
						builder1.setPositiveButton(R.string.ifnoAccepts,new   DialogInterface.OnClickListener()                                {                                 
							@  Override                               
							public void onClick(DialogInterface dialog,   int which)
						{
									
						}
					});
						builder1.setNegativeButton(R.string.gotopay,   new   DialogInterface.OnClickListener()                                {                                 
							@  Override                               
							public void onClick(DialogInterface dialog,   int which)
						{
							Intent   intent   =   new   Intent();   
			                intent.setClass(RegeditFrominside.this,   ActivationActivity.class);   
			                startActivity(intent);
			                RegeditFrominside.this.finish();
						}
					});
						builder1.show();
					}
					else if(strRet.equals("3"))
					{
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
						builder1.setMessage(R.string.otheruser_already_purchase);                                
						builder1.setPositiveButton( R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
							@  Override                               
							public void onClick(DialogInterface dialog,   int which)
						{
						}
					});
						builder1.show();
					}
					else	if(msgs.equals("mailfail"))
					{
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
						builder1.setMessage(R.string.send_mail_fail);                                
						builder1.setPositiveButton( R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
							@  Override                               
							public void onClick(DialogInterface dialog,   int which)
						{
						}
					});
						builder1.show();
					}
					else
		        {
					AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
					builder1.setMessage(R.string.netfault);                                
					builder1.setPositiveButton( R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
						@  Override                               
						public void onClick(DialogInterface dialog,   int which)
					{
					}
				});
					builder1.show();
		        }
					break;
			}
			}
			catch (WindowManager.BadTokenException e)
			{
			e.printStackTrace();
			}
			
		}
	};
		/**
		 * Handles the activation reply: "1" marks the app as activated, "0" reports an activation
		 * error, and anything else is shown as a network fault.
		 */
		Handler acticyhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
			switch (msg.what)
			{
				case 1:
					Bundle b = msg.getData();
					String msg1 = (String) b.get("returnMsg");
					String strRets=msg1.substring(0, 1);
					if(strRets.equals("1"))
					{
						Log.i("TEST", "YES");
						// Mode 0 is MODE_PRIVATE; commit writes synchronously, so act_state is
						// saved before the success dialog appears.
						SharedPreferences  sp =  mSelf.getSharedPreferences("act_flag", 0);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("act_state", true); // 向preference写入键值对
					editor.commit(); // 提交所做的修改
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
					builder1.setTitle(R.string.activation_success);   
					builder1.setMessage(R.string.activation_successshow);                                
					builder1.setPositiveButton(R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
						
						public void onClick(DialogInterface dialog,   int which)
					{
						// The OK button finishes the screen, leaving the stored activation flag in
						// place.
						RegeditFrominside.this.finish();					
					}
				});
					builder1.setNegativeButton(R.string.returntheexcuse,new   DialogInterface.OnClickListener()                                {                                 
						
						public void onClick(DialogInterface dialog,   int which)
					{
						Intent   intent   =   new   Intent();
						
						RegeditFrominside.this.startActivity(intent);
						RegeditFrominside.this.finish();
					}
				});
					builder1.setNeutralButton(R.string.returnthehelp,new   DialogInterface.OnClickListener()                                {                                 
						
						public void onClick(DialogInterface dialog,   int which)
					{
						Intent   intent   =   new   Intent();   
		                RegeditFrominside.this.startActivity(intent);
		                RegeditFrominside.this.finish();
	
					}
				});
					builder1.show();
					}
					else if(strRets.equals("0"))
					{
						AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
						builder1.setMessage(R.string.activation_error);                                
						// gotopay opens ActivationActivity without finishing this screen, so the
						// user can come back to it.
						builder1.setPositiveButton(R.string.gotopay,new   DialogInterface.OnClickListener()                                {                                 
							
							public void onClick(DialogInterface dialog,   int which)
						{
							Intent   intent   =   new   Intent();   
			                intent.setClass(RegeditFrominside.this,   ActivationActivity.class);   
			                startActivity(intent);
						}
					});
						builder1.setNegativeButton(R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
							
							public void onClick(DialogInterface dialog,   int which)
						{
							
						}
					});
						builder1.show();
					}
					else
					if(strRets.equals("fail"))
							{
								AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
								builder1.setMessage(R.string.netfault);                                
								builder1.setPositiveButton(R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
									
									public void onClick(DialogInterface dialog,   int which)
								{
								}
							});
								builder1.show();
							}
					else
			        {
			           AlertDialog.Builder	 builder1   =   new   AlertDialog.Builder(RegeditFrominside.this);                                
			           builder1.setMessage(R.string.netfault);                                
			           builder1.setPositiveButton(R.string.alert_dialog_ok,new   DialogInterface.OnClickListener()                                {                                 
							
							public void onClick(DialogInterface dialog,   int which)
						{
						}
					});
			           builder1.show();
			        }
					break;
			}
			}
			catch (WindowManager.BadTokenException e)
			{
			e.printStackTrace();
			}
			
		}
	};
	 /**
	  * Returns the last-modified time, in milliseconds since the epoch, of the installed APK at
	  * sourceDir; it stays 0 if the package lookup fails, and File.lastModified also gives 0 when
	  * the file cannot be read.
	  */
	 public long getInitSetUp(){
		 long installtime =0;
		 	PackageManager pm = getPackageManager();
		 	try {
		  ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), 0);
		  
		  String downPath = ai.sourceDir;
		  File file   =   new   File(downPath); 
		  installtime = file.lastModified(); 
		 } catch (PackageManager.NameNotFoundException e) {
		  e.printStackTrace();
		 }
		  return installtime;
		 }
	/**
	 * Implements View.OnClickListener, but each button is given its own anonymous listener in
	 * setListensers, so clicks on them do not reach this method.
	 */
	@Override
	public void onClick(View v) { 
		
	}

}
