/*
 * A centred popup showing only a message, anchored to the parent view. It works like
 * HyfProgressDialog: show() inflates a new layout each time, and setMessage does nothing before
 * the first show().
 */
package com.belralin.word;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralin.R;

public class HyfWaitDialog {
	private Context m_Context = null;
	private View m_Parent = null;
	private View m_Root = null;
	PopupWindow m_Popup = null;
	private boolean m_bShown = false;

	public HyfWaitDialog(Context context, View parent)
	{
		m_Context = context;
		m_Parent = parent;
	}
	
	public void show()
	{
		m_Root = View.inflate(m_Context , R.layout.hyfwaitdialog, null);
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
		// Needs a prior show(), since m_Popup is null until then.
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
		// Looks the view up in the layout from the latest show(), so a message set before show()
		// is lost.
		TextView tv = (TextView)m_Root.findViewById(R.id.message);
		if(tv != null)
			tv.setText(sMsg);
	}
}
