package com.belralin.word;

import android.content.Context;

import com.belralin.R;

/**
 * The bottom input bar: the same as ToolBarInputMethod, with the bottom layouts.
 */
public class ToolBarInputMethodBottom extends ToolBarInputMethod {

	public ToolBarInputMethodBottom( Context context )
	{
		super(context, R.layout.wordeditor_inputmethod_toolbarbottom, R.layout.ppteditor_inputmethod_toolbarbottom);
	}
}
