package com.belralin.powerpoint;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class PPTInsertXmfh {
	// 成员变量
	String fname;
	TextBox textBox = null;
	boolean ispptautoshape = true;
	
	// 普通方法，不是构造函数，不做任何事
	public void PPTInsertXmfh(Context context) {
		
	}
	
	
	//插入符号 用所选符号替换行首项目符号，没有时在行首插入
	public void insertxmfh(TextBox tx,int number,PPTSurfaceView mpptview){
		Character fcname = (char) (number);
		fname = String.valueOf(fcname);
		textBox = tx;
		// 首次调用时遍历一次各行的首个文本块
		if (ispptautoshape) {
			for (int j = 0; j < textBox.getmLines().size(); j++) {
				if (textBox.getLinelist().get(j) == false)
					continue;
				int textlength = textBox.getmLines().get(j).getmblocks()
						.get(0).getmText().length();
			}
			ispptautoshape = false;
		}
		
		int sum = 0;
		int csum = 0;
		if (textBox.getselectBeginCP() <= 0 && textBox.getselectEndCP() <= 0) {
			int firstline = 0;
			int firstsum = 0;
			for (int j = 0; j < textBox.getmLines().size(); j++) {
				for (int w = 0; w < textBox.getmLines().get(j).getmblocks()
						.size(); w++) {
					sum = sum
							+ textBox.getmLines().get(j).getmblocks().get(w)
									.getmText().length();
				}
				// 记住当前段落的首行及其结束位置
				if (textBox.getLinelist().get(j) == true) {
					firstline = j;
					firstsum = sum;
				}
				if (textBox.getcurserCP() - sum <= 0) {
					// 光标可能在折行上，项目符号放在其所在段落的首行
					j = firstline;
					sum = firstsum;
					int linecharnum = 0;
					String lmtext = "";
					for (int i = 0; i < textBox.getmLines().get(j).getmblocks()
							.size(); i++) {
						linecharnum += textBox.getmLines().get(j).getmblocks()
								.get(i).getmText().length();
						lmtext += textBox.getmLines().get(j).getmblocks()
								.get(i).getmText();
						for (int num = 0; num < textBox.getmLines().get(j)
								.getmblocks().get(i).getmText().length(); num++) {
							if (textBox.getmLines().get(j).getmblocks().get(i)
									.getmText().charAt(num) == 9679
									|| textBox.getmLines().get(j).getmblocks()
											.get(i).getmText().charAt(num) == 9632
									|| textBox.getmLines().get(j).getmblocks()
											.get(i).getmText().charAt(num) == 9670
									|| textBox.getmLines().get(j).getmblocks()
											.get(i).getmText().charAt(num) == 10003
									|| textBox.getmLines().get(j).getmblocks()
											.get(i).getmText().charAt(num) == 10146) {
								char[] chars = textBox.getmLines().get(j)
										.getmblocks().get(i).getmText()
										.toCharArray();
								chars[num] = (char) number;
								String s = new String(chars);
								textBox.getmLines().get(j).getmblocks().get(i)
										.setmText(s);
							}
						}
					}
					if (textBox.getmText().charAt(sum - linecharnum) == 9679
							|| textBox.getmText().charAt(sum - linecharnum) == 9632
							|| textBox.getmText().charAt(sum - linecharnum) == 9670
							|| textBox.getmText().charAt(sum - linecharnum) == 10003
							|| textBox.getmText().charAt(sum - linecharnum) == 10146) {
						char[] chars = textBox.getmText().toCharArray();

						chars[sum - linecharnum] = (char) number;
						String s = new String(chars);

						textBox.setmText(s);

					} else if (lmtext.trim().length() == 0
							|| lmtext.trim().charAt(0) == '\n'
							|| lmtext.trim().charAt(0) == '\r'
							|| lmtext.trim().charAt(0) == '\u000B') {
						 

					} else {
						
						mpptview.addStringInActivityBox1(sum - linecharnum, fname);
					}

					break;
				}
			}
		}
		else if (textBox.getselectBeginCP() <= 0) {
			for (int z = 0; z < textBox.getmLines().size(); z++) {
				for (int w = 0; w < textBox.getmLines().get(z).getmblocks()
						.size(); w++) {
					csum = csum
							+ textBox.getmLines().get(z).getmblocks().get(w)
									.getmText().length();
				}
				if (textBox.getselectEndCP() < csum) {
					int bnums = 0;
					for (int i = 0; i < textBox.getmLines().get(z).getmblocks()
							.size(); i++) {
						bnums += textBox.getmLines().get(z).getmblocks().get(i)
								.getmText().length();
					}
					if (csum - textBox.getselectEndCP() >= bnums) {
						continue;
					}
					if (textBox.getLinelist().get(z) == true) {

						int linecharnum = 0;
						String lmtext = "";
						for (int i = 0; i < textBox.getmLines().get(z)
								.getmblocks().size(); i++) {
							linecharnum = linecharnum
									+ textBox.getmLines().get(z).getmblocks()
											.get(i).getmText().length();
							lmtext += textBox.getmLines().get(z).getmblocks()
									.get(i).getmText();
							for (int num = 0; num < textBox.getmLines().get(z)
									.getmblocks().get(i).getmText().length(); num++) {
								if (textBox.getmLines().get(z).getmblocks()
										.get(i).getmText().charAt(num) == 9679
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 9632
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 9670
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 10003
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 10146) {
									char[] chars = textBox.getmLines().get(z)
											.getmblocks().get(i).getmText()
											.toCharArray();
									chars[num] = (char) number;
									String s = new String(chars);

									textBox.getmLines().get(z).getmblocks()
											.get(i).setmText(s);
								}
							}
						}
						if (textBox.getmText().charAt(csum - linecharnum) == 9679
								|| textBox.getmText().charAt(csum - linecharnum) == 9632
								|| textBox.getmText().charAt(csum - linecharnum) == 9670
								|| textBox.getmText().charAt(csum - linecharnum) == 10003
								|| textBox.getmText().charAt(csum - linecharnum) == 10146) {
							char[] chars = textBox.getmText().toCharArray();

							chars[csum - linecharnum] = (char) number;
							String s = new String(chars);

							textBox.setmText(s);

						} else if (lmtext.trim().length() == 0
								|| lmtext.trim().charAt(0) == '\n'
								|| lmtext.trim().charAt(0) == '\r'
								|| lmtext.trim().charAt(0) == '\u000B') {

						} else {
							
							mpptview.addStringInActivityBox1(csum-linecharnum, fname);
							csum = csum + 1;

						}

					}
				} else {
					if (textBox.getLinelist().get(z) == true) {
						int linecharnum = 0;
						String lmtext = "";
						for (int i = 0; i < textBox.getmLines().get(z)
								.getmblocks().size(); i++) {
							linecharnum = linecharnum
									+ textBox.getmLines().get(z).getmblocks()
											.get(i).getmText().length();
							lmtext += textBox.getmLines().get(z).getmblocks()
									.get(i).getmText();
							for (int num = 0; num < textBox.getmLines().get(z)
									.getmblocks().get(i).getmText().length(); num++) {
								if (textBox.getmLines().get(z).getmblocks()
										.get(i).getmText().charAt(num) == 9679
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 9632
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 9670
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 10003
										|| textBox.getmLines().get(z)
												.getmblocks().get(i).getmText()
												.charAt(num) == 10146) {
									char[] chars = textBox.getmLines().get(z)
											.getmblocks().get(i).getmText()
											.toCharArray();
									chars[num] = (char) number;
									String s = new String(chars);

									textBox.getmLines().get(z).getmblocks()
											.get(i).setmText(s);
								}
							}
						}
						if (textBox.getmText().charAt(csum - linecharnum) == 9679
								|| textBox.getmText().charAt(csum - linecharnum) == 9632
								|| textBox.getmText().charAt(csum - linecharnum) == 9670
								|| textBox.getmText().charAt(csum - linecharnum) == 10003
								|| textBox.getmText().charAt(csum - linecharnum) == 10146) {
							char[] chars = textBox.getmText().toCharArray();

							chars[csum - linecharnum] = (char) number;
							String s = new String(chars);

							textBox.setmText(s);

						} else if (lmtext.trim().length() == 0
								|| lmtext.trim().charAt(0) == '\n'
								|| lmtext.trim().charAt(0) == '\r'
								|| lmtext.trim().charAt(0) == '\u000B') {

						} else {
							
							Log.i("baichaoqun8", "csum    :"+csum+"  "+"linecharnum   : "+linecharnum);
							mpptview.addStringInActivityBox1(csum - linecharnum, fname);
							csum = csum + 1;

						}
					}
				}

			}
		} 
		mpptview.bulletLines = new ArrayList<NyBean>();
	}

}
