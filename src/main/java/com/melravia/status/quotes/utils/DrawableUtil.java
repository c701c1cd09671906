/*
 * Helpers that produce drawables and bitmaps for the UI: tinting a drawable with a colour-state
 * list, a filled oval in the highlight colour, a black-backed layer that shows a bitmap at screen
 * width under an optional overlay, and a RenderScript Gaussian blur of a bitmap. The methods are
 * independent static utilities with no shared state apart from the fixed blur radius.
 */
package com.melravia.status.quotes.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.melravia.status.quotes.R;

public class DrawableUtil {

    /**
     * 25 is the largest radius that ScriptIntrinsicBlur accepts.
     */
    private static final float BLUR_RADIUS = 25f;

    @NonNull
    public static Drawable getTintedDrawable(Context context,int drawableResource,int tintResource){


        ColorStateList colorList = ContextCompat.getColorStateList(context, tintResource);

        Drawable drawable = ContextCompat.getDrawable(context,drawableResource);

        // Wrapping and mutating gives this drawable its own state, so the tint does not change
        // other users of the same resource; SRC_IN keeps the drawable's shape and alpha but
        // replaces its colour.
        drawable= DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTintList(drawable, colorList);

        return drawable;
    }

    /**
     * Tints the passed drawable itself and returns that same instance; MULTIPLY blends the tint
     * with the drawable's own colours instead of replacing them.
     */
    @NonNull
    public static Drawable getTintedDrawable(Context context, Drawable drawable, int tintResource){

        ColorStateList colorList = ContextCompat.getColorStateList(context, tintResource);

        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        DrawableCompat.setTintList(drawable, colorList);

        return drawable;
    }

    /**
     * The radius argument becomes both the intrinsic width and the intrinsic height, so it sets
     * the dot's full size.
     */
    @NonNull
    public static ShapeDrawable getBlueDotDrawable(Context context, int radius){

        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.blue_highlight));
        mDrawable.setIntrinsicHeight(radius);
        mDrawable.setIntrinsicWidth(radius);
        return mDrawable;
    }


    /**
     * Layer 0 is black, layer 1 is the bitmap and, if given, layer 2 is the overlay on top. The
     * bitmap layer is inset from the bottom so that, at full screen width, it keeps its aspect
     * ratio.
     */
    @NonNull
    public static LayerDrawable getLimitedHeightBitmapIntoLayer(Bitmap bitmap, Point screenDimensions, Drawable shadowSpecs){

        Drawable[] layers;
        Drawable colorDrawable = new ColorDrawable(Color.BLACK);
        Drawable bitmapDrawable = new BitmapDrawable(bitmap);
        if(shadowSpecs!=null){
            layers = new Drawable[3];
            layers[0] = colorDrawable;
            layers[1] = bitmapDrawable;
            layers[2] = shadowSpecs;
        }else{
            layers = new Drawable[2];
            layers[0] = colorDrawable;
            layers[1] = bitmapDrawable;
        }

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // For example, a 1000x500 bitmap on a 1080x1920 screen gives a ratio of 2.0, a scaled
        // height of 540 and an offset of 1380, so the bitmap fills the top 540 px and black shows
        // below.
        float imageAspectRatio = (float)bitmap.getWidth()/(float)bitmap.getHeight();
        int imageToDeviceHeight = (int)((float)screenDimensions.x/imageAspectRatio);
        int bottomOffset = screenDimensions.y-imageToDeviceHeight;

        // A bitmap taller than the screen gives a negative offset, which is clamped to 0 so the
        // layer spans the whole height.
        layerDrawable.setLayerInset(1, 0, 0, 0, bottomOffset>=0?bottomOffset:0);



        return layerDrawable;
    }


    @Nullable
    public static Bitmap getBlurred(Context context, Bitmap bitmap) {
        // A null bitmap yields null without creating any RenderScript context.
        if (bitmap == null) {
            return null;
        }

        // The blurred pixels are copied into this bitmap, which is created from the source and
        // returned; the source allocation is only read.
        final Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        final RenderScript renderScript = RenderScript.create(context);
        final Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gaussian blur filter
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The allocations, the script and the context hold native resources and are destroyed
        // before returning; outputBitmap stays usable.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();

        return outputBitmap;
    }
}
