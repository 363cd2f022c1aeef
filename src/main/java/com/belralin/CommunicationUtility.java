/*
 * Hands text and files to other apps through intents: SMS composition, a share chooser, a local
 * search screen and a web search. The text entry points first pass their input through removeCtrl,
 * and a null or empty result shows a "please choose contents" toast instead of starting anything.
 * Toasts go through one shared static instance, so a new message replaces the one still on screen.
 * Constant.appStyle decides which extras the SMS intent carries.
 */
package com.belralin;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommunicationUtility {
    /**
     * Extra keys read by the SMS composer under the OMS style; other styles only get the
     * "sms_body" extra.
     */
    public static final String KEY_ACTION_SENDTO_COMPOSE_MODE  = "key_compose_mode";
    public static final String KEY_ACTION_SENDTO_EXIT_ON_SENT  = "key_exit_on_sent";
    public static final String KEY_ACTION_SENDTO_MESSAGE_BODY  = "key_message_body";
    public static final String KEY_ACTION_SENDTO_MESSAGE_SUBJECT  = "key_message_subject";
    public static final String KEY_ACTION_SENDTO_CONTENT_URI   = "key_content_uri";
    public static final String KEY_ACTION_SENDTO_CONTACT_GROUP = "key_contact_group";
	
	private static Toast mtoast = null;
	
	public static void sendSMS( Context context, String message )
	{
		String s = removeCtrl(message);
	    if( s != null && s.length() > 0 )
	    {
	        // The empty number gives an "smsto:" URI with no recipient, so the user picks one in
	        // the composer.
	        String number = "";
	        
	        boolean composemode = true;
	        boolean exitatsent = true;
	        long[] contactGroup = { 1 };
	        
	        Uri uri = Uri.fromParts("smsto", number, null);
	        Intent intent = new Intent(Intent.ACTION_SENDTO, uri );
	        
	        // Only the OMS style receives the contact group, compose mode and exit-on-sent flags;
	        // every other style gets the body alone.
	        if( Constant.OMSStyle == Constant.appStyle )
	        {
	            intent.putExtra( KEY_ACTION_SENDTO_CONTACT_GROUP, contactGroup );
	            intent.putExtra( KEY_ACTION_SENDTO_MESSAGE_BODY, s );
	            intent.putExtra( KEY_ACTION_SENDTO_COMPOSE_MODE, composemode );
	            intent.putExtra( KEY_ACTION_SENDTO_EXIT_ON_SENT, exitatsent );
	        }
	        else
	        {
	            intent.putExtra( "sms_body", s );
	        }
	        
	        // No ActivityNotFoundException is caught here, so a missing SMS handler reaches the
	        // caller as that exception.
	        context.startActivity( intent );
	    }
	    else
	    {
	        showToast( context, R.string.pleasechoosecontents );
	    }
	}
	
	public static void sendFile( Context context, String filename )
	{
	    // A null or empty filename returns silently, without the toast the other entry points
	    // show.
	    if( filename != null && filename.length() > 0 )
	    {
	        Intent i = new Intent( Intent.ACTION_SEND );
	        
	        i.putExtra( Intent.EXTRA_STREAM, Uri.parse("file://"+filename));
	        
	        // Maps the Constant.docType code to a MIME type; text files go out as
	        // "application/msword", pptx as the PowerPoint type, and any code not listed falls to
	        // "text/plain".
	        switch( Constant.docType(filename) )
	        {
	        case Constant.DOC_TYPE_DOC:
	            i.setType("application/msword");
	            break;
	        case Constant.DOC_TYPE_XLS:
	            i.setType("application/vnd.ms-excel");
	            break;
	        case Constant.DOC_TYPE_PPT:
	            i.setType("application/vnd.ms-powerpoint");
	            break;
	        case Constant.DOC_TYPE_PDF:
	            i.setType("application/pdf");
	            break;
	        case Constant.DOC_TYPE_TXT:
	            i.setType("application/msword");
	            break;
	        case Constant.DOC_TYPE_PPTX:
	            i.setType("application/vnd.ms-powerpoint");
	            break;
	        case Constant.IMAGE_TYPE_PNG:
	        case Constant.IMAGE_TYPE_JPEG:
	        case Constant.IMAGE_TYPE_BMP:
	        case Constant.IMAGE_TYPE_EMF:
	        case Constant.IMAGE_TYPE_WMF:
	        case Constant.IMAGE_TYPE_TIF:
	        case Constant.IMAGE_TYPE_GIF:
	            i.setType("image/*");
	            break;
	        default:
	            i.setType("text/plain");
	        }
	        
	        String header = context.getResources().getString( R.string.viewer_share_header );
	        
	        // The chooser lists every app that accepts the typed ACTION_SEND stream, titled with
	        // the share header string.
	        context.startActivity( Intent.createChooser( i, header ) );
	        
	    }
	}
	
	public static void localSearch( Context context, String message )
	{
		String s = removeCtrl(message);
		if( s != null && s.length() > 0 )
	    {
	        Intent localsearch = new Intent();
	        localsearch.setAction(Intent.ACTION_VIEW);
	        localsearch.setData(Uri.parse("content://search/"));
	        localsearch.putExtra("SEARCH", s);
	        
	        try{
	        	context.startActivity( localsearch );
	        }
	        catch( ActivityNotFoundException e )
	        {
	            showToast( context, R.string.local_search_activity_notfound );
	        }
	    }
	    else
	    {
	        showToast( context, R.string.pleasechoosecontents );
	    }
	}
	
	public static void internetSearch( Context context, String message )
	{
		String s = removeCtrl(message);
	    if( s != null && s.length() > 0 )
	    {
	        Intent i = new Intent( Intent.ACTION_WEB_SEARCH, Uri.parse("http://www.google.com"));
	        
	        // Queries longer than 38 characters are cut: a 50-character selection sends only its
	        // first 38.
	        i.putExtra(SearchManager.QUERY, s.length()>38?s.substring( 0, 38 ):s);
	        
	        context.startActivity( i );
	    }
	    else
	    {
	        showToast( context, R.string.pleasechoosecontents );
	    }
	}
	
	private static void showToast( Context context, int stringid )
	{
	    // Cancelling the previous toast keeps messages from queuing up when the user taps
	    // repeatedly.
	    if( mtoast != null )
	    {
	        mtoast.cancel();
	    }
	    
	    mtoast = Toast.makeText( context, stringid, 2000 );
	    mtoast.show();
	}
	
	/*
	 * Drops object replacement characters and turns '\r' into '\n';
	 * returns null when nothing but line breaks is left.
	 */
	public static String removeCtrl(String text)
	{
	    // Example: "a\rb" gives "a\nb", while "\r\n" becomes "\n\n" and so returns null.
	    if( text != null && text.length() > 0 )
	    {
	    	boolean onlylinebreak = true;
	        StringBuilder sb = new StringBuilder();
	        
	        for( int i=0; i<text.length(); i++ )
	        {
	            char c = text.charAt(i);
	            
	            if( '\ufffc' == c )
	            {
	                continue;
	            }
	            
	            if( c == '\r' )
	            {
	                c = '\n';
	            }
	            
	            if( c != '\n' && c != '\r' )
	            {
	            	onlylinebreak = false;
	            }
	            
	            sb.append(c);
	        }
	        // Also true when every character was dropped, so text made only of object replacement
	        // characters returns null rather than "".
	        if( onlylinebreak )
	        {
	        	return null;
	        }
	        
	        return sb.toString();
	    }
	    
	    return null;
	}
	
}
