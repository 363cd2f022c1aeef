/*
 * Shows a save-as dialog for the Excel, Word or PPT editor, where the user types a file name and
 * sees the target directory, and reports the result to an OnFileSaveAsListener. The constructor
 * keeps the context as the editor that matches type, and showSaveAsDlg builds and shows the
 * dialog. OK either calls saveAsed with the full path or opens a fresh SaveAsFileDlg whose
 * errorcode picks the warning text. Cancel clears the editor's new-and-send-by-email flag and
 * calls saveAsCanceled, and the directory button hands the current directory and name to
 * startSaveAsActivity. The static mDir is shared by all instances, so a dialog shown again starts
 * in the last directory used.
 */
package com.belralin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.word.WordEditor;

public class SaveAsFileDlg
{
    /**
     * Last directory used by any instance; read when no dir is passed and HYFFileExplore.mDir is
     * null, and passed on when the dialog is shown again.
     */
    public static String mDir = null;
    private final static int SAVE_NAME_COUNT = 32; //set the max count of save name
    /**
     * Values of type; each one selects the editor activity that the context is cast to and that
     * Cancel resets.
     */
    private final static int TYPE_EXCEL = 1;
    private final static int TYPE_WORD = 2;
    private final static int TYPE_PPT = 3;
    private int type;
    
    private Context mcontext = null;
    private OnFileSaveAsListener mListener;
    private AlertDialog.Builder builder = null;
    private AlertDialog altdlg = null;
    private View view = null;
    private ExcelEditActivity excelEdit = null;
    private WordEditor wordEditor = null;
    private PPTActivity pptEditor = null;
	/**
	 * Values of saveType; showSaveAsDlg compares only against save_image, which picks the image
	 * title, and any other value gets the plain title.
	 */
	private int save_file = 2; //save
	private int save_image = 1;
    private TextView mFileList = null;
    private ImageButton otherdir = null;
    private EditText mFileName = null;
    public interface OnFileSaveAsListener
    {
        public void saveAsed(String filename,int type);
        public void saveAsCanceled();
        public void startSaveAsActivity(String dir, String filename, int type);
    }

    /**
     * The context must be the activity class matching type, or the cast throws ClassCastException;
     * for a type other than 1, 2 or 3 no editor is kept and Cancel only calls the listener.
     */
    public SaveAsFileDlg(Context ct, OnFileSaveAsListener l, int type)
    {
        mcontext = ct;
        mListener = l;     
        if(TYPE_EXCEL == type)
        {
        	excelEdit = (ExcelEditActivity)ct;
        }
        else if(TYPE_WORD == type)
        {
            wordEditor = (WordEditor)ct;
        }
        else if(TYPE_PPT == type)
        {
        	pptEditor = (PPTActivity)ct;
        }
        this.type = type;
    }

