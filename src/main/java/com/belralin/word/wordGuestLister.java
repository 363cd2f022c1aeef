/*
 * Forwards GestureDetector callbacks to the WordEditorView, and on long press asks the native
 * layer what lies under the press, opening a browser or mail app for a hyperlink or e-mail
 * address. Down, scroll, fling and single tap go to contentDown, contentMove, fiingView and
 * contentUp, and a single tap shows the zoom bar first. Null events are consumed by returning
 * true. A long press needs the four-argument constructor, since it uses mwe, renderdevice and we.
 */
package com.belralin.word;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belralin.HVnative;
import com.belralin.graphic.graphicPainter;

public class wordGuestLister implements GestureDetector.OnGestureListener{
	private WordEditorView se  = null;
	private WordEditor we = null;
	private MobileWordEditor mwe = null;
	private graphicPainter renderdevice = null;

	public wordGuestLister(WordEditorView se) {
		this.se = se;
	}
	public wordGuestLister(WordEditorView se,MobileWordEditor mwe,WordEditor we,graphicPainter renderdevice) {
		this.se = se;
		this.we = we;
		this.mwe = mwe;
		this.renderdevice = renderdevice;
	}
	public boolean onDown(MotionEvent e) {
		if(e==null) return true;
		return se.contentDown(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							float velocityY) {
		if(e1 == null || e2 == null) return true;
		// Only the vertical velocity is passed on, truncated to int.
		se.fiingView(e1, e2, (int)velocityY);
		return true;
	}

	public void onLongPress(MotionEvent e) {
		Log.d("TAG", "[onLongPress]");

		int ret = 0;
		try {
			// If the query throws, ret stays 0 and neither branch runs.
			ret = HVnative.MEISCatalogue(mwe,renderdevice);
		} catch (WordEditorException ex) {
			ex.printStackTrace();
		}

		// 5: hyperlink, 6: e-mail address
		if(ret == 5)
		{
			char[] url_c = (char[])null;
			try {
				url_c = HVnative.MEGetHyperlinkText(mwe,renderdevice);
				HVnative.MESetCatalogue(mwe,renderdevice);
			} catch (WordEditorException ex) {
				ex.printStackTrace();
			}catch (Exception ex){
				ex.printStackTrace();
			}

			// When no text comes back, a fixed default web address is opened instead.
			String url= (url_c == null) ? null : String.valueOf(url_c);
			if(url==null||url.equals(""))
			{
				Intent i = new Intent("android.intent.action.VIEW", Uri
						.parse("http://www.google.com"));
				we.startActivity(i);
			}
			else
			{
				if(url.contains("http://") == false && url.contains("https://") == false)
				{
					url = "http://" + url;
				}
				Intent i = new Intent("android.intent.action.VIEW", Uri
						.parse(url));
				we.startActivity(i);
			}
		}
		else if(ret == 6)
		{
			char[] email_c = (char[])null;
			try {
				email_c = HVnative.MEGetHyperlinkText(mwe,renderdevice);
				HVnative.MESetCatalogue(mwe,renderdevice);
			} catch (WordEditorException ex) {
				ex.printStackTrace();
			}catch (Exception ex){
				ex.printStackTrace();
			}

			String email = (email_c == null) ? null : String.valueOf(email_c);
			// An empty address falls back to a fixed mailto address.
			if(email==null || email.equals(""))
			{
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("mailto:someone@mail.example"));
				we.startActivity(i);
			}
			else
			{
				// Without mailto: the address is prefixed with it so ACTION_SENDTO gets a mail
				// URI.
				if(email.contains("mailto:") == false)
				{
					email = "mailto:" + email;
				}
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri
						.parse(email));
				we.startActivity(i);
			}
		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, 
							float distanceX, float distanceY) {
		if(e1 == null || e2 == null) return true;
		se.contentMove(e1, e2);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
	}

	public boolean onSingleTapUp(MotionEvent e) {
		if(e==null) return true;
		se.getWe().showZoomBar();
		return se.contentUp(e);
	}
}
