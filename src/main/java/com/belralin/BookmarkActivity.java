/*
 * Shows saved bookmarks as an expandable list, where each group is a file from the shared static
 * BookmarkUtil and each child is a named bookmark in that file. Tapping a child, or choosing open
 * from its long-press menu, copies the bookmark's file name, page, offsets, font size and reflow
 * data into the launching intent and returns it as RESULT_OK. The long-press menu also renames or
 * deletes a bookmark, or deletes a whole file group. These actions store the chosen position in
 * mgroup and mchild, and a dialog callback then acts on it and rebinds the adapter. Warnings
 * travel through mHandler to showMessage as toasts, and a broadcast receiver registered in onStart
 * and removed in onStop closes all screens when storage goes away.
 */
package com.belralin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.viewer.HVException;
import com.belralin.viewer.InputDialog;

import java.io.File;

public class BookmarkActivity extends ExpandableListActivity {

   /**
    * Static, so the bookmark data is shared by every instance of this activity. Groups are files
    * and children are bookmarks within them, and both are addressed by index.
    */
   public static BookmarkUtil mbookmark = new BookmarkUtil();
   /**
    * Built in onCreate only when bookmarks exist. It is rebound with setListAdapter after each
    * edit so the list rereads counts and names from mbookmark.
    */
   ExpandableListAdapter mAdapter;
   /**
    * Read from the "FileExploreBookmark" intent extra in onCreate, and false when that extra is
    * absent.
    */
   boolean misFileExplore = false;
   /**
    * Records whether onStart registered sdcardListener, since onStart registers it only under some
    * style and path conditions.
    */
   private boolean msdcardRegistered = false;
   private InputDialog renameDlg = null;
   /**
    * Group and child index of the bookmark an action targets. They are set before a dialog is
    * shown and read later by its button callbacks, so they must be assigned before showDialog or
    * before the rename dialog opens.
    */
   private int mgroup = 0, mchild = 0;
   /**
    * Ids passed to showDialog and built in onCreateDialog.
    */
   private static final int DIALOG_BOOKMARK_EMPTY = 1;
   private static final int DIALOG_BOOKMARK_DELETE = 2;
   private static final int DIALOG_BOOKMARK_DELETE_ROOT = 3;
   private static final int DIALOG_BOOKMARK_DELETE_IF_FILE_NOT_EXIST = 4;
   /**
    * Item ids for the long-press menu, dispatched in onMenuItemSelected.
    */
   private static final int BOOKMARK_OP_OPEN = 1;
   private static final int BOOKMARK_OP_RENAME = 2;
   private static final int BOOKMARK_OP_DEL = 3;
   private static final int BOOKMARK_OP_ROOT_DEL = 4;
   /**
    * Codes carried in Message.what to mHandler and then passed to showMessage.
    */
   private static final int MSG_DIALOG_EMPTY_MARKNAME = 1;
   private static final int MSG_DIALOG_NOT_SELECT_GROUP = 2;
   private static final int MSG_DIALOG_BOOKMARK_EMPTY = 3;
   private static final int MSG_DIALOG_BOOKMARK_EXIST = 4;
   private static final int MSG_EMPTY_MARKNAME = 5;
	private static final int MSG_DIALOG_ERROR_MARKNAME = 6;

