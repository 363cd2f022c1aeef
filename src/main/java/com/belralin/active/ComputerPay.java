/*
 * Payment-instructions screen: it shows an image chosen by the configuration locale's country and
 * has two buttons, one that closes the screen and one that opens MainActivity. The layout is set
 * before findview looks up its views, and setListener then attaches the handlers.
 */
package com.belralin.active;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.belralin.MainActivity;
import com.belralin.R;

/**
 * 电脑端的支付方式
 *
 */
@SuppressWarnings("deprecation")
public class ComputerPay extends Activity {
	/*
	 * 是显示电脑端的支付方式的imageview
	 */
	private ImageView image;
	/*
	 * 是imageview的背景图片的drawable
	 */
	private Drawable btnDrawable;
	private Button reback,rebackfir;;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.computershow);
		findview();
		setListener();
	}
	private void findview() {
		// Uses the country rather than the language: CN and TW each get their own image, and every
		// other country gets the English one.
		String able = this.getResources().getConfiguration().locale.getCountry();
		
		image = (ImageView) findViewById(R.id.showthecomputerway);
		Resources resources = this.getResources();
		if(able.equals("CN")){
			btnDrawable = resources.getDrawable(R.drawable.computershow1);
		}else if(able.equals("TW")){
			btnDrawable = resources.getDrawable(R.drawable.pcpaytw);
		}else{
			btnDrawable = resources.getDrawable(R.drawable.computershowen);
		}
		// getDrawable(int) and setBackgroundDrawable are deprecated, which the class-level
		// suppression covers.
		image.setBackgroundDrawable(btnDrawable);
		reback = (Button) findViewById(R.id.computershowback);
		rebackfir = (Button) findViewById(R.id.computershowbackright);
	}
	private void setListener() {
		reback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ComputerPay.this.finish();
			}
		});
		
		rebackfir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ComputerPay.this, MainActivity.class);
				ComputerPay.this.startActivity(intent);
				// Finishing after starting MainActivity keeps this screen out of the back stack.
				ComputerPay.this.finish();
			}
		});
	}
}
