package com.belralin.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.host.Start;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** The Word and text editor's jobs, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class WordEditorTest {
    File dir;

    @Before
    public void setUp() {
        Start.prepareDevice();
        com.belralin.HYFFileExplore.mDir = null; // a new process: no folder browsed yet (other tests' folders are gone)
        com.belralin.SaveAsFileDlg.mDir = null;
        dir = new File("/sdcard/word/t" + System.nanoTime());
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        Constant.isRegisted = false;
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    /** The app started from the launcher to its home screen; licensed as an activated phone is. */
    static Start.Device home(boolean licensed) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("act_flag", Context.MODE_PRIVATE).edit().putBoolean("act_state", licensed).commit();
        Start.Device d = new Start.Device();
        d.launch(Start.startIntent(null));
        d.act("tap getinnextBtn1");
        d.act("tap later_btns");
        return d;
    }

    /** Waits until the editor's document shows, and returns the text it draws (spaces left out). */
    static String shown(Start.Device d) throws Exception {
        String s = "";
        for (int i = 0; i < 30 && (s.isEmpty() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            d.act("wait 100");
            s = drawn(d.top());
        }
        return s;
    }

    static String drawn(Activity a) {
        return drawn(a, p -> true);
    }

    /** The text the editor draws with a paint that passes the test. */
    static String drawn(Activity a, java.util.function.Predicate<Paint> test) {
        return drawn(a, test, new float[1]);
    }

    /** The same, with the x of the first character drawn. */
    static String drawn(Activity a, java.util.function.Predicate<Paint> test, float[] x0) {
        WordEditorView v = find(a.getWindow().getDecorView(), WordEditorView.class);
        StringBuilder sb = new StringBuilder();
        Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(char[] t, int i, int n, float x, float y, Paint p) {
                if (sb.length() == 0) x0[0] = x;
                if (test.test(p)) sb.append(t, i, n);
            }
        };
        v.draw(c);
        return sb.toString();
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        return null;
    }

    static String bare(String s) {
        return s.replaceAll("\\s", "");
    }

    File doc(String name, String... paras) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File f = new File(dir, name);
        try (InputStream in = ctx.getResources().openRawResource(R.raw.blank_en); HWPFDocument d = new HWPFDocument(in);
             FileOutputStream o = new FileOutputStream(f)) {
            d.getRange().insertBefore(String.join("\r", paras));
            d.write(o);
        }
        return f;
    }

    File docx(String name, String... paras) throws Exception {
        File f = new File(dir, name);
        try (XWPFDocument d = new XWPFDocument(); FileOutputStream o = new FileOutputStream(f)) {
            for (String p : paras) d.createParagraph().createRun().setText(p);
            d.write(o);
        }
        return f;
    }

    File txt(String name, String... lines) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), String.join("\n", lines).getBytes("UTF-8"));
        return f;
    }

    static String[] many(String word, int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) s[i] = word + " paragraph " + (i + 1) + " has enough words to fill more than one line here.";
        return s;
    }

    static String page(Start.Device d) {
        return ((EditText) d.top().findViewById(R.id.pagenavigation_pagenum)).getText().toString();
    }

    /** A .doc, a .docx and a .txt open from the file manager's intent and show their text; page layout pages through the Word files, a text file scrolls. */
    @Test
    public void opensEachTypeAndPagesThroughIt() throws Exception {
        File[] files = {doc("a.doc", many("Binary", 70)), docx("b.docx", many("Open", 70)), txt("c.txt", many("Plain", 70))};
        for (File f : files) {
            Start.Device d = new Start.Device();
            d.launch(Start.startIntent(f.getPath()));
            String s = shown(d);
            String first = f.getName().equals("a.doc") ? "Binary" : f.getName().equals("b.docx") ? "Open" : "Plain";
            assertTrue(f + ": " + s, s.startsWith(bare(first + " paragraph 1 has")));
            if (first.equals("Plain")) { // a text file has no page layout: it scrolls
                d.act("drag 240 600 240 100");
                s = drawn(d.top());
                assertTrue(s, !s.startsWith(bare("Plain paragraph 1 has")) && s.contains(bare("has enough words")));
                continue;
            }
            d.act("menu");
            d.act("pick View");
            d.act("pick Page layout");
            String total = page(d).substring(2);
            assertTrue(page(d), page(d).startsWith("1/") && Integer.parseInt(total) > 3);
            d.act("tap pagenavigation_pagedown");
            assertEquals("3/" + total, page(d)); // the demo build skips page 2, both ways
            d.act("tap pagenavigation_pageup");
            assertEquals("1/" + total, page(d));
            d.act("tap pagenavigation_pagenum");
            ((EditText) d.top().findViewById(R.id.pagenavigation_pagenum)).setText("4");
            d.act("tap pagenavigation_pageup");
            assertEquals("4/" + total, page(d));
            assertTrue(bare(drawn(d.top())).contains(bare(first + " paragraph")));
            d.act("back");
        }
    }

    /** Each template of the home screen's chooser opens as a new document showing the template's text; a new text document is empty. */
    @Test
    public void newDocumentsFromTheTemplates() throws Exception {
        Start.Device d = home(true);
        String[] names = {"Blank document", "Meeting notes", "Memo", "Phone memo", "To-do list"};
        int[] raws = {R.raw.blank_en, R.raw.meetingnotes_en, R.raw.memo_en, R.raw.phonememo_en, R.raw.todo_en};
        for (int i = 0; i < names.length; i++) {
            d.act("tap imgLeftBtn");
            d.act("pick Word document");
            d.act("pick " + names[i]);
            d.act("pick OK");
            assertTrue(d.top() instanceof WordEditor);
            String want;
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(raws[i]); HWPFDocument t = new HWPFDocument(in)) {
                want = bare(t.getRange().text());
            }
            assertEquals(names[i], want, i == 0 ? drawn(d.top()) : shown(d));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wordeditor_newdocument), d.top().getTitle().toString());
            // BACK is swallowed while the editor still lays out its lines; the user presses it again
            for (int k = 0; k < 30 && d.top() instanceof WordEditor; k++) {
                d.act("back");
                d.act("wait 100");
            }
        }
        d.act("tap imgLeftBtn");
        d.act("pick Text document");
        assertTrue(d.top() instanceof WordEditor);
        assertEquals("", drawn(d.top()));
    }

    /** Unlicensed, New is refused with the licence toast. */
    @Test
    public void newDocumentNeedsALicence() throws Exception {
        Start.Device d = home(false);
        d.act("tap imgLeftBtn");
        d.act("pick Word document");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_function_word), ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof com.belralin.MainActivity);
    }

    /** A new document is saved through the save-as dialog as a .doc POI reads back and that reopens with the typed text; a text file saves as plain text. */
    @Test
    public void savesDocAndText() throws Exception {
        Start.Device d = home(true);
        d.act("tap imgLeftBtn");
        d.act("pick Word document");
        d.act("pick Memo");
        d.act("pick OK");
        d.act("tap toolbar_edit");
        d.act("type Saved");
        context(d, 75);
        d.act("tap wordeditortoolbar_bold");
        d.act("menu");
        d.act("pick File");
        d.act("pick Save");
        String name = dir.getName() + "memo";
        d.act("type " + name);
        d.act("pick OK");
        d.act("wait 300");
        File saved = new File("/sdcard/" + name + ".doc");
        try (HWPFDocument t = new HWPFDocument(new java.io.FileInputStream(saved))) {
            assertTrue(t.getRange().text().startsWith("SavedMemo\rTo:"));
            assertTrue(t.getRange().getCharacterRun(0).isBold());
        } finally {
            saved.deleteOnExit();
        }
        d.launch(Start.startIntent(saved.getPath()));
        assertTrue(shown(d).startsWith("SavedMemoTo:"));
        saved.delete();

        d.launch(Start.startIntent(txt("s.txt", "one", "two").getPath()));
        shown(d);
        d.act("menu");
        d.act("pick Edit mode");
        d.act("tap toolbar_edit");
        d.act("type New");
        d.act("menu");
        d.act("pick File");
        d.act("pick Save");
        d.act("wait 300");
        assertEquals("Newone\r\ntwo", new String(Files.readAllBytes(new File(dir, "s.txt").toPath()), "UTF-8"));
    }

    /** BACK on a changed new document asks Save / Discard / Cancel through the start's own dialogs; Save writes a .doc. */
    @Test
    public void backOnAChangedNewDocumentOffersToSave() throws Exception {
        Start.Device d = typed("Kept");
        d.act("back");
        d.act("pick Save");
        assertTrue(named(d).getRange().text().startsWith("Kept"));
    }

    /** Names the new document in the save-as dialog (in /sdcard) and reads the saved .doc back with POI. */
    HWPFDocument named(Start.Device d) throws Exception {
        String name = dir.getName() + "new";
        d.act("type " + name);
        d.act("pick OK");
        d.act("wait 300");
        File saved = new File("/sdcard/" + name + ".doc");
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            return new HWPFDocument(in);
        } finally {
            saved.delete();
        }
    }

    /** Save from the menu as a new .doc. */
    HWPFDocument saveNew(Start.Device d) throws Exception {
        d.act("menu");
        d.act("pick File");
        d.act("pick Save");
        return named(d);
    }

    /** The Enter key on the input bar starts a new paragraph (one). */
    @Test
    public void enterStartsAParagraph() throws Exception {
        Start.Device d = typed("One");
        d.act("key " + android.view.KeyEvent.KEYCODE_ENTER);
        d.act("type Two");
        org.apache.poi.hwpf.usermodel.Range r = saveNew(d).getRange();
        assertEquals("One\r", r.getParagraph(0).text());
        assertEquals("Two\r", r.getParagraph(1).text());
    }

    /** Centre from the paragraph dialog's list is in the saved .doc, on the caret's paragraph only. */
    @Test
    public void paragraphAlignmentIsSaved() throws Exception {
        Start.Device d = typed("Left");
        d.act("key " + android.view.KeyEvent.KEYCODE_ENTER);
        d.act("type Middle");
        d.act("menu");
        d.act("pick Format");
        d.act("pick Paragraph");
        d.act("tap spinner");
        d.act("pick Center");
        d.act("pick OK");
        org.apache.poi.hwpf.usermodel.Range r = saveNew(d).getRange();
        assertEquals(0, r.getParagraph(0).getJustification());
        assertEquals(1, r.getParagraph(1).getJustification());
    }

    /** Unlicensed, Save and Edit mode are refused with the licence toast. */
    @Test
    public void saveAndEditNeedALicence() throws Exception {
        Start.Device d = home(false);
        d.launch(Start.startIntent(txt("u.txt", "one").getPath()));
        shown(d);
        String refused = RuntimeEnvironment.getApplication().getString(R.string.edit_function_word);
        for (String item : new String[] {"Edit mode", "File/Save"}) {
            d.act("menu");
            for (String pick : item.split("/")) d.act("pick " + pick);
            assertEquals(item, refused, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** A new blank document in edit mode, with the text typed. */
    static Start.Device typed(String text) throws Exception {
        Start.Device d = home(true);
        d.act("tap imgLeftBtn");
        d.act("pick Word document");
        d.act("pick Blank document");
        d.act("pick OK");
        d.act("tap toolbar_edit");
        d.act("type " + text);
        return d;
    }

    /** The long-press menu's item, as the user picks it. */
    static void context(Start.Device d, int id) throws Exception {
        d.top().onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(id));
        d.settle();
    }

    static String clipboard() {
        return ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** Typing, delete and the arrow keys; drag, select all, copy, cut and paste; character formats the drawn text shows; paragraph format with "1.5". */
    @Test
    public void editsTextAndFormats() throws Exception {
        Start.Device d = typed("Hello world");
        d.act("tap deletechar");
        d.act("tap toolbar_edit");
        for (int i = 0; i < 4; i++) d.act("key " + android.view.KeyEvent.KEYCODE_DPAD_LEFT);
        d.act("type X");
        assertEquals("HelloXworl", drawn(d.top()));
        d.act("drag 3 70 45 70"); // over "Hello" on the first line
        context(d, 72);
        assertEquals("Hello", clipboard());
        context(d, 75);
        context(d, 74);
        assertEquals("", drawn(d.top()));
        context(d, 73);
        context(d, 73);
        assertEquals("HelloXworlHelloXworl", drawn(d.top()));

        context(d, 75);
        d.act("tap wordeditortoolbar_bold");
        d.act("tap wordeditortoolbar_italic");
        d.act("tap wordeditortoolbar_underline");
        d.act("tap wordeditortoolbar_fontsize");
        d.act("pick 16 pt");
        d.act("pick OK");
        d.act("tap wordeditortoolbar_fontcolor");
        ((WordEditor) d.top()).colorChanged(0xffff0000); // the colour the picker reports
        ShadowDialog.getLatestDialog().dismiss();
        d.act("wait 200");
        assertEquals("HelloXworlHelloXworl", drawn(d.top(), p -> p.isFakeBoldText() && p.getTextSkewX() != 0 && p.isUnderlineText()
                && p.getTextSize() == 16 * 1.6f && p.getColor() == 0xffff0000));

        d.act("menu");
        d.act("pick Format");
        d.act("pick Paragraph");
        View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.Spinner) dlg.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) dlg.findViewById(R.id.firstlineindent)).setText("1.5");
        ((EditText) dlg.findViewById(R.id.leftindent)).setText("0");
        ((EditText) dlg.findViewById(R.id.rightindent)).setText("0");
        d.act("pick OK");
        float[] x = new float[1];
        drawn(d.top(), p -> true, x);
        assertTrue("centred: " + x[0], x[0] > 50);
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void find(Start.Device d, String text, boolean matchCase) throws Exception {
        d.act("menu");
        d.act("pick Edit");
        d.act("pick Find and replace");
        ((EditText) dialogView().findViewById(R.id.EditTextfind)).setText(text);
        ((android.widget.CheckBox) dialogView().findViewById(R.id.CheckBoxfind)).setChecked(matchCase);
        d.act("pick Find");
        d.act("pick OK"); // the caret is at the end: search again from the beginning
    }

    /** Find and find next with case off and on, replace and replace all; a word that isn't there gives its message. */
    @Test
    public void findsAndReplaces() throws Exception {
        Start.Device d = typed("One two one two two two");
        find(d, "one", false);
        context(d, 72);
        assertEquals("One", clipboard());
        d.act("tap wordeditortoolbar_findnext");
        context(d, 72);
        assertEquals("one", clipboard());
        d.act("tap wordeditortoolbar_closeit");
        find(d, "ONE", true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.excel_dont_find_message), ShadowToast.getTextOfLatestToast());

        d.act("menu");
        d.act("pick Edit");
        d.act("pick Find and replace");
        d.act("pick Replace");
        ((EditText) dialogView().findViewById(R.id.EditTextreplacefind)).setText("two");
        ((EditText) dialogView().findViewById(R.id.EditTextReplace)).setText("2");
        d.act("pick Replace");
        d.act("tap wordeditortoolbar_replace");
        d.act("tap wordeditortoolbar_replace");
        assertEquals("Onetwoone22two", drawn(d.top())); // found from the caret on, each match in turn
        d.act("tap wordeditortoolbar_replaceall");
        assertEquals("One2one222", drawn(d.top()));
    }

    /** Undo takes back the typing, redo brings it again. */
    @Test
    public void undoesAndRedoes() throws Exception {
        Start.Device d = typed("abc");
        d.act("type d");
        d.act("menu");
        d.act("pick Edit");
        d.act("pick Undo");
        assertEquals("abc", drawn(d.top()));
        d.act("menu"); // Redo shows once nothing is left to undo
        d.act("pick Edit");
        d.act("pick Undo");
        assertEquals("", drawn(d.top()));
        d.act("menu");
        d.act("pick Edit");
        d.act("pick Redo");
        assertEquals("abc", drawn(d.top()));
    }

    /** Zoom draws the text larger, page layout and reflow switch the page bar, full screen hides the status bar. */
    @Test
    public void zoomsReflowsAndGoesFullScreen() throws Exception {
        Start.Device d = new Start.Device();
        d.launch(Start.startIntent(docx("z.docx", many("Zoom", 30)).getPath()));
        shown(d);
        d.act("menu");
        d.act("pick View");
        d.act("pick Zoom");
        d.act("pick 200%");
        d.act("wait 300");
        assertTrue(drawn(d.top(), p -> p.getTextSize() == 10.5f * 1.6f * 2).startsWith("Zoom"));
        d.act("menu");
        d.act("pick View");
        d.act("pick Page layout");
        assertEquals(View.VISIBLE, d.top().findViewById(R.id.pagenavigation_pagedown).getVisibility());
        d.act("menu");
        d.act("pick View");
        d.act("pick Reflow");
        assertEquals(View.GONE, d.top().findViewById(R.id.pagenavigation_pagedown).getVisibility());
        d.act("menu");
        d.act("pick View");
        d.act("pick Full screen");
        assertTrue((d.top().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /** A bookmark added at the caret is listed, and opening it brings its place back into view. */
    @Test
    public void addsAndOpensBookmarks() throws Exception {
        Start.Device d = home(true);
        File f = docx("m.docx", many("Mark", 40));
        d.launch(Start.startIntent(f.getPath()));
        shown(d);
        d.act("menu");
        d.act("pick Edit mode");
        d.act("drag 240 600 240 300");
        d.act("touch 10 200");
        d.act("menu"); // bookmarks are offered in view mode, at the caret
        d.act("pick View mode");
        String at = drawn(d.top());
        d.act("menu");
        d.act("pick Bookmarks");
        d.act("pick Add bookmark");
        d.act("type here");
        d.act("pick OK");
        d.act("drag 240 200 240 700");
        assertTrue(drawn(d.top()).startsWith(bare("Mark paragraph 1 has")));
        d.act("menu");
        d.act("pick Bookmarks");
        d.act("pick View bookmarks");
        d.act("pick " + f.getPath());
        d.act("pick here");
        assertTrue(d.top() instanceof WordEditor);
        assertTrue(!drawn(d.top()).startsWith(bare("Mark paragraph 1 has")) && at.contains(drawn(d.top()).substring(0, 20)));
    }

    /** Send opens the mail chooser with the file, the selection goes by SMS, details shows the file's details. */
    @Test
    public void sendsAndShowsDetails() throws Exception {
        Start.Device d = home(true);
        File f = docx("s.docx", "Send me");
        d.launch(Start.startIntent(f.getPath()));
        shown(d);
        d.act("menu");
        d.act("pick Edit mode");
        context(d, 75);
        d.act("menu");
        d.act("pick Edit");
        d.act("pick Send as SMS");
        android.content.Intent sms = org.robolectric.Shadows.shadowOf(d.top()).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Send me", sms.getStringExtra("sms_body"));
        d.act("menu");
        d.act("pick File");
        d.act("pick Send");
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (sent == null) sent = org.robolectric.Shadows.shadowOf(d.top()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, sent.getAction());
        android.content.Intent mail = sent.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.net.Uri.fromFile(f), mail.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
        d.act("menu");
        d.act("pick File");
        d.act("pick Details");
        assertTrue(d.top() instanceof com.belralin.DetailsActivity);
    }

    /** A picture picked in PictureBrowser is placed by a drag; tapping it opens the image view. */
    @Test
    public void insertsAPictureAndOpensIt() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", new File(dir, "pic.png"));
        Start.Device d = typed("Pic");
        d.act("menu");
        d.act("pick Insert");
        d.act("pick Picture");
        d.act("pick word");
        d.act("pick " + dir.getName());
        d.act("pick pic.png");
        assertTrue(d.top() instanceof WordEditor);
        d.act("drag 60 150 140 210");
        d.act("touch 70 100");
        assertTrue(d.top() instanceof com.belralin.image.ImageActivity);
        String path = d.top().getIntent().getStringExtra("imagePath");
        assertTrue(path, path.endsWith("pic.png") && new File(path).exists());
    }

    /** A table-of-contents entry jumps to its heading. */
    @Test
    public void jumpsFromTheCatalogue() throws Exception {
        File f = new File(dir, "toc.docx");
        try (XWPFDocument x = new XWPFDocument(); FileOutputStream o = new FileOutputStream(f)) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink h = x.createParagraph().getCTP().addNewHyperlink();
            h.setAnchor("_Toc1");
            h.addNewR().addNewT().setStringValue("Chapter two");
            for (String p : many("Filler", 40)) x.createParagraph().createRun().setText(p);
            org.apache.poi.xwpf.usermodel.XWPFParagraph target = x.createParagraph();
            target.getCTP().addNewBookmarkStart().setName("_Toc1");
            target.createRun().setText("Chapter two begins");
            for (String p : many("More", 30)) x.createParagraph().createRun().setText(p);
            x.write(o);
        }
        Start.Device d = home(true);
        d.launch(Start.startIntent(f.getPath()));
        shown(d);
        d.act("menu");
        d.act("pick Edit mode");
        d.act("touch 40 75");
        context(d, 77);
        assertTrue(drawn(d.top()).startsWith("Chaptertwobegins"));
    }

    /** A long press on a hyperlink opens it in the browser. */
    @Test
    public void opensAHyperlink() throws Exception {
        File f = new File(dir, "h.docx");
        try (XWPFDocument x = new XWPFDocument(); FileOutputStream o = new FileOutputStream(f)) {
            x.createParagraph().createHyperlinkRun("https://example.com/page").setText("Linked words here");
            x.write(o);
        }
        Start.Device d = home(true);
        d.launch(Start.startIntent(f.getPath()));
        shown(d);
        d.act("menu");
        d.act("pick Edit mode");
        long t = android.os.SystemClock.uptimeMillis();
        d.top().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 40, 75, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        d.top().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 40, 75, 0));
        android.content.Intent view = org.robolectric.Shadows.shadowOf(d.top()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());
    }

    /** A damaged .doc reports the open error and closes the editor. */
    @Test
    public void reportsADamagedFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Start.Device d = new Start.Device();
        d.launch(Start.startIntent(txt("broken.doc", "not a word file").getPath()));
        for (int i = 0; i < 30 && !d.stack.isEmpty(); i++) d.act("wait 100");
        assertEquals(ctx.getString(R.string.open_error), ShadowToast.getTextOfLatestToast());
        assertTrue(d.stack.isEmpty());
    }
}
