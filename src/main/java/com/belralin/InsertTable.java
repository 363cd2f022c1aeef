/*
 * Lets the user pick a table size by tapping one of twenty image buttons or by typing two numbers,
 * and sends the numbers back when confirmed. The buttons form four groups of five (1–5, 6–10,
 * 11–15, 16–20): the first field counts positions within a group and the second counts groups, so
 * button n stands for the pair ((n - 1) % 5 + 1, (n - 1) / 5 + 1). A tap goes through
 * insertShapeaListener to insertShapeaListen, which repaints the lit block and writes both numbers
 * into the fields. That write fires the TextWatchers, which cap the value and call showTable;
 * showTable maps the text back to a button id and calls insertShapeaListen again in a mode that
 * only repaints. The shared isVoluation flag picks the mode and keeps this round trip from
 * looping, and the OK button broadcasts the numbers and sets a result before closing.
 */
package com.belralin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.math.BigInteger;

import com.belralin.powerpoint.PPTActivity;

/**
 * 
 * 插入表格类
 * 
 */
public class InsertTable extends Activity {

	/**
	 * Button id most recently chosen. The click listener and showTable both write it, and
	 * insertShapeaListen then compares it against the cell, OK and Cancel ids.
	 */
	private int id;
	/**
	 * Mode flag read inside insertShapeaListen. When it equals OnClickTableIsVoluation, that
	 * method writes the two numbers into the fields; otherwise it only repaints. Every caller sets
	 * it just before the call.
	 */
	private int isVoluation;// 是否等于 0:false，1:true;1 表示赋值
	/**
	 * Because this differs from OnClickTableIsVoluation, a repaint started by typing never calls
	 * setText again, so the watchers are not fired a second time.
	 */
	private int showTableIsVoluation = 0;// 动态显示表格时使用, 0 表示不赋值
	private int OnClickTableIsVoluation = 1;// 点击按钮创建表格时使用

	/**
	 * The twenty cell buttons. Button 13, for example, is position 3 of group 3. All of them share
	 * insertShapeaListener.
	 */
	private ImageButton inserttable_normal01 = null;

	private ImageButton inserttable_normal02 = null;

	private ImageButton inserttable_normal03 = null;

	private ImageButton inserttable_normal04 = null;

	private ImageButton inserttable_normal05 = null;

	private ImageButton inserttable_normal06 = null;

	private ImageButton inserttable_normal07 = null;

	private ImageButton inserttable_normal08 = null;

	private ImageButton inserttable_normal09 = null;

	private ImageButton inserttable_normal10 = null;

	private ImageButton inserttable_normal11 = null;

	private ImageButton inserttable_normal12 = null;

	private ImageButton inserttable_normal13 = null;

	private ImageButton inserttable_normal14 = null;

	private ImageButton inserttable_normal15 = null;

	private ImageButton inserttable_normal16 = null;

	private ImageButton inserttable_normal17 = null;

	private ImageButton inserttable_normal18 = null;

	private ImageButton inserttable_normal19 = null;

	private ImageButton inserttable_normal20 = null;

	/**
	 * First number field. It is compared against 1–5 and capped at 30.
	 */
	private EditText mEtext01 = null;

	/**
	 * Second number field. It is compared against 1–4 and capped at 20.
	 */
	private EditText mEtext02 = null;

	private Button ppt_ok = null;
	private Button ppt_Cancel = null;

	/**
	 * These texts are compared with String.equals, so only an exact match counts: "02" or "2 "
	 * does not equal "2".
	 */
	private String mEtextValueEqualTo1 = "1";
	private String mEtextValueEqualTo2 = "2";
	private String mEtextValueEqualTo3 = "3";
	private String mEtextValueEqualTo4 = "4";
	private String mEtextValueEqualTo5 = "5";

	/**
	 * Bounds for the fallback branches in showTable. A first value above 5 lights a whole group,
	 * and a second value above 4 picks a button in the last group.
	 */
	private int mEtextValueGreaterThan4 = 4;
	private int mEtextValueGreaterThan5 = 5;

