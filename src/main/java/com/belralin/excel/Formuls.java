package com.belralin.excel;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Vector;

//handle formuls add delte check etc
public class Formuls {
	
	RowDataVector mSheetFormulsVector;
	// cells whose formulas isRefValid is following, so that a cycle ends
	Vector mVisiting = new Vector();
	/**
	 * Cell lookups in isRefValid go through this vector, so it must hold the sheet's formula cells
	 * keyed by column and row without '$' signs.
	 */
	public Formuls( RowDataVector sheetformulsVector)
	{
		mSheetFormulsVector = sheetformulsVector;
	}
    /**
     * Returns the leading run of non-operator characters, or null when the string is empty or
     * starts with an operator. For example, "A1+B2" gives "A1".
     */
    private String getNextPart(String subFormuls)
    {
    	if (subFormuls == null || subFormuls.length() == 0)
    		return null;

    	int i = 0;
    	for (; i < subFormuls.length() && !isOperator(subFormuls.charAt(i)); i++);
    	if (i > 0)
    		return subFormuls.substring(0, i);
    	else
    		return null;
    }
    /**
     * A part is a reference only with exactly one column token followed by exactly one row token.
     * A row before any column, or a second column or row, rejects it.
     */
    private boolean isReference(String partExp)
    {
    	boolean  isColumnflag = false;
    	boolean  isRowflag = false;
        String  reback = new String();
    	String  token;
    	String  tmp = partExp;
    	while ( (token=getToken(tmp)) != null)
    	{
    		if (isColumn(token))
    		{
    			if (isColumnflag)
    			  return false;
    			isColumnflag = true;
    		}
    		else if (isRow(token))
    		{
    			if (!isColumnflag)
    				return false;
    			if (isRowflag)
    				return false;
    			isRowflag = true;
    			
    		}
    		tmp = tmp.substring(token.length(),tmp.length());
    	}
    	
    	return (isColumnflag && isRowflag);
    }
    /**
     * Accepts one or two characters that NumberToABC.isCaseABC takes, with any '$' signs ignored,
     * so "$AB" passes and "ABC" fails.
     */
    private boolean isColumn(String str)
    {
    	if (str == null || str.length() == 0)
    		return false;
    	int num = 0;
    	for (int i = 0; i < str.length(); i++)
    	{
    		if (str.charAt(i) == '$')
    			continue;
    		else if (NumberToABC.isCaseABC(str.charAt(i)))
    		{
    			num++;
    			continue;
    		}
    		else
    			return false;
    		
    	}
    	return (num > 0 && num < 3);
    }
    /**
     * Accepts one to five digits, with '$' ignored, so row text is at most 99999.
     */
    private boolean isRow(String str)
    {
    	if (str == null || str.length() == 0)
    		return false;
    	int num = 0;
    	for (int i = 0; i < str.length(); i++)
    	{
    		if (str.charAt(i) == '$')
    			continue;
    		else if (NumberToABC.isnumber(str.charAt(i)))
    		{
    			num++;
    			continue;
    		}
    		else
    			return false;
    	}
    	return (num > 0 && num < 6);
    }
    /**
     * Splits off the leading token. It ends before a '$' that is not its first character, before a letter that follows a
     * digit, or before a digit that follows a letter. For example, "$A$6" gives "$A" and then
     * "$6", and "A1" gives "A" and then "1".
     */
    private String getToken(String str)
    {
    	boolean dolflag = false;
    	boolean numflag = false;
    	boolean abcflag = false;

    	if (str == null || str.length() == 0)
    		return null;
    	int i = 0;
    	for (i = 0; i < str.length(); i++)
    	{
    		if (str.charAt(i) == '$')
    		{
    			if (dolflag || abcflag || numflag)
    				return str.substring(0,i);
    			dolflag = true;
    		}
    		else if (NumberToABC.isCaseABC(str.charAt(i)))
    		{
    			abcflag = true;
    			if (numflag)
    			return str.substring(0,i);
    		}
    		else if (NumberToABC.isnumber(str.charAt(i)))
    		{
    			numflag = true;
    			if (abcflag)
    			return str.substring(0,i);
    		}
    	}
    	
    	return str.substring(0,i);
    }
    
