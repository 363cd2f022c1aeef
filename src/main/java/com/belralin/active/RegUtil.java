/*
 * Static helpers that read app and device facts from Android system services, Build fields and
 * /proc/cpuinfo, each returning a String or boolean with no state kept between calls. The
 * registration screen calls checkNetWork before checkNetType, because checkNetType reads the
 * active network without a null check. It then collects the identifier getters into a request map.
 * Several getters hand back whatever the platform reports, null included, while getImeiAdrr and
 * getCPUSerial put their own value in place of a missing one.
 */
package com.belralin.active;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Calendar;

public class RegUtil {
	
			/**
			 * Returns versionName from this package's PackageInfo; if the lookup throws
			 * NameNotFoundException, the "android1" value assigned beforehand is returned instead.
			 */
			public   static   String   getVersionInfo   (Context   ctx)	{
	    		
	   	   	   	   PackageManager   pckManager   =   ctx.getPackageManager();
	   				String version = "android1";
					String packageName = null;
					int versionCode = 0;
	
	   				try   {
	
	   					PackageInfo   pckInfo   =  pckManager.getPackageInfo(ctx.getPackageName(),   0);
	   					packageName = pckInfo.packageName;
	   					versionCode = pckInfo.versionCode;
	   					version = pckInfo.versionName;
	   				}   catch (PackageManager.NameNotFoundException e) {
	   					e.printStackTrace();
	   					
	   				}
					return version;
	   	   }
			/**
			 * True only when an active network exists and reports itself available; with no active
			 * network the flag keeps its false start value.
			 */
			public static boolean checkNetWork(Context context){
			    boolean bisConnFlag=false;
			  //选择值设置网络连接服务对象  
			  ConnectivityManager conManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			  //获取网络连接对象信息及网络连接状态
			  if(conManager.getActiveNetworkInfo()!=null) 
			  {
				  //网络可用时返回真  
			  bisConnFlag=conManager.getActiveNetworkInfo().isAvailable();
			  }
			    return bisConnFlag;
		}
			
			/**
			 * Returns the extra info string of the active NetworkInfo, which callers pass on as
			 * the network type; the two type-name tests only print to standard output and do not
			 * affect the result.
			 */
			public static String checkNetType(Context context){
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		    // The active network is used without a null check, so call this only after
		    // checkNetWork has returned true, as both button handlers in the registration screen
		    // do.
		    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 
		    activeNetInfo.getTypeName();  
		    if (activeNetInfo.getTypeName().equals("WIFI")) {
		    System.out.println("WIFI");
		    }
		    if (activeNetInfo.getTypeName().equals("EDGE")) {
		    System.out.println("EDGE");
		    }

		    String netType = activeNetInfo.getExtraInfo();
		    return netType;
		    
			}
			public static String getImeiAdrrs(Context   ctx){
			TelephonyManager   tMgr   =   (TelephonyManager)   ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei=null;
			imei= tMgr.getDeviceId( );
			if(imei != null)
			{
			if(imei.equals(""))
			{
			}
			}
			return imei;
			}
			
			/**
			 * Returns the telephony device id, or, when it is null or empty, a 15-character value
			 * of today's date digits followed by random digits.
			 */
			public   static   String   getImeiAdrr   (Context   ctx){
				TelephonyManager   tMgr   =   (TelephonyManager)   ctx.getSystemService(Context.TELEPHONY_SERVICE);
				String imei=null;
				imei = tMgr.getDeviceId();
				if(imei==null||imei.equals("")){
					Calendar   calendar   =   Calendar.getInstance() ;
					int day = calendar.get(Calendar.DAY_OF_MONTH);  
					int month = calendar.get(Calendar.MONTH);  
					int year = calendar.get(Calendar.YEAR);
					// Day, zero-based month and year are joined with no separators; for example,
					// day 5, month index 2 and a four-digit year give a 6-character string.
					String cumdate = new StringBuilder(String.valueOf(String.valueOf(day))).append(String.valueOf(month)).append(String.valueOf(year)).toString();
					int k=cumdate.length();
					// The random part fills the rest of the 15 characters; the 6-character example
					// above gets 9 random digits, each 0 to 9 from Math.random.
					k=15-k;
					int[] get = new int[k];
					String getin = "";
					for(int i=0;i<=get.length-1;i++){
						get[i] = (int) (Math.random()*10);
						getin= new StringBuilder(String.valueOf(getin)).append(String.valueOf(get[i])).toString();
					}
					imei=new StringBuilder(String.valueOf(cumdate)).append(getin).toString();
				}
				return imei;
			}
			public static String getMobileNumber(Context   ctx){
				TelephonyManager   tMgr   =   (TelephonyManager)   ctx.getSystemService(Context.TELEPHONY_SERVICE);
				String MobileNumber = tMgr.getLine1Number( );
				return MobileNumber;
			} 
			
			public static String getAndroidID(Context   ctx){
				// Reads ANDROID_ID through Settings.System and returns it as the platform gives
				// it.
				String Android_ID = Settings.System.getString(ctx.getContentResolver(), Settings.System.ANDROID_ID);
				return Android_ID;
			}

			/**
			 * 获取CPU序列号
			 * @return CPU序列号(16位) 
			 * 读取失败为"0000000000000000"
			 */
			public static String getCPUSerial() {
				// cpuAddress keeps its default unless a line containing "Serial" is found, so the
				// default is returned when the file ends first, no such line exists within the
				// scanned lines, or reading throws IOException.
				String str = "", strCPU = "", cpuAddress = "0000000000000000";
				try {
					//读取CPU信息
					Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
					InputStreamReader ir = new InputStreamReader(pp.getInputStream());
					LineNumberReader input = new LineNumberReader(ir);
					//查找CPU序列号
					for (int i = 1; i < 100; i++) {
						str = input.readLine();
						if (str != null) {
							//查找到序列号所在行
							if (str.indexOf("Serial") > -1) {
								//提取序列号
								strCPU = str.substring(str.indexOf(":") + 1, str.length());
								//去空格
								cpuAddress = strCPU.trim();
								break;
							}
						} else {
							//文件结尾
							break;
						}
					}
				} catch (IOException ex) {
					//保留默认值
					ex.printStackTrace();
				}
				return cpuAddress;
			}
			/**
			 * 用来检测得到本机的MAC地址。
			 * 注意：用到的权限是<uses-permission android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
			 * 需要在AndroidMainFest.xml中添加
			 *
			* @return
			*/
			public static String getWifiMac(Context   ctx) {
				String macString = null;
			
				WifiManager wfManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				// Either a missing WifiManager or missing connection info leaves macString null.
				WifiInfo wifiInfo = (wfManager == null ? null : wfManager.getConnectionInfo());
				if (wifiInfo != null) {
					macString = wifiInfo.getMacAddress();
				} 
				return macString;
			} 
			public static String getImei(Context   ctx){
				TelephonyManager   tMgr   =   (TelephonyManager)   ctx.getSystemService(Context.TELEPHONY_SERVICE);
				// Unlike getImeiAdrr, this returns the device id as read, with no replacement when
				// it is null or empty.
				String imei = tMgr.getDeviceId();
				return imei;
			}
			
			public static String getBRAND() {
				String BRAND = Build.BOARD.toString(); //Build中获取主板名称
				return BRAND;
			}
			public static String getMANUFACTURER() {
			String MANUFACTURER = Build.MANUFACTURER.toString(); //Build中获取制造者的讯息
				return MANUFACTURER;
			}			
			public static String getMODEL() {
			String MODEL = Build.MODEL.toString();  //Build中获取手机型号
			return MODEL;
			}
}