	/**
	 * Each cap exists twice: the int is the bound tested in onTextChanged and the String is the
	 * text written back. Both must hold the same number; a written text above the int bound would
	 * be capped again inside the nested watcher call.
	 */
	private int mEtext02MaxValueI = 20;
	private int mEtext01MaxValueI = 30;
	private String mEtext02MaxValueS = "20";
	private String mEtext01MaxValueS = "30";

	/**
	 * Only the superclass handling runs here. When this method is called the activity was not
	 * recreated, so the fields and the lit buttons stay as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up only after setContentView. Every later method assumes these
		// fields are non-null, so onCreate must finish before any listener fires.
		setContentView(R.layout.inserttable);
		inserttable_normal01 = (ImageButton) findViewById(R.id.inserttable_normal01);
		inserttable_normal02 = (ImageButton) findViewById(R.id.inserttable_normal02);
		inserttable_normal03 = (ImageButton) findViewById(R.id.inserttable_normal03);
		inserttable_normal04 = (ImageButton) findViewById(R.id.inserttable_normal04);
		inserttable_normal05 = (ImageButton) findViewById(R.id.inserttable_normal05);
		inserttable_normal06 = (ImageButton) findViewById(R.id.inserttable_normal06);
		inserttable_normal07 = (ImageButton) findViewById(R.id.inserttable_normal07);
		inserttable_normal08 = (ImageButton) findViewById(R.id.inserttable_normal08);
		inserttable_normal09 = (ImageButton) findViewById(R.id.inserttable_normal09);
		inserttable_normal10 = (ImageButton) findViewById(R.id.inserttable_normal10);
		inserttable_normal11 = (ImageButton) findViewById(R.id.inserttable_normal11);
		inserttable_normal12 = (ImageButton) findViewById(R.id.inserttable_normal12);
		inserttable_normal13 = (ImageButton) findViewById(R.id.inserttable_normal13);
		inserttable_normal14 = (ImageButton) findViewById(R.id.inserttable_normal14);
		inserttable_normal15 = (ImageButton) findViewById(R.id.inserttable_normal15);
		inserttable_normal16 = (ImageButton) findViewById(R.id.inserttable_normal16);
		inserttable_normal17 = (ImageButton) findViewById(R.id.inserttable_normal17);
		inserttable_normal18 = (ImageButton) findViewById(R.id.inserttable_normal18);
		inserttable_normal19 = (ImageButton) findViewById(R.id.inserttable_normal19);
		inserttable_normal20 = (ImageButton) findViewById(R.id.inserttable_normal20);
		mEtext01 = (EditText) findViewById(R.id.EditTextfind01);
		mEtext02 = (EditText) findViewById(R.id.EditTextfind02);

		ppt_ok = (Button) findViewById(R.id.ppt_ok);
		// OK and Cancel use the same listener as the cells, and insertShapeaListen tells them
		// apart by view id.
		ppt_ok.setOnClickListener(insertShapeaListener);
		ppt_Cancel = (Button) findViewById(R.id.ppt_Cancel);
		ppt_Cancel.setOnClickListener(insertShapeaListener);

		// The watchers are attached before the setLineNum call at the end of onCreate, so that
		// call runs them and showTable repaints from the field text.
		mEtext01.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// BigInteger needs plain digits of any length; any other non-empty text throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(mEtext01.getText())
						&& new BigInteger(getmEtext(mEtext01)).compareTo(BigInteger.valueOf(mEtext01MaxValueI)) > 0) {
					// This setText re-enters the watcher with "30", which is not above the cap, so
					// the nested call stops there. showTable then runs for both the nested and the
					// outer afterTextChanged. Example: typing "45" becomes "30".
					mEtext01.setText(mEtext01MaxValueS);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// This runs after any cap in onTextChanged has replaced the text, so showTable
				// sees a first value of at most 30.
				showTable();
			}
		});
		mEtext02.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The same cap as the first field, with 20 as the bound: "25" becomes "20".
				if (!TextUtils.isEmpty(mEtext02.getText())
						&& new BigInteger(getmEtext(mEtext02)).compareTo(BigInteger.valueOf(mEtext02MaxValueI)) > 0) {
					mEtext02.setText(mEtext02MaxValueS);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A change to either field repaints from both, because the highlight depends on
				// the pair.
				showTable();
			}
		});
		inserttable_normal01.setOnClickListener(insertShapeaListener);
		inserttable_normal02.setOnClickListener(insertShapeaListener);
		inserttable_normal03.setOnClickListener(insertShapeaListener);
		inserttable_normal04.setOnClickListener(insertShapeaListener);
		inserttable_normal05.setOnClickListener(insertShapeaListener);
		inserttable_normal06.setOnClickListener(insertShapeaListener);
		inserttable_normal07.setOnClickListener(insertShapeaListener);
		inserttable_normal08.setOnClickListener(insertShapeaListener);
		inserttable_normal09.setOnClickListener(insertShapeaListener);
		inserttable_normal10.setOnClickListener(insertShapeaListener);
		inserttable_normal11.setOnClickListener(insertShapeaListener);
		inserttable_normal12.setOnClickListener(insertShapeaListener);
		inserttable_normal13.setOnClickListener(insertShapeaListener);
		inserttable_normal14.setOnClickListener(insertShapeaListener);
		inserttable_normal15.setOnClickListener(insertShapeaListener);
		inserttable_normal16.setOnClickListener(insertShapeaListener);
		inserttable_normal17.setOnClickListener(insertShapeaListener);
		inserttable_normal18.setOnClickListener(insertShapeaListener);
		inserttable_normal19.setOnClickListener(insertShapeaListener);
		inserttable_normal20.setOnClickListener(insertShapeaListener);
		setTitle(R.string.ppt_file_inserttable_activity_title);

		// The starting selection is two by two. Buttons 1, 2, 6 and 7 are lit, then setLineNum
		// writes "2" and "2", which fires both watchers. showTable resolves to button 7 and
		// repaints the same block.
		changeImageOneToTwo();
		changeImageSixToSeven();
		setLineNum(mEtextValueEqualTo2, mEtextValueEqualTo2);
	}

	// 动态显示表格
	public void showTable() {
		// Both fields must be filled. If either is empty, every button goes back to the normal
		// image and nothing else changes.
		if (!TextUtils.isEmpty(mEtext02.getText())
				&& !TextUtils.isEmpty(mEtext01.getText())) {

			// Switches to repaint-only mode, so insertShapeaListen does not write back into the
			// fields that started this call.
			isVoluation = showTableIsVoluation;
			// Exact matches are tried first. A first field of 1–5 with a second field of 1–4 picks
			// button (second - 1) * 5 + first; for example, "3" and "2" give button 8.
			if (getmEtext(mEtext01).equals(mEtextValueEqualTo1)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo1)) {
				id = R.id.inserttable_normal01;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo2)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo1)) {

				id = R.id.inserttable_normal02;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo3)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo1)) {

				id = R.id.inserttable_normal03;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo4)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo1)) {

				id = R.id.inserttable_normal04;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo5)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo1)) {

				id = R.id.inserttable_normal05;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo1)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo2)) {

				id = R.id.inserttable_normal06;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo2)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo2)) {

				id = R.id.inserttable_normal07;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo3)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo2)) {

				id = R.id.inserttable_normal08;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo4)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo2)) {

				id = R.id.inserttable_normal09;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo5)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo2)) {

				id = R.id.inserttable_normal10;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo1)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo3)) {

				id = R.id.inserttable_normal11;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo2)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo3)) {

				id = R.id.inserttable_normal12;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo3)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo3)) {

				id = R.id.inserttable_normal13;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo4)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo3)) {

				id = R.id.inserttable_normal14;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo5)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo3)) {

				id = R.id.inserttable_normal15;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo1)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo4)) {

				id = R.id.inserttable_normal16;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo2)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo4)) {

				id = R.id.inserttable_normal17;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo3)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo4)) {

				id = R.id.inserttable_normal18;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo4)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo4)) {

				id = R.id.inserttable_normal19;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo5)
					&& getmEtext(mEtext02).equals(mEtextValueEqualTo4)) {

				id = R.id.inserttable_normal20;

			} else if (getmEtext(mEtext02).equals(mEtextValueEqualTo1)
					&& Integer.parseInt(getmEtext(mEtext01)) > mEtextValueGreaterThan5) {

				id = R.id.inserttable_normal05;

			} else if (getmEtext(mEtext02).equals(mEtextValueEqualTo2)
					&& Integer.parseInt(getmEtext(mEtext01)) > mEtextValueGreaterThan5) {

				id = R.id.inserttable_normal10;

			} else if (getmEtext(mEtext02).equals(mEtextValueEqualTo3)
					&& Integer.parseInt(getmEtext(mEtext01)) > mEtextValueGreaterThan5) {

				id = R.id.inserttable_normal15;

			} else if (getmEtext(mEtext02).equals(mEtextValueEqualTo4)
					&& Integer.parseInt(getmEtext(mEtext01)) > mEtextValueGreaterThan5) {

				id = R.id.inserttable_normal20;
			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo1)
					&& Integer.parseInt(getmEtext(mEtext02)) > mEtextValueGreaterThan4) {

				id = R.id.inserttable_normal16;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo2)
					&& Integer.parseInt(getmEtext(mEtext02)) > mEtextValueGreaterThan4) {

				id = R.id.inserttable_normal17;

			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo3)
					&& Integer.parseInt(getmEtext(mEtext02)) > mEtextValueGreaterThan4) {

				id = R.id.inserttable_normal18;
			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo4)
					&& Integer.parseInt(getmEtext(mEtext02)) > mEtextValueGreaterThan4) {

				id = R.id.inserttable_normal19;
			} else if (getmEtext(mEtext01).equals(mEtextValueEqualTo5)
					&& Integer.parseInt(getmEtext(mEtext02)) > mEtextValueGreaterThan4) {

				id = R.id.inserttable_normal20;
			} else {
				// Every other pair lands on button 20. That includes both values over their bounds
				// ("8" and "6"), a zero ("0" and "2"), and leading zeros ("03" and "2"), which
				// fail the exact matches and are not above 5.
				id = R.id.inserttable_normal20;
			}

			// isVoluation was set to the repaint-only value above, so this call only changes
			// images.
			insertShapeaListen(id, isVoluation);

		} else {
			restoreImage();
		}
	}

	// 插入表格事件
	public void insertShapeaListen(int normalId, int sf) {
		// Dispatches on a view id. The twenty cell cases repaint and may write the numbers back;
		// OK and Cancel close the screen. The write-back tests the isVoluation field, not the sf
		// argument.
		switch (normalId) {
		case R.id.inserttable_normal01:
			// Each cell case starts from all-normal images so the previous block cannot linger.
			// For example, going from button 13 to button 7 would otherwise leave 3, 8 and 11–13
			// lit.
			restoreImage();
			inserttable_normal01
					.setImageDrawable(getResources().getDrawable(
							R.drawable.inserttable_pressed));
			if (isVoluation == OnClickTableIsVoluation) {
				// setLineNum changes the first field and then the second, and each change runs
				// showTable with the repaint-only flag. After the second change the pair maps to
				// this same button again, so no further write happens.
				setLineNum(mEtextValueEqualTo1, mEtextValueEqualTo1);
			}
			break;
		case R.id.inserttable_normal02:
			restoreImage();
			changeImageOneToTwo();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo2, mEtextValueEqualTo1);
			}
			break;
		case R.id.inserttable_normal03:
			restoreImage();
			changeImageOneToThree();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo3, mEtextValueEqualTo1);
			}
			break;
		case R.id.inserttable_normal04:
			restoreImage();
			changeImageOneToFour();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo4, mEtextValueEqualTo1);
			}
			break;
		case R.id.inserttable_normal05:
			restoreImage();
			changeImageOneToFive();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo5, mEtextValueEqualTo1);
			}
			break;
		case R.id.inserttable_normal06:
			restoreImage();
			changeImageOneAndSix();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo1, mEtextValueEqualTo2);
			}
			break;
		case R.id.inserttable_normal07:
			restoreImage();
			changeImageOneToTwo();
			changeImageSixToSeven();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo2, mEtextValueEqualTo2);
			}
			break;
		case R.id.inserttable_normal08:
			restoreImage();
			changeImageOneToThree();
			changeImageSixToEight();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo3, mEtextValueEqualTo2);
			}
			break;
		case R.id.inserttable_normal09:
			restoreImage();
			changeImageOneToFour();
			changeImageSixToNine();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo4, mEtextValueEqualTo2);
			}
			break;
		case R.id.inserttable_normal10:
			restoreImage();
			changeImageOneToFive();
			changeImageSixToTen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo5, mEtextValueEqualTo2);
			}
			break;
		case R.id.inserttable_normal11:
			restoreImage();
			// Cases 6, 11 and 16 light the first position of each group from this helper plus
			// explicitly set buttons.
			changeImageOneAndSix();
			inserttable_normal11
					.setImageDrawable(getResources().getDrawable(
							R.drawable.inserttable_pressed));
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo1, mEtextValueEqualTo3);
			}
			break;
		case R.id.inserttable_normal12:
			restoreImage();
			changeImageOneToTwo();
			changeImageSixToSeven();
			changeImageElevenToTwelve();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo2, mEtextValueEqualTo3);
			}
			break;
		case R.id.inserttable_normal13:
			restoreImage();
			changeImageOneToThree();
			changeImageSixToEight();
			changeImageElevenToThirteen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo3, mEtextValueEqualTo3);
			}
			break;
		case R.id.inserttable_normal14:
			restoreImage();
			changeImageOneToFour();
			changeImageSixToNine();
			changeImageElevenToFourteen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo4, mEtextValueEqualTo3);
			}
			break;
		case R.id.inserttable_normal15:
			restoreImage();
			changeImageOneToFive();
			changeImageSixToTen();
			changeImageElevenToFifteen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo5, mEtextValueEqualTo3);
			}
			break;
		case R.id.inserttable_normal16:
			restoreImage();
			changeImageOneAndSix();
			// Button 11 is set here directly, because changeImageOneAndSix covers only buttons 1
			// and 6.
			inserttable_normal11
					.setImageDrawable(getResources().getDrawable(
							R.drawable.inserttable_pressed));
			inserttable_normal16
					.setImageDrawable(getResources().getDrawable(
							R.drawable.inserttable_pressed));
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo1, mEtextValueEqualTo4);
			}
			break;
		case R.id.inserttable_normal17:
			restoreImage();
			changeImageOneToTwo();
			changeImageSixToSeven();
			changeImageElevenToTwelve();
			changeImageSixteenToSeventeen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo2, mEtextValueEqualTo4);
			}
			break;
		case R.id.inserttable_normal18:
			restoreImage();
			changeImageOneToThree();
			changeImageSixToEight();
			changeImageElevenToThirteen();
			changeImageSixteenToEighteen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo3, mEtextValueEqualTo4);
			}
			break;
		case R.id.inserttable_normal19:
			restoreImage();
			changeImageOneToFour();
			changeImageSixToNine();
			changeImageElevenToFourteen();
			changeImageSixteenToNineteen();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo4, mEtextValueEqualTo4);
			}
			break;
		case R.id.inserttable_normal20:
			restoreImage();
			changeImageOneToFive();
			changeImageSixToTen();
			changeImageElevenToFifteen();
			changeImageSixteenToTwenty();
			if (isVoluation == OnClickTableIsVoluation) {
				setLineNum(mEtextValueEqualTo5, mEtextValueEqualTo4);
			}
			break;

		// With both fields filled, the numbers go out twice: as a broadcast carrying both extras
		// and as the activity result carrying only the first. With either field empty no result is
		// set, so the caller receives the default RESULT_CANCELED.
		case R.id.ppt_ok: {

			if (!TextUtils.isEmpty(mEtext02.getText())
					&& !TextUtils.isEmpty(mEtext01.getText())) {
				String returnmEtext01 = getmEtext(mEtext01);
				String returnmEtext02 = getmEtext(mEtext02);
				Log.i("returnmEtext01", returnmEtext01);
				Log.i("returnmEtext02", returnmEtext02);
				Intent intent = new Intent();
				// This intent only carries the result data; setResult does not start PPTActivity.
				intent.setClass(InsertTable.this, PPTActivity.class);

				// 创建Intent对象
				Intent in = new Intent("com.hyf.action.INSERT_TABLE");
				in.putExtra("returnmEtext01", returnmEtext01);
				in.putExtra("returnmEtext02", returnmEtext02);

				// 发送广播是启动广播接收器的一种方式
				sendBroadcast(in);
				Bundle b = new Bundle();
				b.putString("returnmEtext01", returnmEtext01);
				// Only the first number goes into the result bundle. A receiver that needs the
				// second must read it from the broadcast.
				intent.putExtras(b);
				// 返回值
				setResult(RESULT_OK, intent);
			}
			// finish runs whether or not the fields were filled.
			finish();
		}

			break;

		case R.id.ppt_Cancel:

			// Cancel closes without setResult, so the caller gets the default RESULT_CANCELED.
			finish();

			break;

		default:

			break;
		}
	}

	/**
	 * Writes the first argument into the first field and the second argument into the second. Each
	 * setText fires that field's watcher, so calling this also repaints through showTable.
	 */
	public void setLineNum(String row, String line) {

		mEtext01.setText(row);
		mEtext02.setText(line);
	}

