/*
 * Drives the Excel editor end to end under Robolectric with native graphics. Each test writes a
 * workbook with POI into a fresh folder under /sdcard/excel, opens it with the start intent a file
 * manager sends, acts through Start.Device (touches, drags, menus, dialogs, typing), then checks
 * the sheet view's cell data, toasts, started intents, or the file read back with POI. Screen
 * points for cells come from the sheet view's column widths, row heights, header sizes and zoom.
 * Tests that edit or save first call licensed() and open the toolbar. tearDown resets the static
 * Constant flags those tests change so they do not carry over into later tests.
 */
package com.belralin.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.graphic.EPictures;
import com.belralin.host.Start;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

/** The Excel editor's jobs, each from the start intent a file manager sends, on workbooks made here with POI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExcelEditTest {
    File dir;
    Start.Device d;
    ExcelEditActivity a;

    @Before
    public void setUp() throws Exception {
        Start.prepareDevice();
        // nanoTime keeps each test's folder distinct, so files saved by one test are never seen by
        // another.
        dir = new File("/sdcard/excel/t" + System.nanoTime());
        dir.mkdirs();
        d = new Start.Device();
    }

    @After
    public void tearDown() {
        // Constant flags are static and outlive the test, so they are put back to their defaults
        // here.
        Constant.isRegisted = false;
        Constant.appStyle = 0;
        // Removes the folder's files, then the folder, which only succeeds once it is empty.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    /** The test's own licence: the activation flag MainActivity reads, and its result. */
    static void licensed() {
        // commit() writes the flag synchronously, so it is in place before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("act_flag", 0).edit().putBoolean("act_state", true).commit();
        Constant.isRegisted = true;
    }

    /** Two sheets, numbers in A1:A3, text, =SUM(A1:A3) in A4, a formatted date, a wide column, a tall row, a PNG. */
    File book(Workbook wb, String name) throws Exception {
        // The default book includes the picture. openPlain builds the same book without it.
        return book(wb, name, true);
    }

    File book(Workbook wb, String name, boolean picture) throws Exception {
        Sheet s = wb.createSheet("Data");
        // A1:A3 hold 1, 2 and 3, so the SUM in A4 evaluates to 6.
        for (int i = 0; i < 3; i++) s.createRow(i).createCell(0).setCellValue(i + 1);
        s.createRow(3).createCell(0).setCellFormula("SUM(A1:A3)");
        s.getRow(0).createCell(1).setCellValue("Hello");
        CellStyle cs = wb.createCellStyle();
        cs.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
        // GregorianCalendar months count from zero, so month 2 is the third month. That is why the
        // opened cell shows 03 as its month.
        s.getRow(1).createCell(1).setCellValue(new GregorianCalendar(2024, 2, 5).getTime());
        s.getRow(1).getCell(1).setCellStyle(cs);
        // 30 * 256 is a width of 30 characters. The view shows it as 240, that is 8 per character.
        s.setColumnWidth(2, 30 * 256);
        // A 45 pt row appears as 60 in the view's row heights, 45 * 4 / 3.
        s.createRow(5).setHeightInPoints(45);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ClientAnchor an = wb.getCreationHelper().createClientAnchor();
        // The anchor spans columns 3 to 5, two default columns, which the view reports as a
        // picture 2 * 64 wide.
        an.setCol1(3); an.setRow1(7); an.setCol2(5); an.setRow2(10);
        if (picture) s.createDrawingPatriarch().createPicture(an, wb.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG));
        Sheet s2 = wb.createSheet("Second");
        s2.createRow(0).createCell(0).setCellValue("other");
        s2.createRow(1).createCell(0).setCellValue(5);
        // The merged A2:B2 on the second sheet is what makes Sort refuse that sheet.
        s2.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(1, 1, 0, 1));
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) { wb.write(o); }
        return f;
    }

    ExcelEditActivity open(File f) throws Exception {
        a = (ExcelEditActivity) d.launch(Start.startIntent(f.getPath()));
        // The wait gives the workbook time to load before any cell is read.
        d.act("wait 300");
        return a;
    }

    sheetView sheet() {
        ViewGroup g = a.findViewById(R.id.RelativeLayout01);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof sheetView) return (sheetView) g.getChildAt(i);
        return null;
    }

    cellData cell(int col, int row) {
        // Returns null for a cell with no data, as in a new workbook.
        return sheet().getcellData(col, row);
    }

    /** A finger on a cell of the sheet shown from A1. */
    void tapCell(int col, int row) throws Exception {
        dragCells(col, row, col, row);
    }

    /** A finger put down on one cell, moved to another and lifted. */
    void dragCells(int col, int row, int col2, int row2) throws Exception {
        float[] p = at(col, row), q = at(col2, row2);
        // Down, move and up in one gesture. The wait lets the view handle the lift before the next
        // step.
        d.act("drag " + p[0] + " " + p[1] + " " + q[0] + " " + q[1]);
        d.act("wait 400");
    }

    float[] at(int col, int row) {
        sheetView v = sheet();
        int[] l = new int[2];
        v.getLocationInWindow(l);
        ColumnWidthIndex cw = v.getSheetViewColumnVector(), rh = v.getSheetViewRVector();
        // The view has a 40 px row-header column on the left and a 20 px column-header row on top.
        // A cell's center is the header plus the widths of the cells before it plus half its own,
        // divided by getZoom. For example, A1 at zoom 1 with width w is at x = left + 40 + w / 2.
        return new float[] {l[0] + (40 + cw.getWidthFromBeginToEndCellBegin(0, col) + cw.findValue(col) / 2f) / v.getZoom(),
                l[1] + (20 + rh.getWidthFromBeginToEndCellBegin(0, row) + rh.findValue(row) / 2f) / v.getZoom()};
    }

    /** Types into the formula bar as a user does: a finger on it, delete the selected old text, type. */
    void typeInBar(String text) throws Exception {
        EditText bar = a.findViewById(R.id.EditText02);
        int[] l = new int[2];
        bar.getLocationInWindow(l);
        // The touch 20 px into the bar gives it focus, so the long press below selects its old
        // text.
        d.act("touch " + (l[0] + 20) + " " + (l[1] + bar.getHeight() / 2));
        d.act("longpress EditText02");
        // Key 67 is KEYCODE_DEL, which erases the selected text before the new text is typed.
        d.act("key 67");
        d.act("type " + text);
    }

    void editMode() throws Exception {
        // Shows the toolbar through the View menu. Most edit, format and save tests expect it to
        // be open.
        d.act("menu");
        d.act("pick View");
        d.act("pick Show toolbar");
    }

    @Test
    public void opensXlsAndXlsxWithValuesFormulaFormatsSizesAndPicture() throws Exception {
        // The same content is checked in both binary .xls and OOXML .xlsx form.
        for (File f : new File[] {book(new HSSFWorkbook(), "b.xls"), book(new XSSFWorkbook(), "b.xlsx")}) {
            open(f);
            assertEquals(f.getName(), a.getTitle().toString());
            assertEquals(2, a.mSheetNames.length);
            assertEquals("Second", a.mSheetNames[1]);
            assertEquals("1", cell(0, 0).mcellString);
            assertEquals("Hello", cell(1, 0).mcellString);
            // The formula cell shows its computed value, and its formula text is kept with a
            // leading '='.
            assertEquals("6", cell(0, 3).mcellString);
            assertEquals("=SUM(A1:A3)", cell(0, 3).mFormulaString);
            assertEquals("2024-03-05", cell(1, 1).mcellString);
            assertEquals(240, sheet().getSheetViewColumnVector().findValue(2));
            assertEquals(60, sheet().getSheetViewRVector().findValue(5));
            EPictures pic = sheet().getPicutures().get(0);
            assertEquals(3, pic.m_leftColumn);
            assertEquals(7, pic.m_topRow);
            assertEquals(2 * 64, pic.m_width);
            assertTrue(new File(pic.getImagePath()).length() > 0);
            // Another sheet's cells can be read without switching to it.
            assertEquals("other", sheet().getDataFromOtherSheet("Second", 0, 0).mcellString);
            d.act("back");
        }
    }

    @Test
    public void editRecomputesAndFormulaErrorsShowTheirMessages() throws Exception {
        openPlain();
        tapCell(0, 0);
        typeInBar("10");
        // Editing A1 to 10 recomputes A4: 10 + 2 + 3 = 15.
        assertEquals("15", cell(0, 3).mcellString);
        tapCell(1, 2);
        typeInBar("=1/0");
        // Choosing another cell commits what was typed in the bar.
        tapCell(1, 3);
        assertEquals("=1/0", cell(1, 2).mFormulaString);
        assertEquals("#DIV/0!", cell(1, 2).mcellString);
        tapCell(1, 4);
        typeInBar("=B5+1");
        tapCell(1, 5);
        // B5 referring to itself is a cycle. It is reported by a toast once committed.
        assertEquals(a.getString(R.string.excel_cycle_ref_fomuls), ShadowToast.getTextOfLatestToast());
        typeInBar("=SUM(B1:AA3)");
        tapCell(1, 6);
        // The range is kept as typed, even though AA lies past the used columns, while the
        // function name is stored in lower case.
        assertEquals("=sum(B1:AA3)", cell(1, 5).mFormulaString);
    }

    @Test
    public void saveInPlaceWritesTheEditedValueAndFormula() throws Exception {
        licensed();
        File f = book(new HSSFWorkbook(), "b.xls");
        open(f);
        editMode();
        tapCell(0, 0);
        typeInBar("10");
        d.act("menu");
        d.act("pick File");
        d.act("pick Save");
        d.act("wait 500");
        // The saved file is read back with POI rather than through the editor.
        try (Workbook wb = WorkbookFactory.create(new FileInputStream(f))) {
            Sheet s = wb.getSheet("Data");
            assertEquals(10, s.getRow(0).getCell(0).getNumericCellValue(), 0);
            assertEquals("SUM(A1:A3)", s.getRow(3).getCell(0).getCellFormula());
            // The formula survives the save along with its cached result, 15.
            assertEquals(15, s.getRow(3).getCell(0).getNumericCellValue(), 0);
            assertEquals("yyyy-mm-dd", s.getRow(1).getCell(1).getCellStyle().getDataFormatString()); // the date keeps its own format
            assertEquals(2, wb.getNumberOfSheets());
            assertEquals(30 * 256, s.getColumnWidth(2));
            assertEquals(1, wb.getAllPictures().size());
        }
    }

    /** A link whose text is not its address keeps its address through a save. */
    @Test
    public void saveKeepsALinksAddress() throws Exception {
        licensed();
        HSSFWorkbook src = new HSSFWorkbook();
        Sheet ls = src.createSheet("Links");
        ls.createRow(0).createCell(0).setCellValue("Example site");
        org.apache.poi.ss.usermodel.Hyperlink h = src.getCreationHelper().createHyperlink(org.apache.poi.common.usermodel.HyperlinkType.URL);
        h.setAddress("http://www.example.org");
        ls.getRow(0).getCell(0).setHyperlink(h);
        File f = new File(dir, "links.xls");
        try (FileOutputStream o = new FileOutputStream(f)) { src.write(o); }
        open(f);
        editMode();
        // A cell is edited first so that Save writes the file.
        tapCell(0, 2);
        typeInBar("1");
        menu("File", "Save");
        d.act("wait 500");
        try (Workbook wb = WorkbookFactory.create(new FileInputStream(f))) {
            assertEquals(1, wb.getSheet("Links").getRow(2).getCell(0).getNumericCellValue(), 0);
            assertEquals("http://www.example.org", wb.getSheet("Links").getRow(0).getCell(0).getHyperlink().getAddress());
        }
    }

    String bar() {
        return ((EditText) a.findViewById(R.id.EditText02)).getText().toString();
    }

    ExcelEditActivity openPlain() throws Exception {
        licensed();
        // This book has no picture, so touches on A1 reach the cell and not a picture.
        open(book(new HSSFWorkbook(), "b.xls", false));
        editMode();
        return a;
    }

    /** A long touch on the chosen cell opens its menu: a touch chooses it, a long touch there opens it. */
    void longPressCell(int col, int row) throws Exception {
        float[] p = at(col, row);
        // The first touch chooses the cell. The long touch at the same point then opens its menu.
        d.act("touch " + p[0] + " " + p[1]);
        d.act("longtouch " + p[0] + " " + p[1]);
    }

    void menu(String... path) throws Exception {
        d.act("menu");
        for (String p : path) d.act("pick " + p);
    }

    @Test
    public void newWorkbook() throws Exception {
        openPlain();
        menu("File", "New file");
        assertEquals("New workbook", a.getTitle().toString());
        // A new workbook has no cell data, so the lookup returns null.
        assertEquals(null, cell(0, 0));
        assertEquals("Sheet1", sheet().getSheetName());
    }

    @Test
    public void functionOperatorAndAutoSum() throws Exception {
        openPlain();
        tapCell(2, 0);
        menu("Insert", "Function");
        assertEquals(FormulsActivity.class, d.top().getClass());
        ((android.widget.Spinner) d.top().findViewById(R.id.SpinnerFunction)).setSelection(4);
        d.act("wait 0");
        d.act("pick FALSE()");
        assertEquals("FALSE", cell(2, 0).mcellString);
        tapCell(2, 1);
        typeInBar("=A2");
        // The shadow's current focus is set to the formula bar so that the operator buttons type
        // into it.
        org.robolectric.Shadows.shadowOf(a).setCurrentFocus(a.findViewById(R.id.EditText02));
        menu("Operators");
        d.act("tap ButtonPlus");
        d.act("type 5");
        // The operator button adds '+' and the typed 5 follows it.
        assertEquals("=A2+5", bar());
        tapCell(2, 2);
        // A2 holds 2, so =A2+5 gives 7 once another cell is chosen.
        assertEquals("7", cell(2, 1).mcellString);
    }

    /** AutoSum under A1:A3 proposes their range (the sheet finds it while drawn) and puts their sum in A4. */
    @Test
    public void autoSumUnderNumbers() throws Exception {
        licensed();
        Workbook wb = new HSSFWorkbook();
        Sheet s = wb.createSheet("Data");
        for (int i = 0; i < 3; i++) s.createRow(i).createCell(0).setCellValue(i + 1);
        File f = new File(dir, "sum.xls");
        try (FileOutputStream o = new FileOutputStream(f)) { wb.write(o); }
        open(f);
        editMode();
        Constant.appStyle = 1; // the OMS build: only its menu has Tools (quick toolbar, quick calculation)
        float[] p = at(0, 3);
        d.act("touch " + p[0] + " " + p[1]);
        menu("Tools", "Quick toolbar");
        int[] l = new int[2];
        a.findViewById(28).getLocationInWindow(l);
        d.act("touch " + (l[0] + 10) + " " + (l[1] + 10));
        assertEquals("=SUM(A1:A3)", bar());
        dragCells(0, 0, 0, 2); // the range is the finger's; the sum is stored once it is lifted
        assertEquals("6", cell(0, 3).mcellString);
    }

    @Test
    public void numberFormatButtonsAndCellFormat() throws Exception {
        openPlain();
        Constant.appStyle = 1; // the OMS build: only its menu has Tools (quick toolbar, quick calculation)
        menu("Tools", "Quick toolbar");
        tapCell(0, 0);
        // The toolbar buttons here are looked up by numeric view id.
        a.findViewById(29).performClick();
        tapCell(0, 1);
        a.findViewById(31).performClick();
        // A1 and A2 show 1 and 2 with two decimals, A1 with a currency sign as well.
        assertEquals("$1.00", cell(0, 0).mcellString);
        assertEquals("2.00", cell(0, 1).mcellString);
        a.findViewById(12).performClick();
        a.findViewById(14).performClick();
        assertTrue((cell(0, 1).mmodel & cellData.TEXT_INCELL_COL_CENTER) != 0);
        assertTrue(cell(0, 1).mBlod);
        a.findViewById(20).performClick();
        d.act("pick 20 pt");
        d.act("pick OK");
        // The font-size dialog's 20 pt becomes mfontsize 20.
        assertEquals(20, cell(0, 1).mfontsize);
        tapCell(0, 2);
        typeInBar("1234");
        a.findViewById(30).performClick();
        // 1234 is shown with a thousands separator as 1,234.
        assertEquals("1,234", cell(0, 2).mcellString);
        int[] colours = new int[3];
        // The three colour buttons have consecutive ids from 21. Each opens a colour grid.
        for (int i = 0; i < 3; i++) {
            a.findViewById(21 + i).performClick();
            View grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.colordialog);
            // The dialog's grid is not laid out in the test, so it is measured and laid out by
            // hand at most 400 by 400.
            grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
            // Touch points 1/4, 2/4 and 3/4 across the grid, so each of the three buttons gets a
            // different colour, as the last assertion checks.
            float x = grid.getMeasuredWidth() * (i + 1) / 4f, y = grid.getMeasuredHeight() / 2f;
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
            d.act("wait 0");
        }
        cellData c = cell(0, 2);
        assertTrue(c.bfill && c.bline == 15);
        assertTrue(c.mCharColor != c.mFillColor && c.mFillColor != c.mlineColor);
    }

    @Test
    public void copyPasteAndInsertRowMoveReferences() throws Exception {
        openPlain();
        longPressCell(0, 0);
        d.act("pick Copy");
        longPressCell(1, 2);
        d.act("pick Paste");
        assertEquals("1", cell(1, 2).mcellString);
        tapCell(2, 2);
        typeInBar("=AB1+1");
        tapCell(2, 5);
        typeInBar("=A$1+1");
        tapCell(0, 5);
        typeInBar("=$A1+1");
        tapCell(0, 0);
        menu("Insert", "Cells");
        d.act("pick OK");
        d.act("pick Entire row");
        d.act("pick OK");
        // Inserting a row above A1 moves the data down one row, so the sum is now in A5 and reads
        // A2:A4.
        assertEquals("=SUM(A2:A4)", cell(0, 4).mFormulaString);
        // Relative row references shift with the insert, even ones past the data such as AB1.
        assertEquals("=AB2+1", cell(2, 3).mFormulaString);
        // A$1 still becomes A$2: the '$' does not stop a reference from following its cell when
        // rows are inserted.
        assertEquals("=A$2+1", cell(2, 6).mFormulaString);
        assertEquals("=$A2+1", cell(0, 6).mFormulaString);
        tapCell(0, 0);
        menu("Insert", "Cells");
        d.act("pick OK");
        d.act("pick Entire column");
        d.act("pick OK");
        // Inserting a column then moves every column reference right: A to B and AB to AC, and $A
        // to $B.
        assertEquals("=SUM(B2:B4)", cell(1, 4).mFormulaString);
        assertEquals("=AC2+1", cell(3, 3).mFormulaString);
        assertEquals("=$B2+1", cell(1, 6).mFormulaString);
        tapCell(1, 1);
        typeInBar("5");
        // After the two inserts B2:B4 hold 1, 2 and 3. Setting B2 to 5 gives 5 + 2 + 3 = 10.
        assertEquals("10", cell(1, 4).mcellString);
        longPressCell(1, 1);
        d.act("pick Cut");
        longPressCell(0, 7);
        d.act("pick Paste");
        assertEquals("5", cell(0, 7).mcellString);
        // After a cut, the source may be left with no cell at all or with an empty string.
        assertTrue(cell(1, 1) == null || cell(1, 1).mcellString == null || cell(1, 1).mcellString.isEmpty());
        longPressCell(1, 4);
        d.act("pick Copy");
        longPressCell(0, 8);
        d.act("pick Paste special");
        d.act("pick Values");
        d.act("pick OK");
        assertEquals(cell(1, 4).mcellString, cell(0, 8).mcellString);
        // Paste special Values copies B5's shown value, 0 + 2 + 3 = 5 after the cut, without its
        // formula.
        assertTrue(cell(0, 8).mFormulaString == null || cell(0, 8).mFormulaString.isEmpty());
        longPressCell(0, 0);
        d.act("pick Delete");
        d.act("pick OK");
        d.act("pick Entire row");
        d.act("pick OK");
        // Deleting row 1 moves the sum from B5 up to B4 and its range to B1:B3.
        assertEquals("=SUM(B1:B3)", cell(1, 3).mFormulaString);
    }

    @Test
    public void rowHeightAndColumnWidth() throws Exception {
        openPlain();
        tapCell(0, 1);
        menu("Format", "Row height");
        d.act("type 40");
        d.act("pick OK");
        // The row height typed in the dialog, 40, is the value the view stores.
        assertEquals(40, sheet().getSheetViewRVector().findValue(1));
        tapCell(1, 0);
        menu("Format", "Fit column width");
        // Fitting the width to "Hello" gives B more than 20.
        assertTrue(sheet().getSheetViewColumnVector().findValue(1) > 20);
    }

    @Test
    public void findAndReplace() throws Exception {
        openPlain();
        tapCell(0, 2);
        menu("Edit", "Find and replace");
        d.act("type 3");
        d.act("pick Find");
        // EditText01 shows the address of the found cell. A3 holds 3.
        assertEquals("A3", ((TextView) a.findViewById(R.id.EditText01)).getText().toString());
        menu("Edit", "Find and replace");
        d.act("type hello");
        d.act("pick Find");
        // The search for "hello" finds "Hello" in B1, so case is ignored by default.
        assertEquals("B1", ((TextView) a.findViewById(R.id.EditText01)).getText().toString());
    }

    @Test
    public void goToCellFirstAndLastRow() throws Exception {
        openPlain();
        menu("View", "Go to");
        d.act("pick Go to cell");
        d.act("type C5");
        d.act("pick OK");
        assertEquals("C5", ((TextView) a.findViewById(R.id.EditText01)).getText().toString());
        menu("View", "Go to");
        d.act("pick Last row");
        // The last row with data is row 4, the SUM. The column stays C, from the cell chosen
        // before.
        assertEquals("C4", ((TextView) a.findViewById(R.id.EditText01)).getText().toString());
    }

    @Test
    public void sheets() throws Exception {
        openPlain();
        menu("View", "Choose sheet");
        d.act("pick Second");
        assertEquals("Second", sheet().getSheetName());
        menu("Insert", "Insert sheet");
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.EditTextPos)).setText("");
        d.act("type Third");
        d.act("pick OK");
        assertEquals("Third", sheet().getSheetName());
    }

    @Test
    public void undoRedo() throws Exception {
        openPlain();
        tapCell(0, 0);
        typeInBar("10");
        // Choosing another cell commits the 10, which makes it one step that Undo can reverse.
        tapCell(1, 3);
        menu("Edit", "Undo");
        assertEquals("1", cell(0, 0).mcellString);
        menu("Edit", "Redo");
        assertEquals("10", cell(0, 0).mcellString);
    }

    EditText field(int id) {
        return (EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void sortDescendingAndMergedRefused() throws Exception {
        openPlain();
        dragCells(0, 0, 0, 2);
        menu("Format", "Sort");
        ((android.widget.Spinner) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.SpinnerAscend)).setSelection(1);
        d.act("pick OK");
        assertEquals("3", cell(0, 0).mcellString);
        assertEquals("1", cell(0, 2).mcellString);
        menu("View", "Choose sheet");
        d.act("pick Second");
        dragCells(0, 0, 0, 2);
        menu("Format", "Sort");
        d.act("pick OK");
        // The second sheet's merged cells make the sort stop with the sort-error toast.
        assertEquals(a.getString(R.string.excel_sort_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replaceAllWithCaseOnAndOff() throws Exception {
        openPlain();
        menu("Edit", "Find and replace");
        d.act("pick Replace");
        field(R.id.EditTextreplacefind).setText("hello");
        field(R.id.EditTextReplace).setText("Bye");
        ((android.widget.CheckBox) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.CheckBoxReplace)).setChecked(true);
        d.act("pick Replace");
        // With the case box checked, "hello" does not match "Hello", so nothing is replaced.
        assertEquals(a.getString(R.string.excel_dont_find_message), ShadowToast.getTextOfLatestToast());
        replaceAll("hello", "Bye");
        assertEquals("Bye", cell(1, 0).mcellString);
        tapCell(1, 0);
        typeInBar("lol");
        replaceAll("L", "ll");
        // With case off, each 'l' in "lol" becomes "ll", giving "lloll".
        assertEquals("lloll", cell(1, 0).mcellString);
    }

    /** Replace all from the find-and-replace dialog, with case off. */
    void replaceAll(String find, String with) throws Exception {
        menu("Edit", "Find and replace");
        d.act("pick Replace");
        field(R.id.EditTextreplacefind).setText(find);
        field(R.id.EditTextReplace).setText(with);
        d.act("pick Replace");
        d.act("tap ButtonAllReplace");
    }

    @Test
    public void renameAndDeleteSheet() throws Exception {
        openPlain();
        menu("Edit", "Rename sheet");
        d.act("pick Second");
        field(R.id.EditTextPos).setText("Two");
        d.act("pick OK");
        // The second OK answers a confirmation after the rename dialog.
        d.act("pick OK");
        menu("View", "Choose sheet");
        d.act("pick Two");
        assertEquals("Two", sheet().getSheetName());
        menu("Edit", "Delete sheet");
        d.act("pick Two");
        d.act("pick OK");
        // After the delete and its confirmation, the first sheet is shown again.
        d.act("pick OK");
        assertEquals("Data", sheet().getSheetName());
    }

    @Test
    public void zoomViewOptionsAndQuickStatistics() throws Exception {
        openPlain();
        Constant.appStyle = 1; // the OMS build: only its menu has Tools (quick toolbar, quick calculation)
        menu("Tools", "Quick calculation");
        dragCells(0, 0, 0, 2);
        a.findViewById(26).performClick();
        d.act("pick Sum");
        // The Sum of A1:A3 is shown as a double: 1 + 2 + 3 = 6.0.
        assertEquals("Sum = 6.0", ((TextView) a.findViewById(27)).getText().toString());
        menu("View", "Zoom");
        d.act("pick 200%");
        // getZoom grows as the view zooms out: 200% gives 0.5.
        assertEquals(0.5f, sheet().getZoom(), 0.01);
        menu("View", "Hide headings");
        assertEquals(false, a.isIsshowtiteRC());
        menu("View", "Full screen");
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        menu("View", "Exit full screen");
        assertEquals(0, a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A picture inserted, chosen and dragged through the start's device moves, and Save anchors it with its size. */
    @Test
    public void insertPictureAndMoveIt() throws Exception {
        openPlain();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        java.nio.file.Files.write(new File(dir, "p.png").toPath(), png.toByteArray());
        menu("Insert", "Picture");
        // The picker is walked folder by folder from the excel folder into this test's folder.
        d.act("pick excel");
        d.act("pick " + dir.getName());
        d.act("pick p.png");
        assertEquals(1, sheet().getPicutures().size());
        EPictures pic = sheet().getPicutures().get(0);
        // The picture is placed at the chosen cell's column, 0.
        assertEquals(0, pic.m_leftColumn);
        float[] p = at(0, 0);
        d.act("doubletap " + p[0] + " " + p[1]); // chooses the picture
        d.act("wait 400");
        // The drag, 120 by 80 screen px, moves the picture one column right and three rows down.
        d.act("drag " + p[0] + " " + p[1] + " " + (p[0] + 120) + " " + (p[1] + 80));
        assertEquals(1, pic.m_leftColumn);
        assertEquals(3, pic.m_topRow);
        d.act("menu");
        d.act("pick File");
        d.act("pick Save");
        d.act("wait 500");
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(dir, "b.xls")))) {
            org.apache.poi.hssf.usermodel.HSSFClientAnchor an = (org.apache.poi.hssf.usermodel.HSSFClientAnchor) ((org.apache.poi.hssf.usermodel.HSSFPicture) wb.getSheet("Data").getDrawingPatriarch().getChildren().get(0)).getAnchor();
            assertEquals(1, an.getCol1());
            // A column's width in the units of m_width. The default 2048 gives 64, the same 64 per
            // column seen on opening.
            int units = wb.getSheet("Data").getColumnWidth(1) / 32; // a column in the sheet's units
            // Anchor width in 1/1024 of a column: the column span times 1024 plus the end offset
            // minus the start offset. Scaled by units / 1024 it must equal m_width; for example,
            // exactly one column at 64 units gives 64.
            assertEquals(pic.m_width, ((an.getCol2() - an.getCol1()) * 1024 + an.getDx2() - an.getDx1()) * units / 1024);
        }
    }

    @Test
    public void saveAsNewName() throws Exception {
        openPlain();
        tapCell(0, 0);
        typeInBar("7");
        menu("File", "Save as");
        field(R.id.saveasfilename).setText("copy");
        d.act("pick OK");
        d.act("wait 500");
        try (Workbook wb = WorkbookFactory.create(new FileInputStream(new File(dir, "copy.xls")))) {
            assertEquals(7, wb.getSheetAt(0).getRow(0).getCell(0).getNumericCellValue(), 0);
            // A4 was saved with the edit: 7 + 2 + 3 = 12.
            assertEquals(12, wb.getSheetAt(0).getRow(3).getCell(0).getNumericCellValue(), 0);
        }
        assertEquals("copy.xls", a.getTitle().toString());
    }

    @Test
    public void detailsShareAndHyperlink() throws Exception {
        openPlain();
        menu("File", "Details");
        assertEquals(com.belralin.DetailsActivity.class, d.top().getClass());
        d.act("back");
        menu("File", "Send");
        android.content.Intent send = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.content.Intent inner = send.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The send intent may come wrapped in a chooser or on its own, so the type is read from
        // whichever it is.
        assertEquals("application/vnd.ms-excel", (inner != null ? inner : send).getType());
        tapCell(1, 0);
        menu("Edit", "Send as SMS");
        android.content.Intent sms = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The SMS body is the chosen cell's text.
        assertEquals("Hello", sms.getStringExtra("sms_body"));
        d.act("back");
        HSSFWorkbook wb = new HSSFWorkbook();
        org.apache.poi.ss.usermodel.Cell c = wb.createSheet("Links").createRow(0).createCell(0);
        c.setCellValue("example.com");
        org.apache.poi.ss.usermodel.Hyperlink h = wb.getCreationHelper().createHyperlink(org.apache.poi.common.usermodel.HyperlinkType.URL);
        h.setAddress("http://example.com");
        c.setHyperlink(h);
        File f = new File(dir, "links.xls");
        try (FileOutputStream o = new FileOutputStream(f)) { wb.write(o); }
        open(f);
        tapCell(0, 0);
        // Touching a linked cell starts an intent whose data is the link's address.
        android.content.Intent view = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://example.com", view.getDataString());
    }

    /** A workbook with a password is refused with the open error, and the editor closes. */
    @Test
    public void passwordWorkbookIsRefused() throws Exception {
        org.apache.poi.poifs.filesystem.POIFSFileSystem fs = new org.apache.poi.poifs.filesystem.POIFSFileSystem();
        // Agile encryption with a password, written into a POIFS container, gives an encrypted
        // .xlsx.
        org.apache.poi.poifs.crypt.Encryptor enc = new org.apache.poi.poifs.crypt.EncryptionInfo(org.apache.poi.poifs.crypt.EncryptionMode.agile).getEncryptor();
        enc.confirmPassword("secret");
        try (XSSFWorkbook wb = new XSSFWorkbook(); java.io.OutputStream os = enc.getDataStream(fs)) {
            wb.createSheet("A").createRow(0).createCell(0).setCellValue(1);
            wb.write(os);
        }
        File f = new File(dir, "locked.xlsx");
        try (FileOutputStream o = new FileOutputStream(f)) { fs.writeFilesystem(o); }
        d.launch(Start.startIntent(f.getPath()));
        d.act("wait 300");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open_error), ShadowToast.getTextOfLatestToast());
        // The editor closes after the open-error toast, so it is not left as the front activity.
        assertTrue(d.top() == null || !(d.top() instanceof ExcelEditActivity));
    }
}
