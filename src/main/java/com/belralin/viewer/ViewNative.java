/*
 * Wraps the static HVnative calls around one document handle and one page handle owned by each
 * instance, picking text-file or general entry points by Constant.docType. Most document methods
 * first check docHandle.isDestroyed() and throw HVException(12) when it is set. LoadDocument tears
 * down any live document (page first, then document, then zeroed handles) before loading the file
 * named by setFilename. DestroyDocument sets the destroyed flag and notifySucceed clears it.
 * SetTempPath is static and also records the path in mcurTempPath.
 */
package com.belralin.viewer;

import android.graphics.Rect;
import android.util.Log;

import com.belralin.Constant;
import com.belralin.EmptyTempFileThread;
import com.belralin.HVebookmarkinfo;
import com.belralin.HVnative;

public class ViewNative {
	/**
	 * Static, so it is shared by every instance; it is written only by SetTempPath.
	 */
	public static String mcurTempPath = null;

	private String fileName;
	
	private HVEBPAGE pageHandle = new HVEBPAGE();
	private HVEBDOCUMENT docHandle = new HVEBDOCUMENT();
	/**
	 * Only stopped and released in this class; after safeStopTemporaryFileEraserThread it is null,
	 * so a second call does nothing.
	 */
	private EmptyTempFileThread mdeleteTmpFileThread= null;
	
	void notifySucceed(){
		// Clearing the destroyed flag lets the guarded methods (LoadPage, Render, GetPageCount and
		// others) accept calls again; LoadDocument does not clear it itself.
		if (docHandle!=null){
			docHandle.setDestroyed(false);
		}
	}
	
	public void setFilename(String fname){
		fileName = fname;
	}
	
	// reset the native document and page handles
	public void clear(){
		// With ebpage at 0, DestroyPage returns 0 without a native call.
		docHandle.ebdocument = 0;
		pageHandle.ebpage = 0;
	}
	
	/**
	 * Uses the argument, not the stored fileName, so it needs no loaded document.
	 */
	public int DocumentType(String fileName) throws HVException{
		try { return HVnative.HVebDocumentType(fileName); } catch(HVException e) { throw e; }
	}
	
	public void safeStopTemporaryFileEraserThread(){
		if (mdeleteTmpFileThread != null) {
			mdeleteTmpFileThread.safeStop();
			mdeleteTmpFileThread = null;
		}	
	}
	