	/**
	 * Returns the raw text with no trimming, so the comparisons in showTable see spaces and
	 * leading zeros exactly as typed.
	 */
	public String getmEtext(EditText mEtext) {
		return mEtext.getText().toString();
	}

	// 恢复图片
	public void restoreImage() {
		// Runs before every highlight. It is also the state shown while either field is empty.
		inserttable_normal01.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal02.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal03.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal04.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal05.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal06.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal07.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal08.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal09.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal10.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal11.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal12.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal13.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal14.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal15.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal16.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal17.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal18.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal19.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));
		inserttable_normal20.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_normal));

	}

	/**
	 * Lights the first button of the first two groups. Cases 6, 11 and 16 build their
	 * single-position blocks from it.
	 */
	private void changeImageOneAndSix() {
		inserttable_normal01.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
		inserttable_normal06.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	/**
	 * The group helpers are cumulative: each one calls the helper for one fewer button and then
	 * adds one, so changeImageOneToFive lights buttons 1 through 5.
	 */
	private void changeImageOneToTwo() {
		inserttable_normal01.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
		inserttable_normal02.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));

	}

	private void changeImageOneToThree() {
		changeImageOneToTwo();
		inserttable_normal03.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageOneToFour() {
		changeImageOneToThree();
		inserttable_normal04.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageOneToFive() {
		changeImageOneToFour();
		inserttable_normal05.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	/**
	 * Second group, starting from 6 and 7. The helpers below extend it one button at a time up to
	 * 10.
	 */
	private void changeImageSixToSeven() {
		inserttable_normal06.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
		inserttable_normal07.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixToEight() {
		changeImageSixToSeven();
		inserttable_normal08.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixToNine() {
		changeImageSixToEight();
		inserttable_normal09.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixToTen() {
		changeImageSixToNine();
		inserttable_normal10.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	/**
	 * Third group, starting from 11 and 12. The helpers below extend it up to 15.
	 */
	private void changeImageElevenToTwelve() {
		inserttable_normal11.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
		inserttable_normal12.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageElevenToThirteen() {
		changeImageElevenToTwelve();
		inserttable_normal13.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageElevenToFourteen() {
		changeImageElevenToThirteen();
		inserttable_normal14.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageElevenToFifteen() {
		changeImageElevenToFourteen();
		inserttable_normal15.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	/**
	 * Fourth group, starting from 16 and 17. The helpers below extend it up to 20.
	 */
	private void changeImageSixteenToSeventeen() {
		inserttable_normal16.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
		inserttable_normal17.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixteenToEighteen() {
		changeImageSixteenToSeventeen();
		inserttable_normal18.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixteenToNineteen() {
		changeImageSixteenToEighteen();
		inserttable_normal19.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	private void changeImageSixteenToTwenty() {
		changeImageSixteenToNineteen();
		inserttable_normal20.setImageDrawable(getResources().getDrawable(
				R.drawable.inserttable_pressed));
	}

	/**
	 * This is a field initializer, so the listener exists before onCreate attaches it to the
	 * buttons.
	 */
	View.OnClickListener insertShapeaListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stores the tapped id in the shared field and marks the call as a tap, so a cell
			// press writes its numbers back. OK and Cancel also come through here.
			id = v.getId();
			isVoluation = OnClickTableIsVoluation;
			insertShapeaListen(id, isVoluation);
		}
	};

}
