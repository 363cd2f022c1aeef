/*
 * Shows the help text, swapping the Word and Excel sections for reader wording when
 * Constant.isWordEditor or Constant.isExcelEditor is false.
 */
package com.belralin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

public class HelpActivity extends Activity 
{

	TextView helpWordTextView = null;
	TextView helpExcelTextView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_document);
        helpWordTextView = (TextView)findViewById(R.id.help_word);
        helpExcelTextView = (TextView)findViewById(R.id.help_excel);
        if(!Constant.isWordEditor)
        {
        	helpWordTextView.setText(R.string.help_world_context_reader);
        }
        if(!Constant.isExcelEditor)
        {
        	helpExcelTextView.setText(R.string.help_excel_context_reader);
        }
        setTitle( R.string.help_activity_title );
        
    }
    
    /**
     * setContentView builds new views holding the layout defaults, so the reader-text swap and the
     * title are applied again here or the editor wording would reappear after a configuration
     * change.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged( newConfig );
    	
    	setContentView(R.layout.help_document);
    	helpWordTextView = (TextView)findViewById(R.id.help_word);
    	helpExcelTextView = (TextView)findViewById(R.id.help_excel);
    	
    	if(!Constant.isWordEditor)
        {
        	helpWordTextView.setText(R.string.help_world_context_reader);
        }
    	if(!Constant.isExcelEditor)
        {
        	helpExcelTextView.setText(R.string.help_excel_context_reader);
        }
        setTitle( R.string.help_activity_title );
        
    }
	
}