   @Override
	   protected void onPause() {
		   super.onPause();
		   Log.d("onPause", "BookmarkActivity onPause the activity...");
	   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // An empty store finishes at once, without pushing onto ScreenManager or building the
      // adapter or the rename dialog.
      if( mbookmark.GetFileBookmarkCount() == 0 )
      {
    	  finish();
      }
      else
      {
    	  setTitle(R.string.viewer_menu_bookmark);
    	  ScreenManager mScreenManager = ScreenManager.getScreenManager();
    	  mScreenManager.pushActivity(this);
    	  // Resets every group's stored expansion flag to false, so the list opens with all groups
    	  // collapsed whatever state was saved earlier.
    	  clearBookmarkExpand();
    	        
    	  // Created once and reused for every rename. The ok and cancel listeners below act on the
    	  // bookmark at mgroup and mchild.
    	  renameDlg = new InputDialog(this, R.string.viewer_input_bar_title, false);
    	  renameDlg.setOnCancelClickListener(new DialogInterface.OnClickListener()
          {
              public void onClick(DialogInterface dialog, int which)
              {
            	  renameDlg.hide();                    
              }
          });

          renameDlg.setOnOkClickListener(new DialogInterface.OnClickListener()
          {
              public void onClick(DialogInterface dialog, int which)
              {
            	  // The name is trimmed first, so "  " becomes "" and takes the empty branch, and
            	  // a name that Constant.isWhiteString accepts is rejected too. A rejection clears
            	  // the field and posts a message whose handling shows a toast and reopens the
            	  // dialog.
            	  String bookname = renameDlg.GetInputText();
                  bookname = bookname.trim();
                  if(bookname.length() == 0 || Constant.isWhiteString(bookname) == true)
                  {
                	  renameDlg.clear();                          
                	  Message msg = new Message();
                      msg.what = MSG_DIALOG_EMPTY_MARKNAME;                         
                      mHandler.sendMessage(msg);
                  }
                  else
                  {
                	  try 
                      {
                		  // If SetBookmarkName throws, none of the later steps run, so a rejected
                		  // name leaves the list, the expansion state and the saved data
                		  // untouched. On success the adapter is rebound, stored expansion is
                		  // reapplied, the dialog is cleared and hidden, and then everything is
                		  // written.
                		  mbookmark.SetBookmarkName(mgroup, mchild, bookname);
                    	  setListAdapter(mAdapter);
                    	  setBookmarkExpand();
                    	  renameDlg.clear();
                    	  renameDlg.hide();
                    	  mbookmark.WriteAllBookmark();        
					} 
                      catch (HVException e) 
                      {
                    	  // Only EBRESULT 7 gets feedback, a toast plus the reopened dialog posted
                    	  // via the handler. Any other code is caught with no message.
                    	  if(e.EBRESULT == 7)
                    	  {
                    		  Message msg = new Message();
                        	  msg.what = MSG_DIALOG_BOOKMARK_EXIST;                         
                        	  mHandler.sendMessage(msg);                          	  
                    	  }      
					}
                  }            			                	                    
              }
          });
    	  
    	  mAdapter = new MyExpandableListAdapter();
    	  setListAdapter(mAdapter);
    	  
    	  misFileExplore = getIntent().getBooleanExtra("FileExploreBookmark",
    	  false);
    	  // Long-press on rows then calls onCreateContextMenu, and the chosen items arrive in
    	  // onMenuItemSelected.
    	  registerForContextMenu(getExpandableListView());
      }      
   }
   
   @Override
   protected void onStart()
   {
      super.onStart();

      // && binds tighter than ||, so registration is skipped for ZTEStyle, or when Aigo sdcard2 is
      // available and the path is not "/sdcard" under a non-Aigo style. For example, AigoStyle
      // with "/sdcard" and sdcard2 available makes the inner test true, so it is skipped. A
      // non-Aigo style with "/sdcard" makes the inner test false, so it registers unless the style
      // is ZTE.
      if (Constant.appStyle == Constant.ZTEStyle
            || !("/sdcard".equals(Constant.selectedPath) && Constant.appStyle != Constant.AigoStyle)
            && Constant.isAigoSdcard2Available() == true)
      {

      }
      else
      {
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
         intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
         intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
         intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
         // Media broadcasts carry a file: URI as their data, so the filter needs the "file" scheme
         // to match them.
         intentFilter.addDataScheme("file");
         registerReceiver(sdcardListener, intentFilter);
         // Lets onStop unregister only what was registered here.
         msdcardRegistered = true;
      }
   }
   
   @Override
   protected void onRestart() 
   {
	   super.onRestart();
		// Syncs Constant.g_isGravity with the system auto-rotate setting on return to this screen:
		// 0 gives false and any other value gives true. If the setting is missing, the exception
		// is printed and the flag keeps its old value.
		int systemGravity;
		try
		{
			systemGravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			if (systemGravity == 0)
				Constant.g_isGravity = false;
			else
				Constant.g_isGravity = true;
		}
		catch (SettingNotFoundException e1)
		{
			e1.printStackTrace();
		}

   }

