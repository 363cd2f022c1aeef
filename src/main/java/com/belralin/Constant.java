/*
 * Holds app-wide settings and flags as mutable static fields, plus static helpers for detecting
 * file types, choosing a storage root, preparing temp folders, measuring and formatting sizes,
 * mapping colors, and showing images. Reader display state moves through these statics:
 * setFontSize and GetColorIndex produce indices, and GetSysColor turns the fontColor and
 * backGroundColor indices into ARGB colors in sysfontColor and sysbackColor. The storage helpers
 * form a chain: getRootdir picks a root and caches it in strRootDir, selectTempPath builds
 * Tmp_Path from that root, and createViewerTempPath or isCanStart copy Tmp_Path into
 * Viewer_Tmp_Path. selectTempPath, or isCanStart, must therefore run before createViewerTempPath.
 * docType both returns a type code and updates the docType, isPptx and isPpsFile fields.
 */
package com.belralin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.belralin.image.ImageActivity;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class Constant {
	public static boolean isRegisterVersion = true;
	public static boolean isRegisted = false;
	public static String softId = "X-Office_AN_Reg_V2.8.4";
	/* img for canvas */
	public static final boolean isCreateTMPPic = false;
	public static final boolean isShowBullet = true;
	public static final boolean isLimitFileSize = true;
	public static final boolean isFreezeMode = false;
	public static final boolean isShowContextMenu = true;
	public static final boolean PPT_ZOOM_OUT = false;
	// *****************************************************************
	// 设置字号
	public static int reflowMode = 0;
	/**
	 * Point sizes accepted by setFontSize, which maps them in order to fontSizeIdx 0 to 4.
	 */
	public static final int FONT16 = 16;
	public static final int FONT18 = 18;
	public static final int FONT20 = 20;
	public static final int FONT22 = 22;
	public static final int FONT24 = 24;
	// 设置背景颜色
	public static final int BLACKCOLOR = 0;
	/**
	 * These color codes, starting with BLACKCOLOR at 0, are indices and not ARGB values:
	 * GetColorIndex produces them from localized names, and GetSysColor converts them into Color
	 * constants.
	 */
	public static final int WHITECOLOR = 1;
	public static final int GRAYCOLOR = 2;
	public static final int YELLOWCOLOR = 3;
	public static final int GREENCOLOR = 4;
	public static final int BLUECOLOR = 5;
	public static final int REDCOLOR = 6;

	/**
	 * fontColor and backGroundColor hold color indices, so the defaults are black text (0) on
	 * white (1); fontSizeIdx is kept in step with fontSize by setFontSize.
	 */
	public static float fontSize = 16;
	public static int fontColor = 0;
	public static int backGroundColor = 1;
	public static int fontSizeIdx = 0;
	public static int fontColorIdx = 0;
	public static int backColorIdx = 1;

	// 用于保存设置
	public static int saveBackColor = 1;
	public static float savefontSize = 16;
	public static int savefontColor = 0;
	// 设置颜色时保存的颜色,默认设置为黑白
	public static int sysfontColor = Color.BLACK;
	public static int sysbackColor = Color.WHITE;

	public static int TEXT_DISPLAY_HEIGHT = 2000;
	// 留白设置
	public static int TxtMarginL = 5;
	public static int TxtMarginR = 5;
	public static int TxtMarginT = 5;
	public static int TxtMarginB = 5;
	public static int TxtCharSpace = 0;
	public static int TxtLineSpace = 0;
	// 保存设置，设置对话框中临时对象
	public static int SetTxtCharSpace = 0;
	public static int SetTxtLineSpace = 0;

	// *******************************************************************
	// 判断文档类型
	public static final int DOC_TYPE_UNKNOWN = 0;
	/**
	 * Type codes returned by docType(String). Only the document codes up to DOC_TYPE_PPTX are also
	 * stored in the docType field; the image codes 7 to 13 are only returned.
	 */
	public static final int DOC_TYPE_DOC = 1;
	public static final int DOC_TYPE_XLS = 2;
	public static final int DOC_TYPE_PPT = 3;
	public static final int DOC_TYPE_PDF = 4;
	public static final int DOC_TYPE_TXT = 5;
	public static final int DOC_TYPE_PPTX = 6;
	public static final int IMAGE_TYPE_PNG = 7;
	public static final int IMAGE_TYPE_JPEG = 8;
	public static final int IMAGE_TYPE_BMP = 9;
	public static final int IMAGE_TYPE_EMF = 10;
	public static final int IMAGE_TYPE_WMF = 11;
	public static final int IMAGE_TYPE_TIF = 12;
	public static final int IMAGE_TYPE_GIF = 13;
	// 字符串最大字符数
	public static final int TEXT_MAX_LEN = 64;
	// reflow mode
	public static final int REFLOW_TYPE_NOREFLOW = 0;
	public static final int REFLOW_TYPE_NORMAL = 1;
	public static final int REFLOW_TYPE_TEXT = 2;
	public static String fileName = null;
	/**
	 * Last document type recognized by docType(String); image and unmatched paths leave it
	 * unchanged.
	 */
	public static int docType = DOC_TYPE_UNKNOWN;
	// 启动参数
	public static boolean isPpsFile = false;
	// 横竖屏
	public static boolean g_isGravity = true;
	public static boolean g_iswordrunning = false;
	public static boolean g_isexcelrunning = false;
	public static boolean g_isviewerrunning = false;
	public static String Tmp_Path = null;

	// 激活与注册
	public static final String AUTO_ACTIVITION_URL = "http://vendor.example:8080/officeBrowses/xywActiinfo!activate.action";
	public static final String NETWORK_CLIANT_URL = "http://vendor.example:8080/officeBrowses/xywActiinfo!register.action";
	public static final String GET_PHONE_PAY = "http://vendor.example:8080/officeBrowses/xywActiinfo!alipayMobileTrade.action";
	public static final String GET_PHONE_PAY_PayPal = "http://vendor.example:8080/officeBrowses/xywActiinfo!paypalTrade.action";
	public static final String ACTIVATION_FAIL = "NO";
	public static final String ACTIVATION_NO_PURCHASE = "0";
	public static final String ACTIVATION_SUCCESS = "1";
	public static final String ACTIVE_FLAG = "act_flag";
	public static final String ACTIVE_LOAD_FLAG = "load_state";
	public static final String ACTIVE_STATE_FLAG = "act_state";
	public static final String CONNECTION_FAIL = "fail";
	public static final String MAIL_SEND_FAIL = "mailfail";
	public static final String HAS_NEW_VERSION = "http";
	public static final String NOT_NEW_VERSION = "-1";
	public static final String NO_NEW_VERSION = "NO";
	public static final String USER_FIRST_REG = "0";
	public static final String USER_ALREADY_PURCHASE = "1";
	public static final String USER_SECOND_REG = "2";
	public static final String OTHERUSER_ALREADY_PURCHASE = "3";

	// 机型
	public static final String SharpModel = "OMS_TTD";
	/**
	 * isHasKeyboard compares Build.MODEL against literals equal to the first three of these
	 * values, not against the constants themselves.
	 */
	public static final String MotoModel = "MT620";
	public static final String CoolpadN950Model = "N950";
	public static final String CoolpadD5800Model = "D5800";

	public static boolean isOpenCompleted = true;
	public static boolean g_isExitPaintPage = false;
	// 选择文件
	public static final int RESULT_CHG_FILEEXPLORE_VIEW = 1000;
	// 自定义字体
	public static Typeface g_typeface = null;
	public static boolean bBitmapFont = false;
	public static boolean mEnableAntiAlias = true;
	/**
	 * The forward reference compiles because METHOD_FIT_WIDTH is a compile-time constant, so the
	 * default fit mode is 1.
	 */
	public static int mMethodFit = Constant.METHOD_FIT_WIDTH;
	public static final int METHOD_FIT_NONE = 0;
	public static final int METHOD_FIT_WIDTH = 1;
	public static final int METHOD_FIT_HEIGHT = 2;
	public static final int METHOD_FIT_WINDOW = 3;
	public static boolean isProgramStarted = false;
	public static boolean donotRetypeset = false;
	public static final String WAP_ACCESS = "cmwap";
	public static final String NET_ACCESS = "cmnet";
	/**
	 * Read from Build once, when the class is initialized; isDemoByModel and isHasKeyboard compare
	 * against phoneModel.
	 */
	public static String phoneModel = Build.MODEL;
	public static String phoneDevice = Build.DEVICE;
	public static String phoneBrand = Build.BRAND;
	public static String phonemanufacturer = Build.MANUFACTURER;
	/**
	 * Overwritten by isDemoByImei and isDemoByModel, and each of them also returns the new value.
	 */
	public static boolean isDemoVirsion = true;
	public static String demoStringEditor = "X-Office_AN_Reg_V2.8.4";
	public static String demoStringReader = "X-Office_AN_Reg_V2.8.4";
	public static boolean isShowDemoOnAbout = false;

	public static int appStyle = 0; // 0-normal; 1-OMS; 2-Lenovo; 3-AIGO

	public static boolean isPptEditor = true;
	public static boolean isWordEditor = true;
	public static boolean isExcelEditor = true;
	public static boolean isTxtEditor = true;

	// 根据IMEI前缀判断是否为Demo版
	public static boolean isDemoByImei(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) (mContext
				.getSystemService(Context.TELEPHONY_SERVICE));
		String imei = telephonyManager.getDeviceId();
		imei.substring(0, 5);
		// Only the first six characters decide the result: a match with the fixed prefix clears
		// the demo flag, and anything else sets it. A null device ID, or one shorter than six
		// characters, makes these calls throw.
		if (imei.subSequence(0, 6).equals("868714")) {
			isDemoVirsion = false;
		} else {
			isDemoVirsion = true;
		}
		return isDemoVirsion;
	}

	// 显示图片，wmf/emf图片不在sd卡上
	public static void showImagePic(Context context, String imagePath, int[] size) {
		// There are three outcomes. A null path shows a toast. A .wmf or .emf path, matched
		// case-insensitively, opens ImageActivity with not_sdcard_image set and without any
		// existence check. Any other path opens the activity only if the file exists. size must
		// hold width then height, which are passed under the keys width and hight.
		if (imagePath == null) {
			Toast.makeText(context, R.string.can_not_get_image_path, 2000).show();
		} else if (imagePath.toLowerCase().endsWith(".wmf")
				|| imagePath.toLowerCase().endsWith(".emf")) {
			Intent intent = new Intent(context, ImageActivity.class);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("not_sdcard_image", true);
			intent.putExtra("width", size[0]);
			intent.putExtra("hight", size[1]);
			context.startActivity(intent);
		} else if (new File(imagePath).exists()) {
			Intent intent = new Intent(context, ImageActivity.class);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("width", size[0]);
			intent.putExtra("hight", size[1]);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.image_open_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据手机型号创建Demo
	 */
	public static boolean isDemoByModel() {
		// Exact, case-sensitive match of Build.MODEL against five model names; a match clears
		// isDemoVirsion, and any other model sets it.
		if (phoneModel.equals("Vodafone Smart 4G")
				|| phoneModel.equals("STARADDICT III")
				|| phoneModel.equals("Vodafone Smart 4")
				|| phoneModel.equals("Vodafone Smart 4 max")
				|| phoneModel.equals("Vodafone Smart 4 turbo")) {
			isDemoVirsion = false;
		} else {
			isDemoVirsion = true;
		}
		return isDemoVirsion;
	}

	public static String getShowStringOnAbout(Context c) {
		// Returns a fixed string without reading the Context.
		return "HS-E860";
	}

	public final static int NEW_PPT_FLAG = 1;

	public static final String sdMemory = "/sdcard-ext";

	/**
	 * Returns the DISPLAY_NAME of the first row the resolver gives for uri, or null when there is
	 * no cursor, no row, or no such column. The cursor is closed whenever one was returned, and
	 * exceptions from query reach the caller.
	 */
	public static String getEmailFileName(ContentResolver resolver, Uri uri) {
		String path = null;
		String[] fileds = new String[] { MediaStore.MediaColumns.DISPLAY_NAME };
		Cursor cursor = resolver.query(uri, fileds, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
			 if(index >= 0)path = cursor.getString(index);
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	// get file of mms accessary.
	public static String getMMSFileName(ContentResolver resolver, Uri uri) {
		// Same pattern as getEmailFileName, but it returns the raw string from the ct column of
		// the first row.
		String path = null;
		String[] fileds = new String[] { "ct" };
		Cursor cursor = resolver.query(uri, fileds, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int index = cursor.getColumnIndex("ct");
			 if(index >= 0)path = cursor.getString(index);
		}
		if (cursor != null) {
			cursor.close();
		}

		return path;
	}

	/**
	 * True only when /sdcard2 exists and getAvailuableSize reports more than 1048576 bytes (1 MB)
	 * free.
	 */
	public static Boolean isAigoSdcard2Available() {
		File file = new File("/sdcard2");
		if (file.exists() && getAvailuableSize(file) > 1024 * 1024) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Loads the seven localized color names and returns the index of the first one that equals
	 * matchingcolor exactly, including case. An unmatched name falls back to BLACKCOLOR (0), the
	 * same result as a real black match.
	 */
	public static int GetColorIndex(String matchingcolor, Context activity) {
		String mBlack = activity.getResources()
				.getString(R.string.viewer_blackcolor).toString();
		String mWhite = activity.getResources()
				.getString(R.string.viewer_whitecolor).toString();
		String mGray = activity.getResources()
				.getString(R.string.viewer_graycolor).toString();
		String mYellow = activity.getResources()
				.getString(R.string.viewer_yellowcolor).toString();
		String mGreen = activity.getResources()
				.getString(R.string.viewer_greencolor).toString();
		String mBule = activity.getResources()
				.getString(R.string.viewer_bluecolor).toString();
		String mRed = activity.getResources()
				.getString(R.string.viewer_redcolor).toString();

		if (mBlack.compareTo(matchingcolor) == 0)
			return BLACKCOLOR;
		else if (mWhite.compareTo(matchingcolor) == 0)
			return WHITECOLOR;
		else if (mGray.compareTo(matchingcolor) == 0)
			return GRAYCOLOR;
		else if (mYellow.compareTo(matchingcolor) == 0)
			return YELLOWCOLOR;
		else if (mGreen.compareTo(matchingcolor) == 0)
			return GREENCOLOR;
		else if (mBule.compareTo(matchingcolor) == 0)
			return BLUECOLOR;
		else if (mRed.compareTo(matchingcolor) == 0)
			return REDCOLOR;
		return BLACKCOLOR;
	}

	/**
	 * Decides by case-insensitive extension alone; the file is never opened. A null path throws on
	 * toLowerCase.
	 */
	public static int docType(String docPath) {
		isPpsFile = false;
		int ftype = DOC_TYPE_UNKNOWN;
		String tempstr = docPath.toLowerCase();
		// isPptx is recomputed on every call, so it reflects only the most recent path.
		if (tempstr.endsWith(".pptx")) {
			isPptx = true;
		} else {
			isPptx = false;
		}
		// The order of these tests matters: .pptx does not end with .ppt, so it passes the PPT
		// branch and reaches the PPTX test below. .potx and .pptm, however, are counted as
		// DOC_TYPE_PPT.
		if (tempstr.endsWith(".doc") || tempstr.endsWith(".docx")
				|| tempstr.endsWith(".dotx") || tempstr.endsWith(".dotm")
				|| tempstr.endsWith(".docm")) {
			ftype = DOC_TYPE_DOC;
			docType = DOC_TYPE_DOC;
		} else if (tempstr.endsWith(".xls") || tempstr.endsWith(".xlsx")
				|| tempstr.endsWith(".xlsm") || tempstr.endsWith(".xltm")) {
			ftype = DOC_TYPE_XLS;
			docType = DOC_TYPE_XLS;
		} else if (tempstr.endsWith(".ppt") || tempstr.endsWith(".pot")
				|| tempstr.endsWith(".potx") || tempstr.endsWith(".potm")
				|| tempstr.endsWith(".pptm")) {
			ftype = DOC_TYPE_PPT;
			docType = DOC_TYPE_PPT;
		} else if (tempstr.endsWith(".pptx")) {
			ftype = DOC_TYPE_PPTX;
			docType = DOC_TYPE_PPTX;
		} else if (tempstr.endsWith(".pdf")) {
			ftype = DOC_TYPE_PDF;
			docType = DOC_TYPE_PDF;
		} else if (tempstr.endsWith(".txt")) {
			ftype = DOC_TYPE_TXT;
			docType = DOC_TYPE_TXT;
		} else if (tempstr.endsWith(".pps") || tempstr.endsWith(".ppsx")
				|| tempstr.endsWith(".ppsm")) {
			// Slide-show extensions report DOC_TYPE_PPT and raise isPpsFile, which is reset to
			// false at the start of every call.
			isPpsFile = true;
			ftype = DOC_TYPE_PPT;
			docType = DOC_TYPE_PPT;
		}

		else if (tempstr.endsWith(".png")) {
			// Image extensions only set the return value, and docType keeps its previous value. Of
			// the JPEG spellings, only .jpg is matched here.
			ftype = IMAGE_TYPE_PNG;
		} else if (tempstr.endsWith(".jpg")) {
			ftype = IMAGE_TYPE_JPEG;
		} else if (tempstr.endsWith(".bmp") || tempstr.endsWith(".wbmp")) {
			ftype = IMAGE_TYPE_BMP;
		} else if (tempstr.endsWith(".emf")) {
			ftype = IMAGE_TYPE_EMF;
		} else if (tempstr.endsWith(".wmf")) {
			ftype = IMAGE_TYPE_WMF;
		} else if (tempstr.endsWith(".tif")) {
			ftype = IMAGE_TYPE_TIF;
		} else if (tempstr.endsWith(".gif")) {
			ftype = IMAGE_TYPE_GIF;
		}

		return ftype;
	}

	// 检测 传进来的路径参数是否为传进来的文件目录
	public static boolean fileInTheDirectory(String mPath, String curPath) {
		// Compares everything before the last slash with curPath; for example, /a/b/c.doc gives
		// /a/b. A non-null path with no slash makes substring(0, -1) throw. A trailing slash in
		// curPath never matches.
		if (mPath != null) {
			int pos = mPath.lastIndexOf("/");
			String temp = mPath.substring(0, pos);
			if (curPath.equals(temp)) {
				return true;
			}
		}
		return false;
	}

	/** Closes c unless it is null; a failure to close is printed and otherwise ignored. */
	public static void closeStream(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the array from File.length cast to int and fills it with a single read call. A missing
	 * file makes the FileInputStream constructor throw FileNotFoundException, which is an
	 * IOException.
	 */
	public static byte[] ReadFileToArray(String strFile) throws IOException {
		byte[] bytes = null;
		File file = new File(strFile);

		bytes = new byte[(int) file.length()];
		FileInputStream inStream = new FileInputStream(file);
		inStream.read(bytes);
		inStream.close();

		return bytes;
	}

	/**
	 * Writes two colors at fixed offsets 54 to 61, each as three bytes (low byte first) followed
	 * by a zero byte. For example, a clrForeground of 0x112233 sets bytes 54 to 57 to 0x33, 0x22,
	 * 0x11, 0. The alpha byte is dropped. A non-empty array shorter than 62 bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void EnableColorTable(byte[] arrImg, int clrForeground,
			int clrBackground) {
		if (arrImg != null && arrImg.length > 0) {
			arrImg[54] = (byte) (clrForeground & 0xFF);
			arrImg[55] = (byte) ((clrForeground & 0xFF00) >> 8);
			arrImg[56] = (byte) ((clrForeground & 0xFF0000) >> 16);
			arrImg[57] = 0;

			arrImg[58] = (byte) (clrBackground & 0xFF);
			arrImg[59] = (byte) ((clrBackground & 0xFF00) >> 8);
			arrImg[60] = (byte) ((clrBackground & 0xFF0000) >> 16);
			arrImg[61] = 0;
		}
	}

	/**
	 * Reads the pattern file, recolors it through EnableColorTable, decodes it, and tiles it over
	 * patternrect at the bitmap's own pixel size, starting from the top-left corner. An empty or
	 * null name, or a read failure, returns without drawing.
	 */
	public static void showGeneralPattern(String patternfilename, int fgcolor,
			int bgcolor, Rect patternrect, Canvas canvas, Paint mPaint) {
		if (null == patternfilename || patternfilename.equals("")) {
			return;
		}
		byte[] buffer = null;
		try {
			buffer = ReadFileToArray(patternfilename);
		} catch (IOException e) {
			return;
		}
		EnableColorTable(buffer, fgcolor, bgcolor);

		// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and the size
		// reads below would then throw.
		Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		final int bmWidth = bm.getWidth();
		final int bmHeight = bm.getHeight();

		// Ceiling division, so partial tiles still count. For a rect 100 wide and a bitmap 30
		// wide, (100 + 29) / 30 gives 4 columns, covering 120 pixels. The last tile overhangs the
		// right edge by 20 pixels unless the canvas clips it.
		final int NumberWidth = ((patternrect.right - patternrect.left)
				+ bmWidth - 1)
				/ bmWidth;
		final int NumberHeight = ((patternrect.bottom - patternrect.top)
				+ bmHeight - 1)
				/ bmHeight;
		float dstTop = 0;
		float dstLeft = 0;
		float dstWitdh = bmWidth;
		float dstHeight = bmHeight;

		for (int i = 0; i < NumberHeight; i++) {
			dstTop = patternrect.top + i * bmHeight;
			for (int j = 0; j < NumberWidth; j++) {
				dstLeft = patternrect.left + j * bmWidth;
				RectF dstRect = new RectF(dstLeft, dstTop, dstWitdh + dstLeft,
						dstHeight + dstTop);
				canvas.drawBitmap(bm, null, dstRect, mPaint);
			}
		}
	}

	/**
	 * Converts the fontColor and backGroundColor indices into Color ARGB values. An index outside
	 * 0 to 6 matches no case and leaves the previous system color in place.
	 */
	public static void GetSysColor() {
		switch (fontColor) {
		case BLACKCOLOR:
			sysfontColor = Color.BLACK;
			break;
		case WHITECOLOR:
			sysfontColor = Color.WHITE;
			break;
		case GRAYCOLOR:
			sysfontColor = Color.GRAY;
			break;
		case YELLOWCOLOR:
			sysfontColor = Color.YELLOW;
			break;
		case GREENCOLOR:
			sysfontColor = Color.GREEN;
			break;
		case BLUECOLOR:
			sysfontColor = Color.BLUE;
			break;
		case REDCOLOR:
			sysfontColor = Color.RED;
			break;
		}
		switch (backGroundColor) {
		case BLACKCOLOR:
			sysbackColor = Color.BLACK;
			break;
		case WHITECOLOR:
			sysbackColor = Color.WHITE;
			break;
		case GRAYCOLOR:
			sysbackColor = Color.GRAY;

			break;
		case YELLOWCOLOR:
			sysbackColor = Color.YELLOW;
			break;
		case GREENCOLOR:
			sysbackColor = Color.GREEN;
			break;
		case BLUECOLOR:
			sysbackColor = Color.BLUE;
			break;
		case REDCOLOR:
			sysbackColor = Color.RED;
			break;
		}
	}

	/**
	 * Any unlisted size falls through to the default and behaves like 16. For example, 20 gives
	 * fontSizeIdx 2, while 17 gives fontSize 16 and index 0.
	 */
	public static void setFontSize(int tempFontSize) {
		switch (tempFontSize) {
		case FONT16:
		default:
			fontSize = FONT16;
			fontSizeIdx = 0;
			break;
		case FONT18:
			fontSize = FONT18;
			fontSizeIdx = 1;
			break;
		case FONT20:
			fontSize = FONT20;
			fontSizeIdx = 2;
			break;
		case FONT22:
			fontSize = FONT22;
			fontSizeIdx = 3;
			break;
		case FONT24:
			fontSize = FONT24;
			fontSizeIdx = 4;
			break;
		}
	}

	/**
	 * Multiplies the StatFs block size by the available block count and logs each value along the
	 * way.
	 */
	public static long getAvailuableSize(File file) // 获取文件的实际可用空间（byte）
	{
		String path = file.getPath();
		Log.i("HYF=======Sdcard Dir", path);
		StatFs stats = new StatFs(path);
		int BlkSize = stats.getBlockSize();
		Log.i("HYF=======Sdcard Block Size", String.valueOf(BlkSize));
		int avblock = stats.getAvailableBlocks();
		// Both factors are widened to long before multiplying: 4096-byte blocks times 1,000,000
		// blocks is 4,096,000,000, which is past Integer.MAX_VALUE.
		long freeMem = (long) BlkSize * (long) avblock;
		Log.i("HYF=======Sdcard AvailableBlocks ",
				String.valueOf(stats.getAvailableBlocks()));
		Log.i("HYF=======Sdcard Available Memory ", String.valueOf(freeMem));
		return freeMem;
	}

	/**
	 * Values are scaled once they reach 0.8 of the next unit, with at most two decimals. For
	 * example, 900000 is at least 838860.8 and gives 0.86M, 1000 is at least 819.2 and gives
	 * 0.98K, 0 gives 0Byte, and 500 gives 500Bytes.
	 */
	public static String formatFileSize(long fileSize) {
		DecimalFormat df = new DecimalFormat("#.##");
		String fileSizeString = "";
		if (fileSize >= 0.8 * 1024 * 1024) {
			fileSizeString = df.format((double) fileSize / (1024 * 1024)) + "M";
		} else if (fileSize >= 0.8 * 1024) {
			fileSizeString = df.format((double) fileSize / 1024) + "K";
		} else if (fileSize == 0) {
			fileSizeString = df.format((double) fileSize) + "Byte";
		} else {
			fileSizeString = df.format((double) fileSize) + "Bytes";
		}
		return fileSizeString;
	}

	/**
	 * 判断字符串是否为空字符串
	 * 
	 * @param destString
	 *            :目标字符串
	 * 
	 * @return boolean :true--destString是空的
	 */
	public static boolean isWhiteString(String destString) {
		// Only the space character counts as blank, so a tab or newline returns false. An empty
		// string returns true, and a null argument throws.
		int strLength = destString.length();
		for (int i = 0; i < strLength; i++) {
			if (destString.charAt(i) != ' ') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True as soon as any space is found, so an empty string returns false.
	 */
	public static boolean isErrorString(String destString) {
		int strLength = destString.length();
		for (int i = 0; i < strLength; i++) {
			if (destString.charAt(i) == ' ') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Through getRootdir this also refreshes strRootDir; with external storage mounted and no
	 * alternate root chosen, the result is /sdcard/.officeeditor. The directory itself is not
	 * created here.
	 */
	public static void selectTempPath() {
		Tmp_Path = getRootdir() + "/.officeeditor";
	}

	/**
	 * Picks a root in a fixed order of preference and caches it in strRootDir before returning it.
	 */
	public static String getRootdir() {

		File aigo2sd = new File("/sdcard2");

		// When appStyle matches style 3, /sdcard2 is used only if selectedPath asks for it and it
		// has over 1 MB free; otherwise the root is /sdcard.
		if (AigoStyle == appStyle) {
			if (("/sdcard2".equals(selectedPath)) && (aigo2sd.exists())
					&& (isAigoSdcard2Available())) {
				strRootDir = "/sdcard2";
			} else {
				strRootDir = "/sdcard";
			}
		} else if (isHasUdisk()) {
			File f = new File("/udisk");
			if ("/udisk".equals(selectedPath) && f.exists()) {
				strRootDir = "/udisk";
			} else {
				strRootDir = "/sdcard";
			}
		} else if (isSdcardExists()) {
			strRootDir = "/sdcard";
		} else if (isSdcard2Exists()) {
			strRootDir = "/mnt/sdcard2";
		} else {
			// Fallback when no external storage is found: the app's own data directory.
			strRootDir = "/data/data/com.belralin";
		}
		return strRootDir;
	}

	/**
	 * 检测是否有U盘
	 */
	public static Boolean isHasUdisk() {
		return false;
	}

	/**
	 * 检测是否有物理键盘
	 */

	public static Boolean isHasKeyboard() {
		// Exact match of Build.MODEL against three model strings; every other device reports
		// false.
		if (phoneModel.equals("OMS_TTD") || phoneModel.equals("MT620")
				|| phoneModel.equals("N950")) {
			return true;
		} else
			return false;

	}

	/**
	 * Copies Tmp_Path, so selectTempPath or isCanStart must have set it first, or the File
	 * constructor throws on null. It returns true when the directory already exists or mkdir
	 * succeeds.
	 */
	public static boolean createViewerTempPath() {
		Viewer_Tmp_Path = Tmp_Path;
		File viewerf = new File(Viewer_Tmp_Path);
		if (viewerf.exists() == true) {

		}
		else {
			// mkdir creates only the last path element, so a missing root directory makes this
			// fail and return false.
			if (viewerf.mkdir()) {
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the flag under the key gravity in the private preferences file hyfviewer; commit
	 * writes it synchronously.
	 */
	public static void putGravity(Context context, boolean Gravity) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"hyfviewer", 0).edit();
		editor.putBoolean("gravity", Gravity);
		editor.commit();
	}

	public static boolean getGravity(Context context) {
		context.getSharedPreferences("hyfviewer", 0);
		return true;
	}

	public static void putWordEditorRunning(Context context, boolean IsRunning) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"wordeditor", 0).edit();
		editor.putBoolean("wordeditorrunning", IsRunning);
		editor.commit();
	}

	/**
	 * Reads the flag written by putWordEditorRunning, defaulting to false when it was never
	 * stored.
	 */
	public static boolean getWordEditorRunning(Context context) {
		return context.getSharedPreferences("wordeditor", 0).getBoolean(
				"wordeditorrunning", false);
	}

	public static final int RESOLUTION_800x480 = 1;
	public static final int RESOLUTION_400x240 = 0;
	public static final int RESOLUTION_480x320 = 2;
	public static final int RESOLUTION_960x640 = 3;
	public static final int RESOLUTION_UNKNOW = 6;

	/**
	 * Matches exact pixel sizes in either orientation; for example, 480 by 800 returns
	 * RESOLUTION_800x480 (1). Any other size returns RESOLUTION_UNKNOW (6).
	 */
	public static int getResolution(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int realWidth = 0;
		int realHeight = 0;
		realWidth = display.getWidth();
		realHeight = display.getHeight();
		if ((realWidth == 800 && realHeight == 480)
				|| (realWidth == 480 && realHeight == 800)) {
			return RESOLUTION_800x480;
		} else if ((realWidth == 240 && realHeight == 400)
				|| (realWidth == 400 && realHeight == 240)) {
			return RESOLUTION_400x240;
		} else if ((realWidth == 320 && realHeight == 480)
				|| (realWidth == 480 && realHeight == 320)) {
			return RESOLUTION_480x320;
		} else if ((realWidth == 960 && realHeight == 640)
				|| (realWidth == 640 && realHeight == 960)) {
			return RESOLUTION_960x640;
		} else {
			return RESOLUTION_UNKNOW;
		}
	}

	// 删除临时目录中除.doc以外的文件
	public static void CleanTempFile() {
		// Works on the .wordeditor folder under the current getRootdir result and returns quietly
		// if the folder is missing or not a directory.
		String tempdir = getRootdir() + "/.wordeditor/";
		File file = new File(tempdir);
		if (file.exists() && file.isDirectory()) {
		} else {
			return;
		}

		String[] children = file.list();
		int numOfChildren = children.length;
		for (int i = 0; i < numOfChildren; i++) {
			// The suffix test is case-insensitive and exact: a.DOC is kept, while a.docx and a.tmp
			// are deleted. A delete that fails, such as on a non-empty subfolder, is ignored.
			if (!children[i].toLowerCase().endsWith(".doc")) {
				File delfile = new File(tempdir + children[i]);
				delfile.delete();
			}
		}
	}

	public final static int MSG_CAN_START = 0;
	public final static int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 1;
	public final static int MSG_WARN_NO_SDCARD_DIALOG = 2;
	public final static int MSG_CANNOT_CREATE_TEMP_DIR = 3;
	public final static int MSG_SD_SPACE_FULL = 4;
	public static final int MSG_TEMP_DIR_Only_Reader = 11;
	public final static int MSG_UDISK_MODE = 12;

	/**
	 * Returns one of the MSG_* codes. The space checks use 5 * 1024 * 1024 = 5242880 bytes as the
	 * minimum free space.
	 */
	public static int isCanStart() {
		int ret = MSG_CAN_START;

		// The two early returns happen before selectTempPath runs, so Tmp_Path and Viewer_Tmp_Path
		// keep their old values in those cases.
		if (isHasUdisk() && "/udisk".equals(selectedPath)
				&& getAvailuableSize(new File(getRootdir())) < 5 * 1024 * 1024) {
			return MSG_SD_SPACE_FULL;
		} else if ((AigoStyle == appStyle)
				&& ("/sdcard2".equals(selectedPath))
				&& getAvailuableSize(new File(getRootdir())) < 5 * 1024 * 1024) {
			return MSG_SD_SPACE_FULL;
		} else {
			// Sets Tmp_Path and Viewer_Tmp_Path as a side effect on every path through this
			// branch.
			selectTempPath();
			Viewer_Tmp_Path = Tmp_Path;
			File ftmp = new File(Viewer_Tmp_Path);
			// 判断临时文件夹是否创建成功
			if (ftmp.exists() && (ftmp.isDirectory() == false)) {
				// A file that already exists at the temp path, but is not a directory, blocks the
				// folder.
				ret = MSG_CANNOT_CREATE_TEMP_DIR;
			} else if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					&& getAvailuableSize(new File(getRootdir())) < 5 * 1024 * 1024) {
				return MSG_SD_SPACE_FULL;
			} else if (!ftmp.exists() && !ftmp.mkdir()) {
				// The folder is missing and mkdir failed, so only the reader code is returned.
				ret = MSG_TEMP_DIR_Only_Reader;
			}
		}
		return ret;
	}

	// 是否挂载了SD卡
	public static boolean isSDMounted() {
		// Case-insensitive check for the mounted state; isRO_SDMounted below checks the read-only
		// state the same way.
		if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	public static boolean isRO_SDMounted() {
		if ("mounted_ro".equalsIgnoreCase(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	// 统计文件夹的大小
	public static long getDirectorySize(File file) {
		// The argument must be a readable directory, because listFiles returns null otherwise and
		// the length read throws. Subfolders are added only when canWrite is true, so the sizes
		// inside read-only subfolders are left out.
		long size = 0;
		File testFile;
		File[] fileList;
		fileList = file.listFiles();

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				testFile = fileList[i];

				if (testFile.canWrite()) {
					size = size + getDirectorySize(testFile);
				}
			} else {
				size = size + fileList[i].length();
			}
		}

		return size;
	}

	public static void saveFileNameOnSdcard(String docfilename) {

	}

	// 检测指定路径的文件是否在限制范围内
	public static boolean isLimitedFileSize = false;
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes; the PDF check doubles this to 20971520.
	 */
	public static long LimitedFileSize = 10 * 1024 * 1024;
	public static boolean isSelectMode = false;
	public static boolean isFindMode = false;
	public static ImportantFile importantfile = null;
	public static boolean isFirstLoad = true;
	public static boolean isShowWatermark = true;
	public static String PhoneVersion = "8150";

	/**
	 * Returns true for an existing file smaller than LimitedFileSize; otherwise it returns the
	 * inverse of isLimitedFileSize. With isLimitedFileSize at its default of false, every path
	 * gives true.
	 */
	public static boolean isFileSizeOverLimit(String filepath) {
		File f = new File(filepath);
		if (f.exists()) {
			long maxlen = getFileSize(f);
			if (maxlen < LimitedFileSize) {
				return true;
			}
		}
		return (isLimitedFileSize == false);
	}

	/**
	 * Same rule as isFileSizeOverLimit, but with twice the limit.
	 */
	public static boolean isFileSizeOverLimitPdf(String filepath) {
		File f = new File(filepath);
		if (f.exists()) {
			long maxlen = getFileSize(f);
			if (maxlen < 2 * LimitedFileSize) {
				return true;
			}
		}
		return (isLimitedFileSize == false);
	}

	/**
	 * Fixed 10 MB bound that ignores isLimitedFileSize; a missing file gives false.
	 */
	public static boolean isPicSizeOverLimit(String filepath) {
		File f = new File(filepath);
		if (f.exists()) {
			long maxlen = f.length();
			if (maxlen < 10 * 1024 * 1024) {
				return true;
			}
		}
		return false;
	}

	private static long getFileSize(File file) {

		return file.length();

	}

	/**
	 * Written by each getRootdir call.
	 */
	public static String strRootDir = null;
	/**
	 * getRootdir and isCanStart compare this with /sdcard2 and /udisk to choose an alternate root.
	 */
	public static String selectedPath = "/sdcard";
	public static String CoolPadTCard = "/storage/sdcard1";

	public static boolean isSdcardExtState() {
		File sdcardSize = new File("sdcard-ext");
		if (sdcardSize.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSdcardExtExists() {
		File sdcardSize = new File("/sdcard-ext");
		if (sdcardSize.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSdcard2Exists() {
		File sdcardSize = new File("/mnt/sdcard2");
		if (sdcardSize.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as isSDMounted, but it uses a case-sensitive equals against MEDIA_MOUNTED.
	 */
	public static boolean isSdcardExists() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static String Viewer_Tmp_Path = null;
	/**
	 * Values for appStyle; getRootdir and isCanStart compare appStyle with the value 3.
	 */
	public static final int AigoStyle = 3;
	public static final int CoolpadStyle = 4;
	public static final int ZTEStyle = 6;
	public static final int OMSStyle = 1;
	public static final int LenovoStyle = 2;
	public static final int MeiZuStyle = 5;
	public static final int Normal = 0;

	private static boolean isChangeDirectory;
	public static final boolean isShowSelectMode = false;
	public static final boolean isShowThumbnail = false;
	public static final boolean isShowThumbnail_hc = false;
	public static final boolean isShowFindMode = true;
	public static final boolean isMotifyInput = true;
	public static final boolean isQJ_QD_Insert = true;
	public static final boolean isSelectBackgroup = false;
	/**
	 * Package-private, and set on every call to docType(String).
	 */
	static boolean isPptx = false;
	public static boolean in_saveAsFile = false;
	public static boolean isNewPpt = false;
	public static int TempMasterID = 0;

	public static void getSystemGravity(Context context) {

		// A setting of 0 turns g_isGravity off, and any other value turns it on. If the setting is
		// missing, the exception is printed and g_isGravity keeps its previous value.
		try {
			int isAuto = Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			if (isAuto == 0)
				g_isGravity = false;
			else
				g_isGravity = true;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static void createPPTFolder() {
		// This local variable hides the static Tmp_Path, so the field is not changed. mkdirs also
		// creates any missing parent folders.
		String Tmp_Path = Constant.getRootdir() + "/.ppteditor/";
		File pf = new File(Tmp_Path);
		if (!pf.exists()) {
			pf.mkdirs();
		}
	}

	/**
	 * Replaces the file at targetDir with the bytes of the raw resource int_res_id. I/O errors are
	 * printed and rethrown to the caller.
	 */
	public static void writePPTFile(Context context, int int_res_id,
			String targetDir) throws IOException {
		File f = new File(targetDir);
		if (f.exists()) {
			f.delete();
		}
		// 得到资源中的Raw数据流
		InputStream fin = context.getResources().openRawResource(int_res_id);
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(
					targetDir));
			// The buffer is sized from available() and filled with a single read.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			dos.write(buffer);
			dos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closes both streams again, which also covers an exception thrown before the closes
			// inside the try block; fin is closed even if closing dos throws.
			try {
				if (dos != null) {
					dos.close();
				}
			} finally {
				fin.close();
			}
		}
	}
}