	/**
	 * Registers this instance with pageCounter before anything else, then unloads any previous
	 * document, then loads either as text or with the fixed-width, password, position and
	 * cut-margin settings.
	 */
	public int LoadDocument(int isFixWidth, int iFixWidth, int iFixHeight, HVCallBack pageCounter, String pwd, int position, boolean isCutMargin) throws HVException{
		try {
			pageCounter.setNativeClass(this);
			Log.i("ViewNative","LoadDocument");
			// The page is destroyed before the document that owns it, and handles are zeroed only
			// after both native destroy calls return.
			if(!docHandle.isDestroyed()){
				DestroyPage();
				DestroyDocument();
				
				//to prepare load another doc
				clear();
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			int iRet;
			// The native loader takes the margin choice as an int: true becomes 1, false becomes
			// 0.
			int cutMargin = isCutMargin ? 1 : 0;
			
			// Text files go to the text loader, which takes no isFixWidth, password or cut-margin
			// arguments.
			if (Constant.docType(fileName) == Constant.DOC_TYPE_TXT) {
				iRet = HVnative.HVebLoadTxtDocument(docHandle,fileName,iFixWidth,iFixHeight,pageCounter,position);
			}
			else{
				if(isFixWidth == 2){// set the reflow properties before loading the document
					setReflowProperty((int)Constant.fontSize, Constant.TxtCharSpace, Constant.TxtLineSpace, Constant.bBitmapFont?1:0);
				}
				iRet = HVnative.HVebLoadDocument(docHandle,fileName,isFixWidth,iFixWidth,iFixHeight,pageCounter,pwd,position,cutMargin);
			}
			// Any nonzero native result becomes HVException(1), so a normal return always yields
			// 0.
			if(iRet!=0){
				throw new HVException(1);
			}
			return 	iRet;
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public int OpenSpecDocFile(int isFixWidth, int iFixWidth, int pageNum, int scale, int isPageNum) throws HVException{
		try { return HVnative.HVebOpenSpecDocFile(docHandle,fileName,isFixWidth, iFixWidth, pageNum,scale,isPageNum); } catch(HVException e) { throw e; }
	}
	
	public void SetNativeMemSize(int memSize) throws HVException{
		try { HVnative.HVebSetAppMemSize(memSize); } catch(HVException e) { throw e; }
	}
	
	/**
	 * Text and PDF pages get a fresh HVCallBack; only other types receive the caller's call.
	 */
	public int LoadPage(int index, int bRemoveMargin, HVCallBack call) throws HVException{
		try {
			Log.d("ViewNative::LoadPage", "Page "+index+" begin");
			if(docHandle.isDestroyed()){
				throw new HVException(12);
			}
			int iRet=0;
			if(Constant.docType != Constant.DOC_TYPE_TXT){
				if(Constant.docType != Constant.DOC_TYPE_PDF){ 
					iRet =  HVnative.HVebLoadPage(pageHandle, docHandle, index, bRemoveMargin, call);
				}else{
					iRet = HVnative.HVebLoadPage(pageHandle, docHandle, index, bRemoveMargin, new HVCallBack());
				}
			}
			else{
				iRet = HVnative.HVebLoadTxtPage(pageHandle, docHandle, index, bRemoveMargin, new HVCallBack());
			}
			return iRet;
		} catch(HVException e) { throw e; }
	}
	
	public int DestroyPage() throws HVException{
		try { 
			// A zero page handle means nothing is loaded, so 0 comes back without a native call;
			// the handle is not zeroed here, clear() does that.
			if(pageHandle.ebpage == 0){
				return 0;
			}
			
			return (Constant.docType != Constant.DOC_TYPE_TXT) ? HVnative.HVebDestroyPage(pageHandle):HVnative.HVebDestroyTxtPage(pageHandle);
			
		} catch(HVException e) { 
			throw e; 
		} 
	}
	
	/**
	 * No document or page handle is passed; the Rect is turned into origin plus size, e.g.
	 * Rect(10, 20, 110, 220) gives HVRect(10, 20, 100, 200).
	 */
	public HVRDIB Render(Rect scope) throws HVException{
		Log.i("jni_called","ViewNative Render");
		if(docHandle.isDestroyed()) throw new HVException(12);
		try { 
			HVRect hvScope = new HVRect(scope.left, scope.top, scope.width(), scope.height());
			return (Constant.docType != Constant.DOC_TYPE_TXT) ? HVnative.HVebRender(hvScope, null):HVnative.HVebTxtRender(hvScope, null);
		} catch(HVException e) { throw e; }
	}
	
	public int DestroyDocument() throws HVException{
		try { 
			int result;
			// Returns 0 with no native call for an empty or already destroyed handle, so a second
			// call does nothing.
			if(docHandle.isEmpty() || docHandle.isDestroyed()){
				return 0;
			}
			
			if(Constant.docType != Constant.DOC_TYPE_TXT){
				result =  HVnative.HVebDestroyDocument(docHandle);
			}else{
				result = HVnative.HVebDestroyTxtDocument(docHandle);
			}
			// Reached only if the native destroy did not throw; on an exception the flag keeps its
			// old value.
			docHandle.setDestroyed(true);
			return result;
		} catch(HVException e) { throw e; }
	}
	
	public int GetPageCount() throws HVException{
		try {
			if(docHandle.isDestroyed()){
				throw new HVException(12);
			}
			return HVnative.HVebGetPageCount(docHandle);	
		}catch(HVException e) { throw e; }
	}
	
	public int SetWordSize(int width, int height) throws HVException{
		try { 
			if(docHandle.isDestroyed()){
				throw new HVException(12);
			}
			return HVnative.HVebSetWordSize(docHandle, width, height);
		}catch(HVException e) { throw e; }		
	}
	
	/**
	 * Unlike most methods here, the bookmark calls do not check the destroyed flag.
	 */
	public int GetBookmarkPageNum(HVebookmarkinfo BookInfo) throws HVException{
		try { 
			return HVnative.HVebGetBookmarkPageNum(docHandle, BookInfo); 

		} catch(HVException e) { throw e; }
	}
	
	public HVebookmarkinfo SaveBookmark() throws HVException{
		try { return HVnative.HVebSaveDocBookMark(docHandle); } catch(HVException e) { throw e; }
	}
	
	/**
	 * Checks the document's flag but queries pageHandle, the page last loaded by LoadPage.
	 */
	public int GetPageSize(HVWidth width, HVHeight height) throws HVException{
		if(docHandle.isDestroyed()){
			throw new HVException(12);
		}
		try { return HVnative.HVebGetPageSize(pageHandle, width, height);} catch(HVException e) { throw e; }
	}	
	
	public int SetWordScale(int scale) throws HVException{
		if(docHandle.isDestroyed()){
			throw new HVException(12);
		}
		try { return HVnative.HVebSetWordScale(docHandle, scale); } catch(HVException e) { throw e; }
	}
	
	public void SetDocumentScale(int scale) throws HVException{
		Log.i("jni_called","SetDocumentScale");
		if(docHandle.isDestroyed()){
			throw new HVException(12);
		}
		try { 
			HVnative.HVebSetDocumentScale(docHandle, scale); 
			Log.i("jni_called","SetDocumentScale done..");
		} catch(HVException e) { throw e; }
	}
	
	public boolean CheckPdfPassword(String filename, String password) throws HVException{
		try { return HVnative.HVebCheckPdfPassword(filename, password);} catch(HVException e) { throw e; }
	}

	public boolean IsPdfEncrypt(String filename) throws HVException{
		try {
			return HVnative.HVebIsPdfEncrypt(filename);
			
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public int GetCurrentPageCount() throws HVException{
		if (docHandle.isDestroyed()) {
			throw new HVException(12);
		}
		try {
			return (HVnative.HVebGetCurrentPageCount(docHandle));
		} catch (HVException e) {
			throw e;
		}
	}
	
	/**
	 * Chooses the text or general exit call by Constant.docType, like the load and destroy paths.
	 */
	public void SetExit() throws HVException{
		if(docHandle.isDestroyed()){
			throw new HVException(12);
		}
		try { 
			if(Constant.docType != Constant.DOC_TYPE_TXT){
				HVnative.HVebSetExit(docHandle);
			}else{
				HVnative.HVebSetTxtExit(docHandle);
			}			
		} catch(HVException e) { 
			throw e; 
		}
	}

	public void SetPageExit(boolean is_Exit) throws HVException{
		if(docHandle.isDestroyed()){
			throw new HVException(12);
		}
		try { 
			// Only the flag goes to native code; no handle is passed.
			HVnative.HVebSetPageExit(is_Exit);			
		} catch(HVException e) { 
			throw e; 
		}
	}

	public int GetDocEncryptedType() throws HVException{
		try { 
			if(docHandle.isDestroyed()){
				throw new HVException(12);
			}
			// Uses the stored fileName from setFilename along with the document handle.
			return HVnative.HVebGetDocEncryptedType(docHandle, fileName);
		} catch(HVException e) { 
			throw e;
		}	
	}
	
	public int OpenEncryptedDocFile(String pwd,int iFixWidth) throws HVException{
		try {
			return HVnative.HVebOpenEncryptedDocFile(docHandle,fileName,pwd,iFixWidth,null);
		} catch(HVException e) { 
			throw e;
		}	
	}
	
	/**
	 * Looks only at isEmpty, not at the destroyed flag.
	 */
	public boolean IsOpenDocument(){
		return !docHandle.isEmpty();
	}
	
	public int FindText(String text, boolean isCase, SearchTextResult result, int scale) throws HVException {
		try {
			return HVnative.HVebSearchText(text, isCase, result, scale);	
		} catch(HVException e) { 
			throw e;
		}		
	}
	
	public static void SetTempPath(String path) throws HVException{
		try {
			// The field is set before the native call, so it holds the new path even if that call
			// throws.
			mcurTempPath = path;
			HVnative.HVebSetTempPath(path);
		} catch(HVException e) { 
			throw e;
		}		
	}
	
	public int getCurrentPosition() throws HVException {
		try {
			if(docHandle.isDestroyed()){
				throw new HVException(12);
			}
			return HVnative.HVebGetCurrentPosition(docHandle,0);
		} catch(HVException e) { 
			throw e; 
		}	
	}
	
	/**
	 * LoadPDFOutline fills the table from the document; SelectPDFOutline and BackPDFOutline then
	 * work on that table without a document handle.
	 */
	public void LoadPDFOutline(PDFOutlineTable pdfoutlineTbl) throws HVException {
		try {
			HVnative.HVebLoadPDFOutline(docHandle,pdfoutlineTbl,0);
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public void SelectPDFOutline(int position, PDFOutlineTable pdfoutlineTbl) throws HVException {
		try {
			HVnative.HVebSelectOutline(position,pdfoutlineTbl,0);
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public void BackPDFOutline(PDFOutlineTable pdfoutlineTbl) throws HVException {
		try {
			HVnative.HVebBackOutline(pdfoutlineTbl,0);
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public String getOutlineTitleSpecPage(int pageNumber) throws HVException{
		try {
			return HVnative.HVebGetOutlineTitle(pageNumber, 0);
		} catch(HVException e) { 
			throw e; 
		}
	}
	
	public int setReflowProperty(int fontsize,int wordspace,int linespace,int bBitmapFont) throws HVException{
		try {			
			return HVnative.HVebSetReflowProperty(docHandle,fontsize,wordspace,linespace,bBitmapFont,0);
		} catch(HVException e) { 
			throw e; 
		}	
	}
	/**
	 * The font methods pass the raw ebdocument value and wrap any exception other than HVException
	 * into HVException(1).
	 */
	public int HVebSetFont(byte[] fontname,int type) throws Exception
	{
		try
		{
			return HVnative.HVebSetFont(docHandle.ebdocument,fontname,type,0);
		}
		catch(HVException e)
		{
			throw(e);
		}
		catch(Exception e)
		{
			throw new HVException(1);
		}
	}
	
	public int HVebGetEmbBitMap(EmbFont embfont,int code,int fsize,int type) throws Exception
	{
		try
		{
			return HVnative.HVebGetEmbBitMap(docHandle.ebdocument,embfont,code,fsize,type,0);
		}
		catch(HVException e)
		{
			throw(e);
		}
		catch(Exception e)
		{
			throw new HVException(1);
		}
	}
	
	public int HVebGetEmbGlyph(EmbFont embfont, int code, int type,float fsize) throws Exception
	{
		try
		{
			return HVnative.HVebGetEmbGlyph(docHandle.ebdocument,embfont,code,type,fsize,0);
		}
		catch(HVException e)
		{
			throw(e);
		}
		catch(Exception e)
		{
			throw new HVException(1);
		}
	}	
	public int HVebClearFont(EmbFont embfont) throws Exception
	{
		try
		{
			return HVnative.HVebClearFont(docHandle.ebdocument,embfont,0);
		}
		catch(HVException e)
		{
			throw(e);
		}
		catch(Exception e)
		{
			throw new HVException(1);
		}
	}
	public int HVebGetPageFromNameForOutline(String name) throws Exception
	{ 
	try
	{
	   // getBytes() encodes with the platform default charset; a null name throws
	   // NullPointerException, which is not caught here.
	   return HVnative.HVebGetPageFromNameForOutline(docHandle, name.getBytes());
	}
	catch(HVException e)
	{
	   throw(e);
	}
	}
}