    /**
     * is operator
     */
    private boolean isOperator(char b)
    {
        switch (b) {
        case '%':
            return true;
        case '(':
            return true;
        case ')':
            return true;
        case '+':
            return true;
        case '-':
            return true;
        case '*':
            return true;
        case '/':
            return true;
        case '^':
            return true;
        case '&':
            return true;
        case '=':
            return true;
        case '<':
            return true;
        case '>':
            return true;       
        case ',':
        	return true;
        case ':':
        	return true;
        case ' ':
        	return true;
        default:
            return false;
        }
    }
 
    
    //analyse formuls and get references ,and return  
    private Vector analyseFomuls(String formuls){
       	Vector ref = null;
    	if (formuls != null){
    	 String subFormuls = new String();
    	 String partExp = new String();
    	 for (int i = 0; i < formuls.length(); i++){
    		subFormuls = formuls.substring(i); 
    		partExp = getNextPart(subFormuls);
    		if (partExp != null){
    		if (isReference(partExp)){	
    	    	if (ref == null)
    	    		ref = new Vector();
    			references helper =  new references(i, partExp.length());
       			ref.add(helper);
    			// Together with the loop's own increment, this also steps over the operator that
    			// ended the part.
    			i += partExp.length();
    		}else if (isOperator(subFormuls.charAt(0)))
    			i ++;
    		else
    			i += partExp.length();
    		}
    	}
    	}
    	return ref;
    }
 
    /**
     * convert excel string like $A$6 to (x,y) = (-1,-6): a negative part is absolute and one-based
     * @param str
     * @return if failed return null
     */
    private Point GetReferenceIndex(String str)
    {
    	Point xy = new Point();
    	String  token;
    	String  tmp = new String(str);
    	boolean  mcolflag = false;
    	boolean  mrowflag = false;
    	
        // Upper-casing lets lower-case references parse like upper-case ones.
        tmp = tmp.toUpperCase();
    	while ( (token=getToken(tmp)) != null)
    	{
    		if (isColumn(token))
    		{
    			if (token.charAt(0) == '$')
    			{
    				//absolute reference token length is 2
    				if (token.length() == 2)
    				{
        				xy.x = -(token.charAt(1) - 'A' + 1);
        				mcolflag = true;
    				}
    				else if (token.length() == 3)
    				{
        				xy.x = -((token.charAt(1) - 'A' + 1)*26 + (token.charAt(2) - 'A') + 1);
        				mcolflag = true;
    				}
    				else
    					return null;
    			}
    			else{
    				if (token.length() == 1)
            		{
	    				xy.x = token.charAt(0) - 'A';
	    				mcolflag = true;
            		}
    				else if (token.length() == 2)
    				{
        				xy.x = (token.charAt(0) - 'A' + 1)*26 + (token.charAt(1) - 'A');
        				mcolflag = true;
    				}
    				else
    					return null;
    			}
    		}
    		else if (isRow(token))
    		{
    			if (token.charAt(0) == '$')
    			{
    				Integer inter = new Integer(token.substring(1));
    				xy.y = inter.intValue();
    				xy.y = -xy.y;
    				mrowflag = true;
    				
    			}
    			else{
    				Integer inter = new Integer(token);
    				xy.y = inter.intValue();
    				mrowflag = true;
       			}
    			
    		}
    		tmp = tmp.substring(token.length());
    	}
    	
    	return ((mrowflag && mcolflag) ? xy:null);    	
    }
    
