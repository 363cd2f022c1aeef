package com.belralin.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: this stands in for the Android device and its launcher, which are not to be had
 * here. It starts the program inside Robolectric, as a phone would: it provides the device's storage
 * (/sdcard, /data/data/com.belralin), fires the launcher intent (or the VIEW intent a file manager sends
 * for a document), plays the user's actions from a text file, follows started activities and their
 * results, prints what each screen shows and writes a PNG of the last one.
 *
 * Usage: Start [--doc PATH] ACTIONS_FILE [PNG_FILE]
 * Actions, one a line: tap X | longpress X | type TEXT | menu | pick TEXT | back | wait [MS] | key CODE |
 * touch X Y | drag X1 Y1 X2 Y2 | longtouch X Y | doubletap X Y | pinch X Y D0 D1 | clear [X] | search TEXT |
 * broadcast ACTION [URI] | query URI
 * (X is a view's id name or its visible text; pick chooses a dialog button, a list row or a menu item).
 */
public class Start {
    public static void main(String[] args) {
        // Robolectric loads the session in its own class loader: the arguments go over as properties
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--doc")) System.setProperty("start.doc", args[++i]);
            else if (args[i].equals("--lang")) System.setProperty("start.lang", args[++i]);
            else if (System.getProperty("start.actions") == null) System.setProperty("start.actions", args[i]);
            else System.setProperty("start.png", args[i]);
        }
        Result r = JUnitCore.runClasses(Session.class);
        r.getFailures().forEach(f -> { System.out.println(f.getTrace()); });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Makes this machine the device: its storage folders, mounted external storage with free space. */
    /** The app's own System.exit ends the app, not the JVM that plays the device. */
    static class AppExit extends SecurityException {
        AppExit() { super("the app called System.exit"); }
    }

    public static boolean ended(Throwable e) {
        for (; e != null; e = e.getCause()) if (e instanceof AppExit) return true;
        return false;
    }

    @SuppressWarnings("removal")
    public static void prepareDevice() {
        if (!(System.getSecurityManager() instanceof ExitGuard)) System.setSecurityManager(new ExitGuard());
        for (String d : new String[] {"/sdcard", "/sdcard/.officeeditor", "/data/data/com.belralin"})
            new File(d).mkdirs();
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
        // frames (animations) run as the clock moves, 16 ms apart, as on a display
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // the device's graphics runtime is ready before the app runs: Robolectric's native one sets
        // itself up on first use, and aborts the JVM when two of the app's threads decode at once
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/sdcard", 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @SuppressWarnings("removal")
    static class ExitGuard extends SecurityManager {
        @Override public void checkPermission(java.security.Permission p) { }
        @Override public void checkExit(int status) {
            for (StackTraceElement e : Thread.currentThread().getStackTrace())
                if (e.getClassName().startsWith("com.belralin.") && !e.getClassName().startsWith("com.belralin.host.")) throw new AppExit();
        }
    }

    /** The intent the launcher (or, for a document, a file manager) fires, resolved through the manifest. */
    public static Intent startIntent(String path) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent;
        if (path == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(new File(path)), mimeOf(path));
        }
        intent.setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no activity takes " + intent);
        intent.setClassName(ctx, found.get(0).activityInfo.name);
        return intent;
    }

    static String mimeOf(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "txt": return "text/plain";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt": case "pps": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pdf": return "application/pdf";
            default: return "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            String doc = System.getProperty("start.doc"), actions = System.getProperty("start.actions");
            String png = System.getProperty("start.png", "screen.png");
            prepareDevice();
            if (System.getProperty("start.lang") != null) RuntimeEnvironment.setQualifiers("+" + System.getProperty("start.lang"));
            int licencePort = LicenceServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(licencePort));
            Device d = new Device();
            d.launch(startIntent(doc));
            d.print("start");
            if (actions != null) {
                for (String line : Files.readAllLines(new File(actions).toPath())) {
                    line = line.stripLeading(); // a typed text keeps its trailing spaces
                    if (line.isBlank() || line.startsWith("#")) continue;
                    System.out.println("\n>>> " + line);
                    try {
                        d.act(line);
                    } catch (Throwable e) {
                        if (ended(e)) {
                            System.out.println("(the app called System.exit: it has ended)");
                            break;
                        }
                        System.out.println("!! " + e);
                        e.printStackTrace(System.out);
                    }
                    d.print(line);
                }
            }
            d.screenshot(new File(png));
            System.out.println("\nscreenshot: " + new File(png).getAbsolutePath());
        }
    }

    /** The phone: the activity stack and what the user does to it. */
    public static class Device {
        public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        Menu pendingMenu;
        Activity seen;
        int toasts;
        String lastClip;
        Bitmap screen;

        public Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        @SuppressWarnings("unchecked")
        public Activity launch(Intent intent) throws Exception {
            return launch(intent, -1, false);
        }

        /** Starts an activity; one the app starts itself goes by its launch mode. */
        Activity launch(Intent intent, int requestCode, boolean byApp) throws Exception {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            for (int i = 0; byApp && mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && i < stack.size(); i++) {
                if (stack.get(i).get().getClass() != c) continue;
                // a single-task activity already running gets the intent; what stands above it is closed
                while (stack.size() > i + 1) {
                    stack.get(stack.size() - 1).get().finish();
                    finish(stack.size() - 1);
                }
                ActivityController<? extends Activity> ac = stack.get(i);
                ac.pause().newIntent(intent).resume();
                settle();
                return ac.get();
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, intent);
            seen = ac.get();
            stack.add(ac);
            codes.add(requestCode);
            List<android.content.BroadcastReceiver> before = DeviceReceiver.registered();
            ac.setup();
            for (android.content.BroadcastReceiver r : DeviceReceiver.registered())
                if (!before.contains(r)) DeviceReceiver.OWNERS.put(r, new java.lang.ref.WeakReference<>(ac.get()));
            if (stack.size() > 1 && !ac.get().isFinishing()) stack.get(stack.size() - 2).stop();
            settle();
            return ac.get();
        }

        /** Runs the main looper and follows what the app asked for: new activities, finished ones. */
        public void settle() throws Exception {
            // a frame is drawn: a new window or dialog is laid out and gets its key state, as on a display
            if (org.robolectric.shadows.ShadowChoreographer.isPaused())
                shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            for (int round = 0; round < 50; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean changed = false;
                // started activities are kept in one app-wide list, even those asked for by a finished activity
                org.robolectric.shadows.ShadowActivity.IntentForResult next;
                while (seen != null && (next = shadowOf(seen).getNextStartedActivityForResult()) != null) {
                    Intent in = next.intent;
                    if (in.getComponent() == null) {
                        List<ResolveInfo> r = seen.getPackageManager().queryIntentActivities(in, 0);
                        if (r.isEmpty() || !r.get(0).activityInfo.packageName.equals(seen.getPackageName())) {
                            System.out.println("(outside app: " + describe(in) + ")");
                            continue;
                        }
                        in.setClassName(seen, r.get(0).activityInfo.name);
                    }
                    System.out.println("(start " + in.getComponent().getShortClassName() + ")");
                    launch(in, next.requestCode, true);
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).get();
                    if (!a.isFinishing() && !a.isDestroyed()) continue;
                    finish(i);
                    changed = true;
                }
                if (!changed) return;
            }
        }

        void finish(int i) throws Exception {
            ActivityController<? extends Activity> ac = stack.remove(i);
            int code = codes.remove(i);
            Activity a = ac.get();
            System.out.println("(finish " + a.getClass().getSimpleName() + ")");
            boolean wasTop = i == stack.size();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
                if (code >= 0) {
                    Method m = findMethod(caller.get().getClass(), "onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(caller.get(), code, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (!caller.get().isFinishing()) {
                    try { caller.restart(); } catch (Exception ignored) { }
                    try { caller.resume(); } catch (Exception ignored) { }
                }
            }
            try { if (!a.isDestroyed()) ac.pause().stop().destroy(); } catch (Exception e) { System.out.println("(" + e + ")"); }
        }

        /** An intent with its extras (text, subject, stream, address, query; a chooser's intent). */
        static String describe(Intent in) {
            StringBuilder sb = new StringBuilder(in.toString());
            android.os.Bundle ex = in.getExtras();
            if (ex != null)
                for (String k : new java.util.TreeSet<>(ex.keySet())) {
                    Object v = ex.get(k);
                    sb.append("\n    ").append(k).append(" = ").append(v instanceof Intent ? describe((Intent) v) : v);
                }
            return sb.toString();
        }

        static Method findMethod(Class<?> c, String name, Class<?>... p) throws NoSuchMethodException {
            for (; c != null; c = c.getSuperclass()) {
                try { return c.getDeclaredMethod(name, p); } catch (NoSuchMethodException ignored) { }
            }
            throw new NoSuchMethodException(name);
        }

        public void act(String line) throws Exception {
            String verb = line.split("\\s+")[0].toLowerCase();
            String arg = line.substring(verb.length()).trim();
            Activity a = top();
            if (pendingMenu != null && !verb.equals("pick") && !verb.equals("wait")) {
                pendingMenu = null; // any other touch or key closes the menu; BACK and MENU only close it
                if (verb.equals("back") || verb.equals("menu")) return;
            }
            Dialog dlg = dialog();
            View focus = a == null ? null : a.getWindow().getDecorView().findFocus();
            if (focus != null) shadowOf(a).setCurrentFocus(focus); // as the window manager tracks it
            switch (verb) {
                case "tap": click(find(arg), false); break;
                case "longpress": click(find(arg), true); break;
                case "type": {
                    View root = dlg != null ? dlg.getWindow().getDecorView() : a.getWindow().getDecorView();
                    View f = root.findFocus();
                    if (!(f instanceof EditText) || !f.isShown()) f = first(root, EditText.class);
                    if (f == null) throw new IllegalStateException("no text field");
                    String text = line.length() > verb.length() ? line.substring(verb.length() + 1) : ""; // after the verb's one space
                    ((EditText) f).getText().insert(((EditText) f).getSelectionStart() < 0 ? 0 : ((EditText) f).getSelectionStart(), text);
                    break;
                }
                case "menu": {
                    MenuBuilder m = new MenuBuilder(a);
                    if (a.onCreateOptionsMenu(m)) a.onPrepareOptionsMenu(m);
                    pendingMenu = m;
                    break;
                }
                case "pick": pick(arg); break;
                case "touch": case "drag": {
                    String[] n = arg.split("\\s+");
                    float x0 = Float.parseFloat(n[0]), y0 = Float.parseFloat(n[1]);
                    float x1 = n.length > 3 ? Float.parseFloat(n[2]) : x0, y1 = n.length > 3 ? Float.parseFloat(n[3]) : y0;
                    touch(x0, y0, x1, y1);
                    break;
                }
                case "search": {
                    // the system's search dialog hands the query to the app's searchable activity
                    Intent in = new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, arg).setPackage(a.getPackageName());
                    in.setClassName(a, a.getPackageManager().queryIntentActivities(in, 0).get(0).activityInfo.name);
                    a.startActivity(in);
                    break;
                }
                case "broadcast": {
                    String[] n = arg.split("\\s+");
                    a.sendBroadcast(new Intent(n[0], n.length > 1 ? Uri.parse(n[1]) : null));
                    break;
                }
                case "query": {
                    try (android.database.Cursor c = a.getContentResolver().query(Uri.parse(arg), null, null, null, null)) {
                        System.out.println("rows: " + (c == null ? "none" : c.getCount()));
                        while (c != null && c.moveToNext()) {
                            StringBuilder sb = new StringBuilder("  ");
                            for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
                            System.out.println(sb);
                        }
                    }
                    break;
                }
                case "longtouch": case "doubletap": case "pinch": {
                    String[] n = arg.split("\\s+");
                    float x = Float.parseFloat(n[0]), y = Float.parseFloat(n[1]);
                    if (verb.equals("longtouch")) longTouch(x, y);
                    else if (verb.equals("pinch")) pinch(x, y, Float.parseFloat(n[2]), Float.parseFloat(n[3]));
                    else { touch(x, y, x, y); later(60); touch(x, y, x, y); }
                    break;
                }
                case "clear": {
                    View f = arg.isEmpty() ? null : find(arg);
                    View root = dlg != null ? dlg.getWindow().getDecorView() : a.getWindow().getDecorView();
                    if (f == null) f = root.findFocus() instanceof EditText ? root.findFocus() : first(root, EditText.class);
                    ((EditText) f).setText("");
                    break;
                }
                case "back": key(KeyEvent.KEYCODE_BACK); break;
                case "key": key(Integer.parseInt(arg)); break;
                case "wait": {
                    long ms = arg.isEmpty() ? 1000 : Long.parseLong(arg);
                    for (long t = 0; t < ms; t += 100) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    }
                    break;
                }
                default: throw new IllegalArgumentException("unknown action " + verb);
            }
            settle();
            frame(); // the display draws the screen after each action; the app sets state while drawing
            settle();
        }

        /** A finger put down at (x0,y0), moved to (x1,y1) and lifted, in screen pixels; the clock runs as it moves. */
        void touch(float x0, float y0, float x1, float y1) {
            long t = android.os.SystemClock.uptimeMillis();
            send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
            for (int i = 1; i <= 10; i++)
                send(MotionEvent.obtain(t, later(16), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            send(MotionEvent.obtain(t, later(16), MotionEvent.ACTION_UP, x1, y1, 0));
        }

        void longTouch(float x, float y) {
            long t = android.os.SystemClock.uptimeMillis();
            send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            send(MotionEvent.obtain(t, later(1000), MotionEvent.ACTION_UP, x, y, 0));
        }

        /** Two fingers around (x,y), d0 pixels apart, spread (or closed) to d1. */
        void pinch(float x, float y, float d0, float d1) {
            long t = android.os.SystemClock.uptimeMillis();
            MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
            for (int i = 0; i < 2; i++) { pp[i] = new MotionEvent.PointerProperties(); pp[i].id = i; pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER; }
            send(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - d0 / 2, y, 0));
            for (int i = 0; i <= 11; i++) {
                float d = d0 + (d1 - d0) * Math.min(i, 10) / 10;
                MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
                for (int k = 0; k < 2; k++) { pc[k] = new MotionEvent.PointerCoords(); pc[k].x = x + (k == 0 ? -d : d) / 2; pc[k].y = y; pc[k].pressure = 1; pc[k].size = 1; }
                int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                        : i == 11 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
                send(MotionEvent.obtain(t, later(16), action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            send(MotionEvent.obtain(t, later(16), MotionEvent.ACTION_UP, x - d1 / 2, y, 0));
        }

        long later(long ms) {
            shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
            return android.os.SystemClock.uptimeMillis();
        }

        void send(MotionEvent e) {
            Dialog dlg = dialog();
            if (dlg != null) {
                int[] at = place(dlg); // the dialog's window stands where the screen shows it
                e.offsetLocation(-at[0], -at[1]);
                dlg.dispatchTouchEvent(e);
            } else top().dispatchTouchEvent(e);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = dlg != null ? dlg.getWindow().getDecorView() : top() == null ? null : top().getWindow().getDecorView();
            if (shown != null && shown.isDirty()) frame(); // the display draws what the app invalidated, as the finger moves
        }

        void key(int code) {
            Dialog dlg = dialog();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code), up = new KeyEvent(KeyEvent.ACTION_UP, code);
            if (dlg != null) { dlg.dispatchKeyEvent(down); dlg.dispatchKeyEvent(up); }
            else { top().dispatchKeyEvent(down); top().dispatchKeyEvent(up); }
        }

        void pick(String text) {
            if (pendingMenu != null) {
                MenuItem it = findItem(pendingMenu, text);
                if (it == null) throw new IllegalStateException("the menu shows no \"" + text + "\"");
                pendingMenu = null;
                if (it.hasSubMenu()) { pendingMenu = it.getSubMenu(); return; }
                top().onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, it);
                return;
            }
            android.widget.ListPopupWindow pop = popup();
            if (pop != null) {
                for (int i = 0; i < pop.getListView().getAdapter().getCount(); i++) {
                    if (rowText(pop.getListView(), i).contains(text)) {
                        pop.performItemClick(i);
                        return;
                    }
                }
            }
            Dialog dlg = dialog();
            if (dlg instanceof AlertDialog) {
                AlertDialog ad = (AlertDialog) dlg;
                for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    if (ad.getButton(b) != null && ad.getButton(b).getVisibility() == View.VISIBLE
                            && text.equalsIgnoreCase(ad.getButton(b).getText().toString())) {
                        ad.getButton(b).performClick();
                        return;
                    }
                }
                ListView lv = ad.getListView();
                if (lv != null && lv.getAdapter() != null) {
                    for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                        if (rowText(lv, i).contains(text)) {
                            shadowOf(ad).clickOnItem(i);
                            return;
                        }
                    }
                }
            }
            click(find(text), false);
        }

        static MenuItem findItem(Menu m, String text) {
            for (int i = 0; i < m.size(); i++) {
                MenuItem it = m.getItem(i);
                if (it.isVisible() && it.getTitle() != null && text.equalsIgnoreCase(it.getTitle().toString())) return it;
            }
            return null;
        }

        static String rowText(AdapterView<?> lv, int i) {
            Object o = lv.getAdapter().getItem(i);
            View v = lv.getAdapter().getView(i, null, lv);
            StringBuilder sb = new StringBuilder(o instanceof CharSequence || o instanceof MenuItem ? o.toString() : "");
            collectText(v, sb);
            return sb.toString();
        }

        static void collectText(View v, StringBuilder sb) {
            if (v instanceof TextView) sb.append(' ').append(((TextView) v).getText());
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), sb);
        }

        /** Taps a view; in a list or grid the tap goes to the row, as a finger's would. */
        void click(View v, boolean longPress) {
            View child = v;
            for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof AdapterView) {
                    AdapterView<?> av = (AdapterView<?>) p.getParent();
                    int pos = av.getPositionForView(p);
                    if (v == p || !v.isClickable()) {
                        if (longPress) {
                            if (!(av.getOnItemLongClickListener() != null
                                    && av.getOnItemLongClickListener().onItemLongClick(av, p, pos, av.getItemIdAtPosition(pos))))
                                av.showContextMenuForChild(p);
                        } else {
                            av.performItemClick(p, pos, av.getItemIdAtPosition(pos));
                        }
                        return;
                    }
                }
                child = p;
            }
            if (longPress) v.performLongClick(); else v.performClick();
        }

        /** A popup list (a context menu shown at the finger) that is showing. */
        android.widget.ListPopupWindow popup() {
            android.widget.ListPopupWindow p = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
            return p != null && p.isShowing() && p.getListView() != null && p.getListView().getAdapter() != null ? p : null;
        }

        /** The dialog the top activity shows last (one left under a newer activity is not on the screen). */
        Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Context c = shown.get(i).getContext();
                while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
                if (shown.get(i).isShowing() && (c == top() || !(c instanceof Activity))) return shown.get(i); // a context menu's has the window's context
            }
            return null;
        }

        /** Lays a dialog's window out centred on the screen, as wide and high as it needs; gives its left and top. */
        public static int[] place(Dialog dlg) {
            View d = dlg.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            return new int[] {(480 - d.getMeasuredWidth()) / 2, (800 - d.getMeasuredHeight()) / 2};
        }

        View find(String what) {
            Dialog dlg = dialog();
            View root = dlg != null ? dlg.getWindow().getDecorView() : top().getWindow().getDecorView();
            if (dlg != null) place(dlg); else layout(root);
            int id = top().getResources().getIdentifier(what, "id", top().getPackageName());
            if (id == 0) id = top().getResources().getIdentifier(what, "id", "android"); // e.g. a zoom control's zoomIn
            if (id != 0) {
                View v = byId(root, id);
                if (v != null) return v;
            }
            View v = byText(root, what);
            if (v == null) throw new IllegalStateException("nothing shows \"" + what + "\" on " + top().getClass().getSimpleName()
                    + (dlg != null ? " under a dialog " + dlg.getClass().getSimpleName() : ""));
            return v;
        }

        /** The view with that id that the user can see. */
        static View byId(View v, int id) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v.getId() == id) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = byId(((ViewGroup) v).getChildAt(i), id);
                    if (f != null) return f;
                }
            return null;
        }

        static View byText(View v, String text) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = byText(((ViewGroup) v).getChildAt(i), text);
                    if (f != null) return f;
                }
            return null;
        }

        static <T> View first(View v, Class<T> c) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (c.isInstance(v)) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = first(((ViewGroup) v).getChildAt(i), c);
                    if (f != null) return f;
                }
            return null;
        }

        static void layout(View root) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }

        /** Prints what the screen shows: the top activity, a dialog, new toasts, the visible views. */
        public void print(String after) {
            Activity a = top();
            System.out.println("=== screen after: " + after);
            if (a == null) { System.out.println("(no activity: the app has ended)"); return; }
            System.out.println("activity: " + a.getClass().getName() + "  title: " + a.getTitle());
            int n = ShadowToast.shownToastCount();
            if (n > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = n;
            android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            String clip = cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : null;
            if (clip != null && !clip.equals(lastClip)) System.out.println("clipboard: " + clip.replace('\n', ' '));
            lastClip = clip;
            if (pendingMenu != null) {
                StringBuilder sb = new StringBuilder("menu:");
                for (int i = 0; i < pendingMenu.size(); i++)
                    if (pendingMenu.getItem(i).isVisible()) sb.append(" [").append(pendingMenu.getItem(i).getTitle()).append(']');
                System.out.println(sb);
            }
            android.widget.ListPopupWindow pop = popup();
            if (pop != null) {
                System.out.println("popup:");
                for (int i = 0; i < pop.getListView().getAdapter().getCount(); i++)
                    System.out.println("  row " + i + ":" + rowText(pop.getListView(), i));
            }
            Dialog dlg = dialog();
            if (dlg != null) {
                System.out.println("dialog: " + dlg.getClass().getSimpleName());
                place(dlg);
                dump(dlg.getWindow().getDecorView(), "  ");
            }
            View root = a.getWindow().getDecorView();
            layout(root);
            dump(root, "");
        }

        void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String id = "";
            if (v.getId() > 0) {
                try {
                    if (v.getResources().getResourcePackageName(v.getId()).equals(v.getContext().getPackageName())
                            || v instanceof android.widget.ZoomButton)
                        id = "#" + v.getResources().getResourceEntryName(v.getId());
                } catch (Exception ignored) { }
            }
            String text = v instanceof EditText ? ((EditText) v).getText().toString() // as typed, spaces too
                    : v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
            if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
                AdapterView<?> av = (AdapterView<?>) v;
                System.out.println(indent + v.getClass().getSimpleName() + id + " rows=" + av.getAdapter().getCount());
                for (int i = 0; i < Math.min(av.getAdapter().getCount(), 30); i++)
                    System.out.println(indent + "  row " + i + ":" + rowText(av, i));
                return;
            }
            if (!id.isEmpty() || !text.isEmpty())
                System.out.println(indent + v.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        }

        /** Draws the screen as the display does: the top window, and its dialog where it stands. */
        Bitmap frame() {
            Activity a = top();
            if (screen == null) screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Bitmap bm = screen;
            Canvas c = new Canvas(bm);
            c.drawColor(Color.BLACK);
            if (a != null) {
                View root = a.getWindow().getDecorView();
                layout(root);
                draw(root, c);
                Dialog dlg = dialog();
                if (dlg != null) {
                    int[] at = place(dlg);
                    c.save();
                    c.translate(at[0], at[1]);
                    draw(dlg.getWindow().getDecorView(), c);
                    c.restore();
                }
            }
            return bm;
        }

        /** Draws a window at the frame's time, as the display does, so that the app's view animations (a bar fading in) move on. */
        static void draw(View root, Canvas c) {
            Object info = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
            if (info != null) org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            root.draw(c);
        }

        public void screenshot(File out) throws Exception {
            Bitmap bm = frame();
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (FileOutputStream fo = new FileOutputStream(out)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fo);
            }
        }
    }
}