    //a name is invalid only if it starts with a space
    private boolean isValidate(String saveasname)
    {
        // Null and empty names pass, so OK on an empty field goes on to save the bare path
        // "<dir>/".
        if (saveasname == null)
        {
            return true;
        }
        if(saveasname.length() == 0)
        {
        	return true;
        }
        if(saveasname.charAt(0) == ' ')
        {
        	return false;
        }
        return true;
    }
    //hide soft input
    private void hideSoftInput()
	{
		// Needs mFileName, so it works only after showSaveAsDlg has found the field; every button
		// calls it before dismissing the dialog.
		InputMethodManager imm = (InputMethodManager)mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(mFileName.getWindowToken(), 0);
		}
	}
    
    //strip leading spaces
    private String validate(String saveasname)
    {
        // Only ' ' counts as leading space: "  a b" gives "a b", a name of spaces only gives "",
        // and a leading tab is kept.
        int i = 0;
        for (i = 0; i < saveasname.length(); i++)
        {
            if (saveasname.charAt(i) != ' ')
            {
                break;
            }
        }
        return saveasname.substring(i, saveasname.length());
    }

    /**
     * errorcode picks the message: -1 and -2 give the Word or Excel cannot-save text, 5 the
     * illegal-symbol text, and other positive values except 2 the invalid-name text; 0 and 2 give
     * no message.
     */
    public void showSaveAsDlg(final String dir,String filename, int errorcode, final int saveType)
    {
        if (Constant.appStyle == Constant.OMSStyle)
        {
            view = View.inflate(mcontext, R.layout.saveasfiledlg_black, null);
        }
        else
        {
            view = View.inflate(mcontext, R.layout.saveasfiledlg_white, null);
        }

        builder = new AlertDialog.Builder(mcontext);
		if (saveType == save_image) 
		{
			builder.setTitle(R.string.saveastitlemsg_image);
		}else{
			builder.setTitle(R.string.saveastitlemsg);
		}
        if(errorcode == -1)
        {
        	builder.setMessage(R.string.wordeditor_alert_dialog_cannot_save_docx_file);
        }
        
        if(errorcode == -2)
        {
        	builder.setMessage(R.string.excel_alert_dialog_cannot_save_docx_file);
        }
        
        // 2 is excluded from the invalid-name warning even though it is positive; -1 and -2 are
        // not positive, so they keep the message set above.
        if(errorcode != 2)
        {
        	if(errorcode == 5)
        	{
        		builder.setMessage(R.string.Alert_Dialog_illegal_symbol);
        	}
        	else if (errorcode > 0)
        	{
        		builder.setMessage(R.string.invalidatefilename);
        	}        	
        }
        
        builder.setView(view);
        mFileList = (TextView) view.findViewById(R.id.filelist);
        // set browse dir
        if (dir != null)
        {
        	// The lowercase form is compared with the root, but mDir keeps the original case; a
        	// dir outside the root is replaced by the root.
        	String mDirtemp = dir.toLowerCase();
        	if(!mDirtemp.startsWith(Constant.getRootdir()))
        	{
        		mDir = Constant.getRootdir();
        	}
        	else
        	{
        		mDir = dir;
        	}
            mFileList.setText(mDir);
        }
        else if (HYFFileExplore.mDir != null)
        {
            mDir = HYFFileExplore.mDir;
            
            // "/mnt" is shown as the root directory, but mDir itself stays "/mnt".
            if(mDir.equals("/mnt"))
            {
            	mFileList.setText(Constant.getRootdir());
            }
            else
            {
            	mFileList.setText(mDir);
            }
        }
        else if(mDir != null)
        {
        	mFileList.setText(mDir);
        } 
        else
        {
        	// With no directory known, the root is only displayed and mDir stays null.
        	mFileList.setText(Constant.getRootdir());
        }
        otherdir = (ImageButton) view.findViewById(R.id.otherdir);
        otherdir.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	// With neither SD card present, the button does nothing and the dialog stays open.
            	if(Constant.isSdcardExists() || Constant.isSdcard2Exists())
            	{
                    // mDir is taken from the displayed text, so it becomes the root even when the
                    // fallback above left it null or "/mnt".
                    mDir = mFileList.getText().toString();
                    String filename = mFileName.getText().toString();
                    mListener.startSaveAsActivity(mDir, filename, saveType);
    				hideSoftInput();
                    altdlg.dismiss();
            	}
            }
        });
 
        mFileName = (EditText) view.findViewById(R.id.saveasfilename);

        // onFocusChange runs its keyboard toggle 100 ms later, after the dialog below has been
        // shown.
        mFileName.setFocusable(true);
        mFileName.requestFocus();
        onFocusChange(mFileName.isFocused());
        if (filename != null && filename.length() > 0)
        {
            // Cuts at the last dot, so "report.docx" gives "report" and "a.b.c" gives "a.b"; the
            // dialogs shown again from OK pass filename + ".", so "my.name." shows as "my.name"
            // and the user's own dots remain.
            int pos = filename.lastIndexOf(".");
            if(-1 != pos)
            {
            	filename = filename.substring(0, pos);
            }
            mFileName.setText(filename);
            // The length filter is added only further down, so a preset name longer than 32
            // characters is shown whole and the cursor is put at position 32.
            if(filename.length() > SAVE_NAME_COUNT)
            {//set the max length
            	mFileName.setSelection(SAVE_NAME_COUNT);
            	Toast.makeText(mcontext,R.string.ppt_file_name_too_long, Toast.LENGTH_SHORT).show();
            }
            else
            {
            	mFileName.setSelection(filename.length());
            }
        }
        if (errorcode == 5)
        {
            // After the illegal-symbol warning, the whole name is selected so the user can type
            // over it.
            mFileName.selectAll();
        }

        builder
                .setPositiveButton(R.string.wordeditor_ok,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                            	// For a PPT editor, this runs before the name is read.
                            	// deleteOneCharInActivityBox is called with k+1 for each bullet
                            	// character found in the text. Then addStringInActivityBox1 runs
                            	// for each bulletLines entry whose number matches a line.
                            	if(pptEditor!=null && pptEditor.mSurfaceView.bulletTextBox!=null && pptEditor.mSurfaceView.bulletLines.size()>0&&pptEditor.mSurfaceView.bulletTextBox!=null)
                            	{
                            		for(int k=0;k<pptEditor.mSurfaceView.bulletTextBox.getmText().length();k++)
                        			{
                        				char ch=pptEditor.mSurfaceView.bulletTextBox.getmText().charAt(k);
                            			
    									if(ch=='●')
                            			{
                            			    pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
                            			}
    									else if(ch=='■')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
                            			else if(ch=='◆')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
    									else if(ch=='✓')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
    									else if(ch=='➢')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
                        			}	
                            	    int sum=0;
                            		for(int k=0;k<pptEditor.mSurfaceView.bulletTextBox.getmLines().size();k++)
                            		{
                            			for(int y=0;y<pptEditor.mSurfaceView.bulletTextBox.getmLines().get(k).getmblocks().size();y++)
                            			{
                            				sum=sum+pptEditor.mSurfaceView.bulletTextBox.getmLines().get(k).getmblocks().get(y).getmText().length();
                            			}
                            			for(int l=0;l<pptEditor.mSurfaceView.bulletLines.size();l++)
                            			{
                            				if(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()==k)
                            				{
                            					if(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()!=0)
                            					{
                            						int csum=0;
                            						for(int h=0;h<pptEditor.mSurfaceView.bulletTextBox.getmLines().get(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()).getmblocks().size();h++)
                            						{
                            							csum=csum+pptEditor.mSurfaceView.bulletTextBox.getmLines().get(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()).getmblocks().get(h).getmText().length();
                            						}
													pptEditor.mSurfaceView.addStringInActivityBox1(sum-csum,pptEditor.mSurfaceView.bulletLines.get(l).getFname());
													Log.i("tester1", "sum:"+sum+"csum:"+csum);
                            					}
                            					else
                            					{
                            						pptEditor.mSurfaceView.addStringInActivityBox1(0,pptEditor.mSurfaceView.bulletLines.get(l).getFname());
                            					}
                            				}
                            			}
                            		}
                        		}
                            	// Same steps as above, scanning the text of bulletShape.getmTextBox() but
                            	// measuring the lines of shapeTextBox.
                            	if(pptEditor!=null &&pptEditor.mSurfaceView.bulletShape!=null && pptEditor.mSurfaceView.bulletLines.size()>0&&pptEditor.mSurfaceView.bulletShape!=null)
                            	{

                            		for(int k=0;k<pptEditor.mSurfaceView.bulletShape.getmTextBox().getmText().length();k++)
                        			{
                        				char ch=pptEditor.mSurfaceView.bulletShape.getmTextBox().getmText().charAt(k);
                            			
    									if(ch=='●')
                            			{
                            			    pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
                            			}
    									else if(ch=='■')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
                            			else if(ch=='◆')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
    									else if(ch=='✓')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
    									else if(ch=='➢')
    									{
    										pptEditor.mSurfaceView.deleteOneCharInActivityBox(k+1);
    									}
                        			}                            		
                            		int sum=0;
                            		for(int k=0;k<pptEditor.mSurfaceView.shapeTextBox.getmLines().size();k++)
                            		{
                            			for(int y=0;y<pptEditor.mSurfaceView.shapeTextBox.getmLines().get(k).getmblocks().size();y++)
                            			{
                            				sum=sum+pptEditor.mSurfaceView.shapeTextBox.getmLines().get(k).getmblocks().get(y).getmText().length();
                            			}
                            			for(int l=0;l<pptEditor.mSurfaceView.bulletLines.size();l++)
                            			{
                            				if(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()==k)
                            				{
                            					if(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()!=0)
                            					{
                            						int csum=0;
                            						for(int h=0;h<pptEditor.mSurfaceView.shapeTextBox.getmLines().get(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()).getmblocks().size();h++)
                            						{
                            							csum=csum+pptEditor.mSurfaceView.shapeTextBox.getmLines().get(pptEditor.mSurfaceView.bulletLines.get(l).getNumber()).getmblocks().get(h).getmText().length();
                            						}
													pptEditor.mSurfaceView.addStringInActivityBox1(sum-csum,pptEditor.mSurfaceView.bulletLines.get(l).getFname());
													Log.i("tester1", "sum:"+sum+"csum:"+csum);
                            					}
                            					else
                            					{
                            						pptEditor.mSurfaceView.addStringInActivityBox1(0,pptEditor.mSurfaceView.bulletLines.get(l).getFname());
                            					}
                            				}
                            			}
                            		}
                            	}
                                String filename = mFileName.getText().toString();
                                if(filename.length() > 0) {
                                // Newlines become spaces, so a pasted multi-line name turns into
                                // one line.
                                filename = filename.replace("\n"," ");
                                }
                                // A leading space sends the name to the else branch below, which
                                // strips the spaces and shows the dialog again with code 1, the
                                // invalid-name warning.
                                if(isValidate(filename))
                                {
                                    // The name may contain none of these ten strings; the first
                                    // match found shows the dialog again with code 5 and keeps the
                                    // name unchanged.
                                    CharSequence[] array = new CharSequence[10];
                                    array[0] = "?";
                                    array[1] = "\\";
                                    array[2] = "/";
                                    array[3] = "*";
                                    array[4] = "\"";
                                    array[5] = ":";
                                    array[6] = "<";
                                    array[7] = ">";
                                    array[8] = "|";
                                    array[9] = "\t";
                                    boolean iSvalid = true;
                                    for (int i = 0; i <= 9; i++)
                                    {
                                        if (filename.contains(array[i]))
                                        {
                                            iSvalid = false;
                                            break;
                                        }
                                    }
                                    if(iSvalid==false)
                                    {
                                        SaveAsFileDlg sad = new SaveAsFileDlg(mcontext, mListener, type);
                                        sad.showSaveAsDlg(mDir, filename + ".", 5, saveType);
                                    }
                                    else
                                    {
                                        // The path is built from the displayed directory, not
                                        // mDir, and has no extension added; the listener gets, for
                                        // example, "/sdcard/docs/report" for the name "report".
                                        String str = mFileList.getText()
                                                                   .toString() + "/" + filename;
                                        
                                        // Paths of 256 characters or more are refused with a toast
                                        // and a new dialog with code 0, which shows no message
                                        // text.
                                        if(str.length()<256)
                                        {                                    
                            				mListener.saveAsed(str,saveType);
                            			}
                            			else
                            			{
                            				Toast.makeText(mcontext, R.string.file_path_too_long, 2000).show();
                            				SaveAsFileDlg sad = new SaveAsFileDlg(mcontext, mListener, type);
                            				sad.showSaveAsDlg(mDir, filename + ".", 0, saveType);
                            			}//len < 256                                        
                                    }
                                }
                                else
                                {
                                    filename = validate(filename);
                                    SaveAsFileDlg sad = new SaveAsFileDlg(mcontext, mListener, type);
                                    sad.showSaveAsDlg(mDir,filename + ".",1,saveType);
                                }
        						// Every path through OK ends here, so the current dialog is closed
        						// even when a replacement dialog has just been shown.
        						hideSoftInput();
                                altdlg.dismiss();
                            }
                        });
        builder.setNegativeButton(R.string.wordeditor_cancel,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only the Excel and Word editors have their new-and-send flag cleared;
                        // for PPT, Cancel just notifies the listener.
                        if (TYPE_EXCEL == type)
                        {
                            excelEdit.setNewAndSendByEmail(false);
                        }
                        else if (TYPE_WORD == type)
                        {
                            wordEditor.setNewAndSendByEmail(false);
                        }
                        mListener.saveAsCanceled();
        				hideSoftInput();
                        altdlg.dismiss();
                    }
                });

        // The filter caps input at 32 characters, so the watcher's length of 32 or more is reached
        // by typing the 32nd character.
        mFileName.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(SAVE_NAME_COUNT)});
        mFileName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                // Fires on every change while the length is 32, including edits made at the cap,
                // so the toast can repeat.
                if (s.length() >= SAVE_NAME_COUNT)
                {
                    showMessage();
                }
            }
        });
        // show() returns the dialog that both button handlers dismiss; clicks can only come after
        // this assignment.
        altdlg = builder.show();
    }

    /**
     * new Handler() binds to the looper of the calling thread, which here is the UI thread that
     * builds the dialog.
     */
    private void onFocusChange(final boolean hasFocus)
    {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable()
        {
            public void run()
            {
                InputMethodManager imm = (InputMethodManager) mFileName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus)
                {
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // already showing; HIDE_NOT_ALWAYS keeps the hide from applying when the
                    // keyboard was forced open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                else
                {
                	 imm.hideSoftInputFromWindow(mFileName.getWindowToken(), 0);
                }
            }
        }, 100);
    }
    //show message
    private void showMessage()
    {
        // Same too-long message as the preset-name check in showSaveAsDlg.
        Toast toast = Toast.makeText(mcontext, R.string.ppt_file_name_too_long, 2000);
        toast.show();
    }
}
