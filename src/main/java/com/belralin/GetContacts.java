/*
 * Lets the user pick a recipient for SMS or email from the Contacts.People provider, or type one.
 * The list shows each person's name; tapping a row fills the text field with that person's phone
 * number or, when the "isPhoneNumber" extra is false, their first email address. OK returns
 * whatever the field holds under "SMS_EMAIL_ADDRESS" with RESULT_OK; Cancel finishes with no
 * result set.
 */
package com.belralin;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class GetContacts extends ListActivity implements View.OnClickListener
{
	private ListAdapter mAdapter;
	private boolean isPhoneNumber = true;

	private EditText mTextView = null;
	private Button okButton = null;
	private Button cancelButton = null;
    private String address = null;
    private String phone = null;
    private String email = null;

    /**
     * Only the data column is read, which for email contact methods holds the address.
     */
    private static final String[] EMAIL_PROJECTION = new String[] {
        "data",
    };
    
	public void onCreate( Bundle icicle )
	{
	    super.onCreate(icicle);
	    setContentView( R.layout.send );
	    
        isPhoneNumber = getIntent().getBooleanExtra("isPhoneNumber", true);
	    
	    Cursor c = getContentResolver().query(
	            Contacts.People.CONTENT_URI, null, null, null, null);
	    // The activity manages the cursor's lifecycle, so it is deactivated and requeried along
	    // with the activity rather than closed here.
	    startManagingCursor(c);
	    
	    String[] columns = new String[] {"name"};
	    
	    mAdapter = new SimpleCursorAdapter(
	            this, android.R.layout.simple_list_item_1,
	            c, columns, new int[] {android.R.id.text1});
	    setListAdapter(mAdapter);
	    
	    mTextView = (EditText)findViewById(R.id.sendname);
	    okButton = (Button)findViewById(R.id.sendokButton);
	    cancelButton = (Button)findViewById(R.id.sendcancelButton);
	    okButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
	}
	
	public void onClick( View view )
	{
	    switch( view.getId() )
	    {
	    case R.id.sendokButton:
	        
	        // Whatever is in the field is returned, including an empty string.
	        address = mTextView.getText().toString();
	        
	        if(address == null)
	        {
	            Toast atoast = Toast.makeText(GetContacts.this, R.string.invalidaddress, Toast.LENGTH_SHORT);
	            atoast.show();
	        }
	        
            Bundle bundle = new Bundle();
            bundle.putString( "SMS_EMAIL_ADDRESS", address );
            Intent mIntent=new Intent();       
            mIntent.putExtras(bundle);
            
            // The caller reads the address from the result intent's "SMS_EMAIL_ADDRESS" extra.
            setResult(RESULT_OK,mIntent);
            
            finish();
            
            break;
	        
	    case R.id.sendcancelButton:
	        
	        finish();
	        
	        break;
	    }
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
	    super.onListItemClick(l, v, position, id);
	        
	    // The adapter item is the cursor moved to the tapped row, so the columns below belong to
	    // that person.
	    Cursor c = (Cursor)mAdapter.getItem(position);

        // Both phone and email are looked up on every tap, whichever one the field will show.
        phone = c.getString(
                c.getColumnIndex("number"));
        
        int indexPersonId = c.getColumnIndex(
                "_id");

        long personId = c.getLong(indexPersonId);
        
        email = getEmail( personId );
	        
	    if( isPhoneNumber )
	    {
	        mTextView.setText(phone);
	    }
	    else
	    {
	        mTextView.setText(email);
	    }
	}
	
	private String getEmail( long personId )
	{
        String email = null;
	    String selection = "person = ?";
        String[] selectionArgs = new String[1];

        // A non-positive id skips the query and returns null.
        if( personId > 0 )
        {
            selectionArgs[0] = String.valueOf(personId);
            
            Cursor emailccursor = getContentResolver().query(
                    Contacts.ContactMethods.CONTENT_EMAIL_URI,
                    EMAIL_PROJECTION, selection, selectionArgs, null);
            
            String emailadd = null;
            String tmpemail = null;

            int indexemailadd = emailccursor.getColumnIndex("data");
            
            // The loop reads every row but keeps only the first address, so a person with several
            // emails yields the first one the provider returns.
            while ( emailccursor.moveToNext() )
            {
                tmpemail = emailccursor.getString(indexemailadd);
                if( emailadd == null )
                {
                    emailadd = tmpemail;
                }
            }

            emailccursor.close();
            email = emailadd;
        }
        return email;
	}
}
