package com.belralin.powerpoint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import java.util.ArrayList;
import java.util.Vector;

public class PPTSurfaceView extends SurfaceView
		implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener {
	Bitmap insertBitmap;
	private Context context;
	private PPTActivity mPptActivity;
	private PPTDocument mdoc = null;
	public int mcurrentSlideNumber = 1;
	public Point pos = new Point(0, 0);
	public Point mdownpos = new Point(0, 0);
	public int numid;
	ArrayList<ArrayList<TextBox>> listtext;
	ArrayList<Integer> listid;
	PPTAutoShape ap;
	TextBox dele;
	public ArrayList<PPTObject> listobejict;
	private boolean setondown;
	private boolean setfontflag;
	private boolean secondsetflag;
	private boolean secondsetsflag;
	private boolean secondsetcolor;
	private boolean secondsetfontsize;
	private ArrayList<DelteBean> lists3;
	boolean inserted;
	public ArrayList<NyBean> list1;
	public PPTAutoShape s;
	private boolean setfontcolor;
	private ArrayList<DelteBean> lists;
	private ArrayList<PPTObject> listobject;
	DelteBean del;
	private String inputString;
	private boolean setflag;
	private boolean setfontsize;

	// Records committed text as an undo entry for the selected text box or shape.
	class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// The cast requires the committed text to be a String instance.
			inputString = (String) text;
			addStringInActivityBox(inputString);

			// An empty commit records no entry.
			if (inputString.length() > 0) {
				del = new DelteBean();
				// listobject, filled on insertion, takes precedence over listobejict. In either
				// list only the first element is recorded.
				if (listobject == null) {
					if (listobejict != null && listobejict.size() > 0) {
						setondown = true;
						if (listobejict.get(0) instanceof TextBox) {
							dele = (TextBox) listobejict.get(0);
							del.setCup(dele.getcurserCP());
							del.setNstring(inputString);
							del.setObject(dele);
							lists.add(del);
							lists3.add(del);

						} else if (listobejict.get(0) instanceof PPTAutoShape) {
							ap = (PPTAutoShape) listobejict.get(0);
							del.setCup(ap.getmTextBox().getcurserCP());
							del.setNstring(inputString);
							del.setObject(ap);
							lists.add(del);
							lists3.add(del);
						}
					}
				} else {
					if (listobject.size() > 0) {
						setondown = true;
						if (listobject.get(0) instanceof TextBox) {
							TextBox txbox = (TextBox) listobject.get(0);
							del.setCup(txbox.getcurserCP());
							del.setNstring(inputString);
							del.setObject(listobject.get(0));
							// Entries taken from listobject are marked with setKeshanchu(1), and
							// those from listobejict are not.
							del.setKeshanchu(1);
							lists.add(del);
							lists3.add(del);
						} else if (listobject.get(0) instanceof PPTAutoShape) {
							PPTAutoShape txbox = (PPTAutoShape) listobject
									.get(0);
							del.setCup(txbox.getmTextBox().getcurserCP());
							del.setNstring(inputString);
							del.setKeshanchu(1);
							del.setObject(listobject.get(0));
							lists.add(del);
							lists3.add(del);
						}
					}
				}
			}
			return true;
		}
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			int windowwith = display.getWidth();
			int windowhigh = display.getHeight();
			PPTSlide pw = mdoc.getSlide(1);
			// Slide bounds in view coordinates: the scroll offset pos plus slide 1's size. It is
			// used for every slide to decide whether the last touch landed on the slide.
			Rect r = new Rect(pos.x,pos.y,pos.x + pw.getmSlideWidth(),pos.y + pw.getmSlideHigh());
			// Existing selections and the text cursor are cleared first, so only the new object
			// ends up selected.
			cancelAllSelect();
			mdoc.getSlide(mcurrentSlideNumber).cancelCursorInTextBox();
			
			if ("com.hyf.action.INSERT_IMAGE_FORM_FILE".equals(action)) {
				int shape = intent.getIntExtra("shape", 0);

				if (shape == 1) {
					if (!inserted && insertBitmap != null) {
						PPTImage p2 = new PPTImage();
						String picturename = mPptActivity.picturename;
						Log.i("PPTName", "PPTName2:" + picturename);
						if(r.contains(mdownpos.x, mdownpos.y)){
							// Image size is 100x100 for shape 1, against 300x200 in the other
							// branch.
							p2.setImageInfo(mdownpos.x - pos.x, 
									mdownpos.y - pos.y, mdownpos.x - pos.x+100, mdownpos.y - pos.y+100,
									new String(picturename).getBytes(), 0, 0,
									getImageType(picturename), 0, 0, (byte) 0);
						}else{
							if(mdownpos.x!=0||mdownpos.y!=0){
								p2.setImageInfo(windowwith/2 -200, windowhigh/2 -150
										, windowwith/2 -100, windowhigh/2-50,
										new String(picturename).getBytes(), 0, 0,
										getImageType(picturename), 0, 0, (byte) 0);
							}
						}
						// Shape 1 images get no DelteBean entry in lists or lists3.
						mdoc.getSlide(mcurrentSlideNumber).getobjs().add(p2);
					}
				} else {
					if (!inserted && insertBitmap != null) {
						PPTImage p2 = new PPTImage();
						String picturename = mPptActivity.picturename;
						Log.i("PPTName", "PPTName2:" + picturename);
						// A touch on the slide anchors the image there, converted to slide
						// coordinates by subtracting pos. For example, touch (250,180) with pos
						// (50,30) gives (200,150)-(500,350).
						if(r.contains(mdownpos.x, mdownpos.y)){
							p2.setImageInfo(mdownpos.x - pos.x, 
									mdownpos.y - pos.y, mdownpos.x -pos.x+300, mdownpos.y - pos.y+200,
									new String(picturename).getBytes(), 0, 0,
									getImageType(picturename), 0, 0, (byte) 0);
						}else{
							// Off the slide, the image is placed only if a touch was recorded,
							// since (0,0) is the initial value. The box is centred on the window
							// and pos is not subtracted. An 800x480 window gives
							// (200,90)-(500,290).
							if(mdownpos.x!=0||mdownpos.y!=0){
								p2.setImageInfo(windowwith/2 -200, windowhigh/2 -150
										, windowwith/2 +100, windowhigh/2 +50,
										new String(picturename).getBytes(), 0, 0,
										getImageType(picturename), 0, 0, (byte) 0);
							}
						}
						mdoc.getSlide(mcurrentSlideNumber).getobjs().add(p2);
						// The new object becomes the only entry of listobject, which commitText
						// then prefers over listobejict.
						listobject = new ArrayList<PPTObject>();
						listobject.add(p2);
						del = new DelteBean();
						del.setObject(p2);
						del.setPicturename(picturename);
						del.setPosx(pos.x);
						del.setKeshanchu(1);
						del.setPosy(pos.y);
						del.setMdownposx(mdownpos.x);
						del.setMdownposy(mdownpos.y);
						lists.add(del);
						lists3.add(del);
					}
				}
			} else if ("com.hyf.action.INSERT_TEXTBOX".equals(action)) {
				char[] mstr = { ' ', ' ' };
				TextBox textBox = null;
				TextBlock tb = null;
				if(r.contains(mdownpos.x, mdownpos.y)){
					textBox = new TextBox(mstr, 0, mdownpos.x - pos.x,
							mdownpos.y - pos.y, mdownpos.x +300- pos.x,
							mdownpos.y +200- pos.y, 0, 0, 0, 0);
					tb = new TextBlock(mdownpos.x, mdownpos.y);
					
				}else{
					if(mdownpos.x!=0||mdownpos.y!=0){
						textBox = new TextBox(mstr, 0, windowwith/2 -200,windowhigh/2 -150,windowwith/2 ,windowhigh/2,0, 0, 0, 0);
						tb = new TextBlock(windowwith/2 ,windowhigh/2);
					}
				}
	
				Line line = new Line(true);
				line.addBlock(tb);
				Vector<Line> oneCa = new Vector<Line>();
				oneCa.add(line);
				textBox.setLines(oneCa);
				textBox.addCharaterInf(2, 0, 0, 20, -1);
				textBox.addParaGraph(2, 0, 0, 0, 0, 1, 5, 0, 0, 0);
				textBox.checkSelected(mdownpos.x, mdownpos.y - 1);
				mdoc.getSlide(mcurrentSlideNumber).getobjs().add(textBox);
				listobject = new ArrayList<PPTObject>();
				listobject.add(textBox);
				del = new DelteBean();
				del.setObject(textBox);
				del.setPosx(pos.x);
				del.setPosy(pos.y);
				del.setKeshanchu(1);
				del.setMdownposx(mdownpos.x);
				del.setMdownposy(mdownpos.y);
				lists.add(del);
				lists3.add(del);
				// The same flag reset follows shape insertion: the set flags become true and the
				// secondset flags false.
				setfontsize = true;
				setfontcolor = true;
				setflag = true;
				setfontflag = true;
				setondown = true;
				secondsetcolor = false;
				secondsetflag = false;
				secondsetfontsize = false;
				secondsetsflag = false;
			} else if ("com.hyf.action.INSERT_TABLE".equals(action)) {
				TextBox textBox = null;
				char[] mstr = { ' ', ' ' };

				if(r.contains(mdownpos.x, mdownpos.y)){
					textBox = new TextBox(mstr, 0, mdownpos.x - pos.x,
							mdownpos.y - pos.y, mdownpos.x +400 - pos.x,
							mdownpos.y +200- pos.y, 0, 0, 0, 0);
				}
				textBox.checkSelected(mdownpos.x, mdownpos.y);
				textBox.addLineInfo(1, 1, 1, Color.BLUE);
				// The box id is the current numid and is also appended to listid.
				textBox.id = numid;
				textBox.setSelect();
				listid.add(numid);
				mdoc.getSlide(mcurrentSlideNumber).getobjs().add(textBox);

				// parseInt throws NumberFormatException if either extra is missing or not a
				// number.
				int tablerow = Integer.parseInt(intent
						.getStringExtra("returnmEtext01"));
				int tablecoum = Integer.parseInt(intent
						.getStringExtra("returnmEtext02"));
				// Counts below 1, or larger than the inner width or height, become zero, so no
				// cells are built.
				if (tablerow < 1 || tablecoum < 1
						|| tablerow > textBox.mwidth - 2
						|| tablecoum > textBox.mhigh - 2) {
					tablerow = 0;
					tablecoum = 0;
				}
				// Cell size by integer division of the inner size, which is 2 smaller than the
				// box. For example, width 400 and 3 columns give 132 each, and the leftover 2
				// pixels stay unused.
				int rowwith = tablerow > 0 ? (textBox.mwidth - 2) / tablerow : 0;
				int coumhigh = tablecoum > 0 ? (textBox.mhigh - 2) / tablecoum : 0;
				int startposx = textBox.mposx + 2;
				int startposy = textBox.mposy + 2;
				TextBox text=null;
				TextBlock tb;
				for (int ii = 0; ii < tablecoum; ii++) {
					for (int j = 0; j < tablerow; j++) {
						text = new TextBox(mstr, 0, startposx
								+ rowwith * j, startposy + coumhigh
								* ii, startposx + rowwith
								* (j + 1), startposy + coumhigh * (ii + 1), 0, 0, 0,
								0);
						text.addLineInfo(1, 1, 1, Color.GREEN);
						tb = new TextBlock(startposx+j*rowwith, startposy + ii*coumhigh);
						Line lin = new Line(true);
						lin.addBlock(tb);
						Vector<Line> oneCon = new Vector<Line>();
						oneCon.add(lin);
						text.setLines(oneCon);
						text.addCharaterInf(2, 0, 0, 20, -1);
						text.addParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);
							text.checkSelected(mdownpos.x, mdownpos.y);
							text.setSelect();
							mdoc.getSlide(mcurrentSlideNumber).getobjs().add(text);
							// Each cell is stored as its own single-element list in listtext.
							ArrayList<TextBox> list1 = new ArrayList<TextBox>();
							list1.add(text);
							listtext.add(list1);

					}
				}
			}else if("com.hyf.action.INSERT_RECT".equals(action)){
				insertshape(intent.getIntExtra("shapetype", 0));
				setfontsize = true;
				setfontcolor = true;
				setflag = true;
				setfontflag = true;
				setondown = true;
				secondsetcolor = false;
				secondsetflag = false;
				secondsetfontsize = false;
				secondsetsflag = false;
			}
			// inserted is set after every broadcast, so images are added only while it is still
			// false.
			updateOnce();
			inserted = true;
		}
	}
}
