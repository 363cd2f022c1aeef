package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 *
 * EmbFont the glyph is embed in the PDF document, can't find
 * a matched font from device font library. EmbFont class
 * can draw a embed font at the required postion(left,bottom)
 */
public class EmbFont {
    protected static final int INITIAL_POINT_COUNT = 1024;
    public static final int FT_CURVE_TAG_CONIC = 0;
    public static final int FT_CURVE_TAG_ON = 1;
    public static final int FT_CURVE_TAG_CUBIC = 2;

    private int mfWidth,mfHight,mfUnit,mflag;
    public int n_contours;
    private Path mpath = null;

    /**
     * points holds an x,y pair per point, so it is twice as long as tags; contours holds, per
     * contour, the index of its last point.
     */
    public int points[] = new int[INITIAL_POINT_COUNT*2];
    public byte tags[] = new byte[INITIAL_POINT_COUNT];
    public char contours[] = new char[INITIAL_POINT_COUNT];

    public EmbFont() {
        Init();
    }

    public void Init() {
        mfWidth  = 0;
        mfHight  = 0;
        mfUnit   = 1;
        n_contours = 0;
    }
    
    /**
     * Each array is replaced only when n_pts (or n_ctrs) exceeds its current length, and is
     * always filled from the argument. n_pts*2 is compared for points because of the x,y pairs.
     */
    public void setall(int fwidth,int fhight,int funit,int n_pts,int n_ctrs,int pts[],byte tags[],char ctrs[],int flag) {
        mfWidth = fwidth;
        mfHight = fhight;
        mfUnit = funit;
        mflag = flag;

        n_contours = n_ctrs;
        if ( n_pts*2 > points.length ) {
           this.points = new int[n_pts*2];
        }
        System.arraycopy(pts,0,this.points,0,n_pts*2);
        if ( n_pts > this.tags.length ) {
           this.tags = new byte[n_pts];
        }
        System.arraycopy(tags,0,this.tags,0,n_pts);
        if ( n_ctrs > contours.length ) {
           this.contours=new char[n_ctrs];
        }
        System.arraycopy(ctrs,0,this.contours,0,n_ctrs);
    }
    
    /**
     * Always returns 0.
     */
    public int draw(Canvas canvas,Paint p,float x,float y,float sz,int textfillcolor,int renderType){
        // Draw embed font
        outputGlyph(canvas,p,x,y,sz,textfillcolor,renderType);
        
        return 0;
    }
    
