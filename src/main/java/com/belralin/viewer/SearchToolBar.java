/*
 * Builds the find-and-replace bar from a layout, caps the find text at SEARCH_TEXT_COUNT
 * characters and shows a toast when either text field reaches that length. A caller wires clicks
 * through the setOn...ClickListener methods. On each find it queries the direction, case and
 * repeat getters. Those getters record the previous choice, so ischangeDir, isRepeatFind and
 * isNewSearchText can report what changed since the last query. The tracking fields are shared
 * across calls: the order of isSearchCaseSensitive and isSearchRepeat decides isRepeatFind, and
 * clean resets them for a fresh search.
 */
package com.belralin.viewer;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belralin.R;

public class SearchToolBar extends LinearLayout {
	protected Button mfind = null;
	protected EditText mcontents = null;
	protected RadioGroup mdirection = null;
	protected Button mclose = null;
	protected Button openReplace = null;
	protected Button closeReplace = null;
	protected CheckBox mcase = null;
	protected CheckBox mrepeat = null;
	/**
	 * Last find text seen by isNewSearchText, compared against the field on each call.
	 */
	private String mprevString = "";
	/**
	 * Case setting from the previous isSearchCaseSensitive call, starting as case-sensitive.
	 */
	private boolean mprevcase = true;
	/**
	 * Written by both isSearchCaseSensitive (true when the case box changed) and isSearchRepeat
	 * (the repeat box state), so whichever ran last decides isRepeatFind.
	 */
	private boolean misrepeat = false;
	private boolean mprevisforward = true;
	/**
	 * Set when the direction differs from the previous query; ischangeDir reads and clears it.
	 */
	private boolean mdirChange = false;
	/**
	 * Maximum find length enforced by the LengthFilter, and the threshold for the full-text toast
	 * on both fields.
	 */
	private final int SEARCH_TEXT_COUNT = 32;
	Toast mtoast = null;
	Context mcontext=null;

	public LinearLayout r4;
	protected Button mreplace = null;
	public EditText mreplaceContents = null;
	private String mprevReplaceString = "";
	/**
	 * Latest find text captured in onTextChanged so afterTextChanged can inspect it.
	 */
	private String mTempFindContent = null;

