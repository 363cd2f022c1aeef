/*
 * Builds and shows a paragraph-format dialog with an alignment spinner and three indent fields,
 * prefilled from the format passed in. A fresh MEParaFormat collects the edits. Each change sets
 * its value and the matching bit in paraformatmask, so only changed properties are marked. On OK
 * the indent fields are read, and then the handler either shows an error toast or hands the
 * collected format to the WordEditorView's setParagraphProperty. Cancel discards it, and each call
 * rebuilds the view, the builder and pf.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

/**
 * Class name : SetParagraphProperty
 * Description: This Class is set paragraph property
 */
public class SetParagraphProperty {

    private AlertDialog.Builder builder = null;
    private Context mcontext = null;
    private View view = null;
    private WordEditorView mvm = null;
    private MEParaFormat mepf = null;
    private MEParaFormat pf = null;
    /**
     * Alignment read from the paragraph when the dialog opened. The spinner listener compares
     * against it to decide whether alignment changed.
     */
    private int align = 0;
    private EditText fi = null;
    /**
     * strfi, strli and strri hold the indents as first shown, truncated to whole numbers, so the
     * OK handler can tell which fields were edited.
     */
    private String strfi = null;
    private EditText li = null;
    private String strli = null;
    private EditText ri = null;
    private String strri = null;

    /**
     * Construct SetParagraphProperty
     */
    public SetParagraphProperty(Context ct, WordEditorView vm)
    {
        mcontext = ct;
        mvm = vm;
    }

    /**
     * Show paragraphproperty setting AlertDialog
     */
    public void showParaProDlg(MEParaFormat epf)
    {

        // Constant.appStyle picks a dark or a light layout. Both are searched with the same view
        // ids below.
        if(Constant.appStyle == Constant.OMSStyle)
        {
            view =View.inflate(mcontext, R.layout.wordeditor_paragraphproperty_black, null);
        }
        else
        {
            view =View.inflate(mcontext, R.layout.wordeditor_paragraphproperty_white, null);
        }
        builder = new AlertDialog.Builder(mcontext);
        builder.setTitle(R.string.para_dialog_title);
        builder.setView(view);

        //new a spinner
        Spinner s = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                mcontext, R.array.paraalign, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        //set spinner adapter listener
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Maps spinner positions 0 to 4 onto the five alignment constants. Any other position
            // leaves pf.align as it was.
            public void onItemSelected(AdapterView<?> spinner, View container,
                                       int position, long id) {
                if (position == 0) {
                    pf.align = MEParaFormat.PARAGRAPH_ALIGN_LEFT;
                } else if (position == 1) {
                    pf.align = MEParaFormat.PARAGRAPH_ALIGN_CENTER;
                } else if (position == 2) {
                    pf.align = MEParaFormat.PARAGRAPH_ALIGN_RIGHT;
                } else if (position == 3) {
                    pf.align = MEParaFormat.PARAGRAPH_ALIGN_JUSTIFY;
                } else if (position == 4) {
                    pf.align = MEParaFormat.PARAGRAPH_ALIGN_DISTRIBUTE;
                }
                // alignment changed
                if(pf.align != align)
                    pf.paraformatmask |= MEParaFormat.PARAFORMATMASK_ALIGN;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                // do nothing.
            }
        });
        //make sure  the spinner can hidden the KEYBOARD
        s.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Hides the soft keyboard opened by an indent field when the spinner is touched.
                // Returning false lets the spinner still handle the touch.
                InputMethodManager imm = (InputMethodManager)
                        fi.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fi.getWindowToken(), 0);
                return false;
            }
        });
        //new a edittext
        fi = (EditText) view.findViewById(R.id.firstlineindent);
        li = (EditText) view.findViewById(R.id.leftindent);
        ri = (EditText) view.findViewById(R.id.rightindent);
        //set button listener,apply the paragraph property
        builder.setPositiveButton(R.string.wordeditor_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Non-empty text that differs from the value shown sets its mask bit and
                        // is parsed. Empty text marks pf.empty, which blocks applying any change.
                        String tmp = fi.getText().toString();
                        // Text is compared with the truncated original, so an unchanged "12" for
                        // an indent of 12.7 sets no bit, while "12.0" counts as a change. With no
                        // starting format, strfi is null and any non-empty text counts as a
                        // change.
                        if(tmp.length() > 0 && !tmp.equals(strfi))//change value
                        {
                            pf.paraformatmask |= MEParaFormat.PARAFORMATMASK_FI;
                            pf.fi = Float.parseFloat(tmp);
                        }
                        else if(tmp.length() == 0)
                        {
                            pf.empty = true;
                        }
                        tmp = li.getText().toString();
                        if(tmp.length() > 0 && !tmp.equals(strli))//change value
                        {
                            pf.paraformatmask |= MEParaFormat.PARAFORMATMASK_LI;
                            pf.li = Float.parseFloat(tmp);
                        }
                        else if(tmp.length() == 0)
                        {
                            pf.empty = true;
                        }

                        tmp = ri.getText().toString();
                        if(tmp.length() > 0 && !tmp.equals(strri))//change value
                        {
                            pf.paraformatmask |= MEParaFormat.PARAFORMATMASK_RI;
                            pf.ri = Float.parseFloat(tmp);
                        }
                        else if(tmp.length() == 0)
                        {
                            pf.empty = true;
                        }
                        // A single empty indent field shows the error toast and applies nothing,
                        // even if other fields were changed.
                        if(pf.empty || pf.fir || pf.lir || pf.rir)
                        {
                            Toast toast = Toast.makeText(mcontext,
                                    R.string.excel_parmter_error
                                    , 2000);
                            toast.show();
                        }
                        else
                        {
                            mvm.setParagraphProperty(pf);
                        }
                    }
                });
        //set button listener,cancel the paragraph property
        builder.setNegativeButton(R.string.wordeditor_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // pf is created after the listeners are attached but before the dialog can show, so every
        // listener writes into this fresh instance.
        pf = new MEParaFormat();
        mepf = epf;
        // Without a starting format, the spinner and fields are not prefilled and the original
        // strings stay null.
        if(mepf != null) {

            align = mepf.align;
            if (align >= 3)
                align = 0;
            s.setSelection(align);
            // Indents are shown as whole numbers by casting, so 12.7 appears as 12.
            strfi = String.valueOf((int)mepf.fi);
            fi.setText(strfi);
            strli = String.valueOf((int)mepf.li);
            li.setText(strli);
            strri = String.valueOf((int)mepf.ri);
            ri.setText(strri);
        }

        builder.show();
    }
}
