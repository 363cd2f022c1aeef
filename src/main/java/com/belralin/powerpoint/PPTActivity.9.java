package com.belralin.powerpoint;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.viewer.BitmapManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PPTActivity extends Activity implements TextWatcher,
		ColorPickerDialog.OnColorChangedListener, SensorEventListener {

	/**
	 * Set on each thumbnail click and read by the listener thread as the latest click time.
	 */
	private long adapterItemClickTime;
	public PPTSurfaceView mSurfaceView = null;
	public int selection = 0;
	public ImageView iv_adapter = null;
	public TextView tv_adapter = null;

	public Adapter_Thumbnail adapter_thumbnail = null;
	private int galleryShowNum = 0;
	public String replacestr = null;
	private List<FindInfo> mfindResult = null;
	public int msearchCount = 0;
	public int mreplaceCount = 0;
	/**
	 * True while a thumbnail switch is waiting for the idle loop to apply it.
	 */
	private boolean thumbChangeSlide = false;

	/**
	 * Starts as portrait and is read through getOrientation.
	 */
	public int mscreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	int i;
	public PPTSurfaceView.FindThread mfindThread;
	private boolean misReplaceFirstFind;

	/**
	 * 继续替换
	 */
	public void updateReplaceSelectOnce() {
		if (mfindResult == null)
			return;
		int beginreplace = 0, endreplace = 0;
		String findtext = null;
		FindInfo info = new FindInfo();
		// Both highlight indices derive from msearchCount and are wrapped below before the boxes
		// are cleared.
		int preBoxNum = msearchCount - 1, curBoxNum = msearchCount;
		// The first replace after a search always takes result 0. Later calls treat msearchCount
		// as one-based and take entry msearchCount - 1.
		if (misReplaceFirstFind) {
			misReplaceFirstFind = false;
			info = mfindResult.get(0);
			beginreplace = info.getmBeginNumber();
			endreplace = info.getmEndNumber();
			findtext = info.getmFindStr();
			info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,
					findtext);
			info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
			mSurfaceView.updateOnce();
			// A new search for the removed text starts only when no find thread is still running;
			// a live one is left alone.
			if (mfindThread != null) {
				if (!mfindThread.isAlive()) {
					mfindThread.safeStop();
					mfindThread.interrupt();
					mfindThread = null;
					mfindThread = mSurfaceView.new FindThread(findtext);
					mfindThread.setPriority(Thread.MAX_PRIORITY);
					mfindThread.start();
				}
			} else {
				mfindThread = mSurfaceView.new FindThread(findtext);
				mfindThread.setPriority(Thread.MAX_PRIORITY);
				mfindThread.start();
			}
		} else {
			info = mfindResult.get(msearchCount - 1);
			// mreplaceCount holds the begin offset of the last replaced match, so a second call on
			// the same match replaces nothing.
			if (mreplaceCount != info.getmBeginNumber()) {
				beginreplace = info.getmBeginNumber();
				Log.i("PPTReplace", "findfirstnumber4222-> " + beginreplace + "");
				endreplace = info.getmEndNumber();
				Log.i("PPTReplace", "findendnumber4224-> " + endreplace);
				findtext = info.getmFindStr();
				Log.i("PPTReplace", "findtext 4226-> " + findtext);
				mreplaceCount = beginreplace;

				info.getmTextBox().deleteStringInTextBox(beginreplace,
						endreplace, findtext);
				Log.i("PPTReplace", "deletestringtext 4238 -> " + beginreplace + " "
						+ endreplace + " " + findtext);
				// 执行替换
				info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
				Log.i("PPTReplace", "addstring text 4240-> " + beginreplace + " "
						+ replacestr);
				mSurfaceView.updateOnce();
				if (mfindThread != null) {
					if (!mfindThread.isAlive()) {
						mfindThread.safeStop();
						mfindThread.interrupt();
						mfindThread = null;
						mfindThread = mSurfaceView.new FindThread(findtext);
						mfindThread.setPriority(Thread.MAX_PRIORITY);
						mfindThread.start();
					}
				} else {
					mfindThread = mSurfaceView.new FindThread(findtext);
					mfindThread.setPriority(Thread.MAX_PRIORITY);
					mfindThread.start();
				}
			}
		}
		// With msearchCount 0 the previous index wraps to the last match. For example, with 5
		// results, preBoxNum -1 becomes 4.
		if (preBoxNum < 0) {
			preBoxNum = mfindResult.size() - 1;
		}
		// Clamps the current index to the last result. For example, msearchCount 5 with 5 results
		// gives curBoxNum 4.
		if (curBoxNum >= mfindResult.size()) {
			curBoxNum = mfindResult.size() - 1;
		}
		cleanSearchText(preBoxNum, curBoxNum);
	}

	public int getOrientation() {
		return mscreenOrientation;
	}

	/**
	 * 判断缩略图gallery是否停止滑动，并设置缩略图显示范围
	 */

	private void GalleryWhetherStop() {
		Runnable mnewRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Snapshot the gallery position, wait one second, and treat an unchanged value
					// as the gallery having stopped. For example, position 10 gives
					// firstVisibleItem 7 and a window of 4 through 9.
					int galleryShowNumPre = galleryShowNum;
					Thread.sleep(1000);
					if (galleryShowNumPre == galleryShowNum) {
						// 设置成为静态缓存
						adapter_thumbnail.setIsScrolling(false);
						// Gallery 显示范围
						int visibleItemCount = 6;
						int firstVisibleItem = (galleryShowNumPre - 3) > 0 ? (galleryShowNumPre - 3)
								: 0;
						// A start below zero only shortens the window. For example, position 2
						// gives start -3, so items 0 to 2 are decoded.
						adapter_thumbnail.setVisibleItem(
								firstVisibleItem - visibleItemCount / 2,
								visibleItemCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread mnewThread = new Thread(mnewRunnable);
		mnewThread.start();
	}

	// 更新缩略图
	public void sendMessageForUpdateThumbnailSelection() {
		Message msgMessage = new Message();
		// Message code 57; the value must match the case handled by mHandler.
		msgMessage.what = 57;
		mHandler.sendMessage(msgMessage);
	}

	/**
	 * 用于停止缩略图选择监听，实现最后一次缩略图切换。
	 */
	class AdapterItemClickListenerThread extends Thread {

		public boolean isRun = false;

		private long preTime;
		/**
		 * “缩略图点击事件”监听 线程中断标志,默认为假
		 */
		private boolean mforceQuit = false;
		/**
		 * Starts at thread creation, so the first click is timed against when the listener
		 * started.
		 */
		private long clickTime = System.currentTimeMillis();
		private long waitTime = 0;

		/**
		 * 强制设置本线程中断
		 */
		private void forceQuit() {
			mforceQuit = true;
		}

		/**
		 * 设置退出此线程即:“缩略图点击事件”监听,安全退出。不能保证线程立即中断，程序会在周期里检查中断标志，安全退出本次线程。
		 */
		public void safeStop() {
			if (isAlive()) {
				this.isRun = false;
				forceQuit();
			}

		}

		/**
		 * 本线程在主程序中，一直打开。作为“缩略图点击事件”监听。
		 */
		@Override
		public void run() {
			// Runs for the life of the activity. Each click sets isRun; between clicks the inner
			// loop polls.
			while (!mforceQuit) {
				// 等待触发信号
				while (!isRun) {
					// Polls every 200 ms. waitTime reaches 800 on the fourth pass, passes the 700
					// check, and resets, so a pending slide switch is applied about every 0.8 s.
					try {
						sleep(200);
						waitTime += 200;
						if (waitTime >= 700) {
							waitTime = 0;
							if (thumbChangeSlide) {
								Log.i("PPT--MSG", "itme click waitTime :  "
										+ waitTime);
								// selection is zero-based and slide numbers are one-based, so the
								// slide changes only when they differ.
								if ((selection + 1) != mSurfaceView.mcurrentSlideNumber) {
									mSurfaceView.mcurrentSlideNumber = selection + 1;
									mSurfaceView.updateOnce();
									sendMessage();
									// msgmessage -> handler -> 界面刷新
									thumbChangeSlide = false;// 发送完信息，将标志置为false
								}
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// 将waittime置为0
				waitTime = 0;
				preTime = clickTime;
				clickTime = adapterItemClickTime;
				Log.i("PPT--MSG", "(Math.abs(preTime - clickTime)) :  "
						+ (Math.abs(preTime - clickTime)));
				// Clicks 1000 ms or more apart switch at once. A faster click only marks the
				// switch as pending for the idle loop, so a burst of clicks ends on the last
				// thumbnail.
				if (Math.abs(preTime - clickTime) >= 1000) {
					// 表示此次操作为有效点击操作，进行页面切换
					thumbChangeSlide = false;
					mSurfaceView.mcurrentSlideNumber = selection + 1;
					mSurfaceView.updateOnce();
					sendMessage();
					// msgmessage -> handler -> 界面刷新
				} else { // 表示此次操作为连续点击操作，认定为连续动作，不进行页面切换，但此数据保留用于下一次计算。
					thumbChangeSlide = true;
				}
				isRun = false;
			}
			super.run();
		}

		private void sendMessage() {
			Message msg = mHandler.obtainMessage();
			// Message code 58, sent after the current slide number changes.
			msg.what = 58;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Vertical thumbnail list. Adapter_Thumbnail_horization repeats this logic with other layout
	 * and view ids, so changes must be made in both.
	 */
	private class Adapter_Thumbnail extends BaseAdapter {

		private List<String> fileName_adapter = new ArrayList<String>();
		private List<Integer> fileNumber_adapter = new ArrayList<Integer>();
		private boolean isScrolling = false;
		private int firstVisibleItem = 0;
		private int visibleItemCount = 0;

		public Adapter_Thumbnail(List<String> fileName,
				List<Integer> filenumber) {
			// Keeps the caller's lists, not copies, so delete, insert and add also change the
			// caller's list.
			this.fileName_adapter = fileName;
			this.fileNumber_adapter = filenumber;
		}

		// 设置是否滚动
		public void setIsScrolling(boolean isscrolling) {
			this.isScrolling = isscrolling;
		}

		// 设置显示的第一个元素和当前显示范围
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		// 在adapter中删除文件名
		public void deleteFileName(int index) {
			this.fileName_adapter.remove(index);
		}

		public void insertFileName(String fileName, int index) {
			this.fileName_adapter.add(index, fileName);
		}

		public void addFileName(String filename) {
			fileName_adapter.add(filename);
		}

		public void setFileName(List<String> filename) {
			fileName_adapter.clear();
			fileName_adapter = filename;
		}

		@Override
		public int getCount() {
			int count = fileName_adapter.size() > 0 ? fileName_adapter.size()
					: 0;
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object ob = fileName_adapter.size() > 0 ? fileName_adapter
					.get(position) : null;
			return ob;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Bitmap bitmap = null;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				view = inflater.inflate(R.layout.adapter_thumbnail, null);
			} else {
				view = convertView;
			}

			try {
				// These activity fields are overwritten on every bind and refer to the last row
				// bound.
				iv_adapter = (ImageView) view
						.findViewById(R.id.iv_adapter_thumbnail);
				tv_adapter = (TextView) view
						.findViewById(R.id.tv_adapter_thumbnail);
				boolean flag = false;
				// While scrolling, a logo placeholder stands in so a fling decodes no files. Only
				// positions inside the visible window are decoded.
				if (!isScrolling) {

					if (position >= firstVisibleItem
							&& position < (firstVisibleItem + visibleItemCount)) {
						try {
							bitmap = BitmapFactory.decodeFile(Constant.Tmp_Path
									+ "/" + fileName_adapter.get(position));

						} catch (OutOfMemoryError e) {
							if (flag)
								bitmap.recycle();

							bitmap = null;
							System.gc();
							try {
								Thread.sleep(50);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							// 内存不足时按缩小比例重新加载
							BitmapFactory.Options opt = new BitmapFactory.Options();
							// On OutOfMemoryError, decode again at half width and height, a
							// quarter of the pixels. For example, 800x600 becomes 400x300.
							opt.inSampleSize = 2;
							try {
								bitmap = BitmapManager.instance()
										.decodeFile(
												new File(
														Constant.Tmp_Path
																+ "/"
																+ fileName_adapter
																		.get(position)),
												opt);
							} catch (IOException e1) {
								if (flag)
									bitmap.recycle();

								bitmap = null;
								System.gc();
								try {
									Thread.sleep(50);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}

								// If that decode throws IOException, try once more at a quarter of
								// the width and height.
								opt.inSampleSize = 4;
								try {
									bitmap = BitmapManager.instance()
											.decodeFile(
													new File(
															Constant.Tmp_Path
																	+ "/"
																	+ fileName_adapter
																			.get(position)),
													opt);
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}

						}
						iv_adapter.setImageBitmap(bitmap);

					} else {
						if (flag)
							bitmap.recycle();
						bitmap = null;
						System.gc();
					}
				} else {
					iv_adapter.setImageResource(R.drawable.nestone_logo);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// 选中颜色更改以及设置序号
			if (selection == position) {
				iv_adapter.setBackgroundColor(Color.rgb(200, 100, 0));
			} else {
				iv_adapter.setBackgroundColor(Color.rgb(10, 10, 10));
			}
			iv_adapter.setScaleType(ImageView.ScaleType.FIT_XY);
			iv_adapter.setPadding(5, 5, 5, 5);

			// Shows the one-based slide number under the thumbnail.
			tv_adapter.setText(position + 1 + "");
			tv_adapter.setTextColor(Color.rgb(150, 150, 150));
			tv_adapter.setPadding(0, 0, 0, 10);

			return view;
		}

	}

	/**
	 * Landscape variant of Adapter_Thumbnail with the same windowed decoding, but no bottom
	 * padding on the number.
	 */
	private class Adapter_Thumbnail_horization extends BaseAdapter {

		private List<String> fileName_adapter = new ArrayList<String>();
		private List<Integer> fileNumber_adapter = new ArrayList<Integer>();
		private boolean isScrolling = false;
		private int firstVisibleItem = 0;
		private int visibleItemCount = 0;

		public Adapter_Thumbnail_horization(List<String> fileName,
				List<Integer> filenumber) {
			this.fileName_adapter = fileName;
			this.fileNumber_adapter = filenumber;
		}

		// 设置是否滚动
		public void setIsScrolling(boolean isscrolling) {
			this.isScrolling = isscrolling;
		}

		// 设置显示的第一个元素和当前显示范围
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		// 在adapter中删除文件名
		public void deleteFileName(int index) {
			this.fileName_adapter.remove(index);
		}

		public void insertFileName(String fileName, int index) {
			this.fileName_adapter.add(index, fileName);
		}

		public void addFileName(String filename) {
			fileName_adapter.add(filename);
		}

		public void setFileName(List<String> filename) {
			fileName_adapter.clear();
			fileName_adapter = filename;
		}

		@Override
		public int getCount() {
			int count = fileName_adapter.size() > 0 ? fileName_adapter.size()
					: 0;
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object ob = fileName_adapter.size() > 0 ? fileName_adapter
					.get(position) : null;
			return ob;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Bitmap bitmap = null;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				view = inflater.inflate(R.layout.adapter_thumbnail_land, null);
			} else {
				view = convertView;
			}

			try {
				iv_adapter = (ImageView) view
						.findViewById(R.id.iv_adapter_thumbnail_hor);
				tv_adapter = (TextView) view
						.findViewById(R.id.tv_adapter_thumbnail_hor);
				boolean flag = false;
				if (!isScrolling) {

					if (position >= firstVisibleItem
							&& position < (firstVisibleItem + visibleItemCount)) {
						try {
							bitmap = BitmapFactory.decodeFile(Constant.Tmp_Path
									+ "/" + fileName_adapter.get(position));

						} catch (OutOfMemoryError e) {
							if (flag)
								bitmap.recycle();

							bitmap = null;
							System.gc();
							try {
								Thread.sleep(50);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							// 内存不足时按缩小比例重新加载
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inSampleSize = 2;
							try {
								bitmap = BitmapManager.instance()
										.decodeFile(
												new File(
														Constant.Tmp_Path
																+ "/"
																+ fileName_adapter
																		.get(position)),
												opt);
							} catch (IOException e1) {
								if (flag)
									bitmap.recycle();

								bitmap = null;
								System.gc();
								try {
									Thread.sleep(50);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}

								opt.inSampleSize = 4;
								try {
									bitmap = BitmapManager.instance()
											.decodeFile(
													new File(
															Constant.Tmp_Path
																	+ "/"
																	+ fileName_adapter
																			.get(position)),
													opt);
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}

						}
						iv_adapter.setImageBitmap(bitmap);

					} else {
						if (flag)
							bitmap.recycle();
						bitmap = null;
						System.gc();
					}
				} else {
					iv_adapter.setImageResource(R.drawable.nestone_logo);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// 选中颜色更改以及设置序号
			if (selection == position) {
				iv_adapter.setBackgroundColor(Color.rgb(200, 100, 0));
			} else {
				iv_adapter.setBackgroundColor(Color.rgb(10, 10, 10));
			}
			iv_adapter.setPadding(5, 5, 5, 5);
			iv_adapter.setScaleType(ImageView.ScaleType.FIT_XY);

			tv_adapter.setText(position + 1 + "");
			tv_adapter.setTextColor(Color.rgb(150, 150, 150));

			return view;
		}

	}
}