    /**
     * Transform a embed font glyph to a Path and draw it with android
     * native drawPath; bit 0 of renderMode adds a bold stroke.
     */
    public void outputGlyph(Canvas canvas,Paint paint,float x,float y,float size,int color,int renderMode){
        int         n_contours = this.n_contours;
        int[]       points     = this.points;
        byte[]      tags       = this.tags;
        char[]      contours   = this.contours;
        boolean     newg       = true;
        int         first      = 0;
        int         t      = FT_CURVE_TAG_ON;
        int         bad         = 0;
        int         start       = 0;
        int         px = 0,py = 0;

        // index of the current contour
        int  contour    = 0;
        int  itmp;
        byte ttf       = 0;
        int  flag      = mflag;

        // With a positive flag only the low two bits of a tag are used
        if ( flag!=0 ) ttf = 3;

        // number of points that both the point and the tag arrays hold
        int  n_points  = Math.min( points.length / 2, tags.length );
        // Contour and point counts are clamped to what the arrays hold. A contour whose bounds
        // fall outside them stops the whole outline.
        if ( n_contours > contours.length )
            n_contours = contours.length;

        // One Path per instance is reused and reset on each call, so a glyph is not drawn twice
        // without reset.
        Path      p = mpath;

        if ( p == null ) {
            p = new Path();
            mpath = p;
        }else{
            p.reset();
        }

        // Matched by restore() at the end. The paint is not restored: it is left in FILL style
        // with the glyph colour.
        canvas.save();

        // Alpha is forced to 0xFF. For example, 0x00112233 - 0x01000000 wraps to 0xFF112233 as an
        // int, an opaque colour.
        paint.setColor( ( (0x00ffffff)&(color) ) - 0x1000000);

        for ( contour = 0; contour < n_contours; contour++ ) {

            // contours[contour] is the inclusive index of the contour's last point.
            if ( start >= n_points || contours[contour] >= n_points ) {
                bad = 1;
                break;
            }

            if ( flag>0 )
                t = ( tags[start] & ttf );
            else
                t = tags[start];

            switch ( t ){
            // A contour may not begin on the curve. The start is then its last point if that point
            // is on the curve, otherwise the midpoint of first and last. For example, (0,0) and
            // (128,64) give (64,32). start is not advanced, so the first control point is still
            // walked below.
            case FT_CURVE_TAG_CONIC:    // Start with a control point
                // we will draw a quadratic bezier arc from this point
                first = contours[contour];
                if ( flag>0 )
                    t = tags[first] & ttf;
                else
                    t = tags[first];
                
                if ( t == FT_CURVE_TAG_ON ) {
                    itmp = first * 2;
                    px = points[itmp]; 
                    py = points[itmp+1];
                } else {
                    itmp = start * 2;
                    first   = first * 2;
                    px = (points[itmp] + points[first]) / 2;
                    py = (points[itmp+1] + points[first+1]) / 2;
                }
                break;
                
            case FT_CURVE_TAG_ON:
                // start at a normal point
                itmp = start * 2;
                px = points[itmp]; 
                py = points[itmp+1];
                // The on-curve start point is consumed here, so the walk begins at the next point.
                start++;
                break;

            default:        // Bad condition
                bad     = 1;
                break;
            };

            if ( bad!=0 )
                break;

            if ( newg ) {
                float xpos,ypos;
                // Coordinates are in 1/64 units, so 640 becomes 10.0. y is negated so that larger
                // y is drawn higher on the canvas.
                xpos = px*(1.0f/64);
                ypos = py*-(1.0f/64);

                p.moveTo(xpos,ypos);

                newg = false;
            }

            // The walk runs from start up to and including the contour's last point.
            float c1tox,c1toy,c2tox,c2toy,c3tox,c3toy;
            // iterate over all points in the current contour

            for ( itmp = contours[contour]; start <= itmp; start++ ) {
                switch ( ( flag>0) ? (tags[start] & ttf):( tags[start] ) ) {
                case FT_CURVE_TAG_CONIC:     // control point
                    // The quadratic arcs are emitted as quadTo, with the control point as the
                    // handle and the end point as the end.
                    while ( start <= itmp ){
                        int itmp2;
                        int bx, by, tx, ty;
                        itmp2 = start * 2;

                        bx = points[itmp2];
                        by = points[itmp2+1];

                        // A control point that ends the contour curves back to the contour's start
                        // point (px,py).
                        if ( start+1 > itmp ) {
                            c1tox = bx*(1.0f/64);
                            c1toy = by*-(1.0f/64);
                            c2tox = c3tox = px*(1.0f/64);
                            c2toy = c3toy = py*-(1.0f/64);

                            p.quadTo(c1tox,c1toy,c3tox,c3toy);

                            break;
                        }else{
                            // is next point is out control point too ?
                            start++;
                            itmp2 = start * 2;

                            tx = points[itmp2];
                            ty = points[itmp2+1];
                            
                            if ( flag>0 )
                               t  = ( tags[start] & ttf);
                            else
                               t = tags[start];
                            // next is not control point
                            if (  t == FT_CURVE_TAG_ON ) {
                                // An on-curve point ends the arc. Leaving the while lets the outer
                                // loop's start++ step past it.
                                c1tox = bx*(1.0f/64);
                                c1toy = by*-(1.0f/64);
                                c2tox = tx*(1.0f/64);
                                c2toy = ty*-(1.0f/64);
                                c3tox = tx*(1.0f/64);
                                c3toy = ty*-(1.0f/64);
                                
                                p.quadTo(c1tox,c1toy,c3tox,c3toy);
                                break;
                            }else{
                                // Two control points in a row imply an on-curve point at their
                                // midpoint. For example, (0,0) and (64,64) give (32,32). The
                                // second control point then starts the next arc.
                                tx = (bx + tx) / 2;
                                ty = (by + ty) / 2;
                                
                                c1tox = bx*(1.0f/64);
                                c1toy = by*-(1.0f/64);
                                c2tox = tx*(1.0f/64);
                                c2toy = ty*-(1.0f/64);
                                c3tox = tx*(1.0f/64);
                                c3toy = ty*-(1.0f/64);
                                
                                p.quadTo(c1tox,c1toy,c3tox,c3toy);
                            }
                        }
                    }
                    break;
                    
                case FT_CURVE_TAG_CUBIC:
                    {
                        int        itmp2;
                        int        bx, by, cx, cy, tx, ty;

                        itmp2 = start * 2;

                        bx = points[itmp2];
                        by = points[itmp2+1];

                        // A cubic control point with no point after it adds nothing to the path.
                        if ( start+1 > itmp ){
                            break;
                        }

                        start++;

                        itmp2 = start * 2;

                        cx = points[itmp2];
                        cy = points[itmp2+1];

                        // check for final point
                        if ( start+1 > itmp ){
                            // A contour that ends after the second cubic control point closes its
                            // curve at the start point.
                            float expos,eypos;
                            expos = px*(1.0f/64);
                            eypos = py*-(1.0f/64);

                            p.cubicTo(bx*(1.0f/64),by*-(1.0f/64),cx*(1.0f/64),cy*-(1.0f/64),expos,eypos);
                        }else{
                            start++;

                            itmp2 = start * 2;

                            tx = points[itmp2];
                            ty = points[itmp2+1];
                            // now draw a bezier in
                            p.cubicTo(bx*(1.0f/64),by*-(1.0f/64),cx*(1.0f/64),cy*-(1.0f/64),tx*(1.0f/64),ty*-(1.0f/64));
                        }
                    }
                    break;
                    
                // Any other tag, i.e. an on-curve point, becomes a straight line to it.
                default:
                    {
                        int        tmp = start*2;
                        p.lineTo( points[tmp]*(1.0f/64),points[tmp+1]*-(1.0f/64));
                    }
                }
            }

            // Each contour is closed, and newg makes the next one begin with a moveTo.
            p.close();

            newg = true;
        }

        // The path is built around the origin and only shifted to (x,y) once it is complete.
        p.offset(x,y);

        // Bold is drawn as a stroke 3% of size wide, before the fill in the same colour. For
        // example, size 20 gives 0.6.
        if ( ( (byte)renderMode & (byte)1 )!=0 ) {  // Bold style
            paint.setStrokeWidth(size*0.03f);
            paint.setStyle( Paint.Style.STROKE );
            canvas.drawPath(p,paint);
        }

        paint.setStyle( Paint.Style.FILL );

        canvas.drawPath(p,paint);

        canvas.restore();
        
    }

}
