/*
 * Bridges Java callers to a native office library loaded by the static initializer, through
 * private native methods and thin wrappers around them. The viewer wrappers (HVeb prefix) turn
 * Strings into byte or char arrays and flatten every non-HVException failure to HVException(1).
 * The word-editor wrappers (ME prefix) map failures to WordEditorException codes, and most of them
 * return a default value when the library is absent. The Excel and PowerPoint wrappers never throw
 * checked exceptions and report failure as a fallback status instead. The caller's handle objects
 * pass straight through, so any open, load, use, close order is kept only by callers and the
 * native side.
 */
package com.belralin;

import android.util.Log;

import com.belralin.excel.ExcelFmtString;
import com.belralin.excel.ExcelFormulsData;
import com.belralin.excel.ExcelOpenReader;
import com.belralin.excel.ExcelOpenWriter;
import com.belralin.excel.ExcelReaderProperty;
import com.belralin.excel.ExcelSheetHandle;
import com.belralin.excel.ExcelSheetInfo;
import com.belralin.excel.cellData;
import com.belralin.graphic.EPictures;
import com.belralin.graphic.graphicPainter;
import com.belralin.powerpoint.PPTObject;
import com.belralin.powerpoint.PPTReaderAndWriterHandle;
import com.belralin.powerpoint.PPTSlide;
import com.belralin.viewer.EmbFont;
import com.belralin.viewer.HVCallBack;
import com.belralin.viewer.HVEBDOCUMENT;
import com.belralin.viewer.HVEBPAGE;
import com.belralin.viewer.HVException;
import com.belralin.viewer.HVHeight;
import com.belralin.viewer.HVRDIB;
import com.belralin.viewer.HVRect;
import com.belralin.viewer.HVWidth;
import com.belralin.viewer.PDFOutlineTable;
import com.belralin.viewer.SearchTextResult;
import com.belralin.word.MECharFormat;
import com.belralin.word.MEPageInfo;
import com.belralin.word.MEParaFormat;
import com.belralin.word.MobileWordEditor;
import com.belralin.word.WordEditorException;
import com.belralin.word.wordCarte;

import java.util.Vector;

/**
 * Has no fields. Most Excel wrappers and all PowerPoint wrappers are instance methods, so they
 * need an HVnative object. The viewer and word-editor wrappers, ExcelCalculateFomuls and three
 * public native formatting calls are static and can be called through the class alone.
 */
public class HVnative
{
    /**
     * Returns the native result unchanged, with no status check, so the caller must interpret
     * every value itself. The path is encoded with the platform default charset, which is UTF-8 on
     * Android, because the native form takes a byte array rather than a String.
     */
    public static int HVebDocumentType(String szFile)throws HVException 
    {
        Log.i("jni_called","HVebDocumentType");
        // getBytes runs before the try, so a null szFile raises NullPointerException straight to
        // the caller and never becomes HVException(1).
        byte[] app = szFile.getBytes();
        try {
            int retval = HVebDocumentType(app);
            Log.i("jni_called","HVebDocumentType done..");
            return retval;
        } catch (HVException e) {
              // Re-throwing HVException unchanged keeps whatever code the native side put in it.
              // Only other Exceptions reach the next catch and lose their detail. Errors such as
              // UnsatisfiedLinkError are not Exceptions, so when the library failed to load they
              // pass through both catches.
              throw e;
        } catch (Exception e) {
              // Any other Exception, such as a RuntimeException from the native side, is reduced
              // to HVException(1), so the caller cannot tell it apart from a non-zero status in
              // the wrappers that check one.
              throw new HVException(1);
        }
    }
    
