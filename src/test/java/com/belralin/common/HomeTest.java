/*
 * Starts MainActivity before each test and checks where its tiles, menu and new-document chooser
 * lead, reading each started intent from the home activity's shadow. Before activation, every
 * new-document row only shows a toast. Once the act_state preference is set, the rows start the
 * editors, the Word row by way of a template list.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belralin.AboutActivity;
import com.belralin.Constant;
import com.belralin.HYFFileExplore;
import com.belralin.HelpActivity;
import com.belralin.MainActivity;
import com.belralin.R;
import com.belralin.excel.ExcelEditActivity;
import com.belralin.host.Start;
import com.belralin.powerpoint.NewSlide;
import com.belralin.word.WordEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tiles and menu, the new-document chooser, help and about. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Start.Device d = new Start.Device();
	Activity home;

	@Before
	public void setUp() throws Exception {
		Start.prepareDevice();
		home = d.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	@After
	public void tearDown() {
		// Resets the static flag after each test, so a value one test leaves behind does not reach
		// the next.
		Constant.isRegisted = false;
	}

	/**
	 * Clicks a view and returns the intent it started, or null when it started nothing.
	 */
	Intent tap(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	Intent pickNew(int row) {
		// imgLeftBtn opens the new-document chooser, whose rows 0 to 3 lead to the Word template
		// list, ExcelEditActivity, NewSlide and a Word editor with new_type_file 2.
		home.findViewById(R.id.imgLeftBtn).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void tilesOpenTheBrowserInItsModesHelpAndAbout() throws Exception {
		Intent i = tap(R.id.recent_file);
		assertEquals(HYFFileExplore.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("exploremde", -1));
		assertEquals(1, tap(R.id.starred_file).getIntExtra("exploremde", -1));
		i = tap(R.id.local_file);
		assertEquals(0, i.getIntExtra("exploremde", -1));
		// The local tile opens normal mode rooted at /sdcard.
		assertEquals("/sdcard", i.getStringExtra("current_dir"));
		assertEquals(HelpActivity.class.getName(), tap(R.id.help_document).getComponent().getClassName());
		i = tap(R.id.about);
		assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
		Activity about = d.launch(i);
		// The about screen's title is the fifth entry of main_fun.
		assertEquals(home.getResources().getStringArray(R.array.main_fun)[4], about.getTitle().toString());
		d.act("back");
		Activity help = d.launch(new Intent(home, HelpActivity.class));
		assertEquals(home.getString(R.string.help_activity_title), help.getTitle().toString());
		assertTrue(Docs.text(help.findViewById(R.id.help_word)).trim().length() > 0);
		d.act("back");
		d.act("menu");
		d.act("pick " + home.getString(R.string.img_button_right_title));
		assertTrue(Docs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(home.getString(R.string.img_button_right_message)));
	}

	@Test
	public void newDocumentsNeedTheLicence() throws Exception {
		for (int row = 0; row < 4; row++) {
			assertNull(pickNew(row));
			// Without activation no row starts anything, and each shows the same
			// edit_function_word toast.
			assertEquals(home.getString(R.string.edit_function_word), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void newDocumentsGoToTheEditorsOnceActivated() throws Exception {
		home.getSharedPreferences("act_flag", 0).edit().putBoolean("act_state", true).commit();
		// The home activity, first on the device's stack, is paused and resumed after the
		// preference write and before any row is picked.
		d.stack.get(0).pause().resume();
		// Row 0 now opens a template dialog instead of starting an activity at once.
		assertNull(pickNew(0));
		// the template list: the second template, then a fresh list starts again at the first
		AlertDialog t = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(t).clickOnItem(1);
		t.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // a frame
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(WordEditor.class.getName(), i.getComponent().getClassName());
		// The chosen template, index 1, travels as new_type_file_pos beside new_type_file 1.
		assertEquals(1, i.getIntExtra("new_type_file", 0));
		assertEquals(1, i.getIntExtra("new_type_file_pos", -1));
		pickNew(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // a frame
		// OK on a fresh template list, with no choice made, sends position 0.
		assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("new_type_file_pos", -1));
		assertEquals(ExcelEditActivity.class.getName(), pickNew(1).getComponent().getClassName());
		i = pickNew(2);
		assertEquals(NewSlide.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("newppt", 0));
		i = pickNew(3);
		assertEquals(WordEditor.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("new_type_file", 0));
	}
}
