/*
 * Holds one cell's formatting as public fields and copies part of it into and out of an Android
 * Bundle under fixed keys. writeBundleData and readBundleData use the same eleven keys, so a round
 * trip restores those fields; mStrikeText and mixfe are neither written nor read. The short
 * constants are separate bit flags for where text sits inside a cell.
 */
package com.belralin.excel;

import android.os.Bundle;

public class CellFormatData 
	{
		public boolean mAuto = false;
		public boolean mBlod = false;
		public boolean mItalic = false;
		public byte bline = 0;
		public boolean bfill = false;    		//false表示没有填充，true表示有填充
		public byte mfontsize = 12;
		/**
		 * Colours are packed ARGB ints: characters default to opaque black, border and fill to
		 * opaque white.
		 */
		public int mCharColor = 0xff000000;
		public int mlineColor = 0xFFFFFFFF;
		public int mFillColor = 0xFFFFFFFF;
		public byte mmodel = 72;
		public boolean mUnderLine = false;
		public boolean mStrikeText = false; /*删除线*/
		public int mixfe = 0;   /*父单元格样式，用于单元格样式的引用别的基本样式 */ 
		
		//保存数据到bundle中
		public void writeBundleData(Bundle out)
		{
			// Font size is stored as a float and read back through a byte cast, so 12 goes out as
			// 12.0f and comes back as 12.
			out.putFloat(Sfontsize, (float)mfontsize);
			out.putInt(SCharColor, mCharColor);
			out.putByte(SBline, bline);
			out.putInt(SlineColor, mlineColor);
			out.putBoolean(SBfill, bfill);
			out.putInt(SFillColor, mFillColor);
			out.putBoolean(SAutoChange, mAuto);
			out.putBoolean(SBlod, mBlod);
			out.putBoolean(SItalic, mItalic);
			out.putByte(SModel, mmodel);
			out.putBoolean(SUnderLine, mUnderLine);
		}
		//根据Bundle读取数据
		public void readBundleData(Bundle out)
		{
			// Bundle getters give 0 or false for a missing key, so reading a Bundle not filled by
			// writeBundleData leaves font size and the colours at 0.
			mfontsize = (byte)out.getFloat(Sfontsize);
			mCharColor = out.getInt(SCharColor);
			bline = out.getByte(SBline);
			mlineColor = out.getInt(SlineColor);
			bfill = out.getBoolean(SBfill);
			mFillColor = out.getInt(SFillColor);
			mAuto = out.getBoolean(SAutoChange);
			mBlod = out.getBoolean(SBlod);
			mItalic = out.getBoolean(SItalic);
			mmodel = out.getByte(SModel);
			mUnderLine = out.getBoolean(SUnderLine);
		}
		
		
		private static final String Sfontsize = "fontsize";
		private static final String SCharColor = "CharColor";
		private static final String SBline = "bline";
		private static final String SBfill = "bfill";
		private static final String SFillColor = "FillColor";
		private static final String SAutoChange = "Auto";
		private static final String SBlod = "Blod";
		private static final String SItalic = "Italic";
		private static final String SModel = "Model";
		private static final String SlineColor = "lineColor";
		private static final String SUnderLine = "UnderLine";
		

		/**
		 * Each flag is its own bit, so they combine with OR; for example LEFT with TOP gives 0x21.
		 */
		public static final short TEXT_INCELL_LEFT = 0x01;
		public static final short TEXT_INCELL_COL_CENTER = 0x02;
		public static final short TEXT_INCELL_RIGHT = 0x04;
		public static final short TEXT_INCELL_ALWAYS = 0x08;
		public static final short TEXT_INCELL_KUAHENG = 0x10;
		public static final short TEXT_INCELL_TOP = 0x20;
		public static final short TEXT_INCELL_BOTTOM = 0x80;
		public static final short TEXT_INCELL_ROW_CENTER =0x40;

	};
