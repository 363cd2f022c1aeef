/*
 * Offers six slide layouts as buttons and acts on the pick in one of two ways, chosen by the
 * launching intent's "newppt" extra. When that extra is not 1, it builds a new slide with empty
 * text boxes placed for the layout, gives it a master id, inserts it after the current slide of
 * the document shared through PPTActivity, returns RESULT_OK and closes. When it is 1, it makes
 * sure a template file for the layout exists in the .ppteditor folder under the root directory,
 * copying it from a raw resource if absent, then opens it in PPTActivity and closes. The static
 * Constant.TempMasterID carries the chosen master id and is reset to 0 after each insertion.
 */
package com.belralin.powerpoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.Constant;
import com.belralin.R;

import java.io.File;
import java.io.IOException;

public class NewSlide extends Activity{
	
	private PPTActivity pptActivity;
	private ImageButton slidelayout01 = null;
	private ImageButton slidelayout02 = null;
	private ImageButton slidelayout03 = null;
	private ImageButton slidelayout04 = null;
	private ImageButton slidelayout05 = null;
	private ImageButton slidelayout06 = null;

	private PPTDocument document = null;
	private int curSlidenum = 1;
	private boolean isNoSlide = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// The document comes from PPTActivity's static accessor, not from the intent, so
		// PPTActivity must already hold one when this screen opens; every slide change below is
		// made on that shared object.
		document = PPTActivity.getDoument();
		setContentView(R.layout.newshapelayout);
		// The new slide is inserted after this slide number; it defaults to 1 when the caller
		// supplies none.
		curSlidenum = getIntent().getIntExtra("currentslidenum", 1);
		
		slidelayout01 = (ImageButton)findViewById(R.id.slidelayout_01);
		slidelayout02 = (ImageButton)findViewById(R.id.slidelayout_02);
		slidelayout03 = (ImageButton)findViewById(R.id.slidelayout_03);
		slidelayout04 = (ImageButton)findViewById(R.id.slidelayout_04);
		slidelayout05 = (ImageButton)findViewById(R.id.slidelayout_05);
		slidelayout06 = (ImageButton)findViewById(R.id.slidelayout_06);
		

		// All six buttons share one listener, which tells the layouts apart by view id.
		slidelayout01.setOnClickListener(insertShapeaListener);
		slidelayout02.setOnClickListener(insertShapeaListener);
		slidelayout03.setOnClickListener(insertShapeaListener);
		slidelayout04.setOnClickListener(insertShapeaListener);
		slidelayout05.setOnClickListener(insertShapeaListener);
		slidelayout06.setOnClickListener(insertShapeaListener);
		
