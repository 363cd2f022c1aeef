/*
 * Lists formula signatures by category: four fixed arrays, plus a names array whose positions
 * match the indices getindex accepts. For 1 to 4, getindex returns that category's array; for 0 or
 * any other value it builds a new, alphabetically sorted array of all 54 entries.
 */
package com.belralin.excel;

import java.util.Arrays;

public class preDefineFomuls {

	/**
	 * Each entry is a function name followed by its argument placeholders in parentheses.
	 */
	static final String[] Fun_DateandTime = { "DATE(year,month,day)",
			"DAY(serial_number)", "HOUR(serial_number)",
			"MINUTE(serial_number)", "MONTH(serial_number)", "NOW()",
			"SECOND(serial_number)", "TIME(hour,minute,second)",
			"TODAY()", "WEEKDAY(serial_number,return_type)",
			"YEAR(serial_number)", };
	static final String[] Fun_MathandTrig = { "ABS(number)", "ACOS(number)",
			"ASIN(number)", "ATAN(number)", "ATAN2(x_num,y_num)",
			"COS(number)", "DEGREES(angle)", "EVEN(number)", "EXP(number)",
			"FACT(number)", "INT(number)", "LN(number)", "LOG(number,base)",
			"LOG10(number)", "ODD(number)", "PI()", "POWER(number,power)",
			"RADIANS(number)", "ROUND(number,num_digits)", "SIN(number)",
			"SQRT(number)", "SUM(number1,number2,...)", "TAN(number)", };
	static final String[] Fun_Text = { "EXACT(text1,text2)",
			"FIND(find_text,within_text,...)", "LEFT(text,num_chars)",
			"LEN(text)", "LOWER(text)", "MID(text,start_num,num_chars)",
			"PROPER(text)", "REPLACE(old_text,start_num,num_chars,new_text)",
			"REPT(text,number_times)", "RIGHT(text,num_chars)",
			"SUBSTITUTE(text,old_text,new_text,instance_num)", "TRIM(text)",
			"UPPER(text)", "VALUE(text)", };

	static final String[] Fun_Logical = { "AND(logical1,logical2,...)",
			"FALSE()", "IF(logical_test,value_if_true,value_if_false)",
			"NOT(logical)", "OR(logical1,logical2,...)", "TRUE()",

	};
	/**
	 * The order matches the getindex cases 0 to 4.
	 */
	static final String[] Fun_functions = { "All", "DateandTime",
			"MathandTrig", "Text", "Logical" };

	/**
	 * Category arrays are returned themselves, not copies, so writing into a result changes the
	 * shared list.
	 */
	static public String[] getindex(int index) {
		String[] strst = null;
		switch (index) {
		case 0:
			strst = getAll_Functions();
			break;
		case 1:
			strst = Fun_DateandTime;
			break;
		case 2:
			strst = Fun_MathandTrig;
			break;
		case 3:
			strst = Fun_Text;
			break;
		case 4:
			strst = Fun_Logical;
			break;
		default:
			strst = getAll_Functions();
			break;
		}
		return strst;
	}

	/**
	 * Sizes the result as 11 + 23 + 14 + 6 = 54, copies each category in at the running offset,
	 * then sorts.
	 */
	static String[] getAll_Functions() {

		int size = Fun_DateandTime.length + Fun_MathandTrig.length
				+ Fun_Text.length + Fun_Logical.length;
		String[] ret = new String[size];
		int pos = 0;

		pos = addFunctions(ret, Fun_DateandTime, pos);
		pos = addFunctions(ret, Fun_MathandTrig, pos);
		pos = addFunctions(ret, Fun_Text, pos);
		pos = addFunctions(ret, Fun_Logical, pos);

		// Sorting the new array leaves the category arrays in their own order.
		Arrays.sort(ret);

		return ret;

	}

	/**
	 * Copies src into dec from pos and returns the next free slot; for example, 11 entries copied
	 * at 0 return 11. dec must hold pos + src.length entries.
	 */
	private static int addFunctions(String[] dec, String[] src, int pos) {

		int i = 0;
		for (i = 0; i < src.length; i++) {
			dec[pos + i] = src[i];
		}

		return pos + i;
	}

}
