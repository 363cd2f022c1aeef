package com.belralin.powerpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Picture;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.SaveAsFile;
import com.belralin.SaveAsFileDlg;
import com.belralin.viewer.BitmapManager;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PPTActivity extends Activity implements TextWatcher,
									ColorPickerDialog.OnColorChangedListener,
									SensorEventListener{

	private static Context  context;

	private static PPTDocument mdocument = null;  //handle ppt doc
	private String mSaveAsFileName = null;
	private String imageSaveName;
	public int selection = 0;
	public ListView listview = null;

	// Thumbnail ImageView objects
	public ImageView iv_adapter = null;

	private String curFileName = "";                //当前 文件名

	// ppt imageList
	private ArrayList<String> picPathList = new ArrayList<String>();
	private ArrayList<Picture> picList = new ArrayList<Picture>();

	private HashMap<Integer,SoftReference<Bitmap>> bitmapCache=new HashMap<Integer,SoftReference<Bitmap>>();
	int i;

	class FileSaveAsListener implements SaveAsFileDlg.OnFileSaveAsListener{
		private PPTActivity mwe = null;
		private boolean isOpenFile = false;
		FileSaveAsListener(PPTActivity we, boolean isOpen)
		{
			mwe = we;
			isOpenFile = isOpen;
		}
		
		public void startSaveAsActivity(String dir, String filename) {
			Intent saveasfile = new Intent(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);

			saveasfile.putExtra("typedSaveAsFileName", filename);
			// Request code 3 identifies the SaveAsFile result. The image variant below reuses it
			// and adds the isImage extra.
			startActivityForResult(saveasfile, 3);

		}

		public void saveAsCanceled() {
		}
		
		public void saveAsed(String saveasname) {
			String filename = getFileName(saveasname );

			// A path with an empty file name is refused with message 14 before any extension is
			// added.
			if( filename.length() == 0 )
			{
				showMessage(14);
			}
			else
			{

				if(!filename.toLowerCase().endsWith(".ppt")){
					saveasname = saveasname + ".ppt";
				}

				File file = new File(saveasname);
				// Kept so dialog 4 knows which name to overwrite if the user confirms.
				mSaveAsFileName = saveasname;
				if(file.exists())		//文件存在，弹出提示对话框
				{
					showDialog(4);
				}
				else					
				{
					saveAsFileImp(saveasname, true);
				}

			}

		}

		@Override
		public void startSaveAsActivity(String dir, String filename,
				int saveType) {
			boolean is_image = false;
			if(saveType == 1)
			{
				is_image = true;
			}
			Intent saveasfile = new Intent(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);
			saveasfile.putExtra("typedSaveAsFileName", filename);
			saveasfile.putExtra("isImage", is_image);
			startActivityForResult(saveasfile, 3);
		}
		@Override
		public void saveAsed(String saveasname, int saveType) {
			if(saveasname == null)
			{
				return;
			}
			String fn = getFileName(saveasname );
			if(fn.length() == 0)
			{
				return;
			}
			File file = new File(saveasname);
			if(file.isDirectory())
			{
				return;
			}
			String filename = removeFileNameLastSpace(saveasname);
			
			String str = filename.substring(filename.length() - 4);
			// saveType 1 means an image. It takes the extension from the last dot of
			// imageSaveName, and every other type gets ".ppt".
			if(!str.equalsIgnoreCase(".ppt"))
			{
				if( saveType == 1)
				{
					String str2 = imageSaveName.substring(imageSaveName.lastIndexOf("."),imageSaveName.length());
					saveasname += str2;
					filename += str2;
				}
				else
					filename += ".ppt";
				
				file = new File(filename);
			}
			if(file.exists())		//文件存在，弹出提示对话框
			{
				final String name = filename;
				if(saveType == 1)
				{

					new AlertDialog.Builder(mwe).
					setIcon(R.drawable.icon_dialog_question_del).

					setTitle(R.string.wordeditor_image_exists).

					setMessage(R.string.wordeditor_image_exists_message).
					setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							save_image_file(name);
						}
					}).
					setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).
					show();
				}
				else
				{
					new AlertDialog.Builder(mwe).
					setIcon(R.drawable.icon_dialog_question_del).

					setTitle(R.string.wordeditor_file_exists).

					setMessage(R.string.wordeditor_file_exists_message).
					setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Log.d("PPT--MSG", "name : " + name + "  curName : " + curFileName);
							// Overwriting the file that is currently open goes through
							// Constant.Tmp_Path/linshi.ppt with the second argument false, instead
							// of writing straight to that name.
							if( !name.equals(curFileName) )
							{
								saveAsFileImp(name, true);
							}
							else
							{
								String fileName = Constant.Tmp_Path + "/linshi.ppt";
								saveAsFileImp(fileName, false);
							}
						}

					}).
					setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).
					show();
				}
			}
			else					//文件不存在，直接进行文件写操作
			{
				if( saveType == 1)
					save_image_file(filename);
				else
					saveAsFileImp(filename, true);
			}
			
		}
	}

	private class ThumbnailAdapter extends BaseAdapter
	{
		private List<String> picPathList = new ArrayList<String>();
		private List<Picture> picList = new ArrayList<Picture>();
        private boolean isScrolling = false; 		
        private int firstVisibleItem = 0; 		
        private int visibleItemCount = 0;

		private ThumbnailView thumView;
		private TextView textView;

		public ThumbnailAdapter(ArrayList<Picture> picList)
		{
			this.picList = picList;
		}
		public ThumbnailAdapter(List<String> picPathList) {
			this.picPathList = picPathList;
		}
		
		public void setIsScrolling(boolean flag) 		
		{ 			
			isScrolling = flag; 			
		}
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount)
		{
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		public void deletePic(int i)
		{
			picPathList.remove(i);
		}

		public void insertPic(Picture pic, int i)
		{
			picList.add(i, pic);
		}
		public void addPic(Picture pic)
		{
			picList.add(pic);
		}
		public void setPicPath(ArrayList<String> list)
		{
			this.picPathList = list;
		}
		public void addPicPath(String str)
		{
			this.picPathList.add(str);
		}
		public void cleanPicPath()
		{
			this.picPathList.clear();
		}
		public void setPic(ArrayList<Picture> list)
		{
			this.picList = list;
		}
		@Override
		public int getCount() {
			// The count is capped at the document's slide count, and an empty path list gives 0.
			// mdocument must be set before any path is added.
			if(picPathList.size() > 0)
			{
				if(picPathList.size() > mdocument.getAllSlide().size()){
					return mdocument.getAllSlide().size();
				} else {
					return picPathList.size();				
				}			
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// This returns null when there are no paths or when paths outnumber slides.
			if(picPathList.size() > 0 && picPathList.size() <= mdocument.getAllSlide().size()) {
				return picPathList.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater mLayoutInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;

			// A convertView is reused only while the list is hidden. Otherwise a new row is
			// inflated and a new ImageView is added to it.
			if(convertView == null) {			
				view = mLayoutInflate.inflate(R.layout.thumbnail_adapter_layout, null);
			}else if(listview.isShown()){
				view = mLayoutInflate.inflate(R.layout.thumbnail_adapter_layout, null);
			} else {
				view = convertView;
			}

			RelativeLayout trl = (RelativeLayout) view.findViewById(R.id.thumb_view_relativelayout);

			textView = (TextView) view.findViewById(R.id.thum_tx);
			
			try
			{
				// While the list scrolls, every row shows the placeholder and no file is decoded.
				if(isScrolling) {
					
					iv_adapter = new ImageView ( context ) ;
					iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
					iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
					iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

					trl.addView(iv_adapter);
					
				} else {
					
					// Only rows inside the last reported visible range decode a bitmap. Rows
					// outside it get the placeholder logo.
					if(position >= firstVisibleItem && position < firstVisibleItem + visibleItemCount) {

						iv_adapter = new ImageView ( context );
						// The cache is keyed by list position. Soft references let the collector
						// drop bitmaps under memory pressure, so a cleared or recycled entry is
						// decoded again.
						SoftReference<Bitmap> bmp = bitmapCache.get(position);
						if(bmp != null && bmp.get() != null && !bmp.get().isRecycled())
						{
							iv_adapter.setImageBitmap ( bmp.get() ) ;
						}
						else
						{
							BitmapFactory.Options options = new BitmapFactory.Options();
							try {
								bmp=new SoftReference<Bitmap>(BitmapManager.instance().decodeFile(new File(picPathList.get(position)),options));
							} catch (IOException e) {
								if(bmp != null)
								{
									bmp.clear();
								}
								// retry at half resolution
								options.inSampleSize=2;
								try {
									bmp=new SoftReference<Bitmap>(BitmapManager.instance().decodeFile(new File(picPathList.get(position)),options));
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
							// If both decodes fail, a null or empty entry is stored, and the next
							// call for this position tries again.
							bitmapCache.put(position, bmp);

							if(bmp != null && bmp.get() != null && !bmp.get().isRecycled())
							{
								iv_adapter.setImageBitmap ( bmp.get() ) ;
							}
							else
							{
								iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
							}
						}
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
						iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

						trl.addView(iv_adapter , p);

					} else {

						iv_adapter = new ImageView ( context ) ;
						iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
						iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
						iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

						trl.addView(iv_adapter);
					}
				}
			}catch( OutOfMemoryError e){
				e.printStackTrace();
			}

			// The selected row is drawn orange and all others near-black.
			if(selection == position){		
				view.setBackgroundColor(Color.rgb(200, 100, 0));
			}else{
				view.setBackgroundColor(Color.rgb(10, 10, 10));
			}

			textView.setBackgroundColor(Color.argb(200, 68, 68, 68));
			// Slide labels are 1-based.
			textView.setText((position+1) + "");
			textView.setTextColor(Color.WHITE);

			return view;
		}
	}
	
	/**
	 *  启动线程，将stream中的内容写到文件系统
	 */
	class WriteFileThread extends Thread{

		private Intent mitent = null;
		public boolean isWriteOver = true;
		private String filePath;

		public WriteFileThread(String fileName, Intent itent){
			mitent = itent;

			filePath = Constant.Viewer_Tmp_Path + "/" + fileName;

			// wait until the temp file cleanup has finished
			while(true)
			{
				SharedPreferences settings = getSharedPreferences("hyfviewer", Context.MODE_PRIVATE);
				boolean cleanfile = settings.getBoolean("tempfile", true);
				Log.i("load doc Clean File WriteFileThread", String.valueOf(cleanfile));
				if(cleanfile)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Both sides are made canonical, so ".." segments and symlinks are resolved before
		 * comparing. The appended separator keeps a sibling such as "<tmp>2/x" from matching
		 * "<tmp>", and it also rejects the temp directory itself. Any IOException counts as
		 * outside.
		 */
		private boolean isInsideTmpPath(String path) {
			try {
				String base = new File(Constant.Viewer_Tmp_Path).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				return target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public synchronized void run(){
			// Nothing is opened or written unless the target resolves under Viewer_Tmp_Path.
			if (!isInsideTmpPath(filePath)) {
				Log.i("PPTActivity======", "2");
				return;
			}
			// The constructor runs on the caller's thread, so this loop blocks whoever creates the
			// thread until the "tempfile" flag reads true. A missing flag defaults to true and
			// passes at once; otherwise it polls every 100 ms with no limit.
			byte cont[] = new byte[1024 * 100];
			int length = 0;
			Uri data = mitent.getData();
			ContentResolver resov = getContentResolver();
			InputStream ip = null;
			try {
				ip = resov.openInputStream(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "1");	
				return;
			}
			FileOutputStream fp = null;
			try {
				fp = new FileOutputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "2");	
				return;
			}
			try {
				while((length = ip.read(cont)) != -1){
					fp.write(cont, 0, length);
				}
				fp.flush();
				fp.close();		

				File f = new File(filePath);
				// isWriteOver starts true and becomes false only here, after a full copy, flush
				// and close. Every early return and every IOException leaves it true.
				isWriteOver = false;
				Log.i("stream file size", String.valueOf(f.length()));
				Log.i("PPTActivity======", "3");	
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "4");	
				isWriteOver = true;
			}

			Log.i("PPTActivity======", "5");	
		}
	}

}