    /**
     * Rewrites every reference in formuls for the deletion of the zero-based region remove. It
     * returns null when there are no references. References inside remove become "#REF!". mValue
     * becomes "#REF!" when a referenced cell, directly or through its own formula, lies in remove.
     */
    public modifyFomuls DeleteCell(String formuls,Rect remove, enDeleteInsertType type){
    	modifyFomuls  modifyfomuls = new modifyFomuls();
    	String  tmpformuls = new String(); 
		int pos = 0;
    	Vector refvector = analyseFomuls(formuls);
    	if (refvector == null || refvector.size() <= 0)
    		return null;
    	Point[] xy = new  Point[refvector.size()];
    	String[] xystring = new String[refvector.size()];
    	int i;
    	for(i = 0; i < refvector.size(); i++){
    		references ref = (references) refvector.elementAt(i);
    		xy[i] = GetReferenceIndex(formuls.substring(ref.mbegin,ref.mbegin + ref.mlen));
    		// Row text is one-based. The decrement lines a relative row up with the zero-based
    		// region, an absolute row stays negative for rowIndex, and the adjust helpers add the one back.
    		if (xy[i].y >= 0)
    			xy[i].y--;
    		//try analyse if ref is right and if it is *ref need change for first cell
        	if (!isRefValid(xy[i],remove))
        		modifyfomuls.mValue = "#REF!";
          	
          	if (colIndex(xy[i].x) >= remove.left &&
    			colIndex(xy[i].x) <= remove.right && 
    			rowIndex(xy[i].y) >= remove.top && 
    			rowIndex(xy[i].y) <= remove.bottom)	
          		xystring[i] = "#REF!";
          	else
          		xystring[i] = adjustDeleteCellPostion(xy[i].x, xy[i].y, remove, type);

    	}
        // The second pass copies the text between references unchanged and splices each
        // replacement in, which relies on the ascending offsets.
        for(i = 0; i < refvector.size(); i++){
    	    references ref = (references) refvector.elementAt(i);
    		tmpformuls = tmpformuls + formuls.substring(pos, ref.mbegin);
    		tmpformuls = tmpformuls + xystring[i];
    		pos = ref.mbegin + ref.mlen; 
        }
        tmpformuls = tmpformuls + formuls.substring(pos);
        modifyfomuls.mFormuls = tmpformuls;
        return modifyfomuls;
    }
    
    /**
     * Works like DeleteCell but shifts references for an insertion. It never produces "#REF!" and
     * returns null when there are no references.
     */
    public modifyFomuls insertCell(String formuls,  Rect insertRectRegion,  enDeleteInsertType type){
    	modifyFomuls modifyfomuls = new modifyFomuls();
    	String  tmpformuls = new String();    	
    	int pos = 0;
    	
     	Vector refvector = analyseFomuls(formuls);
    	if (refvector == null || refvector.size() <= 0)
    		return null;
    	Point[] xy = new  Point[refvector.size()];
    	String[] xystring = new String[refvector.size()];
    	int i;
    	for(i = 0; i < refvector.size(); i++){
    		references ref = (references) refvector.elementAt(i);
    		xy[i] = GetReferenceIndex(formuls.substring(ref.mbegin,ref.mbegin + ref.mlen));
    		if (xy[i].y >= 0)
    			xy[i].y--;
    		xystring[i] = adjustInsertCellPostion(xy[i].x, xy[i].y, insertRectRegion, type);
    	}

    	for(i = 0; i < refvector.size(); i++){
    		references ref = (references) refvector.elementAt(i);
    		tmpformuls = tmpformuls + formuls.substring(pos, ref.mbegin);
    		tmpformuls = tmpformuls + xystring[i];
    		pos = ref.mbegin + ref.mlen; 
    	}
    	tmpformuls = tmpformuls + formuls.substring(pos);
    	modifyfomuls.mFormuls = tmpformuls;
    	return modifyfomuls;
    }
    
    //adjust inindex if index in remote region return #REF! else change inindex to positon
	private String adjustDeleteCellPostion(int indexx,int indexy, Rect  remove,enDeleteInsertType type ){
		int x = colIndex(indexx);
		int y = rowIndex(indexy);
		switch(type){
		case EN_SHIFTCELLSLEFT:
			//collumns = remove collumns
			//check delete cell is in remote nick region 
			//remove nick cell then poistion is in remove region
			if (y < remove.top || y > remove.bottom)
				break;
			//formuls handless compare with after cell ,befor cell do nothing
			if (x < remove.left)
				break;
			//in remote region need remote
			if (x <= remove.right)
				return "#REF!";
			//change index
			x = x - (remove.right - remove.left + 1);
			break;
		case EN_SHIFTCELLSUP:
			//rows = remove rows
			//check delete Cell is in remote row region 
			//remove this row then poistion is in remove region
			if (x < remove.left || x > remove.right)
				break;
			//formuls handless compare with after cell ,befor cell do nothing
			if (y < remove.top)
				break;
			//in remote region need remote
			if (y <= remove.bottom)
				return "#REF!";
			//change index
			y = y - (remove.bottom - remove.top + 1);
			break;
		// Rows below the region move up by its height, and columns are not checked. For example,
		// deleting rows 3..4 moves row 7 to 5.
		case EN_ENTRIEROW:
			//formuls handless compare with after cell ,befor cell do nothing
			if (y > remove.bottom)
				y = y - (remove.bottom - remove.top + 1);
			break;
		case EN_ENTRIECOLUMN:
			//formuls handless compare with after cell ,befor cell do nothing
			if (x > remove.right)
				x = x - (remove.right - remove.left + 1);
			break;
		default:
			break;
		}
		// Back to the one-based row that the formula text uses.
		y++;

		if (indexy < 0)
			y = -y;
		return (indexx < 0 ? "$" : "") + NumberToABC.IndexToExcelAbcString(x,y);
	}
    
