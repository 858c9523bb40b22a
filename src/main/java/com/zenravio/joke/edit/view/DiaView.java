/*
 * A view that stretches a background bitmap to the full view width, cuts its height into count
 * equal bands, and draws one block of text near the bottom of each band inside a dashed, rounded
 * border. setBackgroundBitmap must be called first. It sets ready, allocates the per-band text and
 * bitmap arrays, and makes onMeasure keep the image's aspect ratio. Each band's text is rendered
 * once by renderText into a cached bitmap, which drawPieces and the touch hit test both use for
 * geometry. Tapping inside a band's border opens a dialog prefilled with that band's text, and its
 * confirm button is handled by DiaTextListener, which gets this view and the field.
 */
package com.zenravio.joke.edit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.DiaTextListener;

/**
 * 对话框 View
 */
public class DiaView extends View {

    /**
     * White, centre-aligned text with a black shadow. renderText uses it for both measuring and
     * drawing, so changing its size or alignment changes every band's bitmap.
     */
    private TextPaint textPaint = new TextPaint();
    private Paint borderPaint;

    /** 背景图片 */
    private Bitmap background;
    /** 文本数组 */
    private String[] texts;
    /**
     * Parallel to texts: entry i holds the rendered bitmap for band i. An entry is recycled before
     * it is replaced.
     */
    private Bitmap[] textBitmaps;

    /**
     * Number of bands. It stays 0 until setBackgroundBitmap succeeds, so the band loops in
     * drawPieces and onTouchEvent do nothing before then.
     */
    private int count;

    /**
     * Both rectangles are created in setBackgroundBitmap and then reused by every draw and touch,
     * rather than allocated each time.
     */
    private Rect drawRect;
    private RectF roundRect;

    /** 是否可以进行绘制 */
    private boolean ready = false;

    /**
     * Last size reported by onSizeChanged. Band positions are computed from it, not from the
     * bitmap size.
     */
    private int width;
    private int height;

    /**
     * Y of the last ACTION_DOWN. A move of more than 10 px from it cancels the press.
     */
    private float downY;

    /** 选中的文本索引 */
    private int pressedIndex;

