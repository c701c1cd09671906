/*
 * Exercises DrawableUtil under Robolectric: tinting by resource id versus tinting an existing
 * drawable, and the size and colour of the dot. It also checks how a wide and a tall bitmap are
 * layered for a 1080×1920 screen, and what getBlurred returns for null and for a real bitmap.
 */
package com.melravia.status.quotes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

import com.melravia.status.quotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawableUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tintsDotsLayersAndBlurs() {
        Drawable icon = context.getResources().getDrawable(R.drawable.menu_status);
        Drawable tinted = DrawableUtil.getTintedDrawable(context, R.drawable.menu_status, R.color.button_text_color);
        assertNotSame(icon, tinted);
        assertTrue(tinted.isStateful());
        // Passing an existing Drawable returns that same object, while the resource-id form above
        // returns a new, stateful one.
        assertSame(icon, DrawableUtil.getTintedDrawable(context, icon, R.color.button_text_color));

        ShapeDrawable dot = DrawableUtil.getBlueDotDrawable(context, 12);
        assertEquals(12, dot.getIntrinsicWidth());
        assertEquals(12, dot.getIntrinsicHeight());
        assertEquals(context.getResources().getColor(R.color.blue_highlight), dot.getPaint().getColor());

        Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        LayerDrawable layers = DrawableUtil.getLimitedHeightBitmapIntoLayer(wide, new Point(1080, 1920), null);
        assertEquals(2, layers.getNumberOfLayers());
        // Scaled to the 1080 width, 1000×500 becomes 1080×540, which leaves the bitmap layer inset
        // 1920 − 540 = 1380 from the bottom.
        assertEquals(1380, layers.getLayerInsetBottom(1));
        Bitmap tall = Bitmap.createBitmap(500, 2000, Bitmap.Config.ARGB_8888);
        // Scaled to 1080 wide, 500×2000 grows past the 1920 height, so there is no bottom inset.
        // The non-null drawable adds a third layer.
        layers = DrawableUtil.getLimitedHeightBitmapIntoLayer(tall, new Point(1080, 1920), new ColorDrawable());
        assertEquals(3, layers.getNumberOfLayers());
        assertEquals(0, layers.getLayerInsetBottom(1));

        // A null bitmap gives null rather than a blurred copy.
        assertNull(DrawableUtil.getBlurred(context, null));
        // Robolectric runs RenderScript's calls without blurring: only the copy's size shows.
        Bitmap blurred = DrawableUtil.getBlurred(context, wide);
        assertEquals(1000, blurred.getWidth());
        assertEquals(500, blurred.getHeight());
    }
}
