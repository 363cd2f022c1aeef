/*
 * Records one search hit: the slide number, the object number, the start and end positions of the
 * match, the TextBox holding it and the searched string. The fields are plain and have m-prefixed
 * getters and setters. The ints default to 0, and the TextBox and string stay null until set.
 */
package com.belralin.powerpoint;

public class FindInfo {
	/*
	 * 幻灯片号
	 */
	private int mSlideNumber;
	/*
	 * 当前对象号
	 */
	private int mObjectNumber;
	/*
	 * 搜索到的字符串开始位置标号
	 */
	private int mBeginNumber;
	/*
	 * 搜索到的字符串结束位置标号
	 */
	private int mEndNumber;
	/*
	 * 搜索到的字符串所在的textbox
	 */
	private TextBox mTextBox;
	
	/**
	 * Null until setmFindStr runs.
	 */
	private String mFindStr;

	public String getmFindStr() {
		return mFindStr;
	}

	public void setmFindStr(String mFindStr) {
		this.mFindStr = mFindStr;
	}

	public TextBox getmTextBox() {
		return mTextBox;
	}

	public void setmTextBox(TextBox mTextBox) {
		this.mTextBox = mTextBox;
	}

	public int getmBeginNumber() {
		return mBeginNumber;
	}

	public void setmBeginNumber(int mBeginNumber) {
		this.mBeginNumber = mBeginNumber;
	}

	public int getmEndNumber() {
		return mEndNumber;
	}

	public void setmEndNumber(int mEndNumber) {
		this.mEndNumber = mEndNumber;
	}

	public int getmSlideNumber() {
		return mSlideNumber;
	}

	public void setmSlideNumber(int mSlideNumber) {
		this.mSlideNumber = mSlideNumber;
	}

	public int getmObjectNumber() {
		return mObjectNumber;
	}

	public void setmObjectNumber(int mObjectNumber) {
		this.mObjectNumber = mObjectNumber;
	}
	
}