   @Override
   protected void onStop()
   {
      super.onStop();

      // This follows what onStart actually registered. unregisterReceiver throws
      // IllegalArgumentException for a receiver that was never registered, so it is called only
      // when msdcardRegistered is set.
      if (!msdcardRegistered)
      {

      }
      else
      {
         unregisterReceiver(sdcardListener);
         msdcardRegistered = false;
      }
   }

   @Override
   protected void onDestroy()
   {
	  // Removes this activity from ScreenManager's stack, where onCreate pushed it, then saves all
	  // bookmarks so unsaved edits and expansion flags reach storage.
	  ScreenManager mScreenManager = ScreenManager.getScreenManager();
	  mScreenManager.popActivity(this);
      mbookmark.WriteAllBookmark();
      super.onDestroy();
   }
   
   /**
    * Applies each group's stored expansion flag to the list view, index by index. It is called
    * after each setListAdapter so the view matches the stored flags.
    */
   private void setBookmarkExpand()
   {
	   int count = mbookmark.GetFileBookmarkCount();
	   for(int i = 0 ; i < count ; i++)
	   {
		   boolean isExpand = mbookmark.GetBookmarkExpand(i);
		   if(isExpand)
			   getExpandableListView().expandGroup(i);
		   else
			   getExpandableListView().collapseGroup(i);
	   }
	  
   }
   
   private void clearBookmarkExpand()
   {
	   int count = mbookmark.GetFileBookmarkCount();
	   for(int i = 0 ; i < count ; i++)
	   {
		   mbookmark.SetBookmarkExpand(i, false);
	   }	  
   }
   
   /**
    * The last toast shown. Each showMessage case cancels it first, so a new warning replaces the
    * old one instead of queueing behind it.
    */
   Toast mtoast = null;
   /**
    * Created on the main thread during construction, so sendMessage defers showMessage until the
    * current callback returns. Each handled code is passed unchanged to showMessage.
    */
   Handler mHandler = new Handler()
   {           
       public void handleMessage(Message msg)
       {
           switch(msg.what)
           {               
           case MSG_DIALOG_EMPTY_MARKNAME:
        	   showMessage(MSG_DIALOG_EMPTY_MARKNAME);
               break;
               
           case MSG_DIALOG_NOT_SELECT_GROUP:
               showMessage(MSG_DIALOG_NOT_SELECT_GROUP);
               break;
               
           case MSG_DIALOG_BOOKMARK_EMPTY:
        	   showMessage(MSG_DIALOG_BOOKMARK_EMPTY);
               break;          
          
           case MSG_DIALOG_BOOKMARK_EXIST:
               showMessage(MSG_DIALOG_BOOKMARK_EXIST); 
               break;
           case MSG_DIALOG_ERROR_MARKNAME:
        	   showMessage(MSG_DIALOG_ERROR_MARKNAME);
               break;
           default:
               break;
           }
       }
   };
   
   /**
    * Each case cancels the previous toast and shows a new one, and the cases differ only in what
    * follows. Name errors reopen the rename dialog, MSG_DIALOG_BOOKMARK_EMPTY finishes the
    * activity, and the group-selection and MSG_EMPTY_MARKNAME cases only show the toast.
    */
   public void showMessage(int msgType)
   {
	   switch(msgType)
       {               
       case MSG_DIALOG_EMPTY_MARKNAME:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this, R.string.viewer_warn_not_input_bookmark_name, 2000);
           mtoast.show(); 
           // Reopens the rename dialog for another try, since the ok listener already cleared its
           // text.
           renameDlg.showDialog();
           break;
           
       case MSG_DIALOG_NOT_SELECT_GROUP:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this, R.string.viewer_bookmark_select_group, 2000);
           mtoast.show();
           break;
           
