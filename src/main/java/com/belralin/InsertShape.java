/*
 * Shows a screen of image buttons for choosing a shape. Each tap broadcasts an intent with the
 * action com.hyf.action.INSERT_RECT and an integer "shapetype" extra, then closes the screen.
 * onCreate inflates the insertshape layout, looks up nineteen buttons by id and attaches one
 * shared listener to all of them. The listener switches on the tapped view's id to choose the
 * shapetype value. Any receiver registered for that action handles the value, and nothing comes
 * back to this activity.
 */
package com.belralin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class InsertShape extends Activity{
	/**
	 * Each field holds the button whose layout id ends in the same letter and number, for example
	 * insertshapeb04 for pptinsertshape_b04.
	 */
	private ImageButton insertshapea01 = null;
	private ImageButton insertshapea02 = null;
	private ImageButton insertshapea03 = null;
	private ImageButton insertshapeb01 = null;
	private ImageButton insertshapeb02 = null;
	private ImageButton insertshapeb03 = null;
	private ImageButton insertshapeb04 = null;
	private ImageButton insertshapeb05 = null;
	private ImageButton insertshapeb06 = null;
	private ImageButton insertshapeb07 = null;
	private ImageButton insertshapeb08 = null;
	private ImageButton insertshapeb09 = null;
	private ImageButton insertshapeb10 = null;
	private ImageButton insertshapec01 = null;
	private ImageButton insertshapec02 = null;
	private ImageButton insertshapec03 = null;
	private ImageButton insertshapec04 = null;
	private ImageButton insertshapec05 = null;
	private ImageButton insertshapec06 = null;
	private ImageButton insertshapec07 = null;
	private ImageButton insertshapec08 = null;
	private ImageButton insertshaped01 = null;
	private ImageButton insertshaped02 = null;
	private ImageButton insertshaped03 = null;
	
   /**
    * The ids below must exist in the insertshape layout; if one is missing, findViewById returns
    * null and attaching the listener throws a NullPointerException.
    */
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertshape);
		insertshapea01 = (ImageButton)findViewById(R.id.pptinsertshape_a01);
		insertshapea02 = (ImageButton)findViewById(R.id.pptinsertshape_a02);
		insertshapeb01 = (ImageButton)findViewById(R.id.pptinsertshape_b01);
		insertshapeb02 = (ImageButton)findViewById(R.id.pptinsertshape_b02);
		insertshapeb03 = (ImageButton)findViewById(R.id.pptinsertshape_b03);
		insertshapeb04 = (ImageButton)findViewById(R.id.pptinsertshape_b04);
		insertshapeb05 = (ImageButton)findViewById(R.id.pptinsertshape_b05);
		insertshapeb06 = (ImageButton)findViewById(R.id.pptinsertshape_b06);
		insertshapeb07 = (ImageButton)findViewById(R.id.pptinsertshape_b07);
		insertshapeb08 = (ImageButton)findViewById(R.id.pptinsertshape_b08);
		insertshapeb09 = (ImageButton)findViewById(R.id.pptinsertshape_b09);
		insertshapeb10 = (ImageButton)findViewById(R.id.pptinsertshape_b10);
		insertshapec01 = (ImageButton)findViewById(R.id.pptinsertshape_c01);
		insertshapec02 = (ImageButton)findViewById(R.id.pptinsertshape_c02);
		insertshapec03 = (ImageButton)findViewById(R.id.pptinsertshape_c03);
		insertshapec04 = (ImageButton)findViewById(R.id.pptinsertshape_c04);
		insertshapec05 = (ImageButton)findViewById(R.id.pptinsertshape_c05);
		insertshapec06 = (ImageButton)findViewById(R.id.pptinsertshape_c06);
		insertshapec07 = (ImageButton)findViewById(R.id.pptinsertshape_c07);	    
	    // All buttons share one listener, so adding a button means looking it up here, attaching
	    // the listener and adding a case for its id.
	    insertshapea01.setOnClickListener(insertShapeaListener);
	    insertshapea02.setOnClickListener(insertShapeaListener);
	    insertshapeb01.setOnClickListener(insertShapeaListener);
	    insertshapeb02.setOnClickListener(insertShapeaListener);
	    insertshapeb03.setOnClickListener(insertShapeaListener);
	    insertshapeb04.setOnClickListener(insertShapeaListener);
	    insertshapeb05.setOnClickListener(insertShapeaListener);
	    insertshapeb06.setOnClickListener(insertShapeaListener);
	    insertshapeb07.setOnClickListener(insertShapeaListener);
	    insertshapeb08.setOnClickListener(insertShapeaListener);
	    insertshapeb09.setOnClickListener(insertShapeaListener);
	    insertshapeb10.setOnClickListener(insertShapeaListener);
	    insertshapec01.setOnClickListener(insertShapeaListener);
	    insertshapec02.setOnClickListener(insertShapeaListener);
	    insertshapec03.setOnClickListener(insertShapeaListener);
	    insertshapec04.setOnClickListener(insertShapeaListener);
	    insertshapec05.setOnClickListener(insertShapeaListener);
	    insertshapec06.setOnClickListener(insertShapeaListener);
	    insertshapec07.setOnClickListener(insertShapeaListener);
	    // Sets the activity title shown in the action bar from a string resource.
	    this.setTitle(R.string.ppt_file_insertvectogram_activity_title);  //设置在actionbar显示的标题  
	}   
   /**
    * A field initializer runs during construction, before onCreate, so the listener already exists
    * when onCreate attaches it.
    */
   View.OnClickListener insertShapeaListener =new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           // The view id is the only thing that tells the cases apart; every case sends the same
           // action and differs only in the shapetype number.
           switch(v.getId()){
           case R.id.pptinsertshape_a01:
        	   // Inside the anonymous listener, this refers to the listener itself, so sending the
        	   // broadcast needs InsertShape.this as the Context.
        	   Intent mIntent = new Intent("com.hyf.action.INSERT_RECT");
        	   // The value is put as an int extra, so a receiver has to read it with getIntExtra.
        	   mIntent.putExtra("shapetype", 20);
        	   InsertShape.this.sendBroadcast(mIntent);
        	   break;
           case R.id.pptinsertshape_a02:
        	   Intent mIntent2 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent2.putExtra("shapetype", 203);
        	   InsertShape.this.sendBroadcast(mIntent2);
        	   break;
           case R.id.pptinsertshape_b01:
        	   BitmapFactory.decodeResource(InsertShape.this.getResources(), R.drawable.ico_shape_b01);				
        	   Intent mIntent3 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent3.putExtra("shapetype", 1);
        	   InsertShape.this.sendBroadcast(mIntent3);
        	   break;
           case R.id.pptinsertshape_b02:
        	   BitmapFactory.decodeResource(InsertShape.this.getResources(), R.drawable.ico_shape_b02);				
        	   Intent mIntent4 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent4.putExtra("shapetype", 2);
        	   InsertShape.this.sendBroadcast(mIntent4);
        	   break;
           case R.id.pptinsertshape_b03:
        	   BitmapFactory.decodeResource(InsertShape.this.getResources(), R.drawable.ico_shape_b03);				
        	   Intent mIntent5 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent5.putExtra("shapetype", 3);
        	   InsertShape.this.sendBroadcast(mIntent5);
        	   break;
        	   
           case R.id.pptinsertshape_b04:
        	   BitmapFactory.decodeResource(InsertShape.this.getResources(), R.drawable.ico_shape_b04);				
        	   Intent mIntent6 = new Intent("com.hyf.action.INSERT_RECT");
        	   // This button sends 5 and the next one sends 4, so the values do not follow the
        	   // button order; to change what a button inserts, edit only the number in its own
        	   // case.
        	   mIntent6.putExtra("shapetype", 5);
        	   InsertShape.this.sendBroadcast(mIntent6);
        	   break;
           case R.id.pptinsertshape_b05:
        	   Intent mIntent7 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent7.putExtra("shapetype", 4);
        	   InsertShape.this.sendBroadcast(mIntent7);
        	   break;
           case R.id.pptinsertshape_b06:
        	   BitmapFactory.decodeResource(InsertShape.this.getResources(), R.drawable.ico_shape_b06);				
        	   Intent mIntent8 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent8.putExtra("shapetype", 56);
        	   InsertShape.this.sendBroadcast(mIntent8);
           	  break;
           case R.id.pptinsertshape_b07:
        	   Intent mIntent9 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent9.putExtra("shapetype", 9);
        	   InsertShape.this.sendBroadcast(mIntent9);
        	   break;
           case R.id.pptinsertshape_b08:
        	   Intent mIntent10 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent10.putExtra("shapetype", 22);
        	   InsertShape.this.sendBroadcast(mIntent10);
        	   break;
           case R.id.pptinsertshape_b09:
        	   Intent mIntent11 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent11.putExtra("shapetype", 16);
        	   InsertShape.this.sendBroadcast(mIntent11);
        	   break;
           case R.id.pptinsertshape_b10:
        	   Intent mIntent12 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent12.putExtra("shapetype", 11);
        	   InsertShape.this.sendBroadcast(mIntent12);
        	   break;
           // The c buttons use values in a range that, like the others, is not ordered by button;
           // c02 sends 13 between c01's 66 and c03's 68.
           case R.id.pptinsertshape_c01:
        	   Intent mIntent13 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent13.putExtra("shapetype", 66);
        	   InsertShape.this.sendBroadcast(mIntent13);
        	   break;
           case R.id.pptinsertshape_c02:
        	   Intent mIntent14 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent14.putExtra("shapetype", 13);
        	   InsertShape.this.sendBroadcast(mIntent14);
        	   break;
           case R.id.pptinsertshape_c03:
        	   Intent mIntent15 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent15.putExtra("shapetype",68);
        	   InsertShape.this.sendBroadcast(mIntent15);
        	   break;
           case R.id.pptinsertshape_c04:
        	   Intent mIntent16 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent16.putExtra("shapetype",67);
        	   InsertShape.this.sendBroadcast(mIntent16);
        	   break;
           case R.id.pptinsertshape_c05:
        	   Intent mIntent17 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent17.putExtra("shapetype",69);
        	   InsertShape.this.sendBroadcast(mIntent17);
        	   break;
           case R.id.pptinsertshape_c06:
        	   Intent mIntent18 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent18.putExtra("shapetype",70);
        	   InsertShape.this.sendBroadcast(mIntent18);
        	   break;
           case R.id.pptinsertshape_c07:
        	   Intent mIntent19 = new Intent("com.hyf.action.INSERT_RECT");
        	   mIntent19.putExtra("shapetype", 76);
        	   InsertShape.this.sendBroadcast(mIntent19);
        	   break;
           // An unrecognised id sends nothing, but the activity still closes below.
           default:
           	   break;
           }
           // Runs after every tap, so the screen closes after one choice. sendBroadcast returns
           // without waiting for receivers, so the broadcast may be handled after this activity
           // has finished.
           InsertShape.this.finish();
       }
   };
}