    public DiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.WHITE);
        // 20 is scaled by scaledDensity and rounded, so the size follows the device's font scale.
        // For example, scaledDensity 2.0 gives 40 px.
        textPaint.setTextSize(Math.round(20 * context.getResources()
                .getDisplayMetrics().scaledDensity));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 3 px drawn and 6 px skipped, starting 1 px into the pattern.
        borderPaint.setPathEffect(new DashPathEffect(new float[] { 3, 6, 3, 6 },
                1));
        borderPaint.setShadowLayer(1, 0, 0, Color.BLACK);
    }

    /**
     * Returns the band hit by the last ACTION_DOWN, or -1 if it missed every band. The value stays
     * set after ACTION_UP opens the dialog.
     */
    public static int getPressedIndex(DiaView view) {
        return view.pressedIndex;
    }

    /**
     * 渲染文本
     *
     * @param text
     *            文本
     */
    private Bitmap renderText(String text, Rect textRect) {
        // textRect collects the total text size from (0,0). The caller in this view passes null,
        // so a fresh rectangle is used.
        if (textRect == null)
            textRect = new Rect();
        // split drops trailing empty strings, so "a\n" yields one line. An empty string still
        // yields one empty line.
        String[] textLines = text.split("\n");
        Rect[] lineRects = new Rect[textLines.length];
        for (int i = 0; i < textLines.length; i++) {
            lineRects[i] = new Rect();
            // A blank line is measured as "j" so it still takes a letter's height in the bitmap.
            if (textLines[i].trim().length() == 0)
                textPaint.getTextBounds("j", 0, 1, lineRects[i]);
            else
                textPaint.getTextBounds(textLines[i], 0, textLines[i].length(),
                        lineRects[i]);
            textRect.bottom += lineRects[i].height() + 7;
            if (textRect.right < lineRects[i].right)
                textRect.right = lineRects[i].right;
        }
        // The extra 10 px is a 5 px margin on each side, which drawText below relies on.
        Bitmap bitmap = Bitmap.createBitmap(textRect.width() + 10,
                textRect.height() + 10, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        int currY = 0;
        for (int i = 0; i < textLines.length; i++) {
            // The paint is centre-aligned, so x is the middle of the text plus the 5 px left
            // padding. The line's measured top is negative, so each baseline lands 5 px plus the
            // line's glyph height below where the line starts, as the bitmap height counts it.
            canvas.drawText(textLines[i], textRect.centerX() + 5,
                    5 - lineRects[i].top + currY, textPaint);
            // Must advance by the same amount as the height sum above, or lower lines would fall
            // outside the bitmap.
            currY += lineRects[i].height() + 7;
        }
        return bitmap;
    }

    /**
     * 更新指定对话框的文本
     *
     * @param index
     *            对话框索引
     * @param text
     *            文本
     */
    private void updateText(int index, String text, boolean invalidate) {
        // Calls before setBackgroundBitmap, or with an out-of-range index, are ignored.
        if (!ready || index < 0 || index >= count)
            return;
        // null becomes "". Because the arrays start out null, this makes every band render once
        // during setBackgroundBitmap.
        if (text == null)
            text = "";
        // Unchanged text skips both re-rendering and redrawing.
        if (!text.equals(texts[index])) {
            texts[index] = text;
            if (textBitmaps[index] != null)
                textBitmaps[index].recycle();
            textBitmaps[index] = renderText(text, null);
            if (invalidate)
                invalidate();
        }
    }

    /**
     * 绘制背景图片以及每段文本
     *
     * @param canvas
     *            画布
     * @param clipping
     *            为 true 时不绘制文本边框
     */
    private void drawPieces(Canvas canvas, boolean clipping) {
        // Until a background is set, the view is plain white.
        if (ready) {
            int allWidth = width;
            int heightBottom;

            int pieceTop;

            int textOffset;
            int textMargin = 15;

            // The background is stretched to the whole view. onMeasure has already matched its
            // aspect ratio.
            drawRect.set(0, 0, allWidth, height);
            canvas.drawBitmap(background, null, drawRect, null);
            for (int i = 0; i < count; i++) {
                // Multiplying before dividing makes the last band end exactly at height. For
                // example, height 600 and count 3 give band bottoms at 200, 400 and 600.
                heightBottom = height * (i + 1) / count;
                // Centres the text bitmap horizontally. The offset becomes negative when the text
                // is wider than the view.
                textOffset = (allWidth - textBitmaps[i].getWidth()) / 2;
                // The text's bottom edge sits 15 px above the band's bottom. onTouchEvent repeats
                // this margin as a literal, so the two must change together.
                pieceTop = heightBottom - textBitmaps[i].getHeight() - textMargin;
                if (!clipping) {
                    // The border spans 20 px in from each side and is 3 px taller than the text
                    // bitmap.
                    roundRect.set(20, pieceTop, allWidth - 20, pieceTop + textBitmaps[i].getHeight() + 3);
                    canvas.drawRoundRect(roundRect, 10, 10, borderPaint);
                }
                canvas.drawBitmap(textBitmaps[i], textOffset, pieceTop, null);
            }
        } else
            canvas.drawColor(Color.WHITE);
    }

    /**
     * 设置指定对话框的文本
     *
     * @param index
     *            对话框索引
     * @param text
     *            文本
     */
    public void setText(int index, String text) {
        updateText(index, text, true);
    }

    /**
     * 设置背景图片
     *
     * @param background
     *            背景图片
     * @param count
     *            文本段数
     */
    public void setBackgroundBitmap(Bitmap background, int count) {
        // A null image or a non-positive count leaves the previous state unchanged.
        if (background == null || count <= 0)
            return;
        drawRect = new Rect();
        roundRect = new RectF();
        this.background = background;
        this.count = count;
        ready = true;
        texts = new String[count];
        // Recycles the previous bands' bitmaps before the arrays are replaced.
        if (textBitmaps != null) {
            for (int i = 0; i < textBitmaps.length; i++)
                if (textBitmaps[i] != null)
                    textBitmaps[i].recycle();
        }
        textBitmaps = new Bitmap[count];
        // invalidate is false here because requestLayout follows. Afterwards every entry of
        // textBitmaps is non-null.
        for (int i = 0; i < count; i++)
            updateText(i, null, false);
        // Triggers onMeasure, which recomputes the height from the new image's aspect ratio.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPieces(canvas, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ready) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic. For example, width 1080 with an 800x600 image gives height 810.
            int height = width * background.getHeight() / background.getWidth();
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        float x = event.getX();
        float y = event.getY();
        int heightBottom;
        int pieceTop;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit testing repeats drawPieces' geometry exactly, so taps match the drawn
                // borders.
                downY = y;
                pressedIndex = -1;
                for (int i = 0; i < count; i++) {
                    heightBottom = height * (i + 1) / count;
                    pieceTop = heightBottom - textBitmaps[i].getHeight() - 15;
                    roundRect.set(20, pieceTop, width - 20, pieceTop + textBitmaps[i].getHeight() + 3);
                    if (roundRect.contains(x, y)) {
                        pressedIndex = i;
                        // The first band whose border contains the point wins.
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move on a pressed band cancels it once it drifts more than 10 px vertically.
                // With nothing pressed, the method returns false without redrawing.
                if (pressedIndex >= 0) {
                    if (Math.abs(y - downY) > 10)
                        pressedIndex = -1;
                } else
                    return result;
                break;
            case MotionEvent.ACTION_UP:
                // Only a release on a still-pressed band opens the editor. Otherwise the method
                // returns false.
                if (pressedIndex >= 0) {
                    final EditText editText = new EditText(getContext());
                    editText.setText(texts[pressedIndex]);
                    new AlertDialog.Builder(getContext()).setTitle("请输入文本")
                            .setView(editText)
                            .setPositiveButton("确定", new DiaTextListener(this, editText))
                            .setNegativeButton("取消", null).create().show();
                } else
                    return result;
                break;
        }
        // Reached for ACTION_DOWN and other unhandled actions. Returning true on down keeps the
        // following move and up events coming to this view.
        invalidate();
        return true;
    }

}