	public SearchToolBar(Context context) {
		super(context);
		mcontext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the widgets children of this bar, so the
		// findViewById calls below resolve against it.
		inflater.inflate(R.layout.viewer_search_bar, this, true);
		mfind = (Button) findViewById(R.id.search_btn);
		mcontents = (EditText) findViewById(R.id.search_content);
		mdirection = (RadioGroup) findViewById(R.id.search_direction);
		mclose = (Button) findViewById(R.id.search_close);
		mcase = (CheckBox) findViewById(R.id.search_case);
		closeReplace = (Button) findViewById(R.id.closereplace);
		mrepeat = (CheckBox) findViewById(R.id.search_repeat);
		openReplace = (Button) findViewById(R.id.openreplace);
		
		r4 = (LinearLayout) findViewById(R.id.LinearLayout04);
		mreplace = (Button) findViewById(R.id.replace_btn);
		mreplaceContents = (EditText) findViewById(R.id.replace_content);
		
		// The replace field has no length filter; reaching SEARCH_TEXT_COUNT characters only shows
		// the warning toast.
		mreplaceContents.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= SEARCH_TEXT_COUNT)
				{
					showMessage();
				}
			}
		});

		// Input past 32 characters is cut off, so the >= check in onTextChanged fires exactly when
		// the field is full.
		mcontents.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SEARCH_TEXT_COUNT)});
		mcontents.addTextChangedListener(new TextWatcher()
		{
	            public void afterTextChanged(Editable s) 
			    {
	        	// Keeps only the part before the first newline, e.g. pasted "ab\ncd" becomes "ab".
	        	// setText re-enters this watcher, but the new text has no newline, so it stops
	        	// after one extra pass.
	        	if(mTempFindContent.contains("\n"))
				{
					int index = mTempFindContent.indexOf("\n");
					mcontents.setText(mTempFindContent.subSequence(0, index).toString());
				}
            }
	 
	            public void beforeTextChanged(CharSequence s, int start, int count,
	            int after) {}
	 
	            public void onTextChanged(CharSequence s, int start, int before,
	            int count) 
	            {		
	            	// onTextChanged runs before afterTextChanged for the same edit, so this is set
	            	// by the time afterTextChanged reads it.
	            	mTempFindContent =  s.toString();
	            	if (s.length() >= SEARCH_TEXT_COUNT)
				    {
						showMessage();
					}
				}
			});
	}
	
	/**
	 * Reloads every label from string resources each time the bar is shown; the null checks let a
	 * layout omit any of these widgets.
	 */
	private void refreshSearchToolbar() {
		if (mreplace != null) {
			mreplace.setText(R.string.viewer_search_btn_replace);
		}
		if (mfind != null) {
			mfind.setText(R.string.viewer_search_btn_find);
		}
		if (mclose != null) {
			mclose.setText(R.string.viewer_search_close_bar);
		}
		if (closeReplace != null) {
			closeReplace.setText(R.string.viewer_search_btn_closereplace);
		}
		if (openReplace != null) {
			openReplace.setText(R.string.viewer_search_btn_openreplace);
		}
		RadioButton radiobutton = (RadioButton) findViewById(R.id.search_forward);
		if (radiobutton != null) {
			radiobutton.setText(R.string.viewer_search_forward);
		}
		radiobutton = (RadioButton) findViewById(R.id.search_backward);
		if (radiobutton != null) {
			radiobutton.setText(R.string.viewer_search_backward);
		}
		if (mcase != null) {
			mcase.setText(R.string.viewer_search_case_sensitive);
		}
	}
	
	private void showMessage()
	{
		// Cancelling the previous toast stops repeated keystrokes at the limit from queuing a
		// backlog of messages.
		if (mtoast != null)
		{
			mtoast.cancel();
		}
		mtoast = Toast.makeText(mcontext, R.string.viewer_find_string_is_full, 2000);
		mtoast.show();
	}

	public void show() {
		refreshSearchToolbar();
		fade(View.VISIBLE, 0.0f, 1.0f);
	}

	public void hide() {
		fade(View.GONE, 1.0f, 0.0f);
	}

	/**
	 * Starts the alpha animation and sets the target visibility at once, so the visibility changes
	 * at the start of the 500 ms fade.
	 */
	private void fade(int visibility, float startAlpha, float endAlpha) {
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(500);
		startAnimation(anim);
		setVisibility(visibility);
	}

	public void setOnFindClickListener(View.OnClickListener l) {
		if (mfind != null)
			mfind.setOnClickListener(l);
	}

	public void setOnReplaceClickListener(View.OnClickListener l)  {
		if (mreplace != null)
			mreplace.setOnClickListener(l);
	}

	public void setOnCloseClickListener(View.OnClickListener l) {
		if (mclose != null)
			mclose.setOnClickListener(l);
	}

	public void setOnCloseReplaceClickListener(View.OnClickListener l) {
		if (closeReplace != null) {
			closeReplace.setOnClickListener(l);
		}
	}

	public void setOnOpenReplaceClickListener(View.OnClickListener l) {
		if (openReplace != null) {
			openReplace.setOnClickListener(l);
		}
	}

	/**
	 * Besides returning the direction, records it and flags mdirChange when it differs from the
	 * last call, e.g. forward then backward sets the flag, and a second backward does not.
	 */
	public boolean isSearchDirectionForward() {
		if (mdirection.getCheckedRadioButtonId() == R.id.search_forward) {
			if (mprevisforward == false) {
				mdirChange = true;
			}
			mprevisforward = true;
			return true;
		} else {
			if (mprevisforward == true) {
				mdirChange = true;
			}
			mprevisforward = false;
			return false;
		}
	}

	/**
	 * Sets misrepeat to whether the case box differs from the previous call, e.g. unchecking after
	 * a case-sensitive search gives true once, then false on the next call.
	 */
	public boolean isSearchCaseSensitive() {
		boolean curcase = mcase.isChecked();
		misrepeat = false;
		if (curcase != mprevcase) {
			misrepeat = true;
		}
		mprevcase = curcase;
		return curcase;
	}
	
	public String searchText() {
		return mcontents.getText().toString();
	}

	/**
	 * Returns true once per distinct text: the first call with "abc" stores it and returns true,
	 * and a second call with "abc" returns false.
	 */
	public boolean isNewSearchText() {
		String curString = mcontents.getText().toString();
		if (curString.compareTo(mprevString) == 0) {
			return false;
		} else {
			mprevString = curString;
			return true;
		}
	}

	/**
	 * Same one-shot comparison as isNewSearchText, tracked separately for the replace field.
	 */
	public boolean isNewReplaceText(){
		String curReplaceString = mreplaceContents.getText().toString();
		if (curReplaceString.compareTo(mprevReplaceString) == 0) {
			return false;
		} else {
			mprevReplaceString = curReplaceString;
			return true;
		}
	}
	
	public void setFindable(boolean isclick){
		mfind.setEnabled(isclick);
	}

	public String replaceText(){
		return mreplaceContents.getText().toString();
	}

	
	/**
	 * Reports whichever value isSearchCaseSensitive or isSearchRepeat stored last.
	 */
	public boolean isRepeatFind() {
		return misrepeat;
	}

	/**
	 * Read-and-clear: one call reports a direction change, and later calls return false until the
	 * direction changes again.
	 */
	public boolean ischangeDir() {
		boolean ret = mdirChange;
		mdirChange = false;
		return ret;
	}
	
	public void setContents(String txt)
	{
		mcontents.setText(txt);
	}

	public void setReplaceContents(String txt){
		mreplaceContents.setText(txt);
	}
	
	/**
	 * Restores only the tracking fields to their initial values; the text fields and checkboxes
	 * keep their contents.
	 */
	public void clean()
	{
		mprevString = "";
		mprevcase = true;
		misrepeat = false;
		mprevisforward = true;
		mdirChange = false;
	}
	
	public void showMrepeat()
	{
		mrepeat.setVisibility(View.VISIBLE);
	}
	
	public void hideMrepeat()
	{
		mrepeat.setVisibility(View.GONE);
	}
	
	public void showMcase()
	{
		mcase.setVisibility(View.VISIBLE);
	}
	
	public void hideMcase()
	{
		mcase.setVisibility(View.GONE);
	}
	
	public void hideOpenReplace(){
		openReplace.setVisibility(View.GONE);
	}
	
	public void showOpenReplace(){
		openReplace.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Overwrites the flag set by isSearchCaseSensitive, so calling this afterwards discards the
	 * case-change result.
	 */
	public boolean isSearchRepeat() {
		boolean currepeat = mrepeat.isChecked();
		misrepeat = currepeat;
		return currepeat;
	}
	
	public void hideItemInReplaceMode()
	{
		mdirection.setVisibility(View.GONE);
		mrepeat.setVisibility(View.GONE);
	}
	
	public void showItemInSearchMode()
	{
		mdirection.setVisibility(View.VISIBLE);
		mrepeat.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Changes clickability rather than the enabled state; getReplaceClickableState reads the same
	 * flag back.
	 */
	public void setReplaceIsClickable(boolean flag){
		mreplace.setClickable(flag);
	}
	
	public boolean getReplaceClickableState(){
		return mreplace.isClickable();
	}
}