       case MSG_DIALOG_BOOKMARK_EMPTY:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_empty, 2000);
           mtoast.show();
           // The activity closes right after this toast is shown.
           finish();
           break;          
      
       case MSG_DIALOG_BOOKMARK_EXIST:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_exist, 2000);
           mtoast.show(); 
           renameDlg.showDialog();
           break;
       case MSG_EMPTY_MARKNAME:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_empty, 2000);
           mtoast.show();
           break;
       case MSG_DIALOG_ERROR_MARKNAME:
    	   if(mtoast != null)
    	   {
    		   mtoast.cancel();
    	   }
    	   mtoast = Toast.makeText(this,R.string.bookmark_name_error,2000);
    	   mtoast.show();
    	   renameDlg.showDialog();
    	   break;
       default:
           break;
       }
   }
   
   /**
    * Reads every count, name and id straight from mbookmark on each call and keeps no copy, so
    * rebinding it after an edit reflects the change.
    */
   public class MyExpandableListAdapter extends BaseExpandableListAdapter 
   {
      public MyExpandableListAdapter()
      {
         // Taken only when the store is empty. onCreate constructs the adapter only when it is not
         // empty, so this branch is not reached from there.
         if (mbookmark.GetFileBookmarkCount() == 0)
         {
        	 Message msg = new Message();
             msg.what = MSG_DIALOG_EMPTY_MARKNAME;                         
             mHandler.sendMessage(msg);
         }       
      }

      public Object getChild(int groupPosition, int childPosition) 
      {
         return mbookmark.GetBookmarkName(groupPosition, childPosition);
      }

      /**
       * Ids are plain positions, which shift when an earlier bookmark is deleted. hasStableIds
       * returning false matches that.
       */
      public long getChildId(int groupPosition, int childPosition) 
      {
         return childPosition;
      }

      public int getChildrenCount(int groupPosition) {
         return mbookmark.GetBookmarkCount(groupPosition);
      }
      
      /**
       * Builds a new row on each call: it fills the width, is 80 pixels tall, shows at most two
       * lines, and centres text vertically with an 80-pixel left indent. Group and child rows both
       * use it, and convertView is not reused.
       */
      public TextView getGenericView()
      {
         // Layout parameters for the ExpandableListView
         AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
               ViewGroup.LayoutParams.FILL_PARENT, 80);
                  
         TextView textView = new TextView(BookmarkActivity.this);
         textView.setLayoutParams(lp);
         textView.setMaxLines(2);
         // Center the text vertically
         textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
         // Set the text starting position
         textView.setPadding(80, 0, 10, 0);
         return textView;
      }
      
      public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) 
      {

         TextView textView = getGenericView();
         // toString() on a null name would throw, so every child position in range needs a name in
         // mbookmark.
         textView.setText(getChild(groupPosition, childPosition).toString());
         return textView;
      }  
      
      public Object getGroup(int groupPosition) 
      {
         return mbookmark.GetFileBookmarkName(groupPosition);         
      }

      public int getGroupCount() 
      {
         return mbookmark.GetFileBookmarkCount();
      }

      public long getGroupId(int groupPosition) 
      {
         return groupPosition;
      }
      
      public View getGroupView(int groupPosition, 
            boolean isExpanded, View convertView, ViewGroup parent) 
      {
         TextView textView = getGenericView();         
         textView.setText(getGroup(groupPosition).toString());
         return textView;
      }

      /**
       * Every child is selectable, so taps reach onChildClick.
       */
      public boolean isChildSelectable(int groupPosition, int childPosition) 
      {
         return true;
      }

      public boolean hasStableIds() 
      {
         return false;
      }
   }
   
   /**
    * Collapse and expand are recorded in the store, so setBookmarkExpand can restore them after a
    * rebind and WriteAllBookmark can save them.
    */
   public void onGroupCollapse(int groupPosition)
   {
      Log.i("onGroupCollapse",String.valueOf(groupPosition));
      mbookmark.SetBookmarkExpand(groupPosition, false);           
   }

   // expand this group
   public void onGroupExpand(int groupPosition)
   {
      Log.i("onGroupExpand",String.valueOf(groupPosition));
      mbookmark.SetBookmarkExpand(groupPosition, true);          
   }
   
   /**
    * The file path is the group's name. If the file exists, the bookmark is returned to the caller
    * and the activity finishes. If not, the delete dialog appears and the activity stays open.
    * True is returned either way, marking the click handled.
    */
   public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
   {      
      int groupPos = groupPosition, childPos = childPosition;
      String filename = mbookmark.GetFileBookmarkName(groupPos);    
      // the delete dialog shown for a missing file removes this bookmark
      mgroup = groupPos;
      mchild = childPos;
      if(checkFileExistShowDeleteDialog(filename))
      {
          // Extras are put on the intent that launched this activity, which is then passed back as
          // the result, so the caller reads them by these keys.
          getIntent().putExtra("bk_fileName",     
        	         filename            		  );     
          getIntent().putExtra("bk_pagenumber",     
        		        	 mbookmark.GetBookmarkPagenumber(groupPos, childPos));            
          getIntent().putExtra("bk_txtoffsetx",
        		  mbookmark.GetBookmarkMovX(groupPos, childPos));
          getIntent().putExtra("bk_txtoffsety",
        		  mbookmark.GetBookmarkMovY(groupPos, childPos));
          
          getIntent().putExtra("bk_txtfontsize",
        		  mbookmark.GetBookmarkFSize(groupPos, childPos));
          // Reflow extras are added only for reflowed bookmarks, so for other bookmarks
          // "bk_isreflow" and "bk_reflowzoom" are absent rather than false or zero.
          boolean isReflow = mbookmark.GetBookmarkIsReflow(groupPos, childPos);
          if( isReflow)
          {
        	  getIntent().putExtra("bk_isreflow", isReflow);
              getIntent().putExtra("bk_reflowzoom",
            		  mbookmark.GetBookmarkZoom(groupPos, childPos));
          }
          // Saves before finishing so that expansion changes made in this session are kept.
          mbookmark.WriteAllBookmark();
          Log.i("HYF========onChildClick bookmark", "click");
          setResult(RESULT_OK, getIntent()); 
          finish();  
      }   
      
      return true;
   }
	   
	/**
	 * A child row gets open, rename and delete only when its group's file exists, and no items at
	 * all otherwise. Any other row type gets only the whole-file delete.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
		
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);

		int groupPos = 0, childPos = 0;

		if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
			groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			String  filename = mbookmark.GetFileBookmarkName(groupPos);
			boolean filestatus = checkFileExist(filename);
			if(filestatus)
			{
				menu.add(0, BOOKMARK_OP_OPEN, 1, R.string.viewer_bookmark_op_open);
				menu.add(0, BOOKMARK_OP_RENAME, 2, R.string.viewer_bookmark_op_rename);
				menu.add(0, BOOKMARK_OP_DEL, 3, R.string.viewer_bookmark_op_del);
			}				
		}
		else
		{
			menu.add(0, BOOKMARK_OP_ROOT_DEL, 3, R.string.viewer_bookmark_op_del);
			
		}	
		
	}
	
	/**
	 * Same test as checkFileExist, but a missing file also shows the delete dialog for the
	 * bookmark at mgroup and mchild, so callers must set those first.
	 */
	private boolean checkFileExistShowDeleteDialog(String filename)
	{
		boolean bRet = false;
		
		File file = new File(filename);
		if(file.exists())
		{
			bRet = true;
		}
		else
		{
			//show delete dialog
			showDialog(DIALOG_BOOKMARK_DELETE_IF_FILE_NOT_EXIST);
		}
		
		return bRet;
	}
	
	private boolean checkFileExist(String filename)
	{
		boolean bRet = false;
		
		File file = new File(filename);
		if(file.exists())
			bRet = true;

		return bRet;
	}

	/**
	 * Menu counterpart of onChildClick, returning the same extras and result, except that here
	 * setResult comes before the save. A group row posts the select-group toast instead.
	 */
	private void onBookmarkOpen(MenuItem item)
	{
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		int groupPos = 0, childPos = 0;
		if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
			String filename = mbookmark.GetFileBookmarkName(groupPos);			
			mgroup = groupPos;
			mchild = childPos;
			boolean fexist = checkFileExistShowDeleteDialog(filename);
			if(fexist)
			{
				getIntent().putExtra("bk_fileName",     filename           		              );     
			    getIntent().putExtra("bk_pagenumber",   mbookmark.GetBookmarkPagenumber(groupPos, childPos));            
			                getIntent().putExtra("bk_txtoffsetx",   
			                		mbookmark.GetBookmarkMovX(groupPos, childPos));
			                getIntent().putExtra("bk_txtoffsety",
			                		mbookmark.GetBookmarkMovY(groupPos, childPos));  
			                getIntent().putExtra("bk_txtfontsize",
			                		mbookmark.GetBookmarkFSize(groupPos, childPos));
			                boolean isReflow = mbookmark.GetBookmarkIsReflow(groupPos, childPos);
			                if( isReflow)
			                {
			                	getIntent().putExtra("bk_isreflow", isReflow);
			                	getIntent().putExtra("bk_reflowzoom",
			                			mbookmark.GetBookmarkZoom(groupPos, childPos));
			                }
			                
			                setResult(RESULT_OK, getIntent());                          
			                mbookmark.WriteAllBookmark();
			                finish();
			}
			
		}		
		else if(type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
		{
            Message msg = new Message();
            msg.what = MSG_DIALOG_NOT_SELECT_GROUP;                         
            mHandler.sendMessage(msg);
            
		}
	}
	
	/**
	 * Fills the shared dialog with the current name. The first use calls show and later uses call
	 * showDialog, as tracked by isFirstSetView, and the ok listener set in onCreate completes the
	 * rename.
	 */
	private void onBookmarkRename(MenuItem item)
	{
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			mgroup = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			mchild = ExpandableListView.getPackedPositionChild(info.packedPosition);	   
			renameDlg.SetInputText(mbookmark.GetBookmarkName(mgroup, mchild));
			if(isFirstSetView)
			{
				renameDlg.show();
				isFirstSetView = false;
			}
			else
			{
				renameDlg.showDialog();
			}
		}
		else if(type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
		{
            Message msg = new Message();
            msg.what = MSG_DIALOG_NOT_SELECT_GROUP;                         
            mHandler.sendMessage(msg);
            
		}
	}
	/**
	 * True until the rename dialog is first opened.
	 */
	private Boolean isFirstSetView = true;
	
	
	/**
	 * Back saves all bookmarks and sets RESULT_CANCELED with the launching intent, then leaves the
	 * default back handling to the superclass. Other keys pass straight through.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if( keyCode == KeyEvent.KEYCODE_BACK )
	    {
			mbookmark.WriteAllBookmark();
		    setResult(RESULT_CANCELED, getIntent());	
	    }		
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Only records the position and asks for confirmation. The delete itself runs in the ok button
	 * of DIALOG_BOOKMARK_DELETE.
	 */
	private void onBookmarkDelete(MenuItem item)
	{
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			mgroup = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			mchild = ExpandableListView.getPackedPositionChild(info.packedPosition);
			showDialog(DIALOG_BOOKMARK_DELETE);
		}
		else if(type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
		{
            Message msg = new Message();
            msg.what = MSG_DIALOG_NOT_SELECT_GROUP;                         
            mHandler.sendMessage(msg);
            
		}
	}
	
	/**
	 * Records only the group. The ok button of DIALOG_BOOKMARK_DELETE_ROOT then removes the whole
	 * file entry with all its bookmarks.
	 */
	private void onBookmarkDeleteRoot(MenuItem item)
	{
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if(type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
		{		
			mgroup = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			showDialog(DIALOG_BOOKMARK_DELETE_ROOT);
		}		
	}
	
	/**
	 * Managed dialogs are built once per id and then reused. The callbacks therefore read mgroup
	 * and mchild at click time, which is why those fields must be current before showDialog.
	 * Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		AlertDialog dialog = null;
		switch(id)
		{
		case DIALOG_BOOKMARK_DELETE_IF_FILE_NOT_EXIST:
			dialog = new AlertDialog.Builder(this)	
			.setTitle(R.string.viewer_bookmark_op_del_when_file_not_exist)
			.setIcon(R.drawable.icon_dialog_question_del)
			.setMessage(R.string.alert_bookmark_del)
			.setPositiveButton(R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton)
				{ 
					// Unlike the plain delete, this path does not call WriteAllBookmark. The
					// removal is written later by onDestroy or by the back key.
					mbookmark.DelBookmark(mgroup, mchild);
					setListAdapter(mAdapter);
					setBookmarkExpand();
					// Once GetFileBookmarkCount reaches zero, the screen finishes instead of
					// showing an empty list.
					if(mbookmark.GetFileBookmarkCount() == 0)
						finish();					
				}
			})
			.setNegativeButton(R.string.viewer_alert_dialog_cancel, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dismissDialog(DIALOG_BOOKMARK_DELETE_IF_FILE_NOT_EXIST);
				}
			}).create();
		break;
		
		case DIALOG_BOOKMARK_EMPTY:
			dialog = new AlertDialog.Builder(this)	
			.setTitle(R.string.viewer_bookmark_op_del)
			.setIcon(R.drawable.icon_dialog_information)
			.setMessage(R.string.viewer_warn_bookmark_empty)
			.setPositiveButton(R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton)
				{ 
					finish();
				}
			}).create();
			break;        
		case DIALOG_BOOKMARK_DELETE:
			dialog = new AlertDialog.Builder(this)	
			.setTitle(R.string.viewer_bookmark_op_del)
			.setIcon(R.drawable.icon_dialog_question_del)
			.setMessage(R.string.alert_bookmark_del)
			.setPositiveButton(R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton)
				{ 
					// Deletes the bookmark, rebinds so the list drops the row, restores expansion,
					// then saves at once.
					mbookmark.DelBookmark(mgroup, mchild);
					setListAdapter(mAdapter);
					setBookmarkExpand();
					mbookmark.WriteAllBookmark();
					if(mbookmark.GetFileBookmarkCount() == 0)
						finish();					
				}
			})
			.setNegativeButton(R.string.viewer_alert_dialog_cancel, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dismissDialog(DIALOG_BOOKMARK_DELETE);
				}
			}).create();
			break;

		case DIALOG_BOOKMARK_DELETE_ROOT:
			dialog = new AlertDialog.Builder(this)	
			.setTitle(R.string.viewer_bookmark_op_del_root)
			.setIcon(R.drawable.icon_dialog_question_del)
			.setMessage(R.string.alert_bookmark_del_root)
			.setPositiveButton(R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton)
				{ 
					mbookmark.DelFileBookmark(mgroup);
					setListAdapter(mAdapter);
					setBookmarkExpand();
					// The root delete restores expansion but does not save here. onDestroy saves
					// later.
					if(mbookmark.GetFileBookmarkCount() == 0)
						finish();					
				}
			})
			.setNegativeButton(R.string.viewer_alert_dialog_cancel, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dismissDialog(DIALOG_BOOKMARK_DELETE_ROOT);
				}
			}).create();
			break;

		default:
			dialog = null;
		break;
		}

		return dialog;
	}

	/**
	 * Dispatches long-press items by the ids added in onCreateContextMenu, then still returns the
	 * superclass result.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch(item.getItemId())
		{
		case BOOKMARK_OP_OPEN:
			onBookmarkOpen(item);
			break;
		case BOOKMARK_OP_RENAME:
			onBookmarkRename(item);
			break;
		case BOOKMARK_OP_DEL:
			onBookmarkDelete(item);
			break;
		case BOOKMARK_OP_ROOT_DEL:
			onBookmarkDeleteRoot(item);
			break;
		default:
			break;
		}
		
		return super.onMenuItemSelected(featureId, item);		
	}
	
	/**
	 * Treats each of the four media actions registered in onStart as storage removal. It tells
	 * ReadandWriteThreadControl, shows a toast on the current activity if there is one, and closes
	 * every activity ScreenManager tracks. Exceptions from these steps are swallowed, so the
	 * receiver returns without error.
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver()
	{
	public void onReceive(Context context, Intent intent)
		{
			try
			{
				ReadandWriteThreadControl mReadandWriteThreadControl = new ReadandWriteThreadControl();
				mReadandWriteThreadControl.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if(mScreenManager.currentActivity()!= null)
					Toast.makeText(mScreenManager.currentActivity(),
						R.string.sd_removed,2000).show();
				mScreenManager.CloseAllActivity();
			}
			catch(Exception e)
			{	
			}
				
			boolean isProgramStarted = Constant.isProgramStarted;
		}
	};
	   
}