		setTitle(R.string.ppt_file_newshape_activity_title);
	}

	
    /**
     * Both branches finish the activity, so each instance of this screen acts on only one pick.
     */
    View.OnClickListener insertShapeaListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Any value other than 1, including the default 0, means a slide is added to the open
			// document.
			int newPPTFlag = NewSlide.this.getIntent().getIntExtra("newppt", 0);
			
			if(newPPTFlag != 1){
				PPTSlide slide = new PPTSlide(curSlidenum);
				slide.newmGhead();
				slide.setNewSlide(true);
				// The new slide copies the width and height of slide 1 so it matches the deck;
				// with no slides it keeps the size it was built with.
				if(document.getAllSlide() != null && document.getAllSlide().size() > 0){
					PPTSlide sile = document.getSlide(1);
					slide.setSlideWithHigh(sile.mSlideWidth, sile.mSlideHigh);
				}
				
				// One Line holding a 200 by 200 TextBlock is built here, and this same instance is
				// added to every text box made for the slide.
				Line me = new Line(true);
				TextBlock mtb = new TextBlock(200, 200);
				me.addBlock(mtb);

				// The box coordinates below are derived from these two values; for a 720 by 540
				// slide, layout 01 passes 50, 50, 670, 180 for the first box and 100, 280, 620,
				// 405 for the box under it.
				int s_width = slide.getmSlideWidth();
				int s_hight = slide.getmSlideHigh();
				
	            switch (v.getId())
	            {
				case R.id.slidelayout_01:
					TextBox mtextbox = new TextBox(new char[]{}, 0, 50, 50, s_width - 50, s_hight/3, (float) 0, 0, 1, 0);
		            mtextbox.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox.addmLines(me);
		            mtextbox.checkSelected(s_width - 50, s_hight/3 -10);
		            slide.addObject(mtextbox);
		            TextBox mtextbox_underTitle = new TextBox(new char[]{}, 0, 100, s_hight/3+100, s_width-100, s_hight - s_hight/4, (float)0, 0, 2, 0);
		            mtextbox_underTitle.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox_underTitle.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_underTitle.addmLines(me);
		            mtextbox_underTitle.checkSelected(s_width - 100, s_hight - s_hight/4 -10);
		            slide.addObject(mtextbox_underTitle);
					break;
				case R.id.slidelayout_02:
					TextBox mtextbox_1 = new TextBox(new char[]{}, 0, 50, 50, s_width - 50, s_hight/3, (float) 0, 0, 0, 0);
					mtextbox_1.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
					mtextbox_1.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
					mtextbox_1.addmLines(me);
					mtextbox_1.checkSelected(s_width - 50, s_hight/3 -10);
		            slide.addObject(mtextbox_1);
					break;
					
				case R.id.slidelayout_03:
					TextBox mtextbox_3 = new TextBox(new char[]{}, 0, 50, 50, s_width - 50, s_hight/3, (float) 0, 0, 0, 0);
					mtextbox_3.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
					mtextbox_3.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
					mtextbox_3.addmLines(me);
					mtextbox_3.checkSelected(s_width - 50, s_hight/3 -10);
		            slide.addObject(mtextbox_3);
		            
		            TextBox mtextbox_under = new TextBox(new char[]{}, 0, 50, s_hight/3+50, s_width-50, s_hight - 50, (float)0, 0, 0, 0);
		            mtextbox_under.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox_under.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_under.addmLines(me);
		            mtextbox_under.checkSelected(s_width - 50, s_hight - 60);
		            slide.addObject(mtextbox_under);
		            
					break;
					
				case R.id.slidelayout_04:
					TextBox mtextbox_4 = new TextBox(new char[]{}, 0, 50, 50, s_width - 50, s_hight/3, (float) 0, 0, 1, 0);
					mtextbox_4.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox_4.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_4.addmLines(me);
		            mtextbox_4.checkSelected(s_width - 50, s_hight/3 -10);
		            slide.addObject(mtextbox_4);
		            
		            // Layout 04 splits the lower area into two columns: on a 720-wide slide the
		            // left box ends at 335 and the right box starts at 385, leaving a 50-unit gap
		            // centred on the slide.
		            TextBox mtextbox_under_left = new TextBox(new char[]{}, 0, 50, s_hight/3+50, s_width/2-25, s_hight - 50, (float)0, 0, 0, 0);
		            mtextbox_under_left.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox_under_left.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_under_left.addmLines(me);
		            mtextbox_under_left.checkSelected(s_width/2-25, s_hight - 60);
		            slide.addObject(mtextbox_under_left);
		            
		            TextBox mtextbox_under_right = new TextBox(new char[]{}, 0, s_width/2+25, s_hight/3+50, s_width-50, s_hight - 50, (float)0, 0, 0, 0);
		            mtextbox_under_right.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
		            mtextbox_under_right.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_under_right.addmLines(me);
		            mtextbox_under_right.checkSelected(s_width - 50, s_hight - 60);
		            slide.addObject(mtextbox_under_right);
					break;
					
				case R.id.slidelayout_06:
					// One box spans the slide inside a 50-unit margin on every side.
					TextBox mtextbox_6 = new TextBox(new char[]{}, 0, 50, 50, s_width - 50, s_hight - 50, (float) 0, 0, 0, 0);
					mtextbox_6.addCharaterInfo(1, 1, 0xFF000000, 30, 1);
					mtextbox_6.addParaGraph(1, 0, 0, 30, 40, 10, 24, 3, 40, 0);
		            mtextbox_6.addmLines(me);
		            mtextbox_6.checkSelected(s_width - 50, s_hight - 60);
		            slide.addObject(mtextbox_6);
		            
					break;
					
				// Layout 05, and any other id, adds no text box, so the slide is inserted empty.
				default:
					break;
						
	            }

				// Take the first available master; otherwise the master of the last slide that has one
				for(int i = 0;i < document.getMasterNumber(); i++)
				{
					// A nonzero TempMasterID, whether set on entry or found in an earlier
					// iteration, ends the search, so the lowest-numbered existing master wins.
					if(Constant.TempMasterID != 0)
					{
						break;
					}
					if(document.getMasterSlide(i+1) != null)
					{
						Constant.TempMasterID = document.getMasterSlide(i+1).getMasterID();
					}
				}
				if(Constant.TempMasterID == 0)
				{
					// Walks the slides from the last down to 1; a slide whose master id is 0
					// leaves TempMasterID at 0, so the walk moves on to the previous slide.
					for(int i = document.getSlideNumber(); i >0 ; i--)
					{
						if(Constant.TempMasterID != 0)
						{
							break;
						}
						
						if(document.getSlide(i) != null)
						{
							Constant.TempMasterID = document.getSlide(i).getMasterID();
						}
					}
				}
				// If neither search found an id, the slide gets master id 0.
				slide.setMasterID(Constant.TempMasterID);
				
				// Inserting at curSlidenum + 1 puts the slide right after the current one; for
				// example, after slide 3 it becomes slide 4.
				document.addSlide(slide, curSlidenum + 1);
				document.addMasterSlide(slide, curSlidenum + 1);
								
				// Clearing the id makes the next insertion search again instead of reusing this
				// one.
				Constant.TempMasterID = 0;
				
				// RESULT_OK tells the calling activity that a slide was added.
				NewSlide.this.setResult(Activity.RESULT_OK);
	            NewSlide.this.finish();
			}else {
				
				// This global flag is set on every pick in this branch, including an id with no
				// matching layout.
				Constant.isNewPpt = true;
				
				String path = Constant.getRootdir()+"/.ppteditor/";
				
	            Intent i = new Intent(NewSlide.this,PPTActivity.class);
	            
	    		// The folder is created on first use so the template copies below have a place to
	    		// be written.
	    		if(!new File(path).exists())
	    			Constant.createPPTFolder();
	            
	            switch (v.getId())
	            {
				case R.id.slidelayout_01:
					// Each layout maps to its own template name and raw resource; an existing file
					// is reused as is, so each template is copied only once.
					String filename = path + "two_title.ppt";
					File file = new File(filename);
					i.putExtra("filename",filename);
					if(!file.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.two_title,filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case R.id.slidelayout_02:
					String filename1 = path + "one_title.ppt";
					File file1 = new File(filename1);
					i.putExtra("filename",filename1);
					if(!file1.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.one_title, filename1);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
					
				case R.id.slidelayout_03:
					String filename3 = path + "one_one.ppt";
					File file3 = new File(filename3);
					i.putExtra("filename",filename3);
					if(!file3.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.one_one, filename3);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
					
				case R.id.slidelayout_04:
					String filename4 = path + "one_two.ppt";
					File file4 = new File(filename4);
					i.putExtra("filename",filename4);
					if(!file4.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.one_two, filename4);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
					
				case R.id.slidelayout_05:
					String filename5 = path + "blank_ppt.ppt";
					File file5 = new File(filename5);
					i.putExtra("filename",filename5);
					if(!file5.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.blank_ppt, filename5);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
					
				case R.id.slidelayout_06:
					String filename6 = path  + "big_textbox.ppt";
					File file6 = new File(filename6);
					i.putExtra("filename",filename6);
					if(!file6.exists()){
						try {
							Constant.writePPTFile(NewSlide.this, R.raw.big_textbox, filename6);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
					
				// With no matching id, no "filename" extra is added, and PPTActivity starts
				// without one.
				default:
					break;
						
	            }
	            
	        	// PPTActivity is started before this screen finishes, so it takes this screen's
	        	// place.
	        	startActivity(i);
	        	
	        	NewSlide.this.finish();
			}

		}
		
	};
}
