/*
 * Opens an image passed in an Intent and shows it in the custom ImageView, with zoom buttons,
 * pinch zoom and gestures. onCreate resets the temp root, reads a display name from the URI,
 * checks storage through isCanStart, then gets a readable path from getFileName, which copies
 * content URIs into a temp file through WriteFileThread. A GIF is handed to the view as a stream
 * before setImagePath is called. onTouchEvent splits touches: two-finger moves drive zoom
 * directly, and every other event goes to a GestureDetector built on ImageViewGuestListener.
 */
package com.belralin.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.RecentFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageActivity extends Activity
{
    /**
     * Local message codes named like Constant's start codes; isCanStart maps each Constant result
     * to one of these before calling showMessage.
     */
    public static final int MSG_CAN_START = 0;
    public static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 1;
    public static final int MSG_WARN_NO_SDCARD_DIALOG = 2;
    public static final int MSG_CANNOT_CREATE_TEMP_DIR = 3;
    public static final int MSG_SD_SPACE_FULL = 4;
    private static final int MSG_CANNOT_START_WORDEDITOR = 5;

    /**
     * Records opened files; only used for images flagged as not coming from the SD card.
     */
    RecentFileManager recentFileManager;

    private ImageView mImageView = null;
    private GestureDetector gd = null;
    private ImageViewGuestListener viewerGuestLister = null;
    /**
     * Finger spacing from the last pointer-down or zoom step. The start value 1 is below the 20 px
     * threshold, so a pinch does nothing until ACTION_POINTER_DOWN records a real spacing.
     */
    private float oldDist = 1f;
    private ImageButton zoomin;
    private ImageButton zoomout;
    private String mImagePath;
    /**
     * Directory for the temp copy of content URIs; set in onCreate to the root dir plus
     * "/.officeeditor/".
     */
    private String TempFilePath = null;

    /**
     * The toast currently on screen, kept so showMessage can cancel it before showing the next
     * one.
     */
    private Toast mtoast = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_main);

        recentFileManager = RecentFileManager.getInstance(this);
        String filenamepath = getIntent().getStringExtra("filename");
        boolean notsdcardimage = getIntent().getBooleanExtra("not_sdcard_image", false);
        if (notsdcardimage)
        {
            if (filenamepath != null)
            {
                recentFileManager.InsertFileInfoToDB(filenamepath);
            }
        }

        // Clearing the root before selectTempPath makes the temp location get chosen again, and
        // TempFilePath below reads getRootdir only after that.
        Constant.strRootDir = null;

        Constant.selectTempPath();
        Constant.createViewerTempPath();

        zoomin = (ImageButton) findViewById(R.id.zoomin);
        zoomin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mImageView.zoominIncrementally();
            }
        });

        zoomout = (ImageButton) findViewById(R.id.zoomout);
        zoomout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mImageView.zoomoutIncrementally();

            }
        });

        TempFilePath = Constant.getRootdir() + "/.officeeditor/";
		// NameString is the provider's display name for the URI. It is used only to spot a GIF
		// when the path itself has no .gif suffix.
		Uri uri = getIntent().getData();
		String NameString = null;
		if( uri != null && uri.toString().contains("com.android.email") && ( uri.getScheme().compareTo("content") == 0 || getIntent().getData().getPath().startsWith("/data/data/com.asiainfo.android") ) )
		{
			NameString = Constant.getEmailFileName(getContentResolver(),uri);
		}
		else if( uri != null && uri.toString().contains("mms/part") && uri.getScheme().compareTo("content") == 0 )
		{
			NameString = Constant.getMMSFileName(getContentResolver(),uri);
		}
		else if( uri != null && uri.toString().contains("media") && uri.getScheme().compareTo("content") == 0 )
		{
			NameString = Constant.getEmailFileName(getContentResolver(),uri);
		}
		else if( uri != null )
		{
			// Any other URI still gets a name lookup, but a failure here is swallowed and leaves
			// NameString null.
			try
			{
				NameString = Constant.getEmailFileName(getContentResolver(),uri);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
        
		// A path containing "/Device/DCIM/Camera" skips both the storage check and the picture
		// size check below.
		boolean isAbnormalSD = false;
		if(uri != null)
		{
			String fileName = uri.getPath();
			if(fileName != null)
			{
				if(fileName.contains("/Device/DCIM/Camera"))
					isAbnormalSD = true;
			}
		}
			
        // isCanStart is only evaluated when the path is not a camera path, because of the
        // short-circuit.
        if (!(isAbnormalSD || isCanStart()))
        {
        	showMessage(MSG_CANNOT_START_WORDEDITOR);
            finish();
        }
        else
        {
            // getFileName may copy content into a temp file first; null means no path could be
            // resolved.
            mImagePath = getFileName(getIntent());
            if (mImagePath == null)
            {
                Toast.makeText(this, R.string.fileexplore_file_not_exist, 2000).show();
                finish();
            }
            else
            {
                File mImageFile = new File(mImagePath);

                if (!mImageFile.exists())
                {
                    Toast.makeText(this, R.string.fileexplore_file_not_exist, 2000).show();
                    finish();
                    return;
                }

                // GIF mode applies to a path ending in ".gif" (any case) of under 1000000 bytes,
                // or to any file whose display name ends in "gif". For example, "/sdcard/a.GIF" of
                // 500000 bytes matches through its last four characters.
                if((mImagePath.substring(mImagePath.length() - 4, mImagePath.length()).equalsIgnoreCase(".gif") && mImageFile.length() < 1000000) || (NameString != null && NameString.substring(NameString.length() - 3, NameString.length()).equalsIgnoreCase("gif")))
                {
                    mImageView = (ImageView) findViewById(R.id.imageview);
                    
                    // The decoder type is set before setGifImage so the stream is decoded in that
                    // mode.
                    mImageView.setGifImageType(ImageView.GifImageType.SYNC_DECODER);
                    FileInputStream fileInputStream = null;
                	
                	try {
                          fileInputStream = new FileInputStream(new File(mImagePath));
	        	} catch (FileNotFoundException e) {
	        		e.printStackTrace();
	        	}  
                    mImageView.setGifImage(fileInputStream);
                }
                else
                {
                    mImageView = (ImageView) findViewById(R.id.imageview);
                }

				if (mImagePath != null)
			   {
			   	File file = new File(mImagePath);
			   	// Outside the camera-path case, the activity closes with the size warning whenever
			   	// Constant.isPicSizeOverLimit returns false for this path.
			   	if( !isAbnormalSD && file != null && !Constant.isPicSizeOverLimit(mImagePath))
			   	{
			   		Toast.makeText(this, R.string.warn_exceed_avaiable_file_size_pic, 5000).show();
		   			finish();
		   			return;
			   	}
			   }
                
                // The listener and detector are only created on this path, so onTouchEvent depends
                // on onCreate having reached this point.
                mImageView.setImagePath(mImagePath);
                viewerGuestLister = new ImageViewGuestListener(mImageView);
                gd = new GestureDetector(viewerGuestLister);
            }
        }
    }

    /***
     * Checks whether the viewer can start, showing a message if not.
     *
     * @return
     */
    private boolean isCanStart()
    {
        // Returns true when the viewer may start. Busy storage, a temp dir that cannot be created,
        // a full card, or any unknown code returns false after a toast. A missing SD card still
        // returns true.
        boolean canStart = true;
        switch (Constant.isCanStart())
        {
        case Constant.MSG_CAN_START:// OK
        {
            canStart = true;
            break;
        }
        case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
        {
            canStart = false;
            showMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
            break;
        }
        case Constant.MSG_WARN_NO_SDCARD_DIALOG:
        {
            canStart = true;
            break;
        }
        case Constant.MSG_CANNOT_CREATE_TEMP_DIR:
        {
            canStart = false;
            showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
            break;
        }
        case Constant.MSG_SD_SPACE_FULL:
        {
            canStart = false;
            showMessage(MSG_SD_SPACE_FULL);
            break;
        }
        default:
            canStart = false;
            showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
        }
        return canStart;
    }

    /**
     * Shows one toast per code and cancels the earlier one so toasts don't stack. Any other code,
     * including MSG_CANNOT_START_WORDEDITOR, shows nothing.
     */
    private void showMessage(int msgType)
    {
        switch (msgType)
        {
        case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
        {
            if(mtoast != null)
                mtoast.cancel();
            mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_sdcardbusy, 2000);
            mtoast.show();
            break;
        }
        case MSG_WARN_NO_SDCARD_DIALOG:
        {
            if(mtoast != null)
                mtoast.cancel();
            mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard, 2000);
            mtoast.show();
            break;
        }
        case MSG_CANNOT_CREATE_TEMP_DIR:
        {
            if(mtoast != null)
                mtoast.cancel();
            mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
            mtoast.show();
            break;
        }
        case MSG_SD_SPACE_FULL:
        {
            if(mtoast != null)
                mtoast.cancel();
            mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
            mtoast.show();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Returns the "imagePath" extra of getIntent(). That works only because onCreate passes
     * getIntent() itself, so the extra written on Fileintent is the one read back. A non-content
     * URI with a known image suffix is used as is. A ".dcf" path finishes the activity and returns
     * null. Anything else is copied to TempFilePath plus the tempfilename string. With no URI,
     * whatever "imagePath" extra the intent already has is returned.
     */
    private String getFileName(Intent Fileintent)
    {

        Uri uri = Fileintent.getData();
        if (uri == null)
        {

        }
        else
        {
            // Lower-cased only for the suffix checks; the stored path below keeps its original
            // case.
            String Filenamestring = Fileintent.getData().getPath().toLowerCase();
            // A known image suffix on a non-content URI means the URI path is used directly and
            // nothing is copied.
            if (hasSuffix(Filenamestring) && !"content".equals(uri.getScheme()))
            {

                String namestr = getIntent().getData().getPath();
                Fileintent.putExtra("imagePath", namestr);
            }
            else
            {
                if (Filenamestring.endsWith(".dcf"))
                {
                    Toast.makeText(this, R.string.open_error, 2000).show();
                    finish();
                    return null;
                }
                // Copy the content into a temp file so it can be opened by path
                String namestr = getResources().getString(R.string.tempfilename);
                WriteFileThread wtfile = new WriteFileThread(namestr, Fileintent);
                // run() is called directly, not start(), so the copy finishes on this thread
                // before the temp path is stored.
                wtfile.run();
                Fileintent.putExtra("imagePath", TempFilePath + namestr);
            }
        }
        return getIntent().getStringExtra("imagePath");
    }

    /**
     * Copies the intent's URI content into the shared temp file. The constructor blocks until the
     * temp file may be rewritten.
     */
    class WriteFileThread extends Thread
    {
        private String filePath;
        private Intent mitent = null;

        public WriteFileThread(String namestr, Intent Fileintent)
        {
            mitent = Fileintent;
            filePath = TempFilePath + namestr;
            // Wait until the temp file is free to be rewritten
            while (true)
            {
                SharedPreferences sharedprefress = getSharedPreferences("ExcelEditor", Activity.MODE_PRIVATE);
                boolean cleantempfile = sharedprefress.getBoolean("tempfile", true);
                if (cleantempfile)
                    break;
                else
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Streams the content in 100 KB chunks until read returns -1. If either stream fails to
         * open, it returns early without a copy, and getFileName still returns the temp path.
         */
        public synchronized void run()
        {
            InputStream inputStream = null;
            FileOutputStream fileoutStream = null;
            byte[] buffer = new byte[100 * 1024];
            Uri uri = mitent.getData();
            ContentResolver cr = getContentResolver();
            try
            {
                inputStream = cr.openInputStream(uri);
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
                Log.i("HYFDocviewer======", "1");
                return;
            }
            try
            {
                fileoutStream = new FileOutputStream(filePath);
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
                Log.i("HYFDocviewer======", "2");
                Constant.closeStream(inputStream);
                return;
            }
            int length = 0;
            try
            {
                while (true)
                {
                    length = inputStream.read(buffer);
                    if (length == -1)
                        break;
                    fileoutStream.write(buffer, 0, length);
                }
                fileoutStream.flush();
                fileoutStream.close();
                Log.i("stream file size", String.valueOf(new File(filePath).length()));
                Log.i("HYFDocviewer======", "3");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.i("HYFDocviewer======", "4");
            }
            finally
            {
                // Both streams are closed here on every path out of the copy loop, including an
                // IOException part way through.
                Constant.closeStream(fileoutStream);
                Constant.closeStream(inputStream);
            }
            Log.i("HYFDocviewer======", "5");
        }
    }

    /**
     * Expects an already lower-cased name, so ".JPG" matches only after toLowerCase in
     * getFileName.
     */
    private boolean hasSuffix(String name)
    {
        return (name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif") || name.endsWith(".jpeg") || name.endsWith(".jpg"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * A disabled button shows the pushed drawable, and an enabled one shows the normal drawable.
     */
    public void setZoominEnable(boolean value)
    {
        zoomin.setEnabled(value);
        if (value)
        {
            zoomin.setImageResource(R.drawable.zoomin);
        }
        else
        {
            zoomin.setImageResource(R.drawable.zoomin_push);
        }
    }

    public void setZoomoutEnable(boolean value)
    {
        zoomout.setEnabled(value);
        if (value)
        {
            zoomout.setImageResource(R.drawable.zoomout);
        }
        else
        {
            zoomout.setImageResource(R.drawable.zoomout_push);
        }
    }

    //get the distance of the two fingers
    private float spacing(MotionEvent event)
    {
        // Straight-line distance between pointer 0 and pointer 1. For example, offsets of 30 and
        // 40 give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_MASK removes the pointer index bits, so a second finger going down compares equal
        // to ACTION_POINTER_DOWN.
        int motionAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (motionAction == MotionEvent.ACTION_POINTER_DOWN)
        {
            oldDist = spacing(event);
        }
        else if (motionAction == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2)
        {
            // Zoom only runs when both the old and new spacing exceed 20 px, which avoids dividing
            // by a near-zero spacing. For example, old 100 and new 150 give a scale of 1.5, so the
            // view zooms to its current scale times 1.5, and 150 becomes the new base.
            if (oldDist > 20f)
            {
                float newDist = spacing(event);
                if (newDist > 20f)
                {
                    float scale = newDist / oldDist;
                    mImageView.zoom(mImageView.getScale() * scale);
                    oldDist = newDist;

                }
            }
        }
        else
        {
            // Two-finger moves never reach the detector, so scroll and fling only come from
            // single-finger gestures.
            gd.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            // Clears the view's isRun flag, then default back handling finishes the activity.
            mImageView.isRun = false;
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
