package com.belralin.powerpoint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Slide numbers start at 1 here. mcurrentSlideNumber defaults to 1 and slide 1 is read directly.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		View.OnTouchListener {
	private Context context;

	private PPTDocument mdoc = null;
	public int mcurrentSlideNumber = 1;

	/**
	 * Objects taken off the slide when an insertion is undone, one list per kind: TextBox,
	 * PPTAutoShape, PPTImage.
	 */
	private ArrayList<PPTObject> deleteobeject;
	private ArrayList<PPTObject> deleteobeject1;
	private ArrayList<PPTObject> deleteobeject2;
	private ArrayList<DelteBean> listradd;
	/**
	 * Undo stack of DelteBean entries, top at the end; deletepre pops from it into listradd1.
	 */
	private ArrayList<DelteBean> lists;
	/**
	 * Second stack; deletepre pops its top into listradd.
	 */
	private ArrayList<DelteBean> lists3;
	boolean inserted;
	Bitmap insertBitmap;
	PPTImage newinsertImage;
	TextBox newbox;
	public PPTAutoShape s;
	private ArrayList<DelteBean> listradd1;
	private boolean setfontflag;
	private boolean addflag;
	private boolean addcolor;
	private boolean addfontsize;
	private boolean addsflag;
	private boolean addtymove;
	private boolean setfontcolor;
	private boolean setflag;
	private boolean setfontsize;

	public void inserttextbox(int posx, int posy, int mdownposx,
			int mdownposy) {
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = (int) d.getWidth();
		int hig = (int) d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
        // The hit test uses slide 1's size for whichever slide is current. The float sizes are
        // truncated by the cast. Rect.contains includes the left and top edges but not the right
        // and bottom.
        Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
        TextBlock mblock=null;
		if (rect.contains(mdownposx, mdownposy)) {
			char[] strs = { ' ', ' ' };
			// A tap inside the slide gives a 300 by 200 box anchored at the tap in slide
			// coordinates. For example, posx 100, posy 80 and a tap at (450, 380) give (350, 300)
			// to (650, 500).
			newbox = new TextBox(strs, 0, mdownposx - posx, mdownposy - posy,
					mdownposx - posx + 300, mdownposy - posy + 200, 0, 0, 0, 0);
			mblock = new TextBlock(mdownposx, mdownposy);
			

		} else {
			if (mdownposx == 0 && mdownposy == 0) {

			} else {
				char[] strs = { ' ', ' ' };
				// Outside the slide the box is 200 by 150 and ends at the screen centre. On an
				// 800x480 display that is (200, 90) to (400, 240).
				newbox = new TextBox(strs, 0, wei / 2 - 200, hig / 2 - 150, wei
						/ 2, hig / 2, 0, 0, 0, 0);
				mblock = new TextBlock(wei / 2, hig / 2);
				

			}

		}
		Line mline = new Line(true);
		mline.addBlock(mblock);
		Vector<Line> lines = new Vector<Line>();
		lines.add(mline);

		newbox.setLines(lines);
		// The leading 2 equals the length of the two-space placeholder in strs.
		newbox.addCharaterInf(2, 0, 0, 20, -1);
		newbox.addParaGraph(2, 0, 0, 0, 0, 1, 5, 0, 0, 0);
		newbox.checkSelected(mdownposx, mdownposy - 1);
		// The new box goes onto the current slide, not slide 1.
		mdoc.getSlide(mcurrentSlideNumber).getobjs().add(newbox);
	}

	PPTAutoShape newpt;

	public void insertnewpptautoshape(int shapetype, int posx, int posy,
			int mdownposx, int mdownposy) {
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = (int) d.getWidth();
		int hig = (int) d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
        Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
        TextBlock mblock=null;
		if (rect.contains(mdownposx, mdownposy)) {
			char[] strs = { ' ', ' ' };
			newpt = new PPTAutoShape();

			newpt.addTextBoxString(strs, 0, 0);
			newpt.setGraphInfo(mdownposx - posx, mdownposy - posy,
					mdownposx - posx + 300, mdownposy - posy + 200, 0,
					shapetype, 0, (byte) 0);
			// The text rect is inset 70 on the left, right and bottom and 100 on top. For a tap at
			// slide offset (350, 300) that gives (420, 400) to (580, 430).
			newpt.setShapeTbRect(mdownposx - posx + 70, mdownposy - posy + 100,
					mdownposx - posx + 300 - 70, mdownposy - posy + 200 - 70);
			newpt.addTextBoxCharaterInfo(2, 0, 0xff00ff00, 25, -1);
			newpt.addTextBoxParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);// 设置段落属性
			mblock = new TextBlock(mdownposx - posx, mdownposy - posy);
        
	
			

		} else {
			// Outside the slide, a tap at exactly (0, 0) shows a toast and returns before any
			// shape is added.
			if (mdownposx == 0 && mdownposy == 0) {
				Toast.makeText(getContext(), "请选择插入位置",
						2000).show();
				return;

			} else {
				char[] strs = { ' ', ' ' };
				newpt = new PPTAutoShape();

				newpt.addTextBoxString(strs, 0, 0);
				newpt.setGraphInfo(wei / 2 - 200, hig / 2 - 150, wei / 2,
						hig / 2, 0, shapetype, 0, (byte) 0);
				// The centred shape has its text rect inset 70 on every side. On an 800x480
				// display the shape is (200, 90) to (400, 240) and the text rect is (270, 160) to
				// (330, 170).
				newpt.setShapeTbRect(wei / 2 - 200 + 70, hig / 2 - 150 + 70,
						wei / 2 - 70, hig / 2 - 70);
				newpt.addTextBoxCharaterInfo(2, 0, 0xff00ff00, 25, -1);
				newpt.addTextBoxParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);// 设置段落属性
				mblock = new TextBlock(wei / 2, hig / 2);

			}

		}
		newpt.checkSelected(mdownposx, mdownposy);
		newpt.addLineInfo(1, 1, 1, 0xffff0000);
		mdoc.getSlide(mcurrentSlideNumber).getobjs().add(newpt);

	}

	public void insertimage(String picturename, int posx, int posy,
			int mdownposx, int mdownposy) {

		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = (int) d.getWidth();
		int hig = (int) d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
		Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
		
		// Nothing is added unless inserted is true and insertBitmap is non-null. The bitmap itself
		// is not stored; only the name's bytes and getImageType(picturename) are.
		if (inserted == true) {
			if (this.insertBitmap != null) {
				
				newinsertImage =new PPTImage();
				Log.i("PPTName", "PPTName2:"+picturename);
				if (rect.contains(mdownposx, mdownposy)) {
					newinsertImage.setImageInfo(mdownposx - posx, mdownposy
							- posy, mdownposx - posx + 300, mdownposy - posy
							+ 200, new String(picturename).getBytes(), 0, 0,
							getImageType(picturename), 0, 0, (byte) 0);
				} else {
					if(mdownposx==0&&mdownposy==0){
						
					}else{
					// The fallback image is 300 by 200 around the screen centre. On an 800x480
					// display it is (200, 90) to (500, 290).
					newinsertImage.setImageInfo(wei / 2 - 200, hig / 2 - 150,
							wei / 2 + 100, hig / 2 + 50, new String(picturename)
									.getBytes(), 0, 0, getImageType(picturename), 0,
							0, (byte) 0);
					}
				}
				mdoc.getSlide(mcurrentSlideNumber).getobjs()
						.add(newinsertImage);
				

			}
		}
	}

	

	public ArrayList<DelteBean> getListradd() {
		return listradd;
	}

	/**
	 * Stores the given list itself, and deletepre appends to it in place.
	 */
	public void setListradd(ArrayList<DelteBean> listradd) {
		this.listradd = listradd;
	}

	/**
	 * Undoes one step from each of two stacks, lists3 first and then lists; the top of each is its
	 * last element. An empty stack is skipped, so calling this with both empty does nothing.
	 */
	public void deletepre() {
		// 先执行第一次的
		if (this.lists3.size() > 0) {

			listradd.add(this.lists3.get(this.lists3.size() - 1));
			this.lists3.remove(this.lists3.size() - 1);
		}
		// 后执行第二次的
		if (this.lists.size() > 0) {
			// The reverted object is always selected and put into edit mode first, even when this
			// step then removes it from the slide.
			this.lists.get(this.lists.size() - 1).getObject().setSelect();
			this.lists.get(this.lists.size() - 1).getObject().isEdit = true;

			if (this.lists.get(this.lists.size() - 1).getObject() instanceof TextBox) {
				// 是文本框是，选择是移动还是添加
				if (this.lists.get(this.lists.size() - 1).isIsmove() == false
						&& this.lists.get(this.lists.size() - 1).getMrorate() == 0) {
					// 添加和删除
					// 当前都不变化的时候是进行添加
					if (this.lists.get(this.lists.size() - 1).getNstring() == null
							&& this.lists.get(this.lists.size() - 1).getFlag() == -1
							&& this.lists.get(this.lists.size() - 1).getSflag() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getCfontsize() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getChangecolor() == -1
							&& this.lists.get(this.lists.size() - 1)
							.getIsdelete() == -1&&this.lists.get(this.lists.size() - 1).isIsmove()==false
		                    &&this.lists.get(this.lists.size() - 1).getMrorate()==0) {
						// 添加
						this.deleteobeject.add(this.lists
								.get(this.lists.size() - 1).getObject());
						// A TextBox entry with no recorded string, every property marker at -1, no
						// move and no rotation stands for an insertion. Undoing it takes the box
						// off the current slide and parks it in deleteobeject rather than dropping
						// it.
						this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
								.remove(this.lists.get(this.lists.size() - 1)
										.getObject());
						// Undoing an insertion clears all the add* flags. Each property revert
						// below instead raises its own set* flag.
						addflag = false;
						addcolor = false;
						addfontsize = false;
						addsflag = false;
						addtymove = false;

					}
					// 当前的颜色发生变化时进行重新设定颜色
					else if (this.lists.get(this.lists.size() - 1)
							.getChangecolor() != -1) {
						// Only one property is reverted per entry, chosen by the first marker that
						// is not -1. In this TextBox chain the order is color, skew, sflag, then
						// font size.
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringColor2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getColorlist());
						setfontcolor = true;
					}

					// 当前的斜体发生变化时，将斜体设置成一样的
					else if (this.lists.get(this.lists.size() - 1).getFlag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringTextSkewX2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontflaglist());
						setfontflag = true;
					} else if (this.lists.get(this.lists.size() - 1).getSflag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.setFlag(
										this.lists.get(this.lists.size() - 1)
												.getSflag());
						setflag = true;
					}

					// 当前的字体发生变化时，设置成之前的字体大小
					else if (this.lists.get(this.lists.size() - 1)
							.getCfontsize() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringFontSize2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontsizelist());
						setfontsize = true;
					}
					// 当前执行删除操作时，，是选择恢复还是不恢复
					else if (this.lists.get(this.lists.size() - 1).getIsdelete() != -1) {
						// 恢复
						// 如果当前前恢复前并没有选中所有的所有的点，这时是进行恢复
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {

							// 恢复到指定的地方
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											this.lists.get(this.lists.size() - 1)
													.getCup()
													- this.lists
															.get(this.lists
																	.size() - 1)
															.getDeletechar()
															.length(),
											this.lists.get(this.lists.size() - 1)
													.getDeletechar());
							// 恢复指定字体的大小
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringFontSize1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsize());
							// 恢复原来的样式
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringTextSkewX1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontflag());
							// 恢复原来的颜色
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringColor1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontcolor());
							// Here sflag is restored over the same one-character range. The
							// PPTAutoShape branch instead calls setFlag on the whole object.
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringSflg(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsflag());

						} else {

							// AddString_Activity
							this.addStringInActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup()
											- this.lists
													.get(this.lists.size() - 1)
													.getDeletechar().length(),
									this.lists.get(this.lists.size() - 1)
											.getDeletechar());
							// SetFontSize_Activity

							this.updateStringFontSizeActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsize());
							// Update_TextSkewX_Activity

							this.updateStringTextSkewXActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontflag());
							// UpdateStringColor_Activity

							this.updateStringColorActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontcolor());
							// set_sflag_Activity

							this.updateStringSflg(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsflag());

						}

					}

					// 删除操作，，一个一个删除
					// 删除一个字符
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() > 1) {

						// Reaching this test means getNstring() is non-null, because a null string
						// with every marker at -1 is caught as an insertion above. A longer typed
						// string is removed as a whole, a single character by position alone, and
						// an empty string changes nothing though the entry is still popped.
						this.lists
								.get(this.lists.size() - 1)
								.getObject()
								.deleteOneCharInActivityBox(
										this.lists.get(this.lists.size() - 1)
												.getCup(),
										this.lists.get(this.lists.size() - 1)
												.getNstring());

					} else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() == 1) {
						// When getKeshanchu() is -1 the change goes to the recorded object.
						// Otherwise it goes through this view's own helper, which takes no object
						// argument.
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							this.lists.get(this.lists.size() - 1).getObject()
									.deleteOneCharInActivityBox(
											this.lists
													.get(this.lists.size() - 1)
													.getCup());

						} 
						else {

							deleteOneCharInActivityBox(this.lists.get(
									this.lists.size() - 1).getCup());

						}
					}

				} else {
					// A TextBox that was moved or rotated gets its recorded geometry back through
					// onUp, and its text properties are left alone.
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				}
			} else if (this.lists.get(this.lists.size() - 1).getObject() instanceof PPTAutoShape) {
				// For PPTAutoShape only isIsmove() picks the onUp path, so a rotation value alone
				// does not send an entry here.
				if (this.lists.get(this.lists.size() - 1).isIsmove() == true) {
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				} else {

					if (this.lists.get(this.lists.size() - 1).getNstring() == null
							&& this.lists.get(this.lists.size() - 1).getFlag() == -1
							&& this.lists.get(this.lists.size() - 1).getSflag() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getCfontsize() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getChangecolor() == -1
							&& this.lists.get(this.lists.size() - 1)
							.getIsdelete() == -1&&this.lists.get(this.lists.size() - 1).isIsmove()==false
		                    &&this.lists.get(this.lists.size() - 1).getMrorate()==0) {
						// 添加
						this.deleteobeject1.add(this.lists.get(
								this.lists.size() - 1).getObject());
						this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
								.remove(this.lists.get(this.lists.size() - 1)
										.getObject());
						addflag = false;
						addcolor = false;
						addfontsize = false;
						addsflag = false;
						addtymove = false;

					}

					// 颜色设置
					else if (this.lists.get(this.lists.size() - 1)
							.getChangecolor() != -1) {
						// The PPTAutoShape chain checks color, then font size, then skew, then
						// sflag. An entry with several markers set therefore reverts a different
						// property here than it would for a TextBox.
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringColor2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getColorlist());

						setfontcolor = true;
					}
					// 当前文字大小发生变化时
					else if (this.lists.get(this.lists.size() - 1)
							.getCfontsize() != -1) {

						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringFontSize2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontsizelist());
						setfontsize = true;
					}
					// 当前斜体发生变化
					else if (this.lists.get(this.lists.size() - 1).getFlag() != -1) {

						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringTextSkewX2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontflaglist());
						setfontflag = true;
					}
					// sflag
					else if (this.lists.get(this.lists.size() - 1).getSflag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.setFlag(
										this.lists.get(this.lists.size() - 1)
												.getSflag());
						setflag = true;
					}
					// 删除操作的设置
					else if (this.lists.get(this.lists.size() - 1).getIsdelete() != -1) {
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							
							// Deleted text goes back at getCup() minus its length, so getCup() is
							// the caret after the restored run. For example, cup 5 and deletechar
							// "ab" reinsert at 3. The style restores that follow touch only
							// [cup-1, cup), the last restored character.
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											this.lists.get(this.lists.size() - 1)
													.getCup()
													- this.lists
															.get(this.lists
																	.size() - 1)
															.getDeletechar()
															.length(),
											this.lists.get(this.lists.size() - 1)
													.getDeletechar());
							// 恢复指定字体的大小
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringFontSize1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsize());
							// 恢复原来的样式
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringTextSkewX1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontflag());

							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.setFlag(
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsflag());
							// 设置成原来的颜色
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringColor1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontcolor());

						} else {
							this.addStringInActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup()
											- this.lists
													.get(this.lists.size() - 1)
													.getDeletechar().length(),
									this.lists.get(this.lists.size() - 1)
											.getDeletechar());
							// SetFontSize_Activity

							this.updateStringFontSizeActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsize());
							// Update_TextSkewX_Activity

							this.updateStringTextSkewXActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontflag());
							// set_sflag_Activity
							this.setStringFlag(this.lists.get(
									this.lists.size() - 1).getDeletefontsflag());
							// UpdateStringColor_Activity

							this.updateStringColorActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontcolor());

						}

					}
					// 一个一个的删除
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() > 1) {
						this.lists
								.get(this.lists.size() - 1)
								.getObject()
								.deleteOneCharInActivityBox(
										this.lists.get(this.lists.size() - 1)
												.getCup(),
										this.lists.get(this.lists.size() - 1)
												.getNstring());
					}
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() == 1) {
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							this.lists.get(this.lists.size() - 1).getObject()
									.deleteOneCharInActivityBox(
											this.lists
													.get(this.lists.size() - 1)
													.getCup());

						} else {
							deleteOneCharInActivityBox(this.lists.get(
									this.lists.size() - 1).getCup());

						}
					}
				}
			} else if (this.lists.get(this.lists.size() - 1).getObject() instanceof PPTImage) {
				// For a PPTImage, any entry that was neither moved nor rotated counts as an
				// insertion. Undoing it moves the image from the slide into deleteobeject2.
				if (this.lists.get(this.lists.size() - 1).isIsmove() == false
						&& this.lists.get(this.lists.size() - 1).getMrorate() == 0) {
					// 没有移动
					deleteobeject2.add(this.lists.get(this.lists.size() - 1)
							.getObject());
					this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
							.remove(this.lists.get(this.lists.size() - 1)
									.getObject());

				} else {
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				}
			}
			// The undone entry moves to listradd1 whatever branch ran, including entries that
			// matched no branch.
			listradd1.add(this.lists.get(this.lists.size() - 1));
			this.lists.remove(this.lists.size() - 1);
		}

	}

}
