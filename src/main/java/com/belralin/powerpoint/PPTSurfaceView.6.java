package com.belralin.powerpoint;

import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * One object serves as the surface's holder callback, its Runnable, and its gesture, double-tap
 * and touch listener.
 */
public class PPTSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback, Runnable,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    private PPTCursor mCursor = null;
    private boolean isdiycatshpe = false;
    /**
     * Hidden by the local of the same name in updateStringTextSkewXActivityBox1; that method never
     * assigns this field.
     */
    public PPTAutoShape s;
    /**
     * Hidden by the local of the same name in updateStringTextSkewXActivityBox1; that method never
     * assigns this field.
     */
    public TextBox f;
    public boolean isaddponit;
    String fname;

    /*
     * Prefixes the given character to the start of the line at the cursor, or to
     * the lines covered by the selection, of the selected text box.
     */
    public void updateStringTextSkewXActivityBox1(int number) {
        // mCursor must be set before this is called; the field starts out null.
        PPTObject tmpobj = mCursor.getCurrentSelectObject();
        isaddponit = true;
        // The int is narrowed to one UTF-16 code unit, so only its low 16 bits count; 0x10041
        // becomes 'A'.
        char c = (char) number;
        fname = String.valueOf(c);
        int sum = 0;
        int num2 = 0;
        if (tmpobj != null) {
            if (tmpobj instanceof PPTAutoShape) {

                PPTAutoShape s = (PPTAutoShape) tmpobj;
                for (int z = 0; z < s.getmTextBox().getmText().length(); z++) {
                    char name = s.getmTextBox().getmText().charAt(z);
                    if (name == '\r' || name == '\n') {
                        num2++;
                    }
                }

            } else if (tmpobj instanceof TextBox) {

                TextBox f = (TextBox) tmpobj;
                for (int h = 0; h < f.getmText().length(); h++) {
                    char name = f.getmText().charAt(h);
                    if (name == '\r' || name == '\n') {
                        num2++;
                    }
                }
                int csum = 0;
                // A begin and end both at or below zero count as no selection, so the cursor
                // position picks the line. A selection that starts after offset 0 matches neither
                // branch and changes nothing.
                if (f.getselectBeginCP() <= 0 && f.getselectEndCP() <= 0) {
                    for (int i = 0; i < f.getmLines().size(); i++) {
                        if (f.getcurserCP() <= ((TextBlock) ((Line) f.getmLines().get(0))
                                .getmblocks().get(0)).getmText().length()) {
                            // A line already starting with the character is left alone, so calling
                            // this again does not stack prefixes. substring(0, 1) needs a
                            // non-empty first block.
                            if (!((TextBlock) ((Line) f.getmLines().get(0)).getmblocks().get(0))
                                    .getmText().substring(0, 1).equals(fname)) {
                                addStringInActivityBox1(0, fname);
                                ((TextBlock) ((Line) f.getmLines()
                                        .get(0))
                                        .getmblocks()
                                        .get(0))
                                        .setmText(
                                                fname
                                                        .concat(((TextBlock) ((Line) f.getmLines()
                                                                .get(0))
                                                                .getmblocks()
                                                                .get(0))
                                                                .getmText()));
                            }
                            // At most one line is prefixed when there is no selection.
                            break;
                        }
                        sum = sum
                                + ((TextBlock) ((Line) f.getmLines().get(i)).getmblocks().get(0))
                                        .getmText().length();
                        if (!((TextBlock) ((Line) f.getmLines().get(i)).getmblocks().get(0))
                                        .getmText().substring(0, 1)
                                        .equals(fname)
                                && f.getcurserCP()
                                - sum <= 0) {
                            addStringInActivityBox1(
                                    sum
                                            - ((TextBlock) ((Line) f.getmLines().get(i)).getmblocks()
                                                    .get(0)).getmText().length(),
                                    fname);
                            ((TextBlock) ((Line) f.getmLines()
                                    .get(i))
                                    .getmblocks()
                                    .get(0))
                                    .setmText(
                                            fname.concat(((TextBlock) ((Line) f.getmLines().get(i))
                                                    .getmblocks().get(0))
                                                    .getmText()));
                            break;
                        }

                    }
                } else if (f.getselectBeginCP() <= 0) {
                    for (int z = 0; z < f.getmLines().size(); z++) {
                        // csum is the end offset of line z, plus one for each earlier prefix
                        // counted below.
                        csum = csum
                                + ((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0))
                                        .getmText().length();
                        // Line z ends at or before the selection end, so the whole line lies
                        // inside the selection.
                        if (f.getselectEndCP() >= csum) {
                            if (z == 0) {
                                if (!((TextBlock) ((Line) f.getmLines().get(0)).getmblocks().get(0))
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                                    addStringInActivityBox1(0, fname);
                                    ((TextBlock) ((Line) f.getmLines()
                                            .get(0))
                                            .getmblocks()
                                            .get(0))
                                            .setmText(
                                                    fname.concat(((TextBlock) ((Line) f.getmLines()
                                                            .get(0)).getmblocks()
                                                            .get(0)).getmText()));
                                }

                            } else {
                                if (!((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0))
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                                    csum++;
                                    addStringInActivityBox1(
                                            csum
                                                    - ((TextBlock) ((Line) f.getmLines().get(z))
                                                            .getmblocks().get(0))
                                                            .getmText()
                                                            .length(), fname);
                                    ((TextBlock) ((Line) f.getmLines()
                                            .get(z))
                                            .getmblocks()
                                            .get(0))
                                            .setmText(
                                                    fname.concat(((TextBlock) ((Line) f.getmLines()
                                                            .get(z)).getmblocks()
                                                            .get(0)).getmText()));
                                }
                            }
                        } else if (csum
                                - f.getselectEndCP() < ((TextBlock) ((Line) f.getmLines().get(z))
                                .getmblocks().get(0)).getmText().length()
                                && !((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0))
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                            csum++;
                            addStringInActivityBox1(
                                    csum
                                            - ((TextBlock) ((Line) f.getmLines().get(z)).getmblocks()
                                                    .get(0)).getmText().length(),
                                    fname);
                            ((TextBlock) ((Line) f.getmLines()
                                    .get(z))
                                    .getmblocks()
                                    .get(0))
                                    .setmText(
                                            fname.concat(((TextBlock) ((Line) f.getmLines().get(z))
                                                    .getmblocks().get(0))
                                                    .getmText()));
                        }
                    }
                }
            }
            // This runs for any selected object, including an auto shape whose text is only
            // scanned above.
            updateOnce();
        }
    }

    public boolean isIsdiycatshpe() {
        return isdiycatshpe;
    }

    public void setIsdiycatshpe(boolean isdiycatshpe) {
        this.isdiycatshpe = isdiycatshpe;
    }
}
