/*
 * Converts between zero-based cell coordinates and spreadsheet references such as "B12" or "$C$5",
 * and offers character and numeric-string tests.
 */
package com.belralin.excel;

import android.graphics.Point;

public class NumberToABC{
	//十进制数转换为英文字母
	public static String No2Abc(int nNo)
	{
		String str = new String();
		int ndiv = nNo;
		do
		{
			// Bijective base 26: each step turns the remainder into a letter and subtracts one
			// after dividing. So 0 is "A", 25 is "Z", 26 is "AA" (26%26 gives A, then 26/26-1 = 0
			// gives another A) and 27 is "AB".
			char cc = (char)(ndiv%26+65);
			String strtmp = String.valueOf(cc);
			str = strtmp + str;
			ndiv = ndiv/26-1;
		
    	} while(ndiv >= 0);
		
		return str;
	}
	
	//列索引值为负数时表示为$A1,行索引值为负数时表示为A$1,索引值全部为负数时表示为$A$1
	public static String IndexToExcelAbcString(int index_x, int index_y)
	{
		String StrABC = new String();
		
		if(index_x < 0){
			StrABC = "$";
		}
		
		StrABC += No2Abc(Math.abs(index_x));
		
		if(index_y < 0){
			StrABC += "$";
		}
		
		StrABC += String.valueOf(Math.abs(index_y));
		return StrABC;
	}
	
	public static String IndexToExcelAbcString(Point p)//index_y 为index_y+1
	{
		// Rows are stored zero-based, so Point(0,0) becomes "A1".
		return IndexToExcelAbcString(p.x,p.y+1);
	}

	public static boolean isnumber(char c)
	{
		boolean bnumber = false;
		
		if(c >= '0' && c <= '9')
		{
			bnumber = true;
		}
		return bnumber;
	}
	
	public static boolean isDouble(String str)
	{
		boolean bDouble = false;
		if(str!=null && str.length() >0)
		{
			// Rejects strings made only of a leading sign and dots, such as "-." or ".".
			if(str.replaceFirst("^[-+]", "").replace(".", "").length()==0)return false;
			int point_num = 0;
			for(int i = 0;i < str.length();i++)
			{
				char code = str.charAt(i);
				if((code == '-' || code == '+') && i == 0)
				{
					continue;
				}
				if(code=='.')
				{
					point_num++;
				}
				else if((code < '0' ||code > '9') && (code != 'E' || i != str.length()-3))
				{
					return false;
				}
			}
			if(point_num<2)
			{
				bDouble = true;
			}
		}
		return bDouble;
	}
	
	public static boolean isCaseABC(char c)
	{
		boolean bABC= false;
		
		if(c >= 'A' && c <='Z' || c >= 'a' && c <='z')
		{
			bABC= true;
		}
		
		return bABC;		
	}
	
	public static boolean isUpCaseABC(char c)
	{
		boolean bABC= false;
		
		if(c >= 'A' && c <='Z')
		{
			bABC= true;
		}
		
		return bABC;		
	}
	
	public static boolean ExcelAbcStringToIndex(String strabc, Point xy)
	{
		boolean bret = false;
		strabc = strabc.toUpperCase();
		final int length = strabc.length();
		if(length <= 8 && length >= 2)
		{				
			char[] str = strabc.toCharArray();
			int begin = 0;
			if(isnumber(str[1]))
			{				
				if(isUpCaseABC(str[0]) && length < 7)
				{
					begin = 1;
				}
			}
			else if(isUpCaseABC(str[1]))
			{				
				if(str[0] >= 'A' && str[0] <= 'I')
				{
					begin = 2;
				}
			}
			if(begin != length)
			{
				bret = true;
				for(int i = begin;i < length;i++)
				{
					if(!isnumber(str[i]))
					{
						bret = false;
						break;
					}
				}
				if(bret)
				{
					if(begin == 1)
					{
						xy.x = (int)(str[0]-'A');
						Integer inter = new Integer(strabc.substring(1));
						xy.y = inter.intValue()-1;
						if(xy.y < 0 || xy.y > 65535)
						{
							bret = false;
						}
					}
					else if(begin == 2)
					{
						// Two letters map past the single-letter range: "AA" gives (0+1)*26+0 = 26
						// and "IV" gives (8+1)*26+21 = 255, the largest column accepted. Rows must
						// be 0 to 65535, e.g. "B12" gives x 1, y 11.
						xy.x = ((int)(str[0]-'A')+1)*26+(int)(str[1]-'A');
						if(xy.x > 255)
						{
							bret = false;
						}
						else
						{
							Integer inter = new Integer(strabc.substring(2));
							xy.y = inter.intValue()-1;
							if(xy.y < 0 || xy.y > 65535)
							{
								bret = false;
							}
						}
					}
					else
					{
						bret = false;
					}
				}
			}				
		}
		return bret;
	}
}
