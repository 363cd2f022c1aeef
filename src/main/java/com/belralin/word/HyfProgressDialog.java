/*
 * A centred progress popup anchored to the parent view given at construction, showing a message, a
 * progress bar and a percentage label. show() inflates a new layout each time, so the setters only
 * change the view tree of the latest show(). Before the first show() the setters do nothing.
 * hide() needs a prior show(), because m_Popup is only created there.
 */
package com.belralin.word;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belralin.R;

public class HyfProgressDialog {
	private Context m_Context = null;
	private View m_Parent = null;
	private View m_Root = null;
	PopupWindow m_Popup = null;
	private boolean m_bShown = false;

	public HyfProgressDialog(Context context, View parent)
	{
		m_Context = context;
		m_Parent = parent;
	}
	
	public void show()
	{
		// Each call replaces m_Root and m_Popup, and a popup that is still showing is no longer
		// referenced.
		m_Root = View.inflate(m_Context , R.layout.hyfprogressdialog, null);
		m_Popup = new PopupWindow(m_Root,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 
				false);
		m_Popup.setOutsideTouchable(false);
		m_Popup.showAtLocation(m_Parent, Gravity.CENTER, 0, 0);
		m_Popup.update();
		m_bShown = true;
	}
	
	public void hide()
	{
		m_Popup.dismiss();
		m_bShown = false;
	}
	
	public boolean isShowing()
	{
		return m_bShown;
	}
	
	public void setMessage(String sMsg)
	{
		if(m_Root == null)
			return;
		TextView tv = (TextView)m_Root.findViewById(R.id.message);
		if(tv != null)
			tv.setText(sMsg);
	}
	
	public void setMax(int nMax)
	{
		if(m_Root == null)
			return;
		ProgressBar  pb = (ProgressBar )m_Root.findViewById(R.id.progressbar);
		if(pb!= null)
			pb.setMax(nMax);
	}

	public void setProgress(int nProgress)
	{
		if(m_Root == null)
			return;
		ProgressBar  pb = (ProgressBar )m_Root.findViewById(R.id.progressbar);
		if(pb!= null)
			pb.setProgress(nProgress);
		TextView tv = (TextView)m_Root.findViewById(R.id.rate);
		if(tv != null)
		{
			// For example, nProgress 42 gives "42%". The value is not scaled by setMax, so the
			// label reads as a percentage only when the max is 100.
			String msg = new StringBuilder(String.valueOf(String.valueOf( nProgress))).append("%").toString();
			tv.setText(msg);
		}
	}
}
