/*
 * Draws into an off-screen bitmap and Canvas that are recreated at each size change; onDraw only
 * copies that bitmap to the screen. A touch stores the point where the finger went down. On lift,
 * the CanvasShape path for the current shape number is stroked with the shared paint. onInput is
 * the CanvasToolHelper.InputText callback and draws text into the same bitmap. Anything drawn is
 * lost when the view is resized.
 */
package com.evranix.learndraw.cartoonsfree.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A white drawing canvas backed by a bitmap the size of the view. A drag draws the chosen shape
 * from where the finger went down to where it lifts.
 */
public class CanvasView extends View implements CanvasToolHelper.InputText {

    /**
     * One paint holds the colour, the 6 px width and the stroke style for every shape. Text uses a
     * copy of it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private float startX, startY;
    /**
     * This is an index in the Shape menu's order. The default 0, and any number not listed, both
     * give a rectangle.
     */
    private int shape;

    public CanvasView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change replaces the bitmap and whitens it, so the earlier drawing is dropped.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        clear();
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are handled. Moves are ignored, so nothing is shown while the finger
        // drags.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, down at (200,200) and up at (300,200) with shape 4 strokes a heart
            // between those two points into the bitmap. invalidate then gets it copied to the
            // screen.
            canvas.drawPath(getShapePath(startX, startY, event.getX(), event.getY()), paint);
            invalidate();
        }
        // Returning true claims the gesture, so the matching ACTION_UP is delivered here.
        return true;
    }

    /**
     * The shape, in the order of the activity's Shape menu: rectangle, circle, oval, triangle,
     * heart, star, arrow one, two and three.
     */
    private Path getShapePath(float x1,float y1,float x2,float y2) {
        switch (shape) {
            case 1: return CanvasShape.getCircle(x1, y1, x2, y2);
            case 2: return CanvasShape.getOval(x1, y1, x2, y2);
            case 3: return CanvasShape.getEqualTriangle(x1, y1, x2, y2);
            case 4: return CanvasShape.getHeart(x1, y1, x2, y2);
            case 5: return CanvasShape.getStarMulti(x1, y1, x2, y2, 0.5f, 5);
            case 6: return CanvasShape.getArrowOne(x1, y1, x2, y2);
            case 7: return CanvasShape.getArrowTwo(x1, y1, x2, y2);
            case 8: return CanvasShape.getArrowThree(x1, y1, x2, y2);
            default: return CanvasShape.getRect(x1, y1, x2, y2);
        }
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * Draws the text centred on the canvas, filled, in the chosen font and the stroke colour.
     */
    @Override
    public void onInput(String text, String font) {
        // Copying the paint lets FILL, alignment and size change without touching the stroke paint
        // used for shapes.
        Paint textPaint = new Paint(paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Gives 48 dp in pixels; at density 2 that is 96 px.
        textPaint.setTextSize(48f * getResources().getDisplayMetrics().density);
        // The font name maps to assets/fonts/<font>.ttf. If the cache returns null,
        // setTypeface(null) keeps the default typeface.
        textPaint.setTypeface(Utils.FontCache.getTypeface(getContext(), "fonts/" + font + ".ttf"));
        // ascent is negative, so this baseline centres the glyph box vertically. For example,
        // height 800, ascent -90 and descent 20 give a baseline of 435, which spans 345 to 455
        // around 400.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        invalidate();
    }

    public void clear() {
        // This needs onSizeChanged to have run first, because bitmap is null until then.
        bitmap.eraseColor(Color.WHITE);
        invalidate();
    }

    /**
     * Returns the live bitmap, not a copy, so the save writes exactly what is shown.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPaintStrokeColor() {
        return paint.getColor();
    }

    public void setPaintStrokeColor(int color) {
        paint.setColor(color);
    }
}
