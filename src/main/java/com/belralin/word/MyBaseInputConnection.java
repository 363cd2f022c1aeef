/*
 * An input connection built with fullEditor false. commitText appends the committed text to the
 * end of the given EditText whatever the cursor position, takes no account of newCursorPosition,
 * and always reports success.
 */
package com.belralin.word;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

public class MyBaseInputConnection extends BaseInputConnection {
	private EditText mEditText;
	public MyBaseInputConnection(View targetView, EditText edittext) {
		super(targetView, false);
		mEditText = edittext;
	}
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		mEditText.append(text.toString());
		return true;
	}
}
