/*
 * Starts two activities directly, the grid file browser and the contact picker, and checks what
 * each shows and returns. The grid runs over a fresh Docs folder that is made before each test and
 * removed after it.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.belralin.GetContacts;
import com.belralin.HYFFileExploreGridView;
import com.belralin.R;
import com.belralin.excel.ExcelEditActivity;
import com.belralin.host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The grid browser and the contact picker, which nothing in the code starts, work when started. */
@RunWith(RobolectricTestRunner.class)
public class OrphansTest {
	File dir;
	Start.Device d = new Start.Device();

	@Before
	public void setUp() throws Exception {
		Start.prepareDevice();
		dir = Docs.make("orphans");
	}

	@After
	public void tearDown() {
		Docs.delete(dir);
	}

	@Test
	public void gridBrowserShowsFoldersAndTheFilesOfItsTypeAndOpensThem() throws Exception {
		Activity a = d.launch(new Intent(RuntimeEnvironment.getApplication(), HYFFileExploreGridView.class)
				.putExtra("current_dir", dir.getPath()).putExtra("isExcel", true));
		// With isExcel set, the grid lists only the folder and sheet.xls out of the six sample
		// files.
		GridView g = (GridView) a.findViewById(R.id.fileGrid);
		assertEquals("sub sheet.xls", Docs.rows(g));
		// Position 1 is sheet.xls, after the folder at 0; a null view is enough for
		// performItemClick here.
		g.performItemClick(null, 1, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ExcelEditActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void contactPickerReturnsTheAddress() throws Exception {
		Activity a = d.launch(new Intent(RuntimeEnvironment.getApplication(), GetContacts.class));
		((EditText) a.findViewById(R.id.sendname)).setText("+1 555 0100");
		// The typed text comes back unchanged under SMS_EMAIL_ADDRESS, with RESULT_OK.
		a.findViewById(R.id.sendokButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("+1 555 0100", shadowOf(a).getResultIntent().getStringExtra("SMS_EMAIL_ADDRESS"));
	}
}
