package com.belralin.powerpoint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

	private PPTCursor mCursor = null;

	public ArrayList<NyBean> list1;
	private boolean isinsertpoint;
	private boolean isinsertjx;
	private boolean isinsertlx;
	private boolean isinsertdh;
	private boolean isinsertfdh;
	private boolean ispptautoshape;
	public TextBox f;
	NyBean ny;
	public PPTAutoShape s;
	public TextBox f1;
	public boolean isaddponit;

	String fname;
	public boolean isInsertPoint;

	// Puts the bullet symbol with the given code point in front of the
	// bulleted lines of the selected text box or auto shape.
	public void insertpoint(int unicode) {

		PPTObject slideobj = null;
		slideobj = mCursor.getCurrentSelectObject();
		isaddponit = true;
		isInsertPoint = true;
		if(!isinsertpoint && !isinsertjx && !isinsertlx && !isinsertdh){
			
		}
		if (unicode == 9679) {
			isinsertpoint = true;
			isinsertjx = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (unicode == 9632) {
			isinsertjx = true;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (unicode == 9670) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = true;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (unicode == 10003) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = true;
			isinsertfdh = false;
		} else if (unicode == 10146) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = true;
		}
		fname = String.valueOf((char) unicode);

		if (slideobj == null) {
			Toast.makeText(getContext(), "请选择要编辑的文本框", 2000)
					.show();
		} else {

			if (slideobj instanceof PPTAutoShape) {
				s = (PPTAutoShape) slideobj;
				f1 = s.getmTextBox();
				if(ispptautoshape){
					for (int mm = 0; mm < f1.getmLines().size(); mm++) {	
						if(f1.getLinelist().get(mm)){
							f1.getmLines().get(mm).getmblocks().get(0).getmText().length();
						}
						
					}
					ispptautoshape = false;
				}
				int num;
				int sum = 0;
				int csum = 0;
				if (f1.getselectBeginCP() <= 0
						&& f1.getselectEndCP() <= 0) {

					for (int j = 0; j < f1.getmLines().size(); j++) {
						if (f1.getcurserCP() > f1
								.getmLines().get(0).getmblocks().get(0)
								.getmText().length()) {
							for (int w = 0; w < f1.getmLines()
									.get(j).getmblocks().size(); w++) {
								num = f1.getmLines().get(j)
										.getmblocks().get(w).getmText()
										.length();
								sum += num;
							}
							if (f1.getcurserCP() - sum <= 0) {
								if (f1.getLinelist().get(j)) {

									if ((f1.getmLines().get(j)
											.getmblocks().get(0).getmText()
											.length()) == 0) {
										f1.getmLines().get(j)
												.getmblocks().get(0)
												.setmText(fname);
										break;
									} else if ((f1.getmLines()
											.get(j).getmblocks().get(0)
											.getmText().length()) == 1
											&& f1.getmLines()
													.get(j).getmblocks().size() == 1) {
										if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else {
											if ((f1.getmLines()
													.get(j).getmblocks().get(0)
													.getmText().charAt(0)) != '\n'
													&& (f1
															.getmLines().get(j)
															.getmblocks().get(0)
															.getmText()
															.charAt(0)) != '\r'
													&& (f1
															.getmLines().get(j)
															.getmblocks().get(0)
															.getmText()
															.charAt(0)) != '\u000b') {
												int nums = 0;
												for (int i = 0; i < f1
														.getmLines().get(j)
														.getmblocks().size(); i++) {
													int num4 = f1
															.getmLines().get(j)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(sum
														- nums, fname);
											}

											break;
										}
									} else if (((TextBlock) f1
											.getmLines().get(j).getmblocks()
											.get(0)).getmText().length() > 0) {

										if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f1
												.getmLines().get(j)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			sum
																					- f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < f1
													.getmLines().get(j)
													.getmblocks().size(); i++) {
												int num4 = f1
														.getmLines().get(j)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += f1
														.getmLines().get(j)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(sum
														- nums, fname);
											}
											break;
										}
									}

								}
							}

						} else {

							if ((f1.getLinelist().get(0))) {
								if ((((TextBlock) f1.getmLines()
										.get(0).getmblocks().get(0)).getmText()
										.length()) > 0) {

									if ((f1.getmLines().get(0)
											.getmblocks().get(0).getmText()
											.substring(0, 1))
											.equals(String.valueOf('●'))) {
										f1.getmText().replace(
												f1.getmText()
														.charAt(0), (char) unicode);
										f1
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f1
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((f1.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('■'))) {
										f1.getmText().replace(
												f1.getmText()
														.charAt(0), (char) unicode);
										f1
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f1
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((f1.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('◆'))) {
										f1.getmText().replace(
												f1.getmText()
														.charAt(0), (char) unicode);
										f1
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f1
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((f1.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('✓'))) {
										f1.getmText().replace(
												f1.getmText()
														.charAt(0), (char) unicode);
										f1
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f1
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((f1.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('➢'))) {
										f1.getmText().replace(
												f1.getmText()
														.charAt(0), (char) unicode);
										f1
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f1
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else {
										String lmtext = "";
										for (int i = 0; i < f1
												.getmLines().get(0).getmblocks()
												.size(); i++) {
											lmtext += f1
													.getmLines().get(0)
													.getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0
												&& lmtext.trim().charAt(0) != '\n'
												&& (lmtext.trim().charAt(0)) != '\r'
												&& (lmtext.trim().charAt(0)) != '\u000b') {
											addStringInActivityBox1(0, fname);
										}
										break;
									}

								}
							}
						}

					}
				} else if (f1.getselectBeginCP() <= 0) {

					for (int z = 0; z < f1.getmLines().size(); z++) {
						for (int w = 0; w < f1.getmLines().get(z)
								.getmblocks().size(); w++) {
							num = f1.getmLines().get(z)
									.getmblocks().get(w).getmText().length();
							csum += num;
						}
						if (f1.getselectEndCP() < csum) {
							int bnums = 0;
							for (int i = 0; i < f1.getmLines()
									.get(z).getmblocks().size(); i++) {
								int num4 = f1.getmLines().get(z)
										.getmblocks().get(i).getmText()
										.length();
								bnums += num4;
							}
							if ((csum - f1.getselectEndCP()) < bnums) {

								if (f1.getLinelist().get(z)) {
									if ((f1.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 0) {
										f1.getmLines().get(z)
												.getmblocks().get(0)
												.setmText(fname);
									} else if ((f1.getmLines()
											.get(z).getmblocks().get(0)
											.getmText().length()) == 1
											&& f1.getmLines()
													.get(z).getmblocks().size() == 1) {
										if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else {
											if ((f1.getmLines()
													.get(z).getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((f1
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\r') {

											} else if ((f1
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < f1
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = f1
															.getmLines().get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}

												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									} else {
										if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {

											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < f1
													.getmLines().get(z)
													.getmblocks().size(); i++) {
												int num4 = f1
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += f1
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									}

								}
							}

						} else {
							if (z == 0) {
								if ((f1.getLinelist().get(0))) {

									if ((((TextBlock) f1
											.getmLines().get(0).getmblocks()
											.get(0)).getmText().length()) > 0) {

										if ((f1.getmLines()
												.get(0).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1
													.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(0),
															(char) unicode);
											f1
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((f1
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('■'))) {
											f1
													.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(0),
															(char) unicode);
											f1
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((f1
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('◆'))) {
											f1
													.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(0),
															(char) unicode);
											f1
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((f1
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('✓'))) {
											f1
													.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(0),
															(char) unicode);
											f1
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((f1
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('➢'))) {
											f1
													.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(0),
															(char) unicode);
											f1
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											String lmtext = "";
											for (int i = 0; i < f1
													.getmLines().get(0)
													.getmblocks().size(); i++) {
												lmtext += f1
														.getmLines().get(0)
														.getmblocks().get(i)
														.getmText();
											}

											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(0,
														fname);
												csum += 1;
											}
										}
									} else {
										f1.getmLines().get(0)
												.getmblocks().get(0)
												.setmText(
														fname
																+ f1
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText());
									}

								}
							} else {
								if ((f1.getLinelist().get(z))) {
									if ((((TextBlock) f1
											.getmLines().get(z).getmblocks()
											.get(0)).getmText().length()) == 0) {

										f1.getmLines().get(z)
												.getmblocks().get(0)
												.setmText(fname);

									} else if ((f1.getmLines()
											.get(z).getmblocks().get(0)
											.getmText().length()) == 1
											&& f1.getmLines()
													.get(z).getmblocks().size() == 1) {

										if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else {
											if ((f1.getmLines()
													.get(z).getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((f1
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\r') {

											} else if ((f1
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < f1
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = f1
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									} else {
										if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((((TextBlock) f1
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f1.getmText()
													.replace(
															f1
																	.getmText()
																	.charAt(
																			csum
																					- f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f1
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f1
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f1
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < f1
													.getmLines().get(z)
													.getmblocks().size(); i++) {
												int num4 = f1
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += f1
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									}

								}
							}

						}

					}
				}
				list1 = new ArrayList<NyBean>();
				for (int num2 = 0; num2 < f1.getmLines().size(); num2++) {

					if (((TextBlock) f1.getmLines().get(num2)
							.getmblocks().get(0)).getmText().length() != 0) {

						if ((((TextBlock) f1.getmLines().get(num2)
								.getmblocks().get(0)).getmText().substring(0, 1))
								.equals(String.valueOf('●'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('●'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f1
								.getmLines().get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('■'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('■'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f1
								.getmLines().get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('◆'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('◆'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f1
								.getmLines().get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('✓'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('✓'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f1
								.getmLines().get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('➢'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('➢'));
							ny.setNumber(num2);
							list1.add(ny);

						}
					}
				}

				for (int num1 = 0; num1 < list1.size(); num1++) {
					Log.i("pptpoint", "fname" + list1.get(num1).getFname()
							+ "number" + list1.get(num1).getNumber());
				}

			} else if (slideobj instanceof TextBox) {

				f = (TextBox) slideobj;
				int num;
				int sum = 0;
				int csum = 0;
				Log.i("pptpoint", "lineliset:" + f.getLinelist().size()
						+ "mlines" + f.getmLines().size());
				if (f.getselectBeginCP() <= 0
						&& f.getselectEndCP() <= 0) {

					for (int j = 0; j < f.getmLines().size(); j++) {
						if (f.getcurserCP() > f.getmLines().get(0)
								.getmblocks().get(0).getmText().length()) {
							for (int w = 0; w < f.getmLines().get(j)
									.getmblocks().size(); w++) {
								num = f.getmLines().get(j).getmblocks()
										.get(w).getmText().length();
								sum += num;
							}
							if (f.getcurserCP() - sum <= 0) {
								if (f.getLinelist().get(j)) {
									if ((f.getmLines().get(j).getmblocks()
											.get(0).getmText().length()) == 1
											&& f.getmLines().get(j).getmblocks()
													.size() == 1) {

										if ((((TextBlock) f.getmLines().get(j)
												.getmblocks().get(0)).getmText()
												.substring(0, 1))
												.equals(String.valueOf('●'))) {
											f.getmText().replace(
													f.getmText().charAt(
															sum
																	- f.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											f.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					f.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));

											break;
										} else if ((((TextBlock) f.getmLines()
												.get(j).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f.getmText().replace(
													f.getmText().charAt(
															sum
																	- f.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											f.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					f.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));

											break;
										} else if ((((TextBlock) f.getmLines()
												.get(j).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f.getmText().replace(
													f.getmText().charAt(
															sum
																	- f.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											f.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					f.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f.getmLines()
												.get(j).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f.getmText().replace(
													f.getmText().charAt(
															sum
																	- f.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											f.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					f.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else if ((((TextBlock) f.getmLines()
												.get(j).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f.getmText().replace(
													f.getmText().charAt(
															sum
																	- f.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											f.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					f.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else {
											if ((f.getmLines().get(j)
													.getmblocks().get(0)
													.getmText().charAt(0)) != '\n'
													&& (f.getmLines()
															.get(j)
															.getmblocks()
															.get(0)
															.getmText().charAt(0)) != '\r'
													&& (f.getmLines()
															.get(j)
															.getmblocks()
															.get(0)
															.getmText().charAt(0)) != '\u000b') {

												addStringInActivityBox1(sum
														- (f.getmLines()
																.get(j)
																.getmblocks()
																.get(0)
																.getmText()
																.length()),
														fname);
											}
											break;
										}
									} else {
										if (((TextBlock) f.getmLines().get(j)
												.getmblocks().get(0)).getmText()
												.length() > 0) {
											if ((((TextBlock) f.getmLines()
													.get(j).getmblocks().get(0))
													.getmText().substring(0, 1))
													.equals(String.valueOf('●'))) {
												f.getmText().replace(
														f.getmText()
																.charAt(
																		sum
																				- f
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												f.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((((TextBlock) f
													.getmLines().get(j)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												f.getmText().replace(
														f.getmText()
																.charAt(
																		sum
																				- f
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												f.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((((TextBlock) f
													.getmLines().get(j)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												f.getmText().replace(
														f.getmText()
																.charAt(
																		sum
																				- f
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												f.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((((TextBlock) f
													.getmLines().get(j)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												f.getmText().replace(
														f.getmText()
																.charAt(
																		sum
																				- f
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												f.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((((TextBlock) f
													.getmLines().get(j)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												f.getmText().replace(
														f.getmText()
																.charAt(
																		sum
																				- f
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												f.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else {
												int nums = 0;
												String ltext = "";
												for (int i = 0; i < f
														.getmLines().get(j)
														.getmblocks().size(); i++) {
													int num4 = f
															.getmLines()
															.get(j)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += f
															.getmLines()
															.get(j)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															sum - nums, fname);
												}
											}

										}
									}
								}

								break;
							}

						} else {
							if ((f.getLinelist().get(0))) {
								if((f.getmLines().get(0).getmblocks().get(0).getmText().length())>0){
									if (((TextBlock) f.getmLines().get(0).getmblocks()
											.get(0)).getmText().substring(0, 1)
											.equals(String.valueOf('●'))) {
										f.getmText().replace(
												f.getmText().charAt(0),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (((TextBlock) f.getmLines().get(0).getmblocks()
											.get(0)).getmText().substring(0, 1)
											.equals(String.valueOf('■'))) {
										f.getmText().replace(
												f.getmText().charAt(0),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (((TextBlock) f.getmLines().get(0).getmblocks()
											.get(0)).getmText().substring(0, 1)
											.equals(String.valueOf('◆'))) {
										f.getmText().replace(
												f.getmText().charAt(0),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (((TextBlock) f.getmLines().get(0).getmblocks()
											.get(0)).getmText().substring(0, 1)
											.equals(String.valueOf('✓'))) {
										f.getmText().replace(
												f.getmText().charAt(0),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (((TextBlock) f.getmLines().get(0).getmblocks()
											.get(0)).getmText().substring(0, 1)
											.equals(String.valueOf('➢'))) {
										f.getmText().replace(
												f.getmText().charAt(0),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else {
										String lmtext = "";
										for (int i = 0; i < f.getmLines().get(0).getmblocks()
												.size(); i++) {
											lmtext += f.getmLines().get(0).getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0 && lmtext.charAt(0) != '\n'&& lmtext.charAt(0) != '\r'&& lmtext.charAt(0) != '\u000b') {
											addStringInActivityBox1(0, fname);
										}
									}
									break;
								}
							}
						}

					}
				} else if (f.getselectBeginCP() <= 0) {

					for (int z = 0; z < f.getmLines().size(); z++) {
						for (int w = 0; w < f.getmLines().get(z)
								.getmblocks().size(); w++) {
							num = f.getmLines().get(z).getmblocks().get(w)
									.getmText().length();
							csum += num;
						}
						if (f.getselectEndCP() < csum) {
							int bnums = 0;
							for (int i = 0; i < f.getmLines().get(z)
									.getmblocks().size(); i++) {
								int num4 = f.getmLines().get(z)
										.getmblocks().get(i).getmText()
										.length();
								bnums += num4;
							}
							if ((csum - f.getselectEndCP()) < bnums) {
								if (f.getLinelist().get(z)) {
									if ((f.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 1
											&& f.getmLines().get(z)
													.getmblocks().size() == 1) {
										if ((((TextBlock) f.getmLines()
												.get(z).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {

											if ((f.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((f.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\r') {

											} else if ((f.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < f
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}

										}

									} else {
										if (((TextBlock) f.getmLines().get(z).getmblocks().get(0))
												.getmText().length() > 0) {
											if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('●'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

												Log.i("pptpoint6",
														"sssssssfdfds");
											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

												Log.i("pptpoint6",
														"sssssssfdfds");
											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
											} else {
												String ltext = "";
												int nums = 0;
												for (int i = 0; i < f
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															csum - nums, fname);
													csum += 1;
												}

											}
										}

									}
								}

							}

						} else {
							if (z == 0) {
								if ((f.getLinelist().get((0)))) {

									if (((TextBlock) f.getmLines().get((0))
											.getmblocks().get(0)).getmText()
											.substring(0, 1)
											.equals(String.valueOf('●'))) {

										f.getmText().replace(
												f.getmText().charAt((0)),
												(char) unicode);
										f.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get((
																				0))
																		.getmblocks()
																		.get(
																				(0))
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (((TextBlock) f.getmLines()
											.get(0).getmblocks().get(0))
											.getmText().substring(0, 1)
											.equals(String.valueOf('■'))) {

										f.getmText().replace(
												f.getmText().charAt((0)),
												(char) unicode);
										f.getmLines()
												.get(0)
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get(
																				(0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (((TextBlock) f.getmLines()
											.get((0)).getmblocks().get((0)))
											.getmText().substring(0, 1)
											.equals(String.valueOf('◆'))) {

										f.getmText().replace(
												f.getmText().charAt((0)),
												(char) unicode);
										f.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (((TextBlock) f.getmLines()
											.get((0)).getmblocks().get((0)))
											.getmText().substring(0, 1)
											.equals(String.valueOf('✓'))) {

										f.getmText().replace(
												f.getmText().charAt((0)),
												(char) unicode);
										f.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (((TextBlock) f.getmLines()
											.get((0)).getmblocks().get((0)))
											.getmText().substring(0, 1)
											.equals(String.valueOf('➢'))) {

										f.getmText().replace(
												f.getmText().charAt((0)),
												(char) unicode);
										f.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ f
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				f
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else {
										String lmtext = "";
										for (int i = 0; i < f.getmLines().get((0))
												.getmblocks().size(); i++) {
											lmtext += f.getmLines().get((0)).getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0 && lmtext.charAt(0) != '\n'
												&& (lmtext.charAt(0)) != '\r'
												&& (lmtext.charAt(0)) != '\u000b') {
											addStringInActivityBox1(0, fname);
											csum += 1;
										}
									}

								}
							} else {
								if ((f.getLinelist().get(z))) {
									if ((f.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 1
											&& f.getmLines().get(z)
													.getmblocks().size() == 1) {
										if ((((TextBlock) f.getmLines()
												.get(z).getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {

											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((((TextBlock) f
												.getmLines().get(z)
												.getmblocks().get(0))
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											f.getmText()
													.replace(
															f.getmText()
																	.charAt(
																			csum
																					- f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											f.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ f
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					f
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											if ((f.getmLines().get(z)
													.getmblocks().get(0).getmText()
													.charAt(0)) == '\n') {

											} else if ((f.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\r') {

											} else if ((f.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < f
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}

												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}

										}

									} else {

										if (((TextBlock) f.getmLines().get(z).getmblocks().get(0))
												.getmText().length() > 0) {

											if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('●'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((((TextBlock) f
													.getmLines().get(z)
													.getmblocks().get(0))
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												f.getmText()
														.replace(
																f.getmText()
																		.charAt(
																				csum
																						- f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												f.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ f
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						f
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
											} else {
												String ltext = "";
												int nums = 0;
												for (int i = 0; i < f
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += f
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															csum - nums, fname);
													csum += 1;
												}

											}
										}
									}
								}

							}

						}

					}
				}
				list1 = new ArrayList<NyBean>();
				for (int num2 = 0; num2 < f.getmLines().size(); num2++) {
					if (((TextBlock) f.getmLines().get(num2)
							.getmblocks().get(0)).getmText().length() != 0) {
						if ((((TextBlock) f.getmLines().get(num2).getmblocks()
								.get(0)).getmText().substring(0, 1)).equals(String
								.valueOf('●'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('●'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f.getmLines().get(num2)
								.getmblocks().get(0)).getmText().substring(
								0, 1)).equals(String.valueOf('■'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('■'));
							ny.setNumber(num2);
							list1
									.add(ny);

						} else if ((((TextBlock) f.getmLines()
								.get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('◆'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('◆'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f.getmLines()
								.get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('✓'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('✓'));
							ny.setNumber(num2);
							list1.add(ny);

						} else if ((((TextBlock) f.getmLines()
								.get(num2).getmblocks().get(0))
								.getmText().substring(0, 1)).equals(String
								.valueOf('➢'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('➢'));
							ny.setNumber(num2);
							list1.add(ny);

						}
					}
				}
			}
			updateOnce();
		}
	}

}
