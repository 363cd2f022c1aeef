package com.belralin.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.belralin.Constant;
import com.belralin.host.Start;

import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The PowerPoint editor on a two-slide .ppt made here with POI (titles, body text, a picture on slide 1, 155% line spacing on slide 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPTActivityTest {
    File dir, ppt;
    Start.Device d;

    @Before
    public void setUp() throws Exception {
        Start.prepareDevice();
        dir = Files.createTempDirectory(new File("/sdcard").toPath(), "ppttest").toFile();
        ppt = new File(dir, "two.ppt");
        try (HSLFSlideShow show = new HSLFSlideShow()) {
            BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, 0xFF0000);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            HSLFPictureData pd = show.addPicture(png.toByteArray(), PictureType.PNG);
            for (int i = 1; i <= 2; i++) {
                HSLFSlide s = show.createSlide();
                s.addTitle().setText("Title " + i);
                HSLFTextBox b = s.createTextBox();
                b.setText("Body text of slide " + i);
                b.setAnchor(new Rectangle2D.Double(50, 150, 400, 80));
                if (i == 1) s.createPicture(pd).setAnchor(new Rectangle2D.Double(400, 300, 240, 160));
                else b.getTextParagraphs().get(0).setLineSpacing(155.0);
            }
            try (FileOutputStream out = new FileOutputStream(ppt)) { show.write(out); }
        }
        d = new Start.Device();
        PPTSurfaceView.pptLoadFinish = false;
        PPTMode.mode = 0;
        Constant.isRegisted = false; // unlicensed unless a test says otherwise
        com.belralin.HYFFileExplore.mDir = null; // a new process: no folder browsed yet (other tests' folders are gone)
        com.belralin.SaveAsFileDlg.mDir = null;
    }

    /** The slide view's draw and bitmap threads outlive the activity; they are stopped before the next test. */
    @After
    public void tearDown() throws Exception {
        for (int i = d.stack.size() - 1; i >= 0; i--) {
            android.app.Activity a = d.stack.get(i).get();
            if (!(a instanceof PPTActivity)) continue; // the home screen's destroy ends the process
            stop((PPTActivity) a);
            try { d.stack.get(i).pause().stop().destroy(); } catch (Exception ignored) { }
        }
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    static void stop(PPTActivity a) throws Exception {
        if (a.mSurfaceView == null) return;
        a.mSurfaceView.safeStop_mThread();
        java.lang.reflect.Field f = PPTSurfaceView.class.getDeclaredField("mCreateBitmapThread");
        f.setAccessible(true);
        ((PPTCreateBitmapThread) f.get(a.mSurfaceView)).safeStop();
    }

    /** Opens the file as a file manager would and waits until every slide is read and drawn. */
    PPTActivity open(File f) throws Exception {
        d.launch(Start.startIntent(f.getPath()));
        PPTActivity a = (PPTActivity) d.top();
        for (int i = 0; i < 100 && !PPTSurfaceView.pptLoadFinish; i++) d.act("wait 100");
        d.act("wait 500");
        return a;
    }

    static String text(PPTSlide s, int i) {
        return ((TextBox) s.objs.get(i)).getmText().trim();
    }

    int whitePixels(PPTActivity a) {
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        a.getWindow().getDecorView().draw(new Canvas(bm));
        int n = 0;
        for (int y = 0; y < 800; y += 4) for (int x = 0; x < 480; x += 4) if (bm.getPixel(x, y) == Color.WHITE) n++;
        return n;
    }

    /** Slide 1 shows its title, text and picture (linked to its master); dragging up pages to slide 2. */
    @Test
    public void opensAndShowsSlideOneThenPagesOn() throws Exception {
        PPTActivity a = open(ppt);
        PPTDocument doc = PPTActivity.getDoument();
        assertEquals(2, doc.getAllSlide().size());
        PPTSlide s1 = doc.getSlide(1);
        assertNotNull(doc.getMasterSlideForSlide(s1.getMasterID()));
        assertEquals("Title 1", text(s1, 0));
        assertEquals("Body text of slide 1", text(s1, 1));
        PPTImage pic = (PPTImage) s1.objs.get(2);
        assertTrue(new File(pic.getimageName()).isFile());
        assertEquals(400, pic.getmposx());
        assertEquals(240, pic.getmwidth());
        assertTrue(whitePixels(a) > 1000);
        d.act("drag 240 600 240 150");
        d.act("wait 3000");
        assertEquals(2, a.mSurfaceView.mcurrentSlideNumber);
        assertEquals("2/2", ShadowToast.getTextOfLatestToast());
    }

    /** Unlicensed, asking for edit mode shows the licence message and the view stays read-only. */
    @Test
    public void editModeNeedsTheLicence() throws Exception {
        open(ppt);
        d.act("menu");
        d.act("pick Edit mode");
        assertEquals(RuntimeEnvironmentString(com.belralin.R.string.edit_function_word), ShadowToast.getTextOfLatestToast());
        assertEquals(0, PPTMode.mode);
    }

    static String RuntimeEnvironmentString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Save As to a new name through the save-as dialog writes a .ppt that POI reads back; into a folder that went away it reports the failure. */
    @Test
    public void saveAsWritesAPptThatPoiReadsBack() throws Exception {
        PPTActivity a = openToEdit();
        d.act("menu");
        d.act("pick More");
        d.act("pick Save as");
        String name = dir.getName() + "-copy";
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(com.belralin.R.id.saveasfilename)).setText(name);
        d.act("pick OK");
        File out = new File("/sdcard/" + name + ".ppt");
        for (int i = 0; i < 100 && (!out.isFile() || ShadowDialog.getLatestDialog().isShowing()); i++) d.act("wait 100");
        d.act("wait 500");
        try (HSLFSlideShow back = new HSLFSlideShow(new FileInputStream(out))) {
            assertEquals(2, back.getSlides().size());
            assertEquals("Title 1", ((HSLFTextBox) back.getSlides().get(0).getShapes().get(0)).getText());
            assertEquals("Body text of slide 2", ((HSLFTextBox) back.getSlides().get(1).getShapes().get(1)).getText());
            assertEquals(1, back.getPictureData().size());
        } finally {
            out.delete();
        }
        d.act("menu");
        d.act("pick More");
        d.act("pick Save as");
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.belralin.R.id.filelist)).setText(dir.getPath() + "/gone"); // browsed to, then deleted
        d.act("pick OK");
        String failed = RuntimeEnvironmentString(com.belralin.R.string.ppt_file_save_err);
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) d.act("wait 100");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** Typed text and a new slide from NewSlide, then BACK, Save: the open file itself is rewritten and POI reads both; slide 2 keeps its spacing. */
    @Test
    public void newSlideThenSaveRewritesTheOpenFile() throws Exception {
        PPTActivity a = openToEdit();
        d.act("touch 240 300"); // the body text box
        a.mSurfaceView.requestFocus(); // the keys go to the slide view
        d.act("key " + android.view.KeyEvent.KEYCODE_Y);
        d.act("tap ppteditortoolbar_slide");
        d.act("tap ppteditorslide_iconslide_03");
        d.act("tap slidelayout_01");
        d.act("wait 500");
        assertEquals(3, PPTActivity.getDoument().getAllSlide().size());
        try (HSLFSlideShow back = saveOnLeave(a)) {
            assertEquals(3, back.getSlides().size());
            assertEquals("Title 2", ((HSLFTextBox) back.getSlides().get(2).getShapes().get(0)).getText()); // the new slide follows slide 1
            assertEquals(155, ((HSLFTextBox) back.getSlides().get(2).getShapes().get(1)).getTextParagraphs().get(0).getLineSpacing(), 0); // as read
            assertEquals("yBody text of slide 1", ((HSLFTextBox) back.getSlides().get(0).getShapes().get(1)).getText());
        }
        assertEquals("two.ppt", a.getTitle().toString()); // not the temporary linshi.ppt
    }

    /** Each NewSlide template opens as a new presentation, its text boxes read from the raw .ppt. */
    @Test
    public void newPresentationFromEachTemplate() throws Exception {
        licensed();
        d.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.belralin.MainActivity.class));
        int[] boxes = {2, 1, 2, 3, 0, 1};
        new File("/sdcard/.ppteditor/one_title.ppt").delete(); // a template is written only where none is yet
        for (int i = 1; i <= 6; i++) {
            PPTSurfaceView.pptLoadFinish = false;
            d.act("tap imgLeftBtn");
            d.act("pick PowerPoint presentation");
            d.act("tap slidelayout_0" + i);
            for (int w = 0; w < 50 && !PPTSurfaceView.pptLoadFinish; w++) d.act("wait 100");
            d.act("wait 500");
            PPTActivity a = (PPTActivity) d.top();
            assertTrue(new File(a.getIntent().getStringExtra("filename")).isFile());
            assertEquals(1, PPTActivity.getDoument().getAllSlide().size());
            assertEquals(boxes[i - 1], PPTActivity.getDoument().getSlide(1).objs.size());
            assertTrue(Constant.isNewPpt);
            a.mSurfaceView.requestFocus(); // the keys go to the slide view
            d.act("back");
            d.act("pick Discard");
            stop(a);
        }
    }

    /** In edit mode a tapped text box takes typed keys and deletes; undo brings the deleted character back. */
    @Test
    public void typeDeleteAndUndoInATextBox() throws Exception {
        PPTActivity a = openToEdit();
        d.act("touch 240 300");
        PPTSlide s1 = PPTActivity.getDoument().getSlide(1);
        assertTrue(s1.objs.get(1).getisSelect());
        a.mSurfaceView.requestFocus(); // the keys go to the slide view
        d.act("key " + android.view.KeyEvent.KEYCODE_X);
        d.act("key " + android.view.KeyEvent.KEYCODE_DEL);
        d.act("key " + android.view.KeyEvent.KEYCODE_Y);
        assertEquals("yBody text of slide 1", text(s1, 1));
        assertTrue(a.mSurfaceView.misNeedToBeSave);
        d.act("tap delete");
        d.act("tap pptediterdelte1");
        assertEquals("xyBody text of slide 1", text(s1, 1));
    }

    /** Find goes through all slides to the word on slide 2; a word that is nowhere gives its message. */
    @Test
    public void findAcrossSlidesAndAMissingWord() throws Exception {
        PPTActivity a = open(ppt);
        d.act("menu");
        d.act("pick More");
        d.act("pick Find");
        ((android.widget.EditText) a.findViewById(com.belralin.R.id.search_content)).setText("slide 2");
        d.act("tap search_btn");
        d.act("wait 1500");
        assertEquals(2, a.mSurfaceView.mcurrentSlideNumber);
        assertEquals(1, a.mSurfaceView.getMfindResult().size());
        ((android.widget.EditText) a.findViewById(com.belralin.R.id.search_content)).setText("zebra");
        d.act("tap search_btn");
        d.act("wait 1500");
        assertEquals("The text was not found.", ShadowToast.getTextOfLatestToast());
    }

    /** The zoom dialog's 200% doubles the fitted zoom; the slide show turns to slide 2 after its interval and a touch ends it. */
    @Test
    public void zoomAndSlideShow() throws Exception {
        PPTActivity a = openToEdit();
        float fit = a.mSurfaceView.getZoom();
        d.act("tap ppteditortoolbar_zoom");
        d.act("pick 200%");
        assertEquals(2 * fit, a.mSurfaceView.getZoom(), 0.01);
        d.act("tap ppteditortoolbar_slide");
        d.act("tap ppteditorslide_iconslide_01");
        assertTrue(a.mSurfaceView.misPptslide);
        d.act("wait 6000");
        assertEquals(2, a.mSurfaceView.mcurrentSlideNumber);
        d.act("touch 240 400");
        assertTrue(!a.mSurfaceView.misPptslide);
    }

    /** Properties shows the file's details; Send hands the file to another app through a chooser. */
    @Test
    public void detailsAndSend() throws Exception {
        open(ppt);
        d.act("menu");
        d.act("pick More");
        d.act("pick Properties");
        assertEquals(com.belralin.DetailsActivity.class, d.top().getClass());
        assertEquals("two.ppt", ((android.widget.TextView) d.top().findViewById(com.belralin.R.id.attrvalue_filename)).getText().toString());
        d.act("back");
        PPTActivity a = (PPTActivity) d.top();
        d.act("menu");
        d.act("pick More");
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // Send
        android.content.Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
    }

    /** The reader's protocol on a .pptx (XSLF): masters first, slides linked to them, runs and paragraphs summing to the text. */
    @Test
    public void readsAPptxThroughTheSameProtocol() throws Exception {
        File pptx = new File(dir, "one.pptx");
        try (org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow()) {
            org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new Rectangle2D.Double(10, 20, 300, 100));
            box.setText("first");
            box.addNewTextParagraph().addNewTextRun().setText("second");
            show.createSlide().createAutoShape().setAnchor(new Rectangle2D.Double(5, 5, 50, 50));
            try (FileOutputStream out = new FileOutputStream(pptx)) { show.write(out); }
        }
        PPTDocument doc = new PPTDocument();
        assertEquals(0, doc.Read_openDocument(pptx.getPath(), null));
        assertEquals(2, doc.Read_getSlideNumber());
        int masters = doc.Read_getMasterSlideNumber();
        for (int i = 1; i <= masters; i++) {
            PPTSlide m = doc.Read_BeginMasterSlide(i);
            while (doc.Read_MasterElement(m)) { }
        }
        PPTSlide s = doc.Read_BeginSlide(1);
        while (doc.Read_Element(s)) { }
        assertNotNull(doc.getMasterSlideForSlide(s.getMasterID()));
        TextBox t = (TextBox) s.objs.get(s.objs.size() - 1);
        assertEquals("first\rsecond", t.getmText());
        int runs = 0, paras = 0;
        for (PPTCharater c : t.getmCas()) runs += c.getNumber();
        for (PPTParaGraph p : t.getmParas()) paras += p.getNumber();
        assertEquals(12, runs);
        assertEquals(12, paras);
        assertEquals(310, t.getmposx() + t.getmwidth()); // right edge, not width
        doc.Read_closeDocument();
    }

    /** In edit mode the picture is selected by a tap and deleted from the slide view's long-press menu. */
    @Test
    public void selectAndDeleteAPicture() throws Exception {
        PPTActivity a = openToEdit();
        PPTSlide s1 = PPTActivity.getDoument().getSlide(1);
        PPTObject pic = s1.objs.get(2);
        d.act("touch 340 440");
        assertTrue(pic.getisSelect());
        a.mSurfaceView.performLongClick();
        d.settle();
        d.act("pick Delete");
        d.act("pick OK");
        assertTrue(!s1.objs.contains(pic));
    }

    /** A double tap in edit mode selects the text box's text; bold then marks it and centre aligns its paragraph. */
    @Test
    public void boldAndCentreASelection() throws Exception {
        PPTActivity a = openToEdit();
        PPTSlide s1 = PPTActivity.getDoument().getSlide(1);
        d.act("touch 240 300");
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{0, 0}, {50, 1}, {150, 0}, {200, 1}}) { // down, up, down, up
            a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + e[0], e[1], 60, 300, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        d.act("tap ppteditortoolbar_bold");
        TextBox box = (TextBox) s1.objs.get(1);
        assertEquals(1, box.getmCas().get(0).getflag() & 1);
        d.act("tap ppteditortoolbar_center");
        assertEquals(1, box.getmParas().get(0).flag);
    }

    /** InsertShape's and InsertTable's broadcasts reach the slide's receiver, which the start hands its activity. */
    @Test
    public void insertShapeAndTableByTheirBroadcasts() throws Exception {
        openToEdit();
        PPTSlide s1 = PPTActivity.getDoument().getSlide(1);
        int before = s1.objs.size();
        d.act("touch 100 500"); // where the new object goes
        d.act("tap ppteditortoolbar_insert");
        d.act("tap ppteditorslide_icotoolbar_shape");
        d.act("tap pptinsertshape_b01");
        d.act("touch 100 500");
        d.act("tap ppteditortoolbar_insert");
        d.act("tap ppteditorslide_iconinsert_04");
        ((android.widget.EditText) d.top().findViewById(com.belralin.R.id.EditTextfind01)).setText("2");
        ((android.widget.EditText) d.top().findViewById(com.belralin.R.id.EditTextfind02)).setText("3");
        d.act("tap ppt_ok");
        d.act("wait 300");
        PPTAutoShape shape = (PPTAutoShape) s1.objs.get(before);
        assertEquals(1, shape.getmshapeType());
        assertEquals(before + 1 + 1 + 6, s1.objs.size()); // the shape, then the table's frame and its 2 x 3 cells
        for (int i = before + 1; i < s1.objs.size(); i++) assertTrue(s1.objs.get(i) instanceof TextBox);
    }

    /** Find and replace (edit mode) in the "Backward" direction replaces the word found on slide 2. */
    @Test
    public void replaceAcrossSlides() throws Exception {
        replaceSlide2(openToEdit(), true);
    }

    /** Finds "slide 2" from slide 1 (Backward or the default Forward), which goes to slide 2, and replaces it with "page two". */
    void replaceSlide2(PPTActivity a, boolean backward) throws Exception {
        d.act("menu");
        d.act("pick More");
        d.act("pick Find and replace");
        if (backward) d.act("tap search_backward");
        ((android.widget.EditText) a.findViewById(com.belralin.R.id.search_content)).setText("slide 2");
        d.act("tap search_btn");
        d.act("wait 1500");
        assertEquals(2, a.mSurfaceView.mcurrentSlideNumber);
        d.act("tap openreplace");
        ((android.widget.EditText) a.findViewById(com.belralin.R.id.replace_content)).setText("page two");
        d.act("tap replace_btn");
        assertEquals("Body text of page two", text(PPTActivity.getDoument().getSlide(2), 1));
    }

    /** Replace in the default "Forward" direction changes the found word, and BACK, Save writes it to the file. */
    @Test
    public void replaceForwardThenSaveOnLeave() throws Exception {
        PPTActivity a = openToEdit();
        replaceSlide2(a, false);
        try (HSLFSlideShow back = saveOnLeave(a)) {
            assertEquals("Body text of page two", ((HSLFTextBox) back.getSlides().get(1).getShapes().get(1)).getText());
        }
    }

    /** A selected text's size and colour, its paragraph's bullet, and line spacing, each from its toolbar button; Save keeps the spacing. */
    @Test
    public void sizeColourBulletsAndLineSpacing() throws Exception {
        PPTActivity a = openToEdit();
        TextBox box = (TextBox) PPTActivity.getDoument().getSlide(1).objs.get(1);
        d.act("touch 240 300");
        d.act("doubletap 60 300");
        d.act("tap ppteditortoolbar_fontsize");
        d.act("pick 24 pt");
        d.act("pick OK");
        assertEquals(24, box.getmCas().get(0).getFontSize());
        d.act("tap ppteditortoolbar_fontcolor");
        android.view.View grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.belralin.R.id.colordialog);
        int[] at = new int[2], win = Start.Device.place(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        grid.getLocationInWindow(at);
        d.act("touch " + (win[0] + at[0] + grid.getWidth() / 2) + " " + (win[1] + at[1] + grid.getHeight() / 2));
        assertEquals(0xff800080, box.getmCas().get(0).getColor()); // the grid's middle cell
        d.act("tap ppteditortoolbar_linespacing");
        d.act("tap ppteditorslide_iconlinespacing_02");
        assertEquals(1, box.getmCas().get(0).getLineSpaceCount());
        d.act("tap ppteditortoolbar_bullet");
        d.act("tap ppteditorslide_iconbulletlist_02");
        assertEquals("\u25cfBody text of slide 1", box.getmText().trim());
        try (HSLFSlideShow back = saveOnLeave(a)) {
            assertEquals(120, ((HSLFTextBox) back.getSlides().get(0).getShapes().get(1)).getTextParagraphs().get(0).getLineSpacing(), 1); // (24 + 5) / 24
        }
    }

    /** Insert, picture: PictureBrowser hands back the chosen file and the slide gets it where the slide was touched. */
    @Test
    public void insertAPictureThroughThePictureBrowser() throws Exception {
        BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", new File(dir, "pic.png"));
        openToEdit();
        PPTSlide s1 = PPTActivity.getDoument().getSlide(1);
        int before = s1.objs.size();
        d.act("touch 100 500");
        d.act("tap ppteditortoolbar_insert");
        d.act("tap ppteditorslide_iconinsert_01");
        d.act("pick " + dir.getName());
        d.act("pick pic.png");
        d.act("wait 300");
        assertEquals(before + 1, s1.objs.size());
        assertEquals(new File(dir, "pic.png").getPath(), ((PPTImage) s1.objs.get(before)).getimageName());
    }

    /** A selected picture grows by its top handle, then moves when dragged by its middle (once its handles are drawn). */
    @Test
    public void resizeAndMoveAPicture() throws Exception {
        openToEdit();
        PPTObject pic = PPTActivity.getDoument().getSlide(1).objs.get(2);
        d.act("touch 340 440");
        d.act("wait 500");
        d.act("drag 340 440 340 400"); // the top handle, up 40 screen pixels (60 on the slide)
        assertArrayEquals(new int[] {400, 240, 240, 220}, new int[] {pic.getmposx(), pic.getmposy(), pic.getmwidth(), pic.getmhigh()});
        d.act("wait 500");
        d.act("drag 340 500 300 460");
        assertArrayEquals(new int[] {340, 180, 240, 220}, new int[] {pic.getmposx(), pic.getmposy(), pic.getmwidth(), pic.getmhigh()});
    }

    /** The slide panel's delete, once confirmed, takes the current slide out. */
    @Test
    public void deleteASlide() throws Exception {
        openToEdit();
        d.act("tap ppteditortoolbar_slide");
        d.act("tap ppteditorslide_iconslide_07");
        d.act("pick OK");
        d.act("wait 300");
        assertEquals(1, PPTActivity.getDoument().getAllSlide().size());
        assertEquals("Title 2", text(PPTActivity.getDoument().getSlide(1), 0));
    }

    /** BACK, Save: waits until the open file is rewritten and reads it back with POI. */
    HSLFSlideShow saveOnLeave(PPTActivity a) throws Exception {
        a.mSurfaceView.requestFocus(); // the keys go to the slide view
        d.act("back");
        d.act("pick Save");
        for (int i = 0; i < 50 && a.mSurfaceView.misNeedToBeSave; i++) d.act("wait 100");
        try (FileInputStream in = new FileInputStream(ppt)) {
            return new HSLFSlideShow(in);
        }
    }

    /** Opens the two-slide file licensed and switches to edit mode from the menu. */
    PPTActivity openToEdit() throws Exception {
        licensed();
        PPTActivity a = open(ppt);
        d.act("menu");
        d.act("pick Edit mode");
        return a;
    }

    void licensed() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("act_flag", 0).edit().putBoolean("act_state", true).commit();
        Constant.isRegisted = true;
    }
}
