package com.belralin.Alix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.MainActivity;
import com.belralin.MyApplication;
import com.belralin.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PayPalActivity extends Activity implements OnClickListener{

	private static final int REQUEST_CODE = 1;	
	private static final String appID = "YOUR_PAYPAL_APP_ID";
	private static final String ACCOUNT = "merchant@example.com";
	
	// PayPal server environment passed to initWithAppID
	private static final int SERVER_MODE = 1;
	
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;
	
	public static int payed_state=-1;  //支付状态,0为成功，1为失败，2为取消
	
	private PayPalActivity mSelf = this;	
	Handler mHandler=new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				Log.d("zyg", "init success");
				
				PayPal pp = PayPal.getInstance();

				CheckoutButton payButton = pp.getCheckoutButton(mSelf, 1, 0);
				payButton.setOnClickListener(mSelf);
				payButton.setGravity(Gravity.CENTER);
				root.addView(payButton);
				
				TextView label=new TextView(mSelf);
				label.setGravity(Gravity.CENTER_HORIZONTAL);
				label.setText(Constant.softId);
				label.setTextSize(20);
				label.setTypeface(Typeface.DEFAULT_BOLD);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.setMargins(0,30, 0, 0);
				root.addView(label,params);

				break;
			case INITIALIZE_FAILURE:
				Log.d("zyg", "init fail");
				Toast.makeText(mSelf, "init Paypel failed", Toast.LENGTH_SHORT).show();
				mSelf.finish();
				break;
			default:
				break;
			}
		}
		
	};	
	
	private ProgressDialog progressDialog = null;
	LinearLayout root;
	private MyApplication application;//全局变量
	
	String outtradeno=null;
	String price=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Thread libraryInitializationThread = new Thread() {		
			
			@Override
			public void run() {
				initLibrary();					
				if(PayPal.getInstance().isLibraryInitialized()){
					mHandler.sendEmptyMessage(INITIALIZE_SUCCESS);
				}else{
					mHandler.sendEmptyMessage(INITIALIZE_FAILURE);
				}				
			}			
		};
		outtradeno=getIntent().getStringExtra("outtradeno");
		price=getIntent().getStringExtra("price");
		libraryInitializationThread.start();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_dialog_message));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		
		root = new LinearLayout(mSelf);
		root.setGravity(Gravity.CENTER);					
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(0, 5, 0, 5);
					
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				0-0+(dm.widthPixels/3*2),
				0-0+dm.heightPixels/2);
		mSelf.setContentView(root, params);		
		progressDialog.show();
	}
	
	private void initLibrary() {
		PayPal pp = PayPal.getInstance();
		if (pp == null) {
			pp = PayPal.initWithAppID(this, appID, SERVER_MODE);
			// Sets the language for in-context checkout.
			pp.setLanguage("en_US");
			// Sets the fees payer. If there are fees for the transaction, this
			// person pays for the fees.
			pp.setFeesPayer(0);
			// true if transaction requires shipping
			pp.setShippingEnabled(true);

			// set the dynamic amount calculation feature
			pp.setDynamicAmountCalculationEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		PayPalPayment newPayment = new PayPalPayment();

		// Sets the currency type for this payment.
		String currencyUnit = "USD";
		newPayment.setCurrencyType(currencyUnit);

		// Sets the recipient for the payment.
		newPayment.setRecipient(ACCOUNT);

		// Sets the payment amount.
		newPayment.setSubtotal(new BigDecimal(price));

		// Sets the payment type.
		newPayment.setPaymentType(0);

		// PayPalInvoiceData can contain tax and shipping amounts, and an
		// ArrayList of PayPalInvoiceItem that you can fill out.
		PayPalInvoiceData invoice = new PayPalInvoiceData();

		// Sets the tax amount.
		invoice.setTax(new BigDecimal("0.00"));

		// Sets the shipping amount.
		invoice.setShipping(new BigDecimal("0.00"));

		// Create the item.
		PayPalInvoiceItem item1 = new PayPalInvoiceItem();

		// Sets the name of the item.
		item1.setName(Constant.softId);

		// Sets the item ID.
		item1.setID("87239");

		// Sets the item total price.
		item1.setTotalPrice(new BigDecimal(price));

		// Sets the unit price.
		item1.setUnitPrice(new BigDecimal(price));

		// Sets the quantity.
		item1.setQuantity(1);

		invoice.getInvoiceItems().add(item1);

		// Sets the invoice data for the payment.
		newPayment.setInvoiceData(invoice);

		// Sets the merchant name.
		newPayment.setMerchantName("Example Corp.");

		// Sets the description of the payment.
		newPayment.setDescription("office suite license");

		// Sets the Custom ID, associated with the payment.
		newPayment.setCustomID(outtradeno);

		// Sets the Instant Payment Notification url.
		String ip = "http://ipn.example:8080/officeBrowses/xywActiinfo!paypal.action";
		newPayment.setIpnUrl(ip);
		newPayment.setMemo(outtradeno);// 订单号
		
		ResultDelegate delegate = new ResultDelegate();
		Intent checkoutIntent = PayPal.getInstance().checkout(newPayment, this,
				delegate);
		startActivityForResult(checkoutIntent, REQUEST_CODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUEST_CODE&&payed_state!=-1){
			switch (payed_state) {
			case 0:
				Toast.makeText(mSelf,R.string.pay_success,Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mSelf,R.string.pay_fail,Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mSelf,R.string.pay_cancel,Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			
			application.clearActs();
			Intent intent=new Intent();
			intent.setClass(mSelf, MainActivity.class);
			mSelf.startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		PayPal pp = PayPal.getInstance();
		if(pp != null){
			pp.deinitialize();
		}
	}
	
}