    /**
     * Calls a separate native entry from HVebDocumentType but encodes and handles errors the same
     * way, and also passes the native value back without checking it.
     */
    public static int HVebGetDocumentType(String szFile)throws HVException
    {
        Log.i("jni_called","HVebGetDocumentType");
        byte[] app = szFile.getBytes();
        try {
            int retval = HVebGetDocumentType(app);
            Log.i("jni_called","HVebGetDocumentType done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Checks the native status, unlike the type queries above. A normal return therefore always
     * yields 0, and every failure reaches the caller as an exception. ppdoc and pcallback pass
     * through untouched, so the caller keeps ownership of both objects.
     */
    public static int HVebLoadDocument(HVEBDOCUMENT ppdoc, String szFile, int backff_mode,int colors,int reflow, HVCallBack pcallback, String szPwd, int postition, int nMargin )throws HVException
    {
        Log.i("jni_called","HVebLoadDocument");
        byte[] app = szFile.getBytes();
        // A null password is allowed and reaches the native side as a null array. A non-null one
        // is encoded with the default charset, like the path.
        byte[] bpwd = null;
        if(szPwd!=null)
            bpwd = szPwd.getBytes();
        try {
            int retval = HVebLoadDocument(ppdoc, app, backff_mode, colors, reflow, pcallback, bpwd, postition, nMargin);
            // The HVException thrown here lands in the first catch below and is re-thrown as is.
            // Any non-zero status, for example 3, therefore reaches the caller as HVException(1),
            // and the original value is lost.
            if(retval != 0)
            {
            	throw new HVException(1);
            }
            Log.i("jni_called","HVebLoadDocument done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 

    /**
     * Returns the native status without checking it, unlike HVebLoadDocument. A caller that treats
     * a normal return as success must test the value itself.
     */
    public static int HVebOpenSpecDocFile(HVEBDOCUMENT ppdoc,String szFile, int backff_mode,int colors,int iTwoPageOrOnePage,int imgformat,int imgquality ) throws HVException
    {
        Log.i("jni_called","HVebOpenSpecDocFile");
        byte[] app = szFile.getBytes();
        try {
            int retval = HVebOpenSpecDocFile(ppdoc, app, backff_mode, colors, iTwoPageOrOnePage, imgformat, imgquality);
            Log.i("jni_called","HVebOpenSpecDocFile done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Exposes only the size. The native form takes a second int that this wrapper always supplies
     * as 0, and most wrappers below supply their trailing int the same way. The native return is
     * void, so only an exception signals failure.
     */
    public static void HVebSetAppMemSize(int size) throws HVException
    {
    	Log.i("jni_called","HVebSetAppMemSize");
        try {
            HVebSetAppMemSize(size, 0);
            Log.i("jni_called","HVebSetAppMemSize done...");
            return;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Accepts only a zero native status, so a normal return is always 0. Both the page and its
     * document handle are passed in, and nothing here checks that ppdoc went through
     * HVebLoadDocument first.
     */
    public static int HVebLoadPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback)throws HVException
    {
        Log.i("jni_called","HVebLoadPage");
        try {
            int retval = HVebLoadPage(ppagedata, ppdoc, ipage, bRemoveMargin, pcallback, 0);
            if(retval != 0)
            {
                // Thrown inside the try, so the first catch re-throws it unchanged and the caller
                // sees HVException(1) for any non-zero page-load status.
                throw new HVException(1);
            }
            Log.i("jni_called","HVebLoadPage done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Passes the native result back unchecked, so a release failure shows only in the returned
     * value unless the native side throws.
     */
    public static int   HVebDestroyPage(HVEBPAGE ppagedata)throws HVException
    {
        Log.i("jni_called","HVebDestroyPage");
        try {
            int retval = HVebDestroyPage(ppagedata, 0);
            Log.i("jni_called","HVebDestroyPage done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Receives no document or page handle, only a rectangle and a callback. The content it draws
     * is therefore chosen by state kept outside this call, set up by earlier calls such as
     * HVebLoadPage. The HVRDIB object comes from the native side and is returned as is.
     */
    public static HVRDIB HVebRender(HVRect prect, HVCallBack pcallback)throws HVException
    {
        Log.i("jni_called","HVebRender");
        try {
            HVRDIB retval = HVebRender(prect, pcallback, 0);
            Log.i("jni_called","HVebRender done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 
    
    /**
     * Passes the document handle with a trailing 0 and returns the native value unchanged. Callers
     * decide whether a non-zero value means failure.
     */
    public static int   HVebDestroyDocument(HVEBDOCUMENT ppdoc)throws HVException
    {
        Log.i("jni_called","HVebDestroyDocument");
        try {
            int retval = HVebDestroyDocument(ppdoc, 0);
            Log.i("jni_called","HVebDestroyDocument done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 
    
    /**
     * The count is the native return value itself, with no validation. A negative or zero result
     * reaches the caller unchanged unless the native side throws instead.
     */
    public static int HVebGetPageCount(HVEBDOCUMENT ppdoc)throws HVException
    {
        Log.i("jni_called","HVebGetPageCount");
        try {
            int retval = HVebGetPageCount(ppdoc, 0);
            Log.i("jni_called","HVebGetPageCount done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Forwards the width and height with the usual trailing 0. The native status is returned
     * unchecked.
     */
    public static int HVebSetWordSize(HVEBDOCUMENT ppdoc, int nWidth, int nHeight)throws HVException
    {
        Log.i("jni_called","HVebSetWordSize");
        try {
            int retval = HVebSetWordSize(ppdoc, nWidth, nHeight, 0);
            Log.i("jni_called","HVebSetWordSize done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * The bookmark object goes to the native side with the document, and the page number comes
     * back as the int result without any range check.
     */
    public static int HVebGetBookmarkPageNum(HVEBDOCUMENT ppdoc, HVebookmarkinfo info)throws HVException
    {
        Log.i("jni_called","HVebGetBookmarkPageNum");
        try {
            int retval = HVebGetBookmarkPageNum(ppdoc, info, 0);
            Log.i("jni_called","HVebGetBookmarkPageNum done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * HVebookmarkinfo has no import and resolves inside this package. The log lines for this
     * method use the type name as their text, not the method name, so search the logs for that
     * string. The object built natively is returned as is.
     */
    public static HVebookmarkinfo HVebSaveDocBookMark(HVEBDOCUMENT ppdoc)throws HVException
    {
        Log.i("jni_called","HVebookmarkinfo");
        try {
            HVebookmarkinfo retval = HVebSaveDocBookMark(ppdoc, 0);
            Log.i("jni_called","HVebookmarkinfo done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * The size is handed back through the pwidth and pht holder objects. The int return is a
     * separate native value that is passed through unchecked.
     */
    public static int HVebGetPageSize(HVEBPAGE ppagedata, HVWidth pwidth, HVHeight pht)throws HVException
    {
        Log.i("jni_called","HVebGetPageSize");
        try {
            int retval = HVebGetPageSize(ppagedata, pwidth, pht, 0);
            Log.i("jni_called","HVebGetPageSize done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Passes the zoom value straight through. There is no range check here, so limits are left to
     * the native side.
     */
    public static int HVebSetWordScale(HVEBDOCUMENT ppdoc, int iZoom)throws HVException
    {
        Log.i("jni_called","HVebSetWordScale");
        try {
            int retval = HVebSetWordScale(ppdoc, iZoom, 0);
            Log.i("jni_called","HVebSetWordScale done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * The native form returns an int, but this wrapper discards it and returns nothing, so only an
     * exception reports failure.
     */
    public static void HVebSetDocumentScale(HVEBDOCUMENT ppdoc, int iZoom)throws HVException
    {
        Log.i("jni_called","HVebSetDocumentScale");
        try {
            HVebSetDocumentScale(ppdoc, iZoom, 0);
            Log.i("jni_called","HVebSetDocumentScale done...");
            return;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Both strings are encoded before the try, so a null path or password throws
     * NullPointerException without conversion. Any non-zero native value counts as a match: 1 and
     * -1 both give true, and only 0 gives false.
     */
    public static boolean  HVebCheckPdfPassword(String szFile,String szPwd)throws HVException
    {
        Log.i("jni_called","HVebCheckPdfPassword");
        byte[] app = szFile.getBytes();
        byte[] pwd = szPwd.getBytes();
        try {
            int retval = HVebCheckPdfPassword(app, pwd);
            boolean ret = false;
            if(retval != 0){
                ret = true;
                Log.i("jni_called","HVebCheckPdfPassword done... true");
            }else
                Log.i("jni_called","HVebCheckPdfPassword done... false");
            return ret;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }   
    
    /**
     * Uses the same non-zero test as HVebCheckPdfPassword: a native 0 becomes false, and anything
     * else, for example 2, becomes true.
     */
    public static  boolean  HVebIsPdfEncrypt(String szFile)throws HVException
    {
        Log.i("jni_called","HVebIsPdfEncrypt");
        byte[] app = szFile.getBytes();
        try {
            int retval = HVebIsPdfEncrypt(app);
            boolean ret = false;
            if(retval != 0){
                ret = true;
                Log.i("jni_called","HVebIsPdfEncrypt done...true");
            }else
                Log.i("jni_called","HVebIsPdfEncrypt done... false");
            return ret;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Returns the native count for the given document unchanged, with the usual trailing 0
     * argument.
     */
    public static  int  HVebGetCurrentPageCount(HVEBDOCUMENT m_ppdoc)throws HVException
    {
        Log.i("jni_called","HVebGetCurrentPageCount");
        try {
            int retval = HVebGetCurrentPageCount(m_ppdoc, 0);
            Log.i("jni_called","HVebGetCurrentPageCount done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Passes only the document handle and a trailing 0. The native call returns void, so only an
     * exception signals failure.
     */
    public static void  HVebSetExit(HVEBDOCUMENT m_ppdoc)throws HVException
    {
        Log.i("jni_called","HVebSetExit");
        try {
            HVebSetExit(m_ppdoc, 0);
            Log.i("jni_called","HVebSetExit done...");
            return;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Takes no document handle, so the flag it sets applies beyond any single document or page
     * object.
     */
    public static void HVebSetPageExit(boolean value) throws HVException
    {
        Log.i("jni_called","HVebSetPageExit");
        try {
            HVebSetPageExit(value, 0);
            Log.i("jni_called","HVebSetPageExit done...");
            return;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    /**
     * Unlike most viewer calls, this native form takes no trailing int, only the document and the
     * encoded path. The result is returned unchecked.
     */
    public static int HVebGetDocEncryptedType(HVEBDOCUMENT pdoc,String szFile)throws HVException
    {
        Log.i("jni_called","HVebGetDocEncryptedType");
        
        byte []app=szFile.getBytes();
        try {
            int iret=HVebGetDocEncryptedType(pdoc,app);
            Log.i("jni_called","HVebGetDocEncryptedType done...");
            return iret;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    /**
     * Requires a non-null password: szPwd.getBytes() runs before the try, so null fails with
     * NullPointerException. HVebLoadDocument, by contrast, accepts a null password. The native
     * status is returned unchecked.
     */
    public static int HVebOpenEncryptedDocFile(HVEBDOCUMENT pdoc,String szFile,String szPwd,int backcolor,HVCallBack call)throws HVException
    {
        Log.i("jni_called","HVebOpenEncryptedDocFile");
        byte []app=szFile.getBytes();
        byte []pass=szPwd.getBytes();
        try {
            int iret=HVebOpenEncryptedDocFile(pdoc,app,pass,backcolor,call);
            Log.i("jni_called","HVebOpenEncryptedDocFile done...");
            return iret;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Passes the search text as UTF-16 chars from toCharArray rather than as default-charset
     * bytes. No document handle is supplied, so the search acts on whatever state the native side
     * already holds. Results go into sResult, and the int status is returned.
     */
    public static int HVebSearchText(String szFindText, boolean bMatchCase, SearchTextResult sResult ,int Scale_Zoom)throws HVException
    {    
		Log.i("jni_called","HVebSearchText");
		
		// A null search string throws NullPointerException here, before the try, so it is never
		// converted to HVException.
		char[] findText = szFindText.toCharArray();
		try {
	            int iret=HVebSearchText(findText, bMatchCase, sResult, Scale_Zoom);
	            Log.i("jni_called","HVebSearchText done...");
	            return iret;
	        } catch (HVException e) {
	            throw e;
	        } catch (Exception e) {
	            throw new HVException(1);
	        }
	}

    /**
     * Text layout comes from the Constant fields rather than from parameters: font size, character
     * and line spacing, four margins and a bitmap-font flag. The document layout therefore follows
     * whatever Constant holds at the moment of the call.
     */
    public static int HVebLoadTxtDocument(HVEBDOCUMENT ppdoc, String szFile,int ResX,int ResY,HVCallBack call,int curPage )throws HVException
    {
        Log.i("jni_called","HVebLoadTxtDocument");
        byte[] app = szFile.getBytes();
        try {
            // The float font size is cast to int before the addition, so the top margin includes
            // the truncated size. For example, with TxtMarginT 10 and fontSize 24.7, T becomes 10
            // + 24 = 34. bBitmapFont is passed as 1 or 0.
            int retval = HVebLoadTxtDocument(ppdoc, app, ResX, ResY, (int)Constant.fontSize, Constant.TxtCharSpace, Constant.TxtLineSpace, Constant.TxtMarginL, Constant.TxtMarginR,
                    Constant.TxtMarginT + (int)Constant.fontSize, Constant.TxtMarginB, call, curPage, Constant.bBitmapFont?1:0);
            // Tested before the general non-zero check, so a native 8000 yields HVException(8)
            // rather than HVException(1). Every other non-zero value still falls through to code
            // 1.
            if(retval == 8000)
                throw new HVException(8);
            if(retval != 0)
            {
                throw new HVException(1);
            }
            Log.i("jni_called","HVebLoadTxtDocument done...");
            return retval;
            
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 
    
    /**
     * Checks the status like HVebLoadPage: a normal return is always 0, and a non-zero status
     * becomes HVException(1) through the re-throw below.
     */
    public static int HVebLoadTxtPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin,  HVCallBack pcallback )throws HVException
    {
        Log.i("jni_called","HVebLoadTxtPage");
        try {
            int retval = HVebLoadTxtPage(ppagedata, ppdoc, ipage, bRemoveMargin, pcallback, 0);
            if(retval != 0)
            {
                throw new HVException(1);
            }
            Log.i("jni_called","HVebLoadTxtPage done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Releases a page produced by the text path. The native result is returned unchecked, with the
     * trailing 0.
     */
    public static int   HVebDestroyTxtPage(HVEBPAGE ppagedata)throws HVException
    {
        Log.i("jni_called","HVebDestroyTxtPage");
        try {
            int retval = HVebDestroyTxtPage(ppagedata, 0);
            Log.i("jni_called","HVebDestroyTxtPage done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Releases a document produced by HVebLoadTxtDocument. The native result is returned
     * unchecked.
     */
    public static int   HVebDestroyTxtDocument(HVEBDOCUMENT ppdoc)throws HVException
    {
        Log.i("jni_called","HVebDestroyTxtDocument");
        try {
            int retval = HVebDestroyTxtDocument(ppdoc, 0);
            Log.i("jni_called","HVebDestroyTxtDocument done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 
    
    /**
     * Like HVebRender, this gets only a rectangle and a callback, so the text page it draws
     * depends on state set by earlier text-path calls.
     */
    public static HVRDIB HVebTxtRender(HVRect prect, HVCallBack pcallback)throws HVException
    {
        Log.i("jni_called","HVebTxtRender");
        try {
            HVRDIB retval = HVebTxtRender(prect, pcallback, 0);
            Log.i("jni_called","HVebTxtRender done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    } 
    
    /**
     * Passes the text document handle with a trailing 0. The native call returns void, so only an
     * exception signals failure.
     */
    public static void HVebSetTxtExit(HVEBDOCUMENT ppTxtdoc)throws HVException
    {
        Log.i("jni_called","HVebSetTxtExit");
        try {
            HVebSetTxtExit(ppTxtdoc,0);
            Log.i("jni_called","HVebSetTxtExit done...");
            
            return;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * The path is encoded before the try, so null fails with NullPointerException. Its log tag
     * "jni called", with a space, differs from the "jni_called" tag used by the other viewer
     * wrappers, so filter for both.
     */
    public static void HVebSetTempPath(String sTemp_path) throws HVException
    {
        Log.i("jni called","HVebSetTempPath");
        byte[] path = sTemp_path.getBytes();
        
        try{
            HVebSetTempPath(path);
            Log.i("jni called","HVebSetTempPath done...");
            return;
        }catch(HVException e){
            // Unlike the other viewer wrappers, this logs the exception message under the
            // "WordEditor" tag before passing it on, in both catch branches.
            Log.i("WordEditor", e.getMessage());
            throw e;
        }catch(Exception e){
            Log.i("WordEditor", e.getMessage());
            throw new HVException(1);
        }
    }
    
    /**
     * Only ppdoc reaches the native side. The position is the native return value, passed back
     * unchanged.
     */
    public static int HVebGetCurrentPosition(HVEBDOCUMENT ppdoc,int id) throws HVException
    {
        Log.i("jni_called","HVebGetCurrentPosition");
        try {
            int retval = HVebGetCurrentPosition(ppdoc);
            Log.i("jni_called","HVebGetCurrentPosition done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Hands the outline table to the native side together with the document. HVebSelectOutline and
     * HVebBackOutline then take the same table but no document, so this call is expected to come
     * first on that table.
     */
    public static int  HVebLoadPDFOutline(HVEBDOCUMENT ppDocument,PDFOutlineTable colOutlineTable,int id)throws HVException
    {
        Log.i("jni_called","HVebLoadPDFOutline");
        try {
            int retval = HVebLoadPDFOutline(ppDocument, colOutlineTable);
            Log.i("jni_called","HVebLoadPDFOutline done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Passes the parent index and the table used by HVebLoadPDFOutline. No index range check is
     * made here.
     */
    public static int  HVebSelectOutline(int nparentIndex,PDFOutlineTable colOutlineTable,int id)throws HVException
    {
        Log.i("jni_called","HVebSelectOutline");
        try {
            int retval = HVebSelectOutline(nparentIndex, colOutlineTable);
            Log.i("jni_called","HVebSelectOutline done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Takes only the outline table, so the level it steps back from is whatever the table and
     * native state hold after earlier select calls.
     */
    public static int  HVebBackOutline(PDFOutlineTable colOutlineTable,int id)throws HVException
    {
        Log.i("jni_called","HVebBackOutline");
        try {
            int retval = HVebBackOutline(colOutlineTable);
            Log.i("jni_called","HVebSelectOutline done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Returns the native String directly and logs no completion line. A title the native side does
     * not produce reaches the caller unchanged.
     */
    public static String HVebGetOutlineTitle(int pageNumber,int id)throws HVException
    {
        Log.i("jni_called","HVebGetOutlineTitle");
        try {
            return HVebGetOutlineTitle(pageNumber);
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }   
    
    
    /**
     * Takes the name already as bytes, so the caller chooses the encoding. Although it declares
     * Exception, the catches allow only HVException, or an Error, to escape.
     */
    public static int HVebGetPageFromNameForOutline(HVEBDOCUMENT pdoc,byte []szPagename) throws Exception
    {
        Log.i("jni_called","HVebGetPageFromNameForOutline");
        try {
            int retval = HVebGetPageFromName(pdoc, szPagename);
            Log.i("jni_called","HVebGetPageFromNameForOutline done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Sends font size, word spacing, line spacing and background colour in one call. The native
     * status is returned unchecked.
     */
    public static int HVebSetReflowProperty(HVEBDOCUMENT ppdoc,int fontsize,int wordspace,int spacing,int backgroundColor,int id)throws HVException
    {
        Log.i("jni_called","HVebSetReflowProperty");
        try {
            int retval = HVebSetReflowProperty(ppdoc, fontsize, wordspace, spacing, backgroundColor);
            Log.i("jni_called","HVebSetReflowProperty done...");
            return retval;
        } catch (HVException e) {
            throw e;
        } catch (Exception e) {
            throw new HVException(1);
        }
    }
    
    /**
     * Works on an int handle rather than a document object. The type argument lands in the native
     * parameter declared as resolutionx, so keep the argument order when editing.
     */
    public static int HVebSetFont(int hvebd,byte[] fontname,int type,int id) throws Exception
    {
    	Log.i("jni_called","HVebSetFont");
         try {
            int retval = HVebSetFont(hvebd, fontname, type);
            Log.i("jni_called","HVebSetFont done...");
            return retval;
         } catch (HVException e) {
             throw e;
         } catch (Exception e) {
             throw new HVException(1);
         }
    }
    
    /**
     * base is the caller's own array, passed by reference, so anything the native side stores in
     * it is visible after the call. Allocate it before calling, because a null array goes straight
     * through.
     */
    public static int HVebGetFontBase(int hvebd,float fsize,float[] base,int id) throws Exception
    {
    	Log.i("jni_called","HVebGetFontBase");
         try {
            int retval = HVebGetFontBase(hvebd, fsize, base);
            Log.i("jni_called","HVebGetFontBase done...");
            return retval;
         } catch (HVException e) {
             throw e;
         } catch (Exception e) {
             throw new HVException(1);
         }
    }
    
    /**
     * The positions do not match the names: fsize fills the native x slot, wfsize the y slot, and
     * type the wfsize slot. Keep this order unless the native signature changes with it.
     */
    public static int HVebGetEmbBitMap(int hvebd,EmbFont embfont,int fsize,int wfsize,int type,int id) throws Exception
    {
    	Log.i("jni_called","HVebGetEmbBitMap");
         try {
            int retval = HVebGetEmbBitMap(hvebd, embfont, fsize,wfsize, type);
            Log.i("jni_called","HVebGetEmbBitMap done...");
            return retval;
         } catch (HVException e) {
             throw e;
         } catch (Exception e) {
             throw new HVException(1);
         }
    }
    
    /**
     * Maps by position: fsize goes to the native fontsize slot, type to charSpace and pitch to
     * pitch. The embfont object is passed by reference for the native side to use.
     */
    public static int HVebGetEmbGlyph(int hvebd,EmbFont embfont,int fsize,int type,float pitch,int id) throws Exception
    {
    	Log.i("jni_called","HVebGetEmbGlyph");
         try {
            int retval = HVebGetEmbGlyph(hvebd, embfont, fsize, type, pitch);
            Log.i("jni_called","HVebGetEmbGlyph done...");
            return retval;
         } catch (HVException e) {
             throw e;
         } catch (Exception e) {
             throw new HVException(1);
         }
    }
    
    /**
     * Logs under the HVebGetEmbGlyph text rather than its own name. It returns the native result
     * from releasing state tied to the given EmbFont.
     */
    public static int HVebClearFont(int hvebd,EmbFont obj,int id) throws Exception
    {
    	Log.i("jni_called","HVebGetEmbGlyph");
         try {
            int retval = HVebClearFont(hvebd,obj);
            Log.i("jni_called","HVebGetEmbGlyph");
            return retval;
         } catch (HVException e) {
             throw e;
         } catch (Exception e) {
             throw new HVException(1);
         }
    }
    
	/**
	 * Logs nothing. cid fills the native fontsize slot, type fills charSpace and fsize fills
	 * pitch, and the float width comes back unchecked.
	 */
	public static float HVebGetEmbGlyphWidth(int hvebd, int cid, int type,float fsize,int id) throws Exception
	{
		try {
			return HVebGetEmbGlyphWidth(hvebd, cid, type, fsize);
		} catch (HVException e) {
			throw e;
		} catch (Exception e) {
			throw new HVException(1);
		}
	}
	
	/**
	 * backff_mode fills the native index slot, followed by the usual trailing 0. The width and
	 * height come back through the w and h holders, as in HVebGetPageSize.
	 */
	public static int HVebGetPDFPageSize(HVEBDOCUMENT ppdoc, int backff_mode,HVWidth w,HVHeight h)throws HVException
	{
		try {
			return HVebGetPDFPageSize(ppdoc, backff_mode, w, h, 0);
		}catch (HVException e) {
	        throw e;
	    } catch (Exception e) {
	        throw new HVException(1);
	    }
	}

	/**
	 * Native entry points for the viewer wrappers above. They share names with the public methods
	 * but take byte arrays or an extra trailing int. Java picks the overload by parameter types,
	 * so changing a parameter type in either form can redirect a call.
	 */
	private native static int HVebGetPDFPageSize(HVEBDOCUMENT pdoc, int index,
			HVWidth width, HVHeight height, int nContinueFromVersion) throws Exception;
	
	private native static int HVebDocumentType(byte []szFile) throws Exception;
    private native static int HVebGetDocumentType(byte []szFile)throws Exception;
    private native static int HVebLoadDocument(HVEBDOCUMENT pdoc, byte []szFile,int backff_mode,int colors,int reflow,HVCallBack pcallback,byte []szPwd,int postition,int nMargin)throws Exception;
    private native static int HVebOpenSpecDocFile( HVEBDOCUMENT ppdoc,byte []szFile,int backff_mode,int colors,int iTwoPageOrOnePage,int imgformat,int imgquality )throws Exception;   
    private native static void  HVebSetAppMemSize(int size,int v) throws Exception;
    private native static int HVebLoadPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback,int ID)throws Exception;
    private native static int   HVebDestroyPage(HVEBPAGE ppagedata,int id)throws Exception;
    private native static HVRDIB HVebRender(HVRect prect, HVCallBack pcallback,int ID)throws Exception;
    private native static int   HVebDestroyDocument(HVEBDOCUMENT ppdoc,int id)throws Exception;
    private native static int HVebGetPageCount(HVEBDOCUMENT ppdoc,int id)throws Exception;
    private native static int HVebSetWordSize(HVEBDOCUMENT ppdoc, int nWidth, int nHeight,int id)throws Exception;
    private native static int HVebGetBookmarkPageNum(HVEBDOCUMENT ppdoc, HVebookmarkinfo info,int id)throws Exception;
    private native static HVebookmarkinfo HVebSaveDocBookMark(HVEBDOCUMENT ppdoc,int id)throws Exception;
    private native static int HVebGetPageSize(HVEBPAGE ppagedata, HVWidth pwidth, HVHeight pht,int id )throws Exception;
    private native static int HVebSetWordScale(HVEBDOCUMENT ppdoc, int iZoom,int id)throws Exception;
    private native static int HVebSetDocumentScale(HVEBDOCUMENT ppdoc, int iZoom,int id)throws Exception;        
    private native static int  HVebCheckPdfPassword(byte[] szFile,byte[] szPwd)throws Exception;
    private native static int  HVebIsPdfEncrypt(byte[] szFile)throws Exception;
    private native static int  HVebGetCurrentPageCount(HVEBDOCUMENT m_ppdoc,int id)throws Exception; 
    private native static void  HVebSetExit(HVEBDOCUMENT m_ppdoc,int id)throws Exception;
    private native static void  HVebSetPageExit(boolean value,int id)throws Exception;
    private native static int HVebGetDocEncryptedType(HVEBDOCUMENT pdoc,byte []szFile)throws Exception;
    private native static int HVebOpenEncryptedDocFile(HVEBDOCUMENT pdoc,byte []szFile,byte []szPwd,int backcolor,HVCallBack call)throws Exception;
    private native static int HVebSearchText(char[] findText, boolean bMatchCase, SearchTextResult sResult ,int Scale_Zoom) throws Exception;

    /**
     * Fourteen positional arguments; the wrapper fills them from Constant in exactly this order:
     * fontSize, charSpace, lineSpace, then L, R, T, B, followed by call, curPage and bitmap.
     */
    private native static int HVebLoadTxtDocument(HVEBDOCUMENT ppdoc, byte[] szFile,int ResX,int ResY,int fontSize,int charSpace,int lineSpace,int L,int R,int T,int B,HVCallBack call,int curPage,int bitmap )throws Exception;
    private native static int HVebLoadTxtPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin,  HVCallBack pcallback,int ID )throws Exception;
    private native static int   HVebDestroyTxtPage(  HVEBPAGE ppagedata,int id)throws Exception;
    private native static int   HVebDestroyTxtDocument( HVEBDOCUMENT ppdoc,int id) throws Exception;
    private native static HVRDIB  HVebTxtRender(  HVRect prect, HVCallBack pcallback,int ID)throws Exception;
    private native static void HVebSetTxtExit(HVEBDOCUMENT pdoc,int id)throws Exception;
    private native static void HVebSetTempPath(byte[] sTempPath)throws Exception;
    private native static int  HVebGetCurrentPosition(HVEBDOCUMENT ppdoc)throws Exception;
    private native static int HVebLoadPDFOutline(HVEBDOCUMENT ppdoc ,PDFOutlineTable  colOutlineTable)throws Exception;
    private native static int HVebSelectOutline(int nparentIndex,PDFOutlineTable  colOutlineTable)throws Exception;
    private native static int HVebBackOutline(PDFOutlineTable  colOutlineTable)throws Exception;
    private native static String HVebGetOutlineTitle(int pageNumber)throws Exception;
    private native static int HVebGetPageFromName(HVEBDOCUMENT pdoc,byte []szPagename)throws Exception;
    private native static int HVebSetReflowProperty(HVEBDOCUMENT ppdoc,int mfontsize,int mwordspace,int mspacing,int backgroundColor)throws Exception;

    /**
     * The font calls take a raw int handle instead of an HVEBDOCUMENT. Their parameter names
     * differ from those of the public wrappers, which pass arguments by position only.
     */
    private native static int HVebSetFont(int hvebd,byte[] fontname,int resolutionx)throws Exception;
    private native static int HVebGetFontBase(int hvebd,float fsize,float[] base)throws Exception;
    private native static int HVebGetEmbBitMap(int hvebd,EmbFont embfont,int x,int y,int wfsize)throws Exception;
    private native static int HVebGetEmbGlyph(int hvebd,EmbFont embfont,int fontsize,int charSpace,float pitch)throws Exception;
    private native static int HVebClearFont(int hvebd,EmbFont obj)throws Exception;
    private native static float HVebGetEmbGlyphWidth(int hvebd,int fontsize,int charSpace,float pitch)throws Exception;
    //word
    private native static int NIMEInit(MobileWordEditor pedit, graphicPainter painter,final int ResolutionType) throws Exception;
    /**
     * Apart from NIMEReleaseObjectList and NIMECancelReadorWriteThread, each word-editor native
     * takes the MobileWordEditor and graphicPainter pair first, so callers must keep using the
     * same pair for one open document.
     */
    private native static int NIMEFinish(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMECreateEx(MobileWordEditor pedit, graphicPainter painter, int width, int height,int startX,int startY) throws Exception;
    private native static int NIMEOpen(MobileWordEditor pedit, graphicPainter painter, byte[] filename)throws Exception;
    private native static int NIMESaveAs(MobileWordEditor pedit,graphicPainter painter, byte[] filename)throws Exception;
    private native static int NIMEClose(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMESelectPos(MobileWordEditor pedit,graphicPainter painter, int x, int y) throws Exception;
    private native static int NIMESelectArea(MobileWordEditor pedit, graphicPainter painter, int startX, int startY,int endX, int endY) throws Exception;
    private native static int NIMEAddChar(MobileWordEditor pedit, graphicPainter painter, short ch) throws Exception;
    private native static int NIMEAddCharForPaste(MobileWordEditor pedit, graphicPainter painter, short ch,int ClipboardObj) throws Exception;
    private native static int NIMEAddString(MobileWordEditor pedit,graphicPainter painter, short[] Str, int len)throws Exception;
    private native static int NIMEAddStringForPaste(MobileWordEditor pedit,graphicPainter painter, short[] Str, int len,int ClipboardObj)throws Exception;
    private native static int NIMEDelete(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMEInsertPicture(MobileWordEditor pedit, graphicPainter painter,byte[] imagename, int width, int height, int startX, int startY)throws Exception;
    private native static int NIMESetCharFormat(MobileWordEditor pedit, graphicPainter painter,MECharFormat cf) throws Exception;
    private native static int NIMEGetCharFormat(MobileWordEditor pedit, graphicPainter painter,MECharFormat cf) throws Exception;
    private native static int NIMESetParaFormat(MobileWordEditor pedit,graphicPainter painter, MEParaFormat pf) throws Exception;
    private native static int NIMEGetParaFormat(MobileWordEditor pedit,graphicPainter painter, MEParaFormat pf) throws Exception;
    private native static int NIMEFindFromBegin(MobileWordEditor pedit,graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception;
    private native static int NIMEFindNext(MobileWordEditor pedit,graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception;
    private native static int NIMEReplace(MobileWordEditor pedit,graphicPainter painter, short[] srccontent,int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception;
    private native static int NIMEReplaceAll(MobileWordEditor pedit,graphicPainter painter, short[] srccontent,int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception;
    private native static int NIMEOnVScroll(MobileWordEditor pedit,graphicPainter painter, long mode) throws Exception;
    private native static int NIMEOnHScroll(MobileWordEditor pedit,graphicPainter painter, long mode) throws Exception;
    private native static int NIMEOnCustomScroll(MobileWordEditor pedit,graphicPainter painter, int x, int y) throws Exception;
    private native static int NIMESetCurrentPage(MobileWordEditor pedit,graphicPainter painter, int pageno) throws Exception;
    private native static int NIMEGetCurrentPageNo(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMEGetPageCount(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMEOnDraw(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMEGetCurrentPageInfo(MobileWordEditor pedit, graphicPainter painter, MEPageInfo info) throws Exception;
    private native static int NIMEResizeWindow(MobileWordEditor pedit, graphicPainter painter,int x, int y,int nForceReSet) throws Exception;
    private native static int NIMEResizeWindow2(MobileWordEditor pedit, graphicPainter painter,int x, int y) throws Exception;
    private native static int NIMENeedToBeSave(MobileWordEditor pedit, graphicPainter painter) throws Exception;
    private native static int NIMESetZoomValue(MobileWordEditor pedit,graphicPainter painter, float fZoom) throws Exception;
    /**
     * Takes only the int clipboard value that the paste and copy calls also receive, so it can run
     * without an editor or painter.
     */
    private native static void NIMEReleaseObjectList(int ClipboardObj) throws Exception;
    private native static int NIMEGetSelectionForCopy(MobileWordEditor pedit,graphicPainter painter,int ClipboardObj) throws Exception;
    private native static int  NIMEGetSelection(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMEReflow(MobileWordEditor pedit,graphicPainter painter,int reflow)throws Exception;
    private native static int NIMEReflow2(MobileWordEditor pedit,graphicPainter painter,int reflow,int margin,int linespace )throws Exception;
    private native static int NIMESelectionAll(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEMoveView(MobileWordEditor pedit,graphicPainter painter,int point1,int point2)throws Exception;
    private native static int NIMEGetCurrentPageFristLineCp(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEGetCurrentCP(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMESetCP(MobileWordEditor pedit,graphicPainter painter,int cp)throws Exception;
    private native static int NIMESelectObject(MobileWordEditor pedit,graphicPainter painter,int x,int y)throws Exception;
    private native static boolean NIMECheckTableSelected(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static boolean NIMECheckImageSelected(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static String NIMEGetSelectedImagePath(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int  NIMESetSelectedObjNull(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMESetTableOffsetX(MobileWordEditor pedit,graphicPainter painter,int x)throws Exception;
    private native static int NIMESetObjectOffsetX(MobileWordEditor pedit,graphicPainter painter,int x)throws Exception;
    private native static int NIMEGetMaxCp(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMERecalculateLines(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMESetReRecalculateFlag(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMELineUpCp(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMELineDownCp(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMELineLeftCp(MobileWordEditor pedit,graphicPainter painter) throws Exception;
    private native static int NIMELineRightCp(MobileWordEditor pedit, graphicPainter painter)throws Exception;
    private native static char[] NIMEGetStringBeforeCp(MobileWordEditor pedit,graphicPainter painter,int pos)throws Exception;
    private native static int NIMEBringBookmarkToView(MobileWordEditor pedit,graphicPainter painter,int pos)throws Exception;
    private native static int NIMEShowProgressBar(MobileWordEditor pedit,graphicPainter painter,boolean visible)throws Exception;
    private native static boolean NIMEEditable(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static boolean NIMEIsNeededSavingPrompt(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEGetSelectedImageWidth(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEGetSelectedImageHeight(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMESetVisibleHeight(MobileWordEditor pedit,graphicPainter painter,int pos)throws Exception;
    private native static char[] NIMEGetStringAfterCp(MobileWordEditor pedit,graphicPainter painter,int pos)throws Exception;
    private native static boolean NIMEDrawable(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEGetVisibleLineCp(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEBringCPToView(MobileWordEditor pedit,graphicPainter painter,int cp)throws Exception;
    private native static char[] NIMEGetNextSentence(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEStartTTS(MobileWordEditor pedit,graphicPainter painter,int offset)throws Exception;
    private native static int NIMEStopTTS(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int  NIMEScrollToTTSPos(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int  NIMESetTTSAutoScrollable(MobileWordEditor pedit,graphicPainter painter,boolean bAutoScrollable)throws Exception;
    private native static int NIMEGetCurrentPageLines(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    /**
     * Declares no checked exception, so its wrapper calls it with no try block.
     */
    private native static int NIMECancelReadorWriteThread();
    private native static int NIMEGetWordCarteAndBeginLineNumber(MobileWordEditor pedit,graphicPainter painter,wordCarte data)throws Exception;
    private native static int NIMECheckPointInSelect(MobileWordEditor pedit,graphicPainter painter,int x,int y)throws Exception;//有选定
    private native static int  NIMEUndo(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEForward(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static int NIMEUndoAvaliable(MobileWordEditor pedit,graphicPainter painter)throws Exception;//是否有操作撤销1为有撤销，0没有
    private native static int NIMEForwardAvaliable(MobileWordEditor pedit,graphicPainter painter)throws Exception;//是否有恢复操作，1有恢复，0没有
    private native static int NIMEISCatalogue(MobileWordEditor pedit,graphicPainter painter)throws Exception;//是否有目录
    private native static int NIMECatalogueSkip(MobileWordEditor pedit,graphicPainter painter)throws Exception;//跳转目录
    private native static char[] NIMEGetHyperlinkText(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    private native static void NIMESetCatalogue(MobileWordEditor pedit,graphicPainter painter)throws Exception;
    
    //init read ppt
    private native static int PPTReader_Open(PPTReaderAndWriterHandle ppthandle,byte[] szFilename,byte[] szPassword) throws Exception;
    /**
     * PowerPoint reader natives share one PPTReaderAndWriterHandle. The slide calls also take a
     * slide index and an inst value, which the wrappers pass through unchanged.
     */
    private native static int PPTReader_Close(PPTReaderAndWriterHandle ppthandle) throws Exception;
    private native static int PPTReader_GetFontNames(PPTReaderAndWriterHandle ppthandle) throws Exception;
    private native static int PPTReader_GetSlideNumber(PPTReaderAndWriterHandle ppthandle,int inst) throws Exception;
    private native static int PPTReader_BeginSlide(PPTReaderAndWriterHandle ppthandle,PPTSlide ppt_Slide,int SlideIndex, int inst) throws Exception;
    private native static int PPTReader_EndSlide(PPTReaderAndWriterHandle ppthandle,  int SlideIndex, int inst) throws Exception;
    
    /**
     * The only reader native that returns boolean; its wrapper maps exceptions to false.
     */
    private native static boolean PPTReader_ReadElement(PPTReaderAndWriterHandle ppthandle,  PPTSlide Slide,int index) throws Exception;
    
    //write ppt
    private native static int PPTWriter_Open(PPTReaderAndWriterHandle ppthandle,  byte[] szFilename) throws Exception;
    /**
     * Writer natives use the same handle type as the reader. The font names go in as a Vector of
     * Strings, and elements as PPTObject values attached to a PPTSlide.
     */
    private native static int PPTWriter_Close(PPTReaderAndWriterHandle ppthandle) throws Exception;
    private native static int PPTWriter_WriteFontNames(PPTReaderAndWriterHandle ppthandle,Vector<String> fontnames) throws Exception;
    private native static int PPTWriter_BeginSlide(PPTReaderAndWriterHandle ppthandle,PPTSlide ppt_Slide,int SlideIndex, int inst) throws Exception;
    private native static int PPTWriter_Save(PPTReaderAndWriterHandle ppthandle) throws Exception;
    private native static int PPTWriter_EndSlide(PPTReaderAndWriterHandle ppthandle,  int SlideIndex, int inst) throws Exception;
    private native static boolean PPTWriter_WriteElement(PPTReaderAndWriterHandle ppthandle,  PPTSlide Slide, PPTObject obj, int index) throws Exception;
    
    //excel
    private native static int ExCalculateFomuls(ExcelFormulsData formulsData, cellData cell, char[] formuls, int column, int row) throws Exception;
    /**
     * Excel natives. The three formatting calls are public and can be called directly, which skips
     * the status mapping that their wrappers below apply.
     */
    private native static int ExCloseSheetRead(ExcelSheetHandle sheet) throws Exception;
    private native static int ExCloseSheetWrite(ExcelSheetHandle sheet) throws Exception;
    public native static int ExGetFmtNumber(ExcelFmtString fmt) throws Exception;
    public native static int ExGetFmtString(ExcelFmtString fmt, byte type) throws Exception;
    public native static int ExGetFormatCellString(ExcelFmtString fmt, ExcelReaderProperty property) throws Exception;
    private native static int ExParserEMF(EPictures picture) throws Exception;
    private native static int ExReadGetProperty(ExcelOpenReader reader, ExcelReaderProperty property) throws Exception;
    private native static int ExReadGraphic(ExcelSheetHandle sheet, EPictures picture) throws Exception;
    private native static int ExReadImage(ExcelSheetHandle sheet, EPictures picture) throws Exception;
    private native static int ExReadTextBox(ExcelSheetHandle sheet, EPictures picture) throws Exception;
    private native static int ExReaderClose(ExcelOpenReader reader) throws Exception;
    private native static int ExReaderGetSheetInfo(ExcelOpenReader reader, ExcelSheetInfo sheetInfo) throws Exception;
    private native static int ExReaderOpen(ExcelOpenReader reader, byte[] filename) throws Exception;
    private native static int ExReaderOpenSheet(ExcelOpenReader reader, ExcelSheetHandle sheet, int sheetnum) throws Exception;
    private native static int ExReaderSheetCellData(ExcelSheetHandle sheet, cellData data, int[] xy) throws Exception;
    private native static int ExReaderSheetDefaultColumnWidth(ExcelSheetHandle sheet) throws Exception;
    private native static int ExReaderSheetDefaultRowHigh(ExcelSheetHandle sheet) throws Exception;
    private native static int ExReaderSheetRowHigh(ExcelSheetHandle sheet, int[] rowHigh) throws Exception;
    private native static int ExReaderSheetcolumnWidth(ExcelSheetHandle sheet, int[] columnWidth) throws Exception;
    private native static void ExStopReadOrWrite(ExcelOpenReader reader) throws Exception;
    private native static int ExWriteImageGraphicTextbox(ExcelSheetHandle sheet, EPictures picture) throws Exception;
    private native static int ExWriteOpenSheet(ExcelOpenWriter writer, ExcelSheetHandle sheet, int sheetnum) throws Exception;
    private native static int ExWritePutProperty(ExcelOpenWriter writer, ExcelReaderProperty property) throws Exception;
    private native static int ExWriteSheetcolumnWidth(ExcelSheetHandle sheet, int columnWidth, int index) throws Exception;
    private native static int ExWriteSheetrowHigh(ExcelSheetHandle sheet, int high, int index) throws Exception;
    private native static int ExWriterClose(ExcelOpenWriter writer) throws Exception;
    private native static int ExWriterOpen(ExcelOpenWriter writer, byte[] filename) throws Exception;
    private native static int ExWriterSheetCellData(ExcelSheetHandle sheet, cellData data, int x, int y) throws Exception;
    private native static void ExWriterSheetDefaultRowHigh(ExcelSheetHandle sheet, int high) throws Exception;
    private native static int ExWriterSheetInfo(ExcelOpenWriter writer, ExcelSheetInfo sheetInfo) throws Exception;
    private native static void ExwriterSheetDefaultColumnWidth(ExcelSheetHandle sheet, int width) throws Exception;
    
    /**
     * ret starts at 1, so an Exception yields 1. Otherwise the native status is returned as is, so
     * 1 cannot show whether the native side or the catch produced it. An UnsatisfiedLinkError is
     * not an Exception and propagates.
     */
    public int ExcelReaderOpen(ExcelOpenReader ppexcel, byte[] szFilename)
    {
    	int ret = 1;
    	try{
    		ret = ExReaderOpen(ppexcel, szFilename);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Same mapping as ExcelReaderOpen: the native status, or 1 if an Exception escapes.
     */
    public int ExcelReaderClose(ExcelOpenReader pExcel)
    {
    	int ret = 1;
    	try{
    		ret = ExReaderClose(pExcel);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Fills pproperty through the reader. The native status, or 1 on an Exception, is returned.
     */
    public int ExcelReadGetProperty(ExcelOpenReader pthis, ExcelReaderProperty pproperty)
    {
    	int ret = 1;
    	try{
    		ret = ExReadGetProperty(pthis, pproperty);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Fills psheetinfo from the open reader. It returns the native status, or 1 on an Exception.
     */
    public int ExcelReaderGetSheetInfo(ExcelOpenReader ppthis, ExcelSheetInfo psheetinfo)
    {
    	int ret = 1;
    	try{
    		ret = ExReaderGetSheetInfo(ppthis, psheetinfo);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Logs before and after the native call. A missing end line in the logs therefore points to an
     * exception or a hang inside the sheet open.
     */
    public int ExcelReaderOpenSheet(ExcelOpenReader excel,ExcelSheetHandle m_sheet,int number)
    {
    	int ret = 1;
    	try{
    		Log.i("ExReaderOpenSheet","begin");
    		ret = ExReaderOpenSheet(excel,m_sheet,number);
    		Log.i("ExReaderOpenSheet","end");
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Value-returning sheet queries fall back to -1, not 1, because 1 could be a real height. A -1
     * result then means an Exception or a native -1.
     */
    public int ExcelReaderSheetDefualtRowHigh(ExcelSheetHandle plocalgraphic)
    {
    	int ret = -1;
    	try{
    		ret = ExReaderSheetDefaultRowHigh(plocalgraphic);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    public int ExcelReaderSheetDefualtColumnWidth(ExcelSheetHandle plocalgraphic)
    {
    	int ret = -1;
    	try{
    		ret = ExReaderSheetDefaultColumnWidth(plocalgraphic);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * The caller's rowId array is passed by reference, so it must be allocated before the call.
     * The int return is the native value, or -1 on an Exception.
     */
    public int ExcelReaderSheetRowHigh(ExcelSheetHandle plocalgraphic,int[] rowId)
    {
    	int ret = -1;
    	try{
    		ret = ExReaderSheetRowHigh(plocalgraphic, rowId);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Same pattern as ExcelReaderSheetRowHigh, with the column array: -1 on an Exception,
     * otherwise the native value.
     */
    public int ExcelReaderSheetcolumnWidth(ExcelSheetHandle plocalgraphic,int[] colId)
    {
    	int ret = -1;
    	try{
    		ret = ExReaderSheetcolumnWidth(plocalgraphic, colId);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Any Exception is discarded, so a stop request that fails leaves no trace apart from what the
     * native side logs.
     */
    public void ExcelStopReadOrWrite(ExcelOpenReader ppexcel)
    {
    	try{
    		ExStopReadOrWrite(ppexcel);
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * The int array carries the cell position into the native call and is passed by reference. A
     * null array goes straight through, and any Exception it raises becomes -1.
     */
    public int ExcelReaderSheetCellData(ExcelSheetHandle plocalgraphic,cellData mcell,int[] i)
    {
    	int ret = -1;
    	try{
    		ret = ExReaderSheetCellData(plocalgraphic,mcell,i);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * The image goes into ePictures. The result is the native status, or -1 on an Exception.
     */
    public int ExcelReadImage(ExcelSheetHandle plocalgraphic,EPictures ePictures)
    {
    	int ret = -1;
    	try{
    		ret = ExReadImage(plocalgraphic, ePictures);
    	}catch(Exception e){
    		ret = -1;
    	}
    	
    	return ret;
    }
    
    /**
     * Same pattern for graphics: ePictures receives the result, and -1 marks an Exception.
     */
    public int ExcelReadGraphic(ExcelSheetHandle plocalgraphic,EPictures ePictures)
    {
    	int ret = -1;
    	try{
    		ret = ExReadGraphic(plocalgraphic, ePictures);
    	}catch(Exception e){
    		ret = -1;
    	}
    	
    	return ret;
    }
    
    /**
     * Same pattern for text boxes, with -1 when an Exception escapes.
     */
    public int ExcelReadTextBox(ExcelSheetHandle plocalgraphic,EPictures ePictures)
    {
    	int ret = -1;
    	try{
    		ret = ExReadTextBox(plocalgraphic, ePictures);
    	}catch(Exception e){
    		ret = -1;
    	}
    	
    	return ret;
    }
    
    /**
     * Closes a sheet opened for reading. The result is the native status, or -1 on an Exception.
     */
    public int ExcelCloseSheetRead(ExcelSheetHandle m_psheet)
    {
    	int ret = -1;
    	try{
    		ret = ExCloseSheetRead(m_psheet);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Static, unlike the other Excel wrappers, so it runs without an HVnative object. Building the
     * log String from a null formuls throws NullPointerException inside the try, which makes the
     * result -1 before the native call is reached.
     */
    public static int ExcelCalculateFomuls(ExcelFormulsData plocalgraphic,cellData m_cell,char []formuls,int m_column,int m_row)
    {
    	int ret = -1;
    	try{
    		Log.i("ExcelCalculateFomuls begin =", new String(formuls));
    		ret = ExCalculateFomuls(plocalgraphic,m_cell,formuls,m_column,m_row);
    		Log.i("ExcelCalculateFomuls return =", String.valueOf(ret));
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    } 
    
    
    /**
     * Ignores the native int result: 0 means only that no Exception escaped, and 1 that one did. A
     * native result of 5, for example, still gives 0.
     */
    public int ExcelGetFmtString(ExcelFmtString fmtstring,byte stype)
    {
    	int ret = 1;
    	try{
    		ExGetFmtString(fmtstring,stype);
    		ret = 0;
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Like ExcelGetFmtString, this reports 0 when no Exception escaped and 1 otherwise, whatever
     * the native call returned.
     */
    public int ExcelGetFmtNumber(ExcelFmtString fmtstring)
    {
    	int ret = 1;
    	try{
    		ExGetFmtNumber(fmtstring);
    		ret = 0;
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Discards the native result the same way: 0 when no Exception escaped, 1 when one did.
     */
    public int ExcelGetFormatCellString(ExcelFmtString fmtstring,ExcelReaderProperty expro)
    {
    	int ret = 1;
    	try{
    		ExGetFormatCellString(fmtstring,expro);
    		ret = 0;
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Passes the native result through, or -1 on an Exception.
     */
    public int ExcelParserEMF(EPictures ePictures)
    {
    	int ret = -1;
    	try{
    		ret = ExParserEMF(ePictures);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Unlike ExcelReaderOpen, this discards the native status: 0 means no Exception escaped, not
     * that the native open succeeded.
     */
    public int ExcelWriterOpen(ExcelOpenWriter ppexcel, byte[] szFilename)
    {
    	int ret = 1;
    	try{
    		ExWriterOpen(ppexcel, szFilename);
    		ret = 0;
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Also discards the native result and reports only whether an Exception escaped, as 0 or 1.
     */
    public int ExcelWriterClose(ExcelOpenWriter pExcel)
    {
    	int ret = 1;
    	try{
    		ExWriterClose(pExcel);
    		ret = 0;
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Returns the native status, or 1 on an Exception, in the same way as the reader's property
     * call.
     */
    public int ExcelWritePutProperty(ExcelOpenWriter pthis, ExcelReaderProperty pproperty)
    {
    	int ret = 1;
    	try{
    		ret = ExWritePutProperty(pthis, pproperty);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Returns the native status of writing the sheet info, or 1 when an Exception escapes.
     */
    public int ExcelWriterSheetInfo(ExcelOpenWriter ppthis, ExcelSheetInfo psheetinfo)
    {
    	int ret = 1;
    	try{
    		ret = ExWriterSheetInfo(ppthis, psheetinfo);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Opens sheet number for writing into m_sheet. The native status is returned, or 1 on an
     * Exception.
     */
    public int ExcelWriteOpenSheet(ExcelOpenWriter excel,ExcelSheetHandle m_sheet,int number)
    {
    	int ret = 1;
    	try{
    		ret = ExWriteOpenSheet(excel,m_sheet,number);
    	}catch(Exception e){
    		ret = 1;
    	}
    	return ret;
    }
    
    /**
     * Closes a sheet opened for writing. The native status is returned, or -1 on an Exception.
     */
    public int ExcelCloseSheetWrite(ExcelSheetHandle m_psheet)
    {
    	int ret = -1;
    	try{
    		ret = ExCloseSheetWrite(m_psheet);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * The void setters below swallow every Exception, so callers get no signal that a height or
     * width was not written.
     */
    public void ExcelWriterSheetDefaultRowHigh(ExcelSheetHandle plocalgraphic,int rowID)
    {
    	try{
    		ExWriterSheetDefaultRowHigh(plocalgraphic,rowID);
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Sets the default column width and, like the other void writers, discards any Exception.
     */
    public void ExcelwriterSheetDefaultColumnWidth(ExcelSheetHandle plocalgraphic,int columnWidth)
    {
    	try{
    		ExwriterSheetDefaultColumnWidth(plocalgraphic,columnWidth);
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Writes one column width at the given index. Any Exception is dropped.
     */
    public void ExcelWriteSheetcolumnWidth(ExcelSheetHandle plocalgraphic,int columnWidth,int colid)
    {
    	try{
    		ExWriteSheetcolumnWidth(plocalgraphic, columnWidth, colid);
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Writes one row height at the given index. Any Exception is dropped.
     */
    public void ExcelWriteSheetrowHigh(ExcelSheetHandle plocalgraphic,int rowHigh,int rowid)
    {
    	try{
    		ExWriteSheetrowHigh(plocalgraphic, rowHigh, rowid);
    	}catch(Exception e){
    		
    	}
    }
    
    /**
     * Writes the cell at x and y. The result is the native status, or -1 on an Exception.
     */
    public int ExcelWriterSheetCellData(ExcelSheetHandle plocalgraphic,cellData mcell,int x,int y)
    {
    	int ret = -1;
    	try{
    		ret = ExWriterSheetCellData(plocalgraphic, mcell, x, y);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
    /**
     * Writes an image, graphic or text box from ePictures. The result is the native status, or -1
     * on an Exception.
     */
    public int ExcelWriteImageGraphicTextbox(ExcelSheetHandle plocalgraphic,EPictures ePictures)
    {
    	int ret = -1;
    	try{
    		ret = ExWriteImageGraphicTextbox(plocalgraphic, ePictures);
    	}catch(Exception e){
    		ret = -1;
    	}
    	return ret;
    }
    
	/**
	 * Word-editor wrappers re-throw WordEditorException unchanged and turn other Exceptions into a
	 * per-operation code, 2 here. When the library is missing, the UnsatisfiedLinkError is logged
	 * and 0 is returned, which looks the same as a native 0.
	 */
	public static int MEInit(MobileWordEditor pedit, graphicPainter painter,int ResolutionType)throws WordEditorException
	{
		Log.i("jni called", "NIMEInit");
		int retval = 0;
		try{
			retval = NIMEInit(pedit, painter,ResolutionType);
			Log.i("jni called", "NIMEInit done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(2);
		}
		return retval;
	}
	
	/**
	 * Shares code 2 with MEInit, so that code alone does not say which of the two failed.
	 */
	public static int MEFinish(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEFinish");
		int retval = 0;
		try{
			retval = NIMEFinish(pedit, painter);
			Log.i("jni called", "NIMEFinish done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(2);
		}
		return retval;
	}
	
	/**
	 * Also maps failures to code 2. Width, height and start point are forwarded unchanged.
	 */
	public static int MECreateEx(MobileWordEditor pedit, graphicPainter painter, int width, int height,int startX,int startY)throws WordEditorException
	{
		Log.i("jni called", "NIMECreateEx");
		int retval = 0;
		try{
			retval = NIMECreateEx(pedit, painter, width, height,startX,startY);
			Log.i("jni called", "NIMECreateEx done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(2);
		}
		return retval;
	}
	
	/**
	 * Logs the filename before encoding it. A non-zero native status and any other Exception both
	 * become WordEditorException(3), so a normal return with the library present is always 0.
	 */
	public static int MEOpen(MobileWordEditor pedit, graphicPainter painter, String filename)throws WordEditorException
	{
		Log.i("jni called", "NIMEOpen");
		Log.i("jni called filename", filename);
		int retval = 0;
		// Encoded before the try with the default charset, so a null filename fails with
		// NullPointerException and never becomes WordEditorException.
		byte[] bfilename = filename.getBytes();
		try{
			retval = NIMEOpen(pedit, painter, bfilename);
			Log.i("jni called", "NIMEOpen done");
			if(retval != 0){
				throw new WordEditorException(3);
			}
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(3);
		}	
		
		return retval;
	}

	/**
	 * Does not check the native status, unlike MEOpen. Only a thrown Exception becomes code 16, so
	 * callers must inspect the returned value.
	 */
	public static int MESaveAs(MobileWordEditor pedit, graphicPainter painter, String filename)throws WordEditorException
	{
		Log.i("jni called", "NIMESaveAs");
		int retval = 0;
		byte[] bfilename = filename.getBytes();
		try{
			retval = NIMESaveAs(pedit, painter, bfilename);
			Log.i("jni called", "NIMESaveAs done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(16);
		}	
		
		return retval;
	}
	
	/**
	 * Maps failures to code 15 and returns the native value unchecked.
	 */
	public static int MEClose(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEClose");
		int retval = 0;
		try{
			retval = NIMEClose(pedit, painter);
			Log.i("jni called", "NIMEClose done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(15);
		}
		
		return retval;
	}
	
	/**
	 * Selection calls map failures to code 14, shared with MESelectArea.
	 */
	public static int MESelectPos(MobileWordEditor pedit, graphicPainter painter, int nStartX, int nStartY)throws WordEditorException
	{
		Log.i("jni called", "NIMESelectPos");
		int retval = 0;
		try{
			retval = NIMESelectPos(pedit, painter, nStartX, nStartY);
			Log.i("jni called", "NIMESelectPos done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(14);
		}
		return retval;
	}

	/**
	 * nSp and nEp fill the native startX and startY slots by position.
	 */
	public static int MESelectArea(MobileWordEditor pedit, graphicPainter painter, int nSp, int nEp, int nEndX, int nEndY)throws WordEditorException
	{
		Log.i("jni called", "NIMESelectArea");
		int retval = 0;
		try{
			retval = NIMESelectArea(pedit, painter, nSp, nEp, nEndX, nEndY);
			Log.i("jni called", "NIMESelectArea done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(14);
		}	
		
		return retval;
	}

	/**
	 * Code 13 covers every text-entry call: both add-char, both add-string and MEDelete. The code
	 * therefore identifies editing in general, not the exact call.
	 */
	public static int MEAddChar(MobileWordEditor pedit, graphicPainter painter, short ch)throws WordEditorException
	{
		Log.i("jni called", "NIMEAddChar");
		int retval = 0;
		try{
			retval = NIMEAddChar(pedit, painter, ch);
			Log.i("jni called", "NIMEAddChar done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(13);
		}
		return retval;
	}
	
	/**
	 * The ClipboardObj int is the same value that MEGetSelectionForCopy and MEReleaseObjectList
	 * take. Pass the one that belongs to the current paste.
	 */
	public static int MEAddCharForPaste(MobileWordEditor pedit, graphicPainter painter,short ch, int ClipboardObj) throws WordEditorException
	{
		Log.i("jni called", "NIMEAddCharForPaste");
		int retval = 0;
		try{
			retval = NIMEAddCharForPaste(pedit, painter, ch,ClipboardObj);
			Log.i("jni called", "NIMEAddCharForPaste done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(13);
		}	
	
		return retval;
	}
	
	/**
	 * len goes through separately from the array, and nothing here checks it against
	 * charray.length.
	 */
	public static int MEAddString(MobileWordEditor pedit, graphicPainter painter, short[] charray, int len)throws WordEditorException
	{
		Log.i("jni called", "NIMEAddString");
		int retval = 0;
		try{
			retval = NIMEAddString(pedit, painter, charray, len);
			Log.i("jni called", "NIMEAddString done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(13);
		}
		return retval;
	}
	
	/**
	 * Same as MEAddString, plus the ClipboardObj used by the paste calls. Failures map to code 13.
	 */
	public static int MEAddStringForPaste(MobileWordEditor pedit, graphicPainter painter, short[] charray, int len,int ClipboardObj)throws WordEditorException
	{
		Log.i("jni called", "NIMEAddStringForPaste");
		int retval = 0;
		try{
			retval = NIMEAddStringForPaste(pedit, painter, charray, len,ClipboardObj);
			Log.i("jni called", "NIMEAddStringForPaste done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(13);
		}
		return retval;
	}

	/**
	 * Takes no position argument, so what it deletes is decided by the editor's current state.
	 * Failures map to code 13.
	 */
	public static int MEDelete(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEDelete");
		int retval = 0;
		try{
			retval = NIMEDelete(pedit, painter);
			Log.i("jni called", "NIMEDelete done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(13);
		}	
		
		return retval;
	}

	/**
	 * The image name is encoded before the try, so null fails with NullPointerException. Other
	 * failures become code 12.
	 */
	public static int MEInsertPicture(MobileWordEditor pedit, graphicPainter painter, String imagename, int width, int height, int startX, int startY)throws WordEditorException
	{
		Log.i("jni called", "NIMEInsertPicture");
		int retval = 0;
		byte[] bimagename = imagename.getBytes();
		try{
			retval = NIMEInsertPicture(pedit, painter, bimagename, width, height, startX, startY);
			Log.i("jni called", "NIMEInsertPicture done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(12);
		}
		return retval;
	}

	/**
	 * Character format set and get share code 11.
	 */
	public static int MESetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf)throws WordEditorException
	{
		Log.i("jni called", "NIMESetCharFormat");
		int retval = 0;
		try{
			retval = NIMESetCharFormat(pedit, painter, cf);
			Log.i("jni called", "NIMESetCharFormat done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(11);
		}
		return retval;
	}

	/**
	 * cf is the caller's object, passed by reference for the native side to use. Failures map to
	 * code 11.
	 */
	public static int MEGetCharFormat(MobileWordEditor pedit,graphicPainter painter, MECharFormat cf)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCharFormat");
		int retval = 0;
		try{
			retval = NIMEGetCharFormat(pedit, painter, cf);
			Log.i("jni called", "NIMEGetCharFormat done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(11);
		}
		return retval;
	}

	/**
	 * Paragraph format set and get share code 17.
	 */
	public static int MESetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf)throws WordEditorException
	{
		Log.i("jni called", "NIMESetParaFormat");
		int retval = 0;
		try{
			retval = NIMESetParaFormat(pedit, painter, pf);
			Log.i("jni called", "NIMESetParaFormat done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(17);
		}
		return retval;
	}

	/**
	 * pf is passed by reference, like cf in MEGetCharFormat. Failures map to code 17.
	 */
	public static int MEGetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetParaFormat");
		int retval = 0;
		try{
			retval = NIMEGetParaFormat(pedit, painter, pf);
			Log.i("jni called", "NIMEGetParaFormat done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(17);
		}
		return retval;
	}

	/**
	 * firstpageno fills the native contentlen slot by position, so it must carry the length of
	 * content. Search calls map failures to code 10.
	 */
	public static int MEFindFromBegin(MobileWordEditor pedit, graphicPainter painter, short[] content, int firstpageno, int up, int icmp)throws WordEditorException
	{
		Log.i("jni called", "NIMEFindFromBegin");
		int retval = 0;
		try{
			retval = NIMEFindFromBegin(pedit, painter, content, firstpageno, up, icmp);
			Log.i("jni called", "NIMEFindFromBegin done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(10);
		}
		return retval;
	}

	/**
	 * cursor fills the native contentlen slot, as in MEFindFromBegin. Failures map to code 10.
	 */
	public static int MEFindNext(MobileWordEditor pedit, graphicPainter painter, short[] content, int cursor, int up, int icmp)throws WordEditorException
	{
		Log.i("jni called", "NIMEFindNext");
		int retval = 0;
		try{
			retval = NIMEFindNext(pedit, painter, content, cursor, up, icmp);
			Log.i("jni called", "NIMEFindNext done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(10);
		}	
		
		return retval;
	}

	/**
	 * cursor and replacecursor fill the native contentlen and dstcontentlen slots, so they must
	 * hold the two array lengths. Replace calls map failures to code 9.
	 */
	public static int MEReplace(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int cursor, short[] dstcontent, int replacecursor, int icmp)throws WordEditorException
	{
		Log.i("jni called", "NIMEReplace");
		int retval = 0;
		try{
			retval = NIMEReplace(pedit, painter, srccontent, cursor, dstcontent, replacecursor, icmp);
			Log.i("jni called", "NIMEReplace done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(9);
		}
		
		return retval;
	}

	/**
	 * Uses the same positional mapping as MEReplace, and also maps failures to code 9.
	 */
	public static int MEReplaceAll(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int cursor, short[] dstcontent, int replacecursor, int icmp)throws WordEditorException
	{
		Log.i("jni called", "NIMEReplaceAll");
		int retval = 0;
		try{
			retval = NIMEReplaceAll(pedit, painter, srccontent, cursor, dstcontent, replacecursor, icmp);
			Log.i("jni called", "NIMEReplaceAll done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(9);
		}
		
		return retval;
	}

	/**
	 * Scroll calls map failures to code 8. pos is a long and goes into the native mode parameter.
	 */
	public static int MEOnVScroll(MobileWordEditor pedit, graphicPainter painter, long pos)throws WordEditorException
	{
		Log.i("jni called", "NIMEOnVScroll");
		int retval = 0;
		try{
			retval = NIMEOnVScroll(pedit, painter, pos);
			Log.i("jni called", "NIMEOnVScroll done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(8);
		}
		return retval;
	}

	/**
	 * Horizontal counterpart of MEOnVScroll. The long goes into the native mode slot, and failures
	 * map to code 8.
	 */
	public static int MEOnHScroll(MobileWordEditor pedit, graphicPainter painter, long pos)throws WordEditorException
	{
		Log.i("jni called", "NIMEOnHScroll");
		int retval = 0;
		try{
			retval = NIMEOnHScroll(pedit, painter, pos);
			Log.i("jni called", "NIMEOnHScroll done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(8);
		}
		
		return retval;
	}

	/**
	 * The deltx and delty values fill the native x and y slots. Failures map to code 8.
	 */
	public static int MEOnCustomScroll(MobileWordEditor pedit, graphicPainter painter, int deltx, int delty)throws WordEditorException
	{
		Log.i("jni called", "NIMEOnCustomScroll");
		int retval = 0;
		try{
			retval = NIMEOnCustomScroll(pedit, painter, deltx, delty);
			Log.i("jni called", "NIMEOnCustomScroll done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(8);
		}
		return retval;
	}

	/**
	 * Code 6 is shared by the page calls MESetCurrentPage, MEGetCurrentPageNo, MEGetPageCount and
	 * MEGetCurrentPageInfo.
	 */
	public static int MESetCurrentPage(MobileWordEditor pedit, graphicPainter painter, int pageno)throws WordEditorException
	{
		Log.i("jni called", "NIMESetCurrentPage");
		int retval = 0;
		try{
			retval = NIMESetCurrentPage(pedit, painter, pageno);
			Log.i("jni called", "NIMESetCurrentPage done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(6);
		}
		return retval;
	}

	/**
	 * Returns the native page number, or 0 when the library is absent, so 0 cannot tell those
	 * cases apart.
	 */
	public static int MEGetCurrentPageNo(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCurrentPageNo");
		int retval = 0;
		try{
			retval = NIMEGetCurrentPageNo(pedit, painter);
			Log.i("jni called", "NIMEGetCurrentPageNo done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(6);
		}	
		
		return retval;
	}

	/**
	 * A missing library also yields 0 here, which a caller could read as an empty document.
	 */
	public static int MEGetPageCount(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetPageCount");
		int retval = 0;
		try{
			retval = NIMEGetPageCount(pedit, painter);
			Log.i("jni called", "NIMEGetPageCount done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(6);
		}
		
		return retval;
	}

	/**
	 * Drawing failures map to code 7.
	 */
	public static int MEOnDraw(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEOnDraw");
		int retval = 0;
		try{
			retval = NIMEOnDraw(pedit, painter);
			Log.i("jni called", "NIMEOnDraw done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(7);
		}
		return retval;
	}

	/**
	 * info is filled through the reference passed in. Failures map to code 6.
	 */
	public static int MEGetCurrentPageInfo(MobileWordEditor pedit, graphicPainter painter, MEPageInfo info)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCurrentPageInfo");
		int retval = 0;
		try{
			retval = NIMEGetCurrentPageInfo(pedit, painter, info);
			Log.i("jni called", "NIMEGetCurrentPageInfo done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(6);
		}
		return retval;
	}

	/**
	 * Maps failures to code 5. The force-reset flag is forwarded as is.
	 */
	public static int MEResizeWindow(MobileWordEditor pedit, graphicPainter painter, int width, int height,int nForceReSetCurrentPage)throws WordEditorException
	{
		Log.i("jni called", "NIMEResizeWindow");
		int retval = 0;
		try{
			retval = NIMEResizeWindow(pedit, painter, width, height, nForceReSetCurrentPage);
			Log.i("jni called", "NIMEResizeWindow done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(5);
		}
		return retval;
	}
	
	/**
	 * Has its own code, 53, separate from MEResizeWindow.
	 */
	public static int MEResizeWindow2(MobileWordEditor pedit, graphicPainter painter, int width, int height)throws WordEditorException
	{
		Log.i("jni called", "NIMEResizeWindow2");
		int retval = 0;
		try{
			retval = NIMEResizeWindow2(pedit, painter, width, height);
			Log.i("jni called", "NIMEResizeWindow2 done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(53);
		}
		return retval;
	}

	/**
	 * Maps failures to code 4. The native int is returned as is.
	 */
	public static int MENeedToBeSave(MobileWordEditor pedit, graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMENeedToBeSave");
		int retval = 0;
		try{
			retval = NIMENeedToBeSave(pedit, painter);
			Log.i("jni called", "NIMENeedToBeSave done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(4);
		}
		return retval;
	}

	/**
	 * The float zoom factor goes to the native side unchanged. Failures map to code 18.
	 */
	public static int MESetZoomValue(MobileWordEditor pedit, graphicPainter painter, float magnif)throws WordEditorException
	{
		Log.i("jni called", "NIMESetZoomValue");
		int retval = 0;
		try{
			retval = NIMESetZoomValue(pedit, painter, magnif);
			Log.i("jni called", "NIMESetZoomValue done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(18);
		}
		return retval;
	}
	
	/**
	 * Swallows every Exception, so it never throws WordEditorException despite declaring it.
	 * Without the library, the UnsatisfiedLinkError still propagates because only Exception is
	 * caught.
	 */
	public static void MEReleaseObjectList(int ClipboardObj)throws WordEditorException
	{
		Log.i("jni called", "NIMEReleaseObjectList");
	
		try{
			NIMEReleaseObjectList(ClipboardObj);
			Log.i("jni called", "NIMEReleaseObjectList done");
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Both selection queries map failures to code 19.
	 */
	public static int MEGetSelectionForCopy(MobileWordEditor pedit,graphicPainter painter,int ClipboardObj)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetSelectionForCopy");
		int retval = 0;
		try{
			retval = NIMEGetSelectionForCopy(pedit, painter,ClipboardObj);
			Log.i("jni called", "NIMEGetSelectionForCopy done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(19);
		}
		return retval;
	}
	
	/**
	 * Returns the native int, or 0 when the library is absent. Failures map to code 19.
	 */
	public static int MEGetSelection(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetSelection");
		int retval = 0;
		try{
			retval = NIMEGetSelection(pedit, painter);
			Log.i("jni called", "NIMEGetSelection done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(19);
		}
		return retval;
	}
	
	/**
	 * Both reflow calls map failures to code 20.
	 */
	public static int MEReflow(MobileWordEditor pedit,graphicPainter painter,int falg)throws WordEditorException
	{
		Log.i("jni called", "NIMEReflow");
		int retval = 0;
		try{
			retval = NIMEReflow(pedit, painter, falg);
			Log.i("jni called", "NIMEReflow done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(20);
		}
		return retval;
	}
	
	/**
	 * Adds margin and line spacing to MEReflow's flag. Failures map to code 20.
	 */
	public static int MEReflow2(MobileWordEditor pedit,graphicPainter painter,int falg,int margin,int linespace)throws WordEditorException
	{
		Log.i("jni called", "NIMEReflow2");
		int retval = 0;
		try{
			retval = NIMEReflow2(pedit, painter, falg,margin,linespace);
			Log.i("jni called", "NIMEReflow2 done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(20);
		}
		return retval;
	}

	/**
	 * Maps failures to code 21.
	 */
	public static int MESelectionAll(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMESelectionAll");
		int retval = 0;
		try{
			retval = NIMESelectionAll(pedit, painter);
			Log.i("jni called", "NIMESelectionAll done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(21);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 26. The two points are forwarded unchanged.
	 */
	public static int MEMoveView(MobileWordEditor pedit,graphicPainter painter,int point1,int point2)throws WordEditorException
	{
		Log.i("jni called", "NIMEMoveView");
		int retval = 0;
		try{
			retval = NIMEMoveView(pedit, painter,point1,point2);
			Log.i("jni called", "NIMEMoveView done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(26);
		}
		return retval;
	}

	/**
	 * Code 27 is shared by many calls: the cp and line queries, word-carte, point check, undo and
	 * redo, and the catalogue calls. It therefore cannot identify which one failed.
	 */
	public static int MEGetCurrentPageFristLineCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCurrentPageFristLineCp");
		int retval = 0;
		try{
			retval = NIMEGetCurrentPageFristLineCp(pedit, painter);
			Log.i("jni called", "NIMEGetCurrentPageFristLineCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
		return retval;
	}
	
	/**
	 * Returns the native position, or 0 when the library is absent.
	 */
	public static int MEGetCurrentCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCurrentCP");
		int retval = 0;
		try{
			retval = NIMEGetCurrentCP(pedit, painter);
			Log.i("jni called", "NIMEGetCurrentCP done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 31. cp is forwarded without a range check, and MEGetMaxCp can supply
	 * the upper bound.
	 */
	public static int MESetCp(MobileWordEditor pedit,graphicPainter painter, int cp)throws WordEditorException
	{
		Log.i("jni called", "NIMESetCP");
		int retval = 0;
		try{
			retval = NIMESetCP(pedit, painter,cp);
			Log.i("jni called", "NIMESetCP done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(31);
		}
		return retval;
	}

	/**
	 * Maps failures to code 32.
	 */
	public static int MESelectObject(MobileWordEditor pedit,graphicPainter painter, int xPos,int yPos)throws WordEditorException
	{
		Log.i("jni called", "NIMESelectObject");
		int retval = 0;
		try{
			retval = NIMESelectObject(pedit, painter,xPos,yPos);
			Log.i("jni called", "NIMESelectObject done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(32);
		}
		return retval;
	}
	
	/**
	 * Boolean queries fall back to false when the library is absent. This one maps other failures
	 * to code 33.
	 */
	public static boolean MECheckTableSelected(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMECheckTableSelected");
		boolean retval = false;
		try{
			retval = NIMECheckTableSelected(pedit, painter);
			Log.i("jni called", "NIMECheckTableSelected done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = false;
		}catch(Exception e){
			throw new WordEditorException(33);
		}
		return retval;
	}
	
	/**
	 * Returns false without the library. Other failures map to code 34.
	 */
	public static boolean MECheckImageSelected(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMECheckImageSelected");
		boolean retval = false;
		try{
			retval = NIMECheckImageSelected(pedit, painter);
			Log.i("jni called", "NIMECheckImageSelected done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = false;
		}catch(Exception e){
			throw new WordEditorException(34);
		}
		return retval;
	}
	
	/**
	 * Returns null without the library, so callers must handle null. Other failures map to code
	 * 35.
	 */
	public static String MEGetSelectedImagePath(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetSelectedImagePath");
		String retval = null;
		try{
			retval = NIMEGetSelectedImagePath(pedit, painter);
			Log.i("jni called", "NIMEGetSelectedImagePath done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = null;
		}catch(Exception e){
			throw new WordEditorException(35);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 45.
	 */
	public static int  MESetSelectedObjNull(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMESetSelectedObjNull");
		int retval = 0;
		try{
			retval = NIMESetSelectedObjNull(pedit, painter);
			Log.i("jni called", "NIMESetSelectedObjNull done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(45);
		}
		return retval;
	}
	
	/**
	 * Shares code 36 with MEGetMaxCp, while MESetObjectOffsetX uses 62.
	 */
	public static int MESetTableOffsetX(MobileWordEditor pedit,graphicPainter painter,int x)throws WordEditorException
	{
		Log.i("jni called", "NIMESetTableOffsetX");
		int retval = 0;
		try{
			retval = NIMESetTableOffsetX(pedit, painter,x);
			Log.i("jni called", "NIMESetTableOffsetX done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(36);
		}
		return retval;
	}
	/**
	 * Maps failures to code 62.
	 */
	public static int MESetObjectOffsetX(MobileWordEditor pedit,graphicPainter painter,int x)throws WordEditorException
	{
		Log.i("jni called", "NIMESetObjectOffsetX");
		int retval = 0;
		try{
			retval = NIMESetObjectOffsetX(pedit, painter,x);
			Log.i("jni called", "NIMESetObjectOffsetX done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(62);
		}
		return retval;
	}
	
	/**
	 * Returns 0 without the library, which a caller could read as an empty document. Failures map
	 * to code 36.
	 */
	public static int MEGetMaxCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetMaxCp");
		int retval = 0;
		try{
			retval = NIMEGetMaxCp(pedit, painter);
			Log.i("jni called", "NIMEGetMaxCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(36);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 39.
	 */
	public static int MERecalculateLines(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMERecalculateLines");
		int retval = 0;
		try{
			retval = NIMERecalculateLines(pedit, painter);
			Log.i("jni called", "NIMERecalculateLines done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(39);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 40.
	 */
	public static int MESetReRecalculateFlag(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMESetReRecalculateFlag");
		int retval = 0;
		try{
			retval = NIMESetReRecalculateFlag(pedit, painter);
			Log.i("jni called", "NIMESetReRecalculateFlag done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(40);
		}
		return retval;
	}
	
	/**
	 * The four line-movement calls use codes 41 to 44 in the order up, down, left, right.
	 */
	public static int MELineUpCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMELineUpCp");
		int retval = 0;
		try{
			retval = NIMELineUpCp(pedit, painter);
			Log.i("jni called", "NIMELineUpCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(41);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 42.
	 */
	public static int MELineDownCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMELineDownCp");
		int retval = 0;
		try{
			retval = NIMELineDownCp(pedit, painter);
			Log.i("jni called", "NIMELineDownCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(42);
		}
		return retval;
	}
	/**
	 * Maps failures to code 43.
	 */
	public static int MELineLeftCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMELineLeftCp");
		int retval = 0;
		try{
			retval = NIMELineLeftCp(pedit, painter);
			Log.i("jni called", "NIMELineLeftCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(43);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 44, which MEGetVisibleLineCp also uses.
	 */
	public static int MELineRightCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMELineRightCp");
		int retval = 0;
		try{
			retval = NIMELineRightCp(pedit, painter);
			Log.i("jni called", "NIMELineRightCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(44);
		}
		return retval;
	}
	/**
	 * Returns null without the library. Other failures map to code 46.
	 */
	public static char[] MEGetStringBeforeCp(MobileWordEditor pedit,graphicPainter painter,int pos)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetStringBeforeCp");
		char[] retval = null;
		try{
			retval = NIMEGetStringBeforeCp(pedit, painter, pos);
			Log.i("jni called", "NIMEGetStringBeforeCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = null;
		}catch(Exception e){
			throw new WordEditorException(46);
		}
		return retval;
	}
	/**
	 * Shares code 28 with MEBringCPToView.
	 */
	public static int MEBringBookmarkToView(MobileWordEditor pedit,graphicPainter painter,int pos)throws WordEditorException
	{
		Log.i("jni called", "NIMEBringBookmarkToView");
		int retval = 0;
		try{
			retval =  NIMEBringBookmarkToView(pedit, painter, pos);
			Log.i("jni called", "NIMEBringBookmarkToView done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(28);
		}
		return retval;
	}
	
	/**
	 * Maps failures to code 50.
	 */
	public static int MEShowProgressBar(MobileWordEditor pedit,graphicPainter painter,boolean visible)throws WordEditorException
	{
		Log.i("jni called", "NIMEShowProgressBar");
		int retval = 0;
		try{
			retval =  NIMEShowProgressBar(pedit, painter, visible);
			Log.i("jni called", "NIMEShowProgressBar done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(50);
		}
		return retval;
	}	
	
	/**
	 * Returns false without the library, so the document then reads as not editable. Other
	 * failures map to code 51.
	 */
	public static boolean MEEditable(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEEditable");
		boolean retval = false;
		try{
			retval =  NIMEEditable(pedit, painter);
			Log.i("jni called", "NIMEEditable done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = false;
		}catch(Exception e){
			throw new WordEditorException(51);
		}
		return retval;
	}	
	/**
	 * Returns false without the library. Other failures map to code 54.
	 */
	public static boolean MEIsNeededSavingPrompt(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEIsNeededSavingPrompt");
		boolean retval = false;
		try{
			retval =  NIMEIsNeededSavingPrompt(pedit, painter);
			Log.i("jni called", "NIMEIsNeededSavingPrompt done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = false;
		}catch(Exception e){
			throw new WordEditorException(54);
		}
		return retval;
	}
	/**
	 * The image-size queries default to -1, not 0, so a missing library cannot pass for a real
	 * size. Width failures map to code 55.
	 */
	public static int MEGetSelectedImageWidth(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetSelectedImageWidth");
		int retval = -1;
		try{
			retval =  NIMEGetSelectedImageWidth(pedit, painter);
			Log.i("jni called", "NIMEGetSelectedImageWidth done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = -1;
		}catch(Exception e){
			throw new WordEditorException(55);
		}
		return retval;
	}
	/**
	 * Uses the same -1 default as the width. Failures map to code 56.
	 */
	public static int MEGetSelectedImageHeight(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetSelectedImageHeight");
		int retval = -1;
		try{
			retval =  NIMEGetSelectedImageHeight(pedit, painter);
			Log.i("jni called", "NIMEGetSelectedImageHeight done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = -1;
		}catch(Exception e){
			throw new WordEditorException(56);
		}
		return retval;
	}
	/**
	 * Maps failures to code 52.
	 */
	public static int MESetVisibleHeight(MobileWordEditor pedit,graphicPainter painter,int pos)throws WordEditorException
	{
		Log.i("jni called", "NIMESetVisibleHeight");
		int retval = 0;
		try{
			retval =  NIMESetVisibleHeight(pedit, painter, pos);
			Log.i("jni called", "NIMESetVisibleHeight done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(52);
		}
		return retval;
	}
	
	/**
	 * Returns null without the library. Other failures map to code 47.
	 */
	public static char[] MEGetStringAfterCp(MobileWordEditor pedit,graphicPainter painter,int pos)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetStringAfterCp");
		char[] retval = null;
		try{
			retval = NIMEGetStringAfterCp(pedit, painter, pos);
			Log.i("jni called", "NIMEGetStringAfterCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = null;
		}catch(Exception e){
			throw new WordEditorException(47);
		}
		return retval;
	}
	
	/**
	 * Returns false without the library. Other failures map to code 49.
	 */
	public static boolean MEDrawable(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEDrawable");
		boolean retval = false;
		try{
			retval =  NIMEDrawable(pedit, painter);
			Log.i("jni called", "NIMEDrawable done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = false;
		}catch(Exception e){
			throw new WordEditorException(49);
		}
		return retval;
	}   
	
	/**
	 * Maps failures to code 44, like MELineRightCp.
	 */
	public static int MEGetVisibleLineCp(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetVisibleLineCp");
		int retval = 0;
		try{
			retval =  NIMEGetVisibleLineCp(pedit, painter);
			Log.i("jni called", "NIMEGetVisibleLineCp done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(44);
		}
		return retval;
	}   
	
	/**
	 * Maps failures to code 28.
	 */
	public static int MEBringCPToView(MobileWordEditor pedit,graphicPainter painter,int cp)throws WordEditorException
	{
		Log.i("jni called", "NIMEBringCPToView");
		int retval = 0;
		try{
			retval = NIMEBringCPToView(pedit, painter, cp);
			Log.i("jni called", "NIMEBringCPToView done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(28);
		}
		return retval;
	}
	
	/**
	 * Returns null without the library. Other failures map to code 57.
	 */
	public static char[] MEGetNextSentence(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "MEGetNextSentence");
		char[] retval = null;
		try{
			retval =  NIMEGetNextSentence(pedit, painter);
			Log.i("jni called", "MEGetNextSentence done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = null;
		}catch(Exception e){
			throw new WordEditorException(57);
		}
		return retval;
	}
	
	/**
	 * Text-to-speech calls use codes 58 to 60.
	 */
	public static int MEStartTTS(MobileWordEditor pedit,graphicPainter painter,int offset)throws WordEditorException
	{
		Log.i("jni called", "MEStartTTS");
		int retval = 0;
		try{
			retval =  NIMEStartTTS(pedit, painter, offset);
			Log.i("jni called", "MEStartTTS done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(58);
		}
		return retval;
	}   
	
	/**
	 * Maps failures to code 59.
	 */
	public static int MEStopTTS(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "MEStopTTS");
		int retval = 0;
		try{
			retval =  NIMEStopTTS(pedit, painter);
			Log.i("jni called", "MEStopTTS done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(59);
		}
		return retval;
	}   
	
	/**
	 * Maps failures to code 60.
	 */
	public static int MEScrollToTTSPos(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "MEScrollToTTSPos");
		int retval = 0;
		try{
			retval = NIMEScrollToTTSPos(pedit, painter);
			Log.i("jni called", "MEScrollToTTSPos done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(60);
		}
		return retval;
	}  
	
	/**
	 * Shares code 60 with MEScrollToTTSPos.
	 */
	public static int MESetTTSAutoScrollable(MobileWordEditor pedit,graphicPainter painter,boolean bScrollable)throws WordEditorException
	{
		Log.i("jni called", "MESetTTSAutoScrollable");
		int retval = 0;
		try{
			retval = NIMESetTTSAutoScrollable(pedit, painter, bScrollable);
			Log.i("jni called", "MESetTTSAutoScrollable done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(60);
		}
		return retval;
	} 
	
	/**
	 * Maps failures to code 27.
	 */
	public static int MEGetCurrentPageLines(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEGetCurrentPageLines");
		int retval = 0;
		try{
			retval =  NIMEGetCurrentPageLines(pedit, painter);
			Log.i("jni called", "NIMEGetCurrentPageLines done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
		return retval;
	}   
	
	/**
	 * Has no try or logging. Any Error or RuntimeException from the native call, including
	 * UnsatisfiedLinkError, reaches the caller directly.
	 */
	public static void MECancelReadorWriteThread(){
		NIMECancelReadorWriteThread();
	}
	
	/**
	 * data is filled by reference. Failures map to code 27.
	 */
	public static int MEGetWordCarteAndBeginLineNumber(MobileWordEditor pedit,graphicPainter painter,wordCarte data)throws Exception
	{
		Log.i("jni called", "NIMEGetWordCarteAndBeginLineNumber");
		int retval = 0;
		try{
			retval = NIMEGetWordCarteAndBeginLineNumber(pedit, painter, data);
			Log.i("jni called", "NIMEGetWordCarteAndBeginLineNumber done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
		return retval;
	}  
	
	/**
	 * Maps failures to code 27. scrollX and scrollY fill the native x and y slots.
	 */
	public static int MECheckPointInSelect(MobileWordEditor pedit,graphicPainter painter,int scrollX,int scrollY)throws Exception
	{
		Log.i("jni called", "NIMECheckPointInSelect");
		int retval = 0;
		try{
			retval = NIMECheckPointInSelect(pedit, painter, scrollX,scrollY);
			Log.i("jni called", "NIMECheckPointInSelect done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = 0;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
		return retval;
	} 
	
	/**
	 * This wrapper and the undo, redo and catalogue wrappers below have no UnsatisfiedLinkError
	 * branch. Without the library they throw the Error instead of returning 0.
	 */
	public static int MEUndo(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEUndo");
		int retval = 0;
		try{
			retval = NIMEUndo(pedit, painter);
			Log.i("jni called", "NIMEUndo done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	}     
	
	/**
	 * Has no UnsatisfiedLinkError branch either. Failures map to code 27.
	 */
	public static int MEForward(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEForward");
		int retval = 0;
		try{
			retval = NIMEForward(pedit, painter);
			Log.i("jni called", "NIMEForward done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	} 
	/**
	 * Returns the native value directly. Failures map to code 27.
	 */
	public static int MEUndoAvaliable(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEUndoAvaliable");
		int retval = 0;
		try{
			retval = NIMEUndoAvaliable(pedit, painter);
			Log.i("jni called", "NIMEUndoAvaliable done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	} 
	/**
	 * Same shape as MEUndoAvaliable, also with code 27.
	 */
	public static int MEForwardAvaliable(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEForwardAvaliable");
		int retval = 0;
		try{
			retval = NIMEForwardAvaliable(pedit, painter);
			Log.i("jni called", "NIMEForwardAvaliable done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	} 
	
	/**
	 * Returns the native value directly. Failures map to code 27.
	 */
	public static int MEISCatalogue(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMEISCatalogue");
		int retval = 0;
		try{
			retval = NIMEISCatalogue(pedit, painter);
			Log.i("jni called", "NIMEISCatalogue done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	} 
	
	/**
	 * Returns the native value directly. Failures map to code 27.
	 */
	public static int MECatalogueSkip(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "NIMECatalogueSkip");
		int retval = 0;
		try{
			retval = NIMECatalogueSkip(pedit, painter);
			Log.i("jni called", "NIMECatalogueSkip done");
			return retval;
		}catch(WordEditorException e){
			throw e;
		}catch(Exception e){
			throw new WordEditorException(27);
		}
	}
	
	/**
	 * Returns null without the library. Other failures map to code 63. Its start log reuses the
	 * MEGetNextSentence text.
	 */
	public static char[] MEGetHyperlinkText(MobileWordEditor pedit,graphicPainter painter)throws WordEditorException
	{
		Log.i("jni called", "MEGetNextSentence");
		char[] retval = null;
		try{
			retval =  NIMEGetHyperlinkText(pedit, painter);
			Log.i("jni called", "MEGetHyperlinkText done");
		}catch(WordEditorException e){
			throw e;
		}catch(java.lang.UnsatisfiedLinkError ule){
			Log.i("WordEditor", ule.getMessage());
			retval = null;
		}catch(Exception e){
			throw new WordEditorException(63);
		}
		return retval;
	}   
	
	/**
	 * Calls the native method with no wrapping, so every Exception and Error reaches the caller
	 * unchanged.
	 */
	public static void MESetCatalogue(MobileWordEditor pedit,graphicPainter painter) throws Exception
	{
		NIMESetCatalogue(pedit, painter);
	}
	
	//init read ppt
	public int PowerPointReader_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename, byte[] szPassword){
		// Returns the native open status, or 1 when an Exception escapes. Without the library the
		// UnsatisfiedLinkError propagates, because only Exception is caught.
		Log.i("jni called", "PPTReader_Open");
		int nRet = 0;
		try{
			nRet = PPTReader_Open(ppthandle, szFilename, szPassword);
			// Runs right after the open, whatever status it returned, and its count is discarded.
			// An Exception from the open skips this call.
			PowerPointReader_GetSlideNumber(ppthandle, 0);
			Log.i("jni called", "PPTReader_Open done "+nRet);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_Open"+e.getMessage());
			nRet = 1;
		}
		return nRet;
	}
	
	/**
	 * Returns the native close status, or 1 on an Exception.
	 */
	public int PowerPointReader_Close(PPTReaderAndWriterHandle ppthandle){
		Log.i("jni called", "PPTReader_Close");
		int nRet = 0;
		try{
			nRet = PPTReader_Close(ppthandle);
			Log.i("jni called", "PPTReader_Close done "+nRet);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_Close"+e.getMessage());
			nRet = 1;
		}
		return nRet;
	}
	
	/**
	 * Always returns 0. Both the native result and any Exception are discarded.
	 */
	public int PowerPointReader_GetFontNames(PPTReaderAndWriterHandle ppthandle){
		try{
			PPTReader_GetFontNames(ppthandle);
		}catch(Exception e){
		}
		return 0;
	}
	
	/**
	 * Returns 0 when an Exception escapes, so a count of 0 can also mean failure.
	 */
	public int PowerPointReader_GetSlideNumber(PPTReaderAndWriterHandle ppthandle, int Inst)
	{
		Log.i("jni called", "PPTReader_GetSlideNumber");
		int nCount = 0;
		try{
			nCount = PPTReader_GetSlideNumber(ppthandle, Inst);
			Log.i("jni called", "PPTReader_GetSlideNumber done "+nCount);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_GetSlideNumber"+e.getMessage());
		}
		return nCount;
	}
	
	/**
	 * Returns the native status, or 1 on an Exception. Pair it with PowerPointReader_EndSlide for
	 * the same index and inst.
	 */
	public int PowerPointReader_BeginSlide(PPTReaderAndWriterHandle ppthandle,PPTSlide ppt_Slide, int SlideIndex, int Inst)
	{
		Log.i("jni called", "PPTReader_BeginSlide");
		int rt = 0;
		try{
			rt = PPTReader_BeginSlide(ppthandle,ppt_Slide, SlideIndex, Inst);
			Log.i("jni called", "PPTReader_BeginSlide done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_BeginSlide"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Returns the native status, or 1 on an Exception.
	 */
	public int PowerPointReader_EndSlide(PPTReaderAndWriterHandle ppthandle,  int SlideIndex, int Inst)
	{
		Log.i("jni called", "PPTReader_EndSlide");
		int rt = 0;
		try{
			rt = PPTReader_EndSlide(ppthandle,  SlideIndex, Inst);
			Log.i("jni called", "PPTReader_EndSlide done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_EndSlide"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Maps an Exception to false, so false can mean an error as well as a native false.
	 */
	public boolean PowerPointReader_ReadElement(PPTReaderAndWriterHandle ppthandle,  PPTSlide Slide,int index)
	{
		Log.i("jni called", "PPTReader_ReadElement");
		boolean rt = false;
		try{
			rt = PPTReader_ReadElement(ppthandle,Slide, index);
			Log.i("jni called", "PPTReader_ReadElement done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTReader_ReadElement"+e.getMessage());
			rt = false;
		}
		return rt;
	}
	
	//write
	public int PowerPointWriter_Open(PPTReaderAndWriterHandle ppthandle,  byte[] szFilename)
	{
		// The writer wrappers below use the same 1-on-Exception status convention as the reader.
		Log.i("jni called", "PPTWriter_Open");
		int rt = 0;
		try{
			rt = PPTWriter_Open(ppthandle,  szFilename);
			Log.i("jni called", "PPTWriter_Open done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_Open"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Returns the native close status, or 1 on an Exception.
	 */
	public int PowerPointWriter_Close(PPTReaderAndWriterHandle ppthandle)
	{
		Log.i("jni called", "PPTWriter_Close");
		int rt = 0;
		try{
			rt = PPTWriter_Close(ppthandle);
			Log.i("jni called", "PPTWriter_Close done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_Close"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Passes the caller's Vector straight through. The status is 1 on an Exception.
	 */
	public int PowerPointWriter_WriteFontNames(PPTReaderAndWriterHandle ppthandle,Vector<String> mfontnames)
	{
		Log.i("jni called", "PPTWriter_WriteFontNames");
		int rt = 0;
		try{
			rt = PPTWriter_WriteFontNames(ppthandle, mfontnames);
			Log.i("jni called", "PPTWriter_WriteFontNames done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_WriteFontNames"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Returns the native status, or 1 on an Exception. Pair it with PowerPointWriter_EndSlide.
	 */
	public int PowerPointWriter_BeginSlide(PPTReaderAndWriterHandle ppthandle,PPTSlide ppt_Slide, int SlideIndex, int Inst)
	{
		Log.i("jni called", "PPTWriter_BeginSlide");
		int rt = 0;
		try{
			rt = PPTWriter_BeginSlide(ppthandle,ppt_Slide, SlideIndex, Inst);
			Log.i("jni called", "PPTWriter_BeginSlide done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_BeginSlide"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Returns the native save status, or 1 on an Exception.
	 */
	public int PowerPointWriter_Save(PPTReaderAndWriterHandle ppthandle)
	{
		Log.i("jni called", "PPTWriter_Save");
		int rt = 0;
		try{
			rt = PPTWriter_Save(ppthandle);
			Log.i("jni called", "PPTWriter_Save done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_Save"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Returns the native status, or 1 on an Exception.
	 */
	public int PowerPointWriter_EndSlide(PPTReaderAndWriterHandle ppthandle,  int SlideIndex, int Inst)
	{
		Log.i("jni called", "PPTWriter_EndSlide");
		int rt = 0;
		try{
			rt = PPTWriter_EndSlide(ppthandle,  SlideIndex, Inst);
			Log.i("jni called", "PPTWriter_EndSlide done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PPTWriter_EndSlide"+e.getMessage());
			rt = 1;
		}
		return rt;
	}
	
	/**
	 * Maps an Exception to false.
	 */
	public boolean PowerPointWriter_WriteElement(PPTReaderAndWriterHandle ppthandle,  PPTSlide Slide, PPTObject obj, int index)
	{
		Log.i("jni called", "PowerPointWriter_WriteElement");
		boolean rt = false;
		try{
			rt = PPTWriter_WriteElement(ppthandle,Slide, obj, index);
			Log.i("jni called", "PowerPointWriter_WriteElement done "+rt);
		}catch(Exception e){
			Log.i("jni called", "PowerPointWriter_WriteElement"+e.getMessage());
			rt = false;
		}
		return rt;
	}
	
	 /**
	  * Runs once, when the class is initialized. A failed load is only logged, so the class still
	  * initializes, and each later native call throws UnsatisfiedLinkError. Most word-editor
	  * wrappers turn that into a default value, while the viewer, Excel and PowerPoint wrappers
	  * let it propagate.
	  */
	 static
    {
        try{
             // System.load needs an absolute file path rather than a library name, so the library
             // is expected at exactly this location on the device.
             System.load("/data/data/com.belralin/lib/libhyfoffice.so");
             Log.i("HVnative====","load library success");
        }catch(UnsatisfiedLinkError e){
             Log.i("HVnative====","Can not load library");
        }
    }
}
