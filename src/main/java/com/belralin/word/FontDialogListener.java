package com.belralin.word;

class FontDialogListener
{
	private WordEditorView mvm = null;  
	private String mFontSize = null;
	
	FontDialogListener(WordEditorView vm)
	{
		mFontSize = null;
		 mvm = vm;
	}
	
	/**
	 * Accepts sizes from 8 to 72 inclusive; null, empty or out-of-range input returns false
	 * without applying anything, and so does non-numeric text such as ".".
	 */
	public boolean onOkClick(String fontsize)  
    {  
		boolean result = false;
		mFontSize = fontsize;
		if(mFontSize!=null && mFontSize.length()>0)
		{
			float size;
			try
			{
				size = getFontSize();
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			if(size>72||size<8)
			{
			}
			else
			{
				SetFontSizeToCellData(getFontSize());  
				result = true;
			}
		}
		return result;
    }  
	public void onCancelClick()
	{ 
		
    }
	public float getFontSize() {  
		return Float.parseFloat(mFontSize);   
	} 
	public void SetFontSizeToCellData(float size) {   
		mvm.setFontSizeImp(size);
	}
}
