/*
 * An EditText that must be created from a WordEditor activity, since every constructor casts its
 * context to one. It can ask the system to show the soft keyboard for itself. On devices whose
 * Constant.phoneModel is "OMS_TTD", it passes arrow-key presses to the editor's cursor methods
 * before normal key handling runs.
 */
package com.belralin.word;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belralin.Constant;

public class HyfEditText extends EditText {
	public MyBaseInputConnection mBaseInputConnection;
	
	WordEditor m_WE = null;
	public HyfEditText(Context context) {
		super(context);
		// The cast throws ClassCastException if the view is inflated or built with any other
		// context, and all three constructors rely on it.
		m_WE = (WordEditor)context;
	}
	public HyfEditText(Context context, AttributeSet attrs){
		super(context , attrs);
		m_WE = (WordEditor)context;
	}
	public HyfEditText(Context context, AttributeSet attrs, int defStyle){
		super(context , attrs , defStyle);
		m_WE = (WordEditor)context;
	}
	
	public void bindInputMethod()
	{
		InputMethodManager input = (InputMethodManager)m_WE.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The result of the show request goes to mReceiver.
		input.showSoftInput(this, 0, mReceiver);
	}
	
	/**
	 * The handler overrides handleMessage with an empty body, so the keyboard's result is never
	 * acted on.
	 */
	ResultReceiver mReceiver = new ResultReceiver(new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	});
		
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(Constant.phoneModel.equals("OMS_TTD")){
			// Only key-down events move the editor's cursor, so one press is not handled twice on
			// release.
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				int nKeyCode = event.getKeyCode();
				switch(nKeyCode){
				case KeyEvent.KEYCODE_DPAD_LEFT:
					Log.i("keytrace","left");
					m_WE.keyLeft();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					Log.i("keytrace","right");
					m_WE.keyRight();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					Log.i("keytrace","up");
					m_WE.keyUp();
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					Log.i("keytrace","down");
					m_WE.keyDown();
					break;
				}
			}
		}
		// Every event still reaches the EditText's own handling, including the arrow keys already
		// sent to the editor.
		return super.dispatchKeyEvent(event);
	}
}