	//shift inindex past the inserted region and return its positon
	private String adjustInsertCellPostion(int indexx,int indexy, Rect  insert,enDeleteInsertType type ){
		int x = colIndex(indexx);
		int y = rowIndex(indexy);

		switch(type){
		case EN_SHIFTCELLSLEFT:
			if (y < insert.top || y > insert.bottom)
				break;
			//formuls handless compare with after cell ,befor cell do nothing
			if (x < insert.left)
				break;
			//change index
			x = x + (insert.right - insert.left + 1);
			break;
		case EN_SHIFTCELLSUP:
			if (x < insert.left || x > insert.right)
				break;
			//formuls handless compare with after cell ,befor cell do nothing
			if (y < insert.top)
				break;
			//change index
			y = y + (insert.bottom - insert.top + 1);
			break;
			
		case EN_ENTRIEROW:
			//formuls handless compare with after cell ,befor cell do nothing
			if (y >= insert.top)
				y = y + (insert.bottom - insert.top + 1);
			break;
		case EN_ENTRIECOLUMN:
			//formuls handless compare with after cell ,befor cell do nothing
			if (x >= insert.left)
				x = x + (insert.right - insert.left + 1);
			break;
		default:
			break;
		}
		y++;
		if (indexy < 0)
			y = -y;
		return (indexx < 0 ? "$" : "") + NumberToABC.IndexToExcelAbcString(x,y);
	}
    
	//check if a Formuls is invaild
	private boolean isFormulsRefVaild(String formuls, Rect remove, Point index){
    	Vector refvector = analyseFomuls(formuls);
    	if (refvector == null || refvector.size() <= 0)
    		return true;
    	Point[] xy = new  Point[refvector.size()];
    	for(int i = 0; i < refvector.size(); i++){
    		references ref = (references) refvector.elementAt(i);
    		xy[i] = GetReferenceIndex(formuls.substring(ref.mbegin,ref.mbegin + ref.mlen));
    		if (xy[i].y >= 0)
    			xy[i].y--;
    		if (index != null && 
    			!index.equals(xy[i].x,xy[i].y) && 
    			!isRefValid(xy[i] ,remove))
    		return false;
    	}
    	return true;
	}
	
	//zero-based column of an encoded column, whose negative value is an absolute one-based column
	private int colIndex(int x){
		return x < 0 ? -x - 1 : x;
	}
	
	//zero-based row of an encoded row, whose negative value is an absolute one-based row
	private int rowIndex(int y){
		return y < 0 ? -y - 1 : y;
	}
	
	//check if index cell remove range
	private boolean isRefValid(Point index,Rect remove){		
    	String formuls = null;
    	Point cell = new Point(colIndex(index.x), rowIndex(index.y));
    	cellData cdata =  mSheetFormulsVector.findValue(cell.x, cell.y);
    	if (cdata != null)
    		formuls = cdata.mFormulaString;
    	
		if (cell.x >= remove.left &&
			cell.x <= remove.right &&
			cell.y >= remove.top &&
			cell.y <= remove.bottom)
		return false;
    	if (formuls != null && !mVisiting.contains(cell)) {
    		mVisiting.add(cell);
    		boolean valid = isFormulsRefVaild(formuls,remove,index);
    		mVisiting.remove(cell);
    		return valid;
    	}
    	return true;
	}
	

	
}
