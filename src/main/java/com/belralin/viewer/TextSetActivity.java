/*
 * Lets the user pick the font size, font color and background color through three spinners. Each
 * choice is previewed on a sample TextView and written at once into static Constant fields. Go
 * finishes with RESULT_OK and Cancel with RESULT_CANCELED. While started, and only in some storage
 * configurations, the activity listens for SD card removal; on such a broadcast it signals the
 * read/write control, shows a toast and closes the activities held by ScreenManager. It is pushed
 * onto ScreenManager in onCreate and popped in onDestroy.
 */
package com.belralin.viewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;

public class TextSetActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushing onto ScreenManager's stack lets CloseAllActivity reach this screen; onDestroy
		// pops it again.
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.pushActivity(this);
		setContentView(R.layout.viewer_textset);
		final TextView viewfont = (TextView) findViewById(R.id.viewfont);
		// The preview starts at the saved size before any spinner change.
		viewfont.setTextSize(Constant.fontSize);

		// font size
		final Spinner fontsizespinner = (Spinner) findViewById(R.id.fontsizespinner);
		fontsizespinner.setAdapter(new TextAdapter(this, R.array.fontsize));
		fontsizespinner.setSelection(Constant.fontSizeIdx);
		fontsizespinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View view,
							int arg2, long loation) {
						((TextView) view.findViewById(R.id.text_adapter))
								.setTextColor(Color.BLACK);
						// The selected row's label is drawn black first. getSelectedItem returns
						// TextAdapter.getItem, which is the position itself, so parsing it yields
						// the row index, e.g. the third row gives 2 and maps to FONT20; an index
						// past 4 keeps the previous size.
						Constant.fontSizeIdx = Integer
								.parseInt(fontsizespinner.getSelectedItem()
										.toString());
						if (Constant.fontSizeIdx == 0) {
							Constant.fontSize = Constant.FONT16;
						} else if (Constant.fontSizeIdx == 1) {
							Constant.fontSize = Constant.FONT18;
						} else if (Constant.fontSizeIdx == 2) {
							Constant.fontSize = Constant.FONT20;
						} else if (Constant.fontSizeIdx == 3) {
							Constant.fontSize = Constant.FONT22;
						} else if (Constant.fontSizeIdx == 4) {
							Constant.fontSize = Constant.FONT24;
						}
						// Constant.fontSize is already stored at this point, so this only
						// refreshes the preview.
						viewfont.setTextSize(Constant.fontSize);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// font color
		final Spinner fontcolorspinner = (Spinner) findViewById(R.id.fontcolorspinner);
		fontcolorspinner.setAdapter(new TextAdapter(this, R.array.colors));
		fontcolorspinner.setSelection(Constant.fontColorIdx);
		fontcolorspinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View view,
							int arg2, long arg3) {
						((TextView) view.findViewById(R.id.text_adapter))
								.setTextColor(Color.BLACK);
						// As with font size this is the row position, so each Constant color code
						// is compared as a position: red matches only if REDCOLOR equals red's row
						// in R.array.colors.
						int positiondex = Integer.parseInt(fontcolorspinner
								.getSelectedItem().toString());
						// Each matching branch sets the preview color, re-selects the same row and
						// stores the code as both the index and the color value, so after any
						// match fontColorIdx and fontColor hold the same number; an unmatched
						// position changes nothing.
						if (positiondex == Constant.REDCOLOR) {
							viewfont.setTextColor(Color.RED);
							fontcolorspinner.setSelection(Constant.REDCOLOR);
							Constant.fontColorIdx = Constant.REDCOLOR;
							Constant.fontColor = Constant.REDCOLOR;
						}

						if (positiondex == Constant.GRAYCOLOR) {
							viewfont.setTextColor(Color.GRAY);
							fontcolorspinner.setSelection(Constant.GRAYCOLOR);
							Constant.fontColorIdx = Constant.GRAYCOLOR;
							Constant.fontColor = Constant.GRAYCOLOR;
						}

						if (positiondex == Constant.YELLOWCOLOR) {
							viewfont.setTextColor(Color.YELLOW);
							fontcolorspinner.setSelection(Constant.YELLOWCOLOR);
							Constant.fontColorIdx = Constant.YELLOWCOLOR;
							Constant.fontColor = Constant.YELLOWCOLOR;
						}
						if (positiondex == Constant.GREENCOLOR) {
							viewfont.setTextColor(Color.GREEN);
							fontcolorspinner.setSelection(Constant.GREENCOLOR);
							Constant.fontColorIdx = Constant.GREENCOLOR;
							Constant.fontColor = Constant.GREENCOLOR;
						}
						if (positiondex == Constant.BLUECOLOR) {
							viewfont.setTextColor(Color.BLUE);
							fontcolorspinner.setSelection(Constant.BLUECOLOR);
							Constant.fontColorIdx = Constant.BLUECOLOR;
							Constant.fontColor = Constant.BLUECOLOR;
						}
						if (positiondex == Constant.BLACKCOLOR) {
							viewfont.setTextColor(Color.BLACK);
							fontcolorspinner.setSelection(Constant.BLACKCOLOR);
							Constant.fontColorIdx = Constant.BLACKCOLOR;
							Constant.fontColor = Constant.BLACKCOLOR;
						}
						if (positiondex == Constant.WHITECOLOR) {
							viewfont.setTextColor(Color.WHITE);
							fontcolorspinner.setSelection(Constant.WHITECOLOR);
							Constant.fontColorIdx = Constant.WHITECOLOR;
							Constant.fontColor = Constant.WHITECOLOR;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// background color
		final Spinner backcolorspinner = (Spinner) findViewById(R.id.backcolorspinner);
		backcolorspinner.setAdapter(new TextAdapter(this, R.array.colors));
		backcolorspinner.setSelection(Constant.backColorIdx);
		backcolorspinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View view,
							int arg2, long arg3) {
						((TextView) view.findViewById(R.id.text_adapter))
								.setTextColor(Color.BLACK);
						// Same position matching as the font color handler, but it sets the
						// preview background and stores into backColorIdx and backGroundColor.
						int positiondex = Integer.parseInt(backcolorspinner
								.getSelectedItem().toString());
						if (positiondex == Constant.REDCOLOR) {
							viewfont.setBackgroundColor(Color.RED);
							backcolorspinner.setSelection(Constant.REDCOLOR);
							Constant.backColorIdx = Constant.REDCOLOR;
							Constant.backGroundColor = Constant.REDCOLOR;
						}

						if (positiondex == Constant.GRAYCOLOR) {
							viewfont.setBackgroundColor(Color.GRAY);
							backcolorspinner.setSelection(Constant.GRAYCOLOR);
							Constant.backColorIdx = Constant.GRAYCOLOR;
							Constant.backGroundColor = Constant.GRAYCOLOR;
						}

						if (positiondex == Constant.YELLOWCOLOR) {
							viewfont.setBackgroundColor(Color.YELLOW);
							backcolorspinner.setSelection(Constant.YELLOWCOLOR);
							Constant.backColorIdx = Constant.YELLOWCOLOR;
							Constant.backGroundColor = Constant.YELLOWCOLOR;
						}
						if (positiondex == Constant.GREENCOLOR) {
							viewfont.setBackgroundColor(Color.GREEN);
							backcolorspinner.setSelection(Constant.GREENCOLOR);
							Constant.backColorIdx = Constant.GREENCOLOR;
							Constant.backGroundColor = Constant.GREENCOLOR;
						}
						if (positiondex == Constant.BLUECOLOR) {
							viewfont.setBackgroundColor(Color.BLUE);
							backcolorspinner.setSelection(Constant.BLUECOLOR);
							Constant.backColorIdx = Constant.BLUECOLOR;
							Constant.backGroundColor = Constant.BLUECOLOR;
						}
						if (positiondex == Constant.BLACKCOLOR) {
							viewfont.setBackgroundColor(Color.BLACK);
							backcolorspinner.setSelection(Constant.BLACKCOLOR);
							Constant.backColorIdx = Constant.BLACKCOLOR;
							Constant.backGroundColor = Constant.BLACKCOLOR;
						}
						if (positiondex == Constant.WHITECOLOR) {
							viewfont.setBackgroundColor(Color.WHITE);
							backcolorspinner.setSelection(Constant.WHITECOLOR);
							Constant.backColorIdx = Constant.WHITECOLOR;
							Constant.backGroundColor = Constant.WHITECOLOR;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// apply and return to the reader
		Button go = (Button) findViewById(R.id.gotoreader);
		// The chosen settings already sit in Constant; RESULT_OK only reports acceptance to the
		// caller.
		go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		// cancel
		Button cancel = (Button) findViewById(R.id.txtset_cancel);
		// The Constant fields were updated as each spinner changed, and nothing here restores
		// them; only the result code differs from Go.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Records whether onStart registered sdcardListener; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private boolean sdcardListenerRegistered;

	@Override
	protected void onStart() {
		super.onStart();
		// Watches for SD card removal only in these storage configurations. onStop unregisters
		// the receiver exactly when it was registered here.
		if ((Constant.ZTEStyle != Constant.appStyle)
				&& (("/sdcard".equals(Constant.selectedPath) && (Constant.AigoStyle != Constant.appStyle)) || (!Constant
						.isAigoSdcard2Available()))) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Media broadcasts carry file: URIs as data, so without this scheme the filter would
			// match none of them.
			intentFilter.addDataScheme("file");
			registerReceiver(sdcardListener, intentFilter); // 注册SD卡移除广播
			sdcardListenerRegistered = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters only if onStart registered the receiver.
		if (sdcardListenerRegistered) {
			unregisterReceiver(sdcardListener);
			sdcardListenerRegistered = false;
		}
	}

	@Override
	protected void onDestroy() {
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.popActivity(this);
		super.onDestroy();
	}

	/**
	 * Adapter over a string array: getView shows each string, while getItem hands back the index
	 * that the spinner listeners parse.
	 */
	private static class TextAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] mstrList;

		public TextAdapter(Context context, int id) {
			mInflater = LayoutInflater.from(context);
			mstrList = context.getResources().getStringArray(id);
		}

		public int getCount() {
			return mstrList.length;

		}

		/**
		 * Returning the position rather than the string is what lets the listeners treat
		 * getSelectedItem().toString() as an index.
		 */
		public Object getItem(int position) {
			return position;

		}

		public long getItemId(int position) {
			return position;

		}

		/**
		 * Reuses convertView when one is given and caches its TextView in a ViewHolder tag, saving
		 * a findViewById per bind.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflating with a null parent means layout params from the row's root element are
				// not applied.
				convertView = mInflater.inflate(
						R.layout.viewer_textadapter_row, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.text_adapter);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(mstrList[position]);
			return convertView;
		}

		static class ViewHolder {
			ImageView icon;
			TextView text;
		}
	}

	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An exception from any step here is caught and dropped, so a failure in SDCardRemoved
			// also skips the toast and the closing of activities.
			try {
				ReadandWriteThreadControl mStopControl = new ReadandWriteThreadControl();
				mStopControl.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager
						.getScreenManager();
				// The toast needs a context, so it is skipped when there is no current activity.
				if (mScreenManager.currentActivity() != null) {
					Toast.makeText(mScreenManager.currentActivity(),
							R.string.sd_removed, 2000).show();
				}

				mScreenManager.CloseAllActivity();
			} catch (Exception e) {

			}

			if (Constant.isProgramStarted) {

			}
		}
	};

}
