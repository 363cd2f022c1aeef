/*
 * Holds one slide picture: its frame, shape and picture ids, rotation, an optional crop rectangle
 * and line style, and either a source file path or an already decoded Bitmap. draw renders it onto
 * a Canvas. A .wmf or .emf path goes through EPictures as a Picture; anything else is decoded
 * lazily by CreateBitmap, rotated about the frame centre and scaled into shapeRect. CreateBitmap
 * reads the image bounds first, then decodes the image through makeBitmap, from a cached
 * "_tmp.png" file, or on a DecodeBitmapThread that it starts and joins. That thread writes
 * straight into this instance's mbitmap. The static mOpt and mCancel are shared by every instance,
 * so setExit can cancel whichever decode last installed mOpt.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.belralin.Constant;
import com.belralin.graphic.EPictures;
import com.belralin.viewer.BitmapManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PPTImage extends PPTFill implements Cloneable
{

    private Rect cropRect = null;
    /**
     * Options of the most recent decode: CreateBitmap replaces it on each call, DecodeBitmapThread
     * reads it in run, and setExit calls requestCancelDecode on it.
     */
    public static BitmapFactory.Options mOpt;
    private String imageName = null;  //图片的路径
    private PPTFill.LineInfo mlineInfo = null;
    private Bitmap mbitmap = null;
    private byte mshapeFlip = 0;  //所在的形状组是否翻转
    private int mimageType = 0;
    private int mshapeID = 0;
    private int mimageID = 0;
    //自动排版
    private int mplaceType = 0;


    PPTImage()
    {
        type = 6;
        imageName = null;
    }

    public Bitmap getBitmap()
    {
        return mbitmap;
    }

    /**
     * Turns frame corners into position and size, e.g. left 10 and right 110 give mwidth 100, and
     * rebuilds shapeRect from them. The path bytes become imageName with the platform default
     * charset. flipImage ends up in mrorate, which draw passes to canvas.rotate as degrees.
     */
    public void setImageInfo(int frameLeft, int frameTop,
            int frameRight, int frameBottom, byte[] imageName, int shapeID,
            int picID, int mimageType, int flipImage, int placeType,
            byte flipshapegroup)
    {
        mposx = frameLeft;
        mposy = frameTop;
        mwidth = frameRight - frameLeft;
        mhigh = frameBottom - frameTop;
        mshapeID = shapeID;
        mimageID = picID;
        this.mimageType = mimageType;
        mrorate = flipImage;
        mrorate_c = mrorate;
        //自动排版
        mplaceType = placeType;

        mshapeFlip = flipshapegroup;//所在的形状组是否翻转
        shapeRect.set(mposx, mposy, (mposx + mwidth), (mposy + mhigh));

        if (imageName != null)
        {
            try
            {
                this.imageName = new String(imageName);
            }
            catch (NullPointerException npe)
            {
                this.imageName = null;
                String info = npe.getLocalizedMessage();
                Log.i("program=", info);
            }
        }
        mrorate = flipImage;

    }

    /**
     * Same geometry as the path overload, but keeps a ready Bitmap and leaves imageName as it was.
     * If setExit(true) left mCancel set, the flag is cleared and mOpt is replaced, so later
     * decodes don't reuse the Options on which requestCancelDecode was called.
     */
    public void setImageInfo(int frameLeft, int frameTop,
            int frameRight, int frameBottom, Bitmap image, int shapeID,
            int picID, int mimageType, int flipImage, int placeType,
            byte flipshapegroup)
    {
        mposx = frameLeft;
        mposy = frameTop;
        mwidth = frameRight - frameLeft;
        mhigh = frameBottom - frameTop;
        mshapeID = shapeID;
        mimageID = picID;
        this.mimageType = mimageType;
        mrorate = flipImage;
        mrorate_c = mrorate;
        //自动排版
        mplaceType = placeType;

        mshapeFlip = flipshapegroup;//所在的形状组是否翻转
        shapeRect.set(mposx, mposy, (mposx + mwidth), (mposy + mhigh));

        if ( (image != null))
        {
            try
            {
                mbitmap = image;
            }
            catch (NullPointerException npe)
            {
            }
        }
        mrorate = flipImage;
        if(mCancel)
        {
        	mCancel = false;
        	mOpt = null;
        	mOpt = new BitmapFactory.Options();
        }
    }

    /**
     * Reuses one Rect across calls; draw clips to it only when it is non-empty.
     */
    public void setCropRect(int left, int top, int right, int bottom)
    {
        if (cropRect == null)
        {
            cropRect = new Rect();
        }
        cropRect.left = left;
        cropRect.right = right;
        cropRect.top = top;
        cropRect.bottom = bottom;
    }

    public void draw(Canvas canvas, Paint mp)
    {
        // Both frames are rebuilt from the current fields on every draw: shapeRect is the
        // committed frame, and tmpshapeRect comes from the s* fields and is drawn as a translucent
        // copy while editing.
        shapeRect.set(mposx, mposy, (mposx + mwidth), (mposy + mhigh));
        tmpshapeRect.set(sposx, sposy, (sposx + swidth), (sposy + shigh));

        // Every return path below calls restore, so the clip and rotation never leak into the
        // caller's canvas.
        canvas.save();
       
        Paint mpaint = null;

        // With no path and no usable bitmap there is nothing to decode, so nothing is drawn. Past
        // this check, an unusable bitmap always comes with a non-null imageName.
        if (imageName == null && (mbitmap == null || mbitmap.isRecycled()))
        {
            canvas.restore();
            return;
        }

        // Vector metafiles are scaled into shapeRect as a Picture and skip the selection boxes,
        // crop and rotation below.
        if (imageName != null && (imageName.endsWith(".wmf") || imageName.endsWith(".emf"))) //wmf/emf 图片以 Picture 方式绘制
        {

            EPictures wmf = new EPictures();
            wmf.setImagePath(imageName);
            wmf.m_hight = mhigh;
            wmf.m_width = mwidth;

            canvas.drawPicture(wmf.getPicture(), shapeRect);
            canvas.restore();
            return;

        }
        // Selection boxes are drawn before clipping and rotating, so they are neither cut by the
        // crop nor rotated.
        if (isSelect == true)
        {
            drawSelectBox(canvas, shapeRect, 1);

            drawSelectBox(canvas, tmpshapeRect, 0);
        }
        
        if (cropRect != null && !cropRect.isEmpty())
        {
            canvas.clipRect(cropRect);
        }

        // Lazy decode, reached when the bitmap is missing or was recycled by cleanImageBitmap.
        if (mbitmap == null || mbitmap.isRecycled())
        {
            CreateBitmap();
        }

        if (mbitmap != null)
        {
            Log.i("image_rotate", "image_rotate:" + mrorate);
            if (mrorate != 0)
            {
                float middlex, middley;

                // The integer division happens before the float cast, so mposx 10 and mwidth 25
                // give middlex 22, not 22.5.
                middlex = (float) ((mposx * 2 + mwidth) / 2);
                middley = (float) ((mposy * 2 + mhigh) / 2);
                // While the picture is being rotated or is selected, it is drawn unrotated.
                if (isRotate == true || isSelect == true)
                {
                    canvas.rotate(0, middlex, middley); //旋转图片     
                }
                else
                {
                    canvas.rotate(mrorate, middlex, middley); //旋转图片     
                }
            }

            mpaint = new Paint();
            mpaint.setColor(Color.WHITE);

            if (mbitmap != null)
            {
                // A null source rect scales the whole bitmap into the frame.
                canvas.drawBitmap(mbitmap, null, shapeRect, mpaint);
            }

            if ( (isEdit == true) || (isMove == true) || (isRotate == true))
            {

                // Alpha 80 of 255 makes the copy drawn at the pending frame translucent; it shares
                // the same clip and rotation.
                mpaint.setAlpha(80);  //当编辑、移动或旋转的时候，图片以半透明绘制
                if (mbitmap != null)
                {
                    canvas.drawBitmap(mbitmap, null, tmpshapeRect, mpaint);
                }
            }
          
        }
        canvas.restore();
    }

    /**
     * After this, the next draw decodes again from imageName; without a path, nothing is drawn.
     */
    public void cleanImageBitmap()
    {
        if (mbitmap != null)
        {
            mbitmap.recycle();
            mbitmap = null;
            System.gc();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // cropRect and mlineInfo get their own copies, so editing the clone leaves the original
        // alone. The mbitmap reference is not copied here, so recycling it through one object
        // affects the other.
        PPTImage clone = (PPTImage)super.clone();
        if(cropRect != null)
        {
            clone.cropRect = new Rect(cropRect);
        }
        if(mlineInfo != null)
        {
            clone.mlineInfo = (PPTFill.LineInfo)mlineInfo.clone();
        }

        return clone;
    }
    
    /**
     * The hit test is delegated to the inherited checkSelected.
     */
    public boolean setSingleTapSelect(int x, int y)
    {
        return checkSelected(x, y);
    }

    public void CreateBitmap()
    {
        Bitmap image = null;
        if (imageName == null)
        {
            imageName = null;
        }

        // Installing fresh Options makes setExit target this decode.
        mOpt = new BitmapFactory.Options();
        
        BitmapFactory.Options opt = mOpt;

        if (opt == null)
        {
            opt = new BitmapFactory.Options();
            mOpt = opt;
        }
        
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        opt.inSampleSize = 1;
        try
        {
            BitmapFactory.decodeFile(imageName, opt);
        }
        catch (OutOfMemoryError e)
        {
            try
            {
                opt.inSampleSize = 8;
                BitmapFactory.decodeFile(imageName, opt);
            }
            catch (OutOfMemoryError e1)
            {
            }

        }

        int h = opt.outHeight;
        int w = opt.outWidth;

        // Zero or negative bounds mean the file could not be read as an image, and mbitmap is left
        // as it was.
        if (h > 0 && w > 0)
        {

            opt.inJustDecodeBounds = false;

            // Over about one megapixel the sample size becomes the pixel ratio plus one, e.g.
            // 3000x2000 = 6,000,000 gives 6000000/1048576 = 5, then 6. Only whether the result
            // exceeds 1 is used below.
            int pixelCnt = w * h;
            //大于1048576像素的图片需要进行压缩
            final int   maxCount = 1048576;           
            if(pixelCnt > maxCount)
            {
                opt.inSampleSize = pixelCnt / maxCount;
                opt.inSampleSize++;
            }
            Log.i("DecodeBitmapThread", "opt.inSampleSize " + opt.inSampleSize+"pixelCnt "+pixelCnt);
                        
            if (opt.inSampleSize > 1)
            {
                // Path of the PNG that DecodeBitmapThread writes after a decode that is not the
                // first load.
                String strJpgName = imageName+"_tmp.png";
                File tmpF = new File(strJpgName);
                // An existing imageName + "_tmp.png" file (written by DecodeBitmapThread) is decoded
                // at full size in place of the source.
                if(tmpF.exists())
                {
                    opt.inSampleSize = 1;
                    try
                    {
                        image = BitmapManager.instance().decodeFile(new File(strJpgName), opt);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // The thread gets no side limit (-1) and a 2048*1024 pixel cap. join makes the
                    // call synchronous, and the thread stores its result in mbitmap, which is read
                    // right after.
                    DecodeBitmapThread decodeBitmapThread = new DecodeBitmapThread(this.imageName, -1, 2048 * 1024, opt);

                    try
                    {
                        decodeBitmapThread.start();  //启动该加载线程
                        decodeBitmapThread.join();
                    }
                    catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }

                    image = mbitmap;
                }
            }
            else
            {
                opt.inDither = true;
                // Images of about one megapixel or less are decoded here directly with a 1024*1024
                // pixel cap.
                image = makeBitmap(imageName, -1, 1024 * 1024, opt);
            }

            // Replaces mbitmap even when decoding failed and image is null.
            mbitmap = image;
        }
        else
        {

            System.out.println("This is not picture");
        }
    }

    /**
     * Set by setExit, read by DecodeBitmapThread before it decodes the cached PNG, and cleared by
     * the Bitmap overload of setImageInfo.
     */
    public static boolean mCancel = false;

    public static void setExit(boolean clean)
    {
        BitmapFactory.Options opt = mOpt;
        mCancel = clean;
        if (opt != null && clean)
        {
            opt.requestCancelDecode();
        }

    }

    // Thread that decodes each bitmap. Only when this thread exits can the worker
    // know the decoding is finished.
    class DecodeBitmapThread extends Thread
    {
        private final String TAG = "DecodeBitmapThread";
        /**
         * -1 means no side-length limit in computeInitialSampleSize.
         */
        private int mminSideLength;
        private int mmaxNumOfPixels;
        private String mfileName;

        /**
         * The opt argument is not stored; run works on the shared static mOpt instead.
         */
        public DecodeBitmapThread(String fileName, int minSideLength, int maxNumOfPixels, BitmapFactory.Options opt)
        {
            mfileName = fileName;
            mminSideLength = minSideLength;
            mmaxNumOfPixels = maxNumOfPixels;
        }

        public synchronized void run()
        {
            int yuabuf = 0;
            Bitmap image = null;
            BitmapFactory.Options opt = mOpt;
            Log.i(TAG, "Decoding in thread!");
            if (opt == null)
            {
                opt = new BitmapFactory.Options();
                mOpt = opt;
            }

            // makeBitmap resets inSampleSize and computes its own value, so the 4, 8 and 16 set
            // here and in the retries are overwritten before pixels are decoded. makeBitmap also
            // catches OutOfMemoryError and IOException itself, so the retries run only on other
            // exceptions.
            opt.inSampleSize = 4;

            try
            {
                image = makeBitmap(mfileName, mminSideLength,
                        mmaxNumOfPixels, opt);
            }
            catch (Exception ex)
            {
                if (yuabuf != 0)
                {
                    image.recycle();
                    yuabuf = 0;
                    image = null;
                }
                opt.inSampleSize = 8;
                try
                {
                    image = makeBitmap(mfileName, mminSideLength,
                            mmaxNumOfPixels, opt);
                }
                catch (Exception ex1)
                {
                    if (yuabuf != 0)
                    {
                        image.recycle();
                    }
                    opt.inSampleSize = 16;
                    image = makeBitmap(mfileName, mminSideLength,
                            mmaxNumOfPixels, opt);
                }
            }
            Log.i(TAG, "makeBitmap done!");

            //非首次加载时，将位图压缩保存后再重新解码
            if (!Constant.isFirstLoad && image != null)
            {
                FileOutputStream fout;
                try
                {

                    File f = new File(mfileName);

                    String strJpgName = f.getPath() + "_tmp.png";
                    fout = new FileOutputStream(strJpgName);

                    if (fout != null)
                    {
                        image.compress(Bitmap.CompressFormat.PNG, 100, fout);
                        fout.close();
                    }

                    if (image != null)
                    {
                        image.recycle();
                        image = null;
                    }

                    System.gc();
                    Log.i(TAG, "compress " + f.getPath() + "_tmp.png done!");

                    // After a cancel, image stays null and mbitmap is cleared.
                    if (!mCancel)
                    {
                        opt.inSampleSize = 1;
                        image = BitmapManager.instance().decodeFile(new File(strJpgName), opt);
                        Log.i(TAG, "decodeByteArray done!");
                    }
                }
                catch (OutOfMemoryError e)
                {
                    String info = e.getMessage();
                    Log.e(TAG, info);
                    if (image != null)
                    {
                        image.recycle();
                    }
                    image = null;
                }
                catch (Exception e)
                {
                    String info = e.getMessage();
                    Log.e(TAG, info);
                    if (image != null)
                    {
                        image.recycle();
                    }
                    image = null;
                }

            }

            // Writes the enclosing PPTImage's field, which CreateBitmap reads after join.
            mbitmap = image;
        }
    }

    /**
     * Two passes: a bounds read picks the sample size, then the real decode runs. Any failure ends
     * in null rather than an exception.
     */
    public static Bitmap makeBitmap(String path, int minSideLength,
            int maxNumOfPixels, BitmapFactory.Options options)
    {
        int decodeflag = 0;
        Bitmap bm = null;
        Log.i("PPTImage", "makeBitmap : path = " + path);
        if (path == null)
        {
            return null;
        }
        File fd = new File(path);

        if (options == null)
        {
            return null;
        }
        try
        {
            //获取图片大小等信息
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;

            BitmapManager.instance().decodeFile(fd, options);

            // A width or height of -1 means the bounds read failed.
            if (options.outWidth == -1 || options.outHeight == -1)
            {
                return null;
            }

            // Estimated bytes at four per pixel, e.g. 4000x3000 gives 48,000,000.
            int paddingWH = options.outWidth * options.outHeight * 4;


            options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

            options.inJustDecodeBounds = false;
            options.inDither = true;

            // A null config lets the decoder pick the pixel format.
            options.inPreferredConfig = null;

            Log.d("PPTImage", "Sample size is: " + options.inSampleSize);
            Log.d("PPTImage", "Original  picture dimension is: " + options.outWidth + ", " + options.outHeight);

            // The estimate shrinks by the square of the sample size: sample 4 turns 48,000,000
            // into 3,000,000, under 4 MiB, so decoding goes ahead. It is refused only when it is
            // both over 4 MiB and sampled by more than 2.
            paddingWH = paddingWH / (options.inSampleSize * options.inSampleSize);
            if (paddingWH > 4 * 1024 * 1024 && options.inSampleSize > 2)
            {
                Log.e("PPTImage", "Picture which requires at least " + paddingWH / 1024 / 1024 + "M memory is too large to be decoded. Bypassed.");
                return null;
            }

            bm = BitmapManager.instance().decodeFile(fd, options);
        }
        catch (OutOfMemoryError oomException)
        {
            Log.e("PPTImage", "Got oom exception when retry the 2nd time,"
                    + "options.inSampleSize= " + options.inSampleSize
                    + " minSideLength = " + minSideLength + " maxNumOfPixels =" + maxNumOfPixels, oomException);
            if (decodeflag != 0)
            {
                bm.recycle();
                decodeflag = 0;
                bm = null;
            }
            System.gc();

            try
            {
                // One retry, one sample step coarser than the size that ran out of memory.
                options.inSampleSize += 1;
                options.inJustDecodeBounds = false;
                options.inDither = true;
                options.inPreferredConfig = null;
                bm = BitmapManager.instance().decodeFile(fd, options);
            }
            catch (OutOfMemoryError e)
            {
                Log.e("PPTImage", "Image too large to be displayed.");
                if (decodeflag != 0)
                {
                    bm.recycle();
                    bm = null;
                }
                System.gc();
            }
            catch (IOException e)
            {
                Log.e("PPTImage", "IO error encountered when decoding image" + path);
                if (decodeflag != 0)
                {
                    bm.recycle();
                    bm = null;
                }

                System.gc();
            }


        }
        catch (IOException e)
        {
            Log.e("PPTImage", "IO error encountered when decoding image" + path);
            if (decodeflag != 0)
            {
                bm.recycle();
                bm = null;
            }
            System.gc();
        }
        Log.i("PPTImage", "makeBitmap : end ");
        return bm;
    }

    /**
     * A value up to 8 is rounded up to a power of two (3 gives 4, 5 gives 8); a larger value is
     * rounded up to a multiple of 8 (9 gives 16, 17 gives 24).
     */
    public static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8)
        {
            roundedSize = 1;
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;//向上取整为8的倍数
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest side divisor that keeps the area under maxNumOfPixels; e.g.
     * 4000x3000 with 2048*1024 gives ceil(sqrt(5.72)) = 3, which computeSampleSize turns into 4.
     * upperBound is the largest divisor that keeps both sides at least minSideLength, or 128 when
     * that is -1.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
        //最小的缩放比例，位图的原来高x原来的宽=缩放比例的平方
        (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 :
        (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));

        // When the bounds don't overlap, the pixel cap wins over the side limit.
        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1))
        {
            return 1;
        }
        else if (minSideLength == -1)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }

    /**
     * Created on first use; mode and pattern are narrowed to a byte, so only their low 8 bits are
     * kept.
     */
    public void addLineInfo(int width, int mode, int pattern, int color)
    {
        if (mlineInfo == null)
        {
            mlineInfo = new PPTFill.LineInfo();
        }
        mlineInfo.linewidth = (width);
        mlineInfo.linemode = (byte) mode;
        mlineInfo.linePattern = (byte) pattern;
        mlineInfo.lineColor = (color);
    }

    public Rect getcropRect()
    {
        return cropRect;
    }

    /**
     * Copies the path's default-charset bytes into the caller's buffer only when the buffer is
     * strictly longer, and returns the count, or 0 when it doesn't fit. imageName must not be
     * null.
     */
    public int getimageName(byte[] nam)
    {
        Log.i("load image begin", imageName);
        byte[] strBytes = imageName.getBytes();
        int kk = strBytes.length;
        if (nam.length > kk)
        {
            for (int i = 0; i < kk; i++)
            {
                nam[i] = strBytes[i];
            }
            return kk;
        }
        return 0;
    }

    public String getimageName()
    {
        return imageName;
    }

    public byte getmshapeFlip()
    {
        return mshapeFlip;
    }

    public int getmimageType()
    {
        return mimageType;
    }

    public int getmimageID()
    {
        return mimageID;
    }

    public int getmplaceType()
    {
        return mplaceType;
    }

    public int getmshapeID()
    {
        return mshapeID;
    }

    public PPTFill.LineInfo getmlineInfo()
    {
        return mlineInfo;
    }
}
