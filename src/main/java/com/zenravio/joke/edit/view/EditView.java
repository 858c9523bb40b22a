/*
 * An editing surface for joke pages: image items (stickers and pinned bitmaps) and text items are
 * positioned EditItems, with their bitmaps kept in SparseArrays keyed by item id. When toolType is
 * 0, touches select, move, rotate-scale or delete items, or scroll the page. Any other tool builds
 * an EditAction from ActionFactory, and toolType 3 opens a text-entry dialog instead. Finished
 * actions go onto an undo stack capped at five, and older ones are flattened onto pageBitmap.
 * applyEdits flattens everything and turns the touched region into a new pinned item. onDraw
 * replays the stacks on every frame, and static accessors expose the item lists and bitmap arrays
 * to the dialog listener classes.
 */
package com.zenravio.joke.edit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenravio.joke.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NoPixelAction;
import unnamed.EditAction;
import unnamed.EditItem;
import unnamed.ActionFactory;
import unnamed.TextInsertListener;
import unnamed.TextItemMenuListener;
import unnamed.ImageItemMenuListener;

/**
 * 笑图编辑页面的 View
 */
public class EditView extends View {

    /**
     * Handle icons. onDraw centres remove, next and rotate on selection corners 0, 1 and 2, offset
     * 25 px up and left.
     */
    private Bitmap rotateIcon;
    private Bitmap nextIcon;
    private Bitmap removeIcon;

    /**
     * Static, so every instance shares them. onSizeChanged overwrites these defaults with the view
     * width and a 3:4 height.
     */
    private static int pageWidth = 720;
    private static int pageHeight = 540;
    /**
     * A move shorter than this, on either axis, still counts as a tap. It scales as 15 px per 720
     * px of width.
     */
    private static int touchSlop = 15;

    /**
     * Last touch point in page coordinates, used for move deltas. updateGesture overwrites them
     * with an angle and a distance.
     */
    private float touchX;
    private float touchY;
    /**
     * Last touch point in view coordinates. Scroll deltas use these because page coordinates shift
     * as the view scrolls.
     */
    private float rawTouchX;
    private float rawTouchY;

    private int viewWidth;
    private int viewHeight;

    private Paint linePaint = new Paint();
    private TextPaint textPaint;
    private Paint selectionPaint;

    /**
     * Covers all pages and is repainted from scratch in every onDraw.
     */
    private Bitmap layerBitmap;
    private Canvas layerCanvas;
    /**
     * Sized to the view. It holds actions flattened off the undo stack until applyEdits cuts them
     * out.
     */
    private Bitmap pageBitmap;
    private Canvas pageCanvas;
    /**
     * Adds anti-aliasing and bitmap filtering to every draw in onDraw.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * The drawing action in progress between a tool's ACTION_DOWN and its release. It is null
     * otherwise.
     */
    private EditAction currentTool;
    private int pageCount = 1;
    private boolean gridVisible = true;

    /**
     * Bitmaps keyed by the owning EditItem's id. Sticker and pinned ids come from separate
     * counters and live in separate arrays.
     */
    private SparseArray stickerBitmaps = new SparseArray();
    private SparseArray textBitmaps = new SparseArray();
    private SparseArray pinnedBitmaps = new SparseArray();

    private int nextTextId = 0;
    private int nextStickerId = 0;
    /**
     * Pinned ids count up from 4096, independently of the sticker ids.
     */
    private int nextPinnedId = 4096;

    /**
     * Lists run from bottom to top. onDraw paints them in order, and findItemAt searches them in
     * reverse.
     */
    private ArrayList imageItems = new ArrayList();
    private ArrayList textItems = new ArrayList();

    /**
     * The union of the bounds of flattened pixel actions, clamped to the view size. It is null
     * while nothing has been flattened.
     */
    private Rect dirtyRect = null;
    /**
     * Stays true until an action that is not a NoPixelAction is flattened. While it is true,
     * applyEdits returns null.
     */
    private boolean pristine = true;
    /**
     * Holds at most five actions. Recording a new action clears redoStack.
     */
    private List undoStack = new ArrayList();
    private List redoStack = new ArrayList();

    /**
     * 0 means select and scroll, 3 inserts text, and any other value is passed to ActionFactory.
     */
    private int toolType = 0;
    /**
     * True from ACTION_DOWN until the finger leaves the touchSlop box.
     */
    private boolean tapCandidate = true;
    private boolean multiTouch = false;
    private EditItem selected = null;
    /**
     * 0 moves, 1 removes, 2 opens the item menu, and 3 rotates and scales the selected item.
     */
    private int selectionAction = 0;
    /**
     * Offset for the next sticker. Each addSticker adds pageWidth/10, and dragging an item resets
     * it to 30.
     */
    private int placementOffset = 30;

    /**
     * Cleared by recorded actions and by added stickers or pinned bitmaps. isClean reports it.
     */
    private boolean clean = true;

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(30);
        selectionPaint = new Paint();
        selectionPaint.setAntiAlias(true);
        selectionPaint.setDither(true);
        selectionPaint.setColor(Color.GRAY);
        selectionPaint.setStrokeWidth(2);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setPathEffect(new DashPathEffect(new float[] { 3,3,3,3 }, 1));
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_zoom_rotate_icon);
        nextIcon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_next_icon);
        removeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_remove_icon);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private Bitmap renderText(String text, Rect textRect) {
        // Unlike DiaView's version, text is left-aligned at x = 5, lines are 5 px apart, and blank
        // lines are measured as "A". textRect must be a non-null rectangle starting at zero; it
        // receives the size without the 10 px margin.
        String[] textLines = text.split("\n");
        Rect[] rects = new Rect[textLines.length];
        for (int i = 0; i < textLines.length; i++) {
            rects[i] = new Rect();
            if (textLines[i].trim().length() == 0)
                textPaint.getTextBounds("A", 0, 1, rects[i]);
            else
                textPaint.getTextBounds(textLines[i], 0, textLines[i].length(), rects[i]);
            // Each line adds its height plus 5 px, and right tracks the widest line.
            textRect.bottom += rects[i].height() + 5;
            if (textRect.right < rects[i].right)
                textRect.right = rects[i].right;
        }
        Bitmap bitmap = Bitmap.createBitmap(textRect.width() + 10, textRect.height() + 10,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        int currY = 0;
        for (int i = 0; i < textLines.length; i++) {
            // The measured top is negative, so each baseline lands 5 px plus the line's glyph
            // height below where the line starts.
            canvas.drawText(textLines[i], 5, 5 - rects[i].top + currY, textPaint);
            currY += rects[i].height() + 5;
        }
        return bitmap;
    }

    /* find and return the topmost edit item under the given point */
    private EditItem findItemAt(float x, float y) {
        // Text items are tested before images because they are drawn above them. Within each list,
        // the newest item wins.
        for (int i = textItems.size()-1; i >= 0; i--) {
            EditItem item = (EditItem)textItems.get(i);
            if (item.contains(x, y))
                return item;
        }
        for (int i = imageItems.size()-1; i >= 0; i--) {
            EditItem item = (EditItem)imageItems.get(i);
            if (item.contains(x, y))
                return item;
        }
        return null;
    }

    /**
     * Static accessors let the listener classes read and replace the selection.
     */
    public static EditItem getSelected(EditView view){
        return view.selected ;
    }

    public static EditItem setSelected(EditView view, EditItem item ){
        return view.selected = item;
    }

    /* record the angle and distance between two touch points of a multi-touch gesture */
    private void updateGesture(int action, float x0, float x1, float y0, float y1) {
        if (selected != null && !selected.isLocked()) {
            // Distance and angle of the second pointer relative to the first. The angle runs from
            // 0 to 360 degrees. For example, a point straight above (dx 0, dy -50) gives acos 90,
            // which becomes -90 and then 270.
            float d0 = (float)Math.sqrt((x1-x0)*(x1-x0) + (y1-y0)*(y1-y0));
            float a0 = (float)(180 * Math.acos((x1-x0)/d0) / Math.PI);
            if (y1 < y0)
                a0 = -a0;
            if (a0 < 0)
                a0 = 360+a0;
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                touchX = a0;
                touchY = d0;
            } else {
                touchX = a0;
                touchY = d0;
            }
        }
    }

    /* scroll the page by the given offset, clamped to the page bounds */
    private void scrollToPoint(int x, int y) {
        // x and y are deltas added to the current scroll. The value is clamped to the maximum
        // first and to 0 last, so a page no larger than the view always scrolls to 0. Since
        // pageWidth equals viewWidth after onSizeChanged, horizontal scroll stays 0.
        int scrollX = x + getScrollX();
        int scrollY = y + getScrollY();
        int maxScrollX = pageWidth-viewWidth;
        int maxScrollY = pageCount*pageHeight-viewHeight;
        scrollX = (scrollX > maxScrollX) ? maxScrollX : scrollX;
        scrollY = (scrollY > maxScrollY) ? maxScrollY : scrollY;
        scrollX = (scrollX < 0) ? 0 : scrollX;
        scrollY = (scrollY < 0) ? 0 : scrollY;
        scrollTo(scrollX, scrollY);
    }

    /* expand the outer bound of the area drawn onto the page */
    private void expandDirty(Rect rect) {
        // A null rectangle is ignored. The first rectangle is clamped to the view, and later ones
        // only widen the edges that they exceed.
        if (rect != null) {
            if (dirtyRect == null)
                dirtyRect = new Rect(Math.max(rect.left, 0), Math.max(rect.top, 0),
                        Math.min(rect.right, viewWidth), Math.min(rect.bottom, viewHeight));
            else {
                if (rect.left < dirtyRect.left)
                    dirtyRect.left = (rect.left >= 0) ? rect.left : 0;
                if (rect.top < dirtyRect.top)
                    dirtyRect.top = (rect.top >= 0) ? rect.top : 0;
                if (rect.right > dirtyRect.right)
                    dirtyRect.right = (rect.right <= viewWidth) ? rect.right : viewWidth;
                if (rect.bottom > dirtyRect.bottom)
                    dirtyRect.bottom = (rect.bottom <= viewHeight) ? rect.bottom : viewHeight;
            }
        }
    }

    /* add the latest edit action to the undo stack; the oldest action beyond five is drawn onto the page */
    private void recordAction(EditAction action) {
        // Adding a sixth action flattens the oldest onto pageBitmap, after which it can no longer
        // be undone.
        undoStack.add(action);
        redoStack.clear();
        if (undoStack.size() > 5) {
            // The page bitmap is created lazily on the first flatten.
            if (pageCanvas == null)
                createPage();
            EditAction oldAction = (EditAction)undoStack.remove(0);
            // A NoPixelAction is still drawn, but it does not mark the page dirty or extend
            // dirtyRect.
            if (!(oldAction instanceof NoPixelAction)) {
                pristine = false;
                expandDirty(oldAction.getBounds());
            }
            oldAction.draw(pageCanvas);
        }
        clean = false;
        invalidate();
    }

    /* deselect the selected edit item, or perform an action on the item */
    private boolean handleSelection(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the item body, so a handle overlapping the item wins.
                // Returning false on a miss lets handleTouch hit-test a new item.
                if (selected.isHandleHit(1, x, y))
                    // open the option menu of the selected item
                    selectionAction = 2;
                else if (selected.isHandleHit(2, x, y))
                    // resize / rotate the selected item
                    selectionAction = 3;
                else if (selected.isHandleHit(0, x, y))
                    // remove the selected item
                    selectionAction = 1;
                else if (selected.contains(x, y))
                    // move the selected item
                    selectionAction = 0;
                else
                    // deselect the selected item
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                // perform the current bounding box action on the selected item
                if (!selected.isLocked()) {
                    // A drag resets the sticker stagger. A locked item returns false and does not
                    // move.
                    placementOffset = 30;
                    if (selectionAction == 3)
                        selected.rotateScaleTo(x, y);
                    else
                        selected.moveBy(x-touchX, y-touchY);
                } else
                    return false;
                break;
            // Reached on release through handleTouch only when the gesture stayed a tap with a
            // single finger.
            default:
                    switch (selectionAction) {
                        case 2:
                            // show the option menu for the selected edit item
                            showItemMenu();
                            break;
                        case 3:
                            break;
                        case 1:
                            // remove the selected item from the page
                            if (!selected.isLocked()) {
                                // Deleting drops the item's bitmap from the array it lives in, and
                                // removes the item from its list.
                                if (selected.isText()) {
                                    textBitmaps.remove(selected.getId());
                                    textItems.remove(selected);
                                }
                                else {
                                    if (selected.isPinned())
                                        pinnedBitmaps.remove(selected.getId());
                                    else
                                        stickerBitmaps.remove(selected.getId());
                                    imageItems.remove(selected);
                                }
                                selected = null;
                                return true;
                            }
                            // A locked item is kept, and false is returned.
                            return false;
                    }
                    break;
        }
        return true;
    }

    public static SparseArray getTextBitmaps(EditView view){

        return view.textBitmaps;
    }

    /**
     * The default case comes first, so every action other than down and move finishes the current
     * tool and records it.
     */
    private void handleTool(int action, float x, float y) {
        switch (action) {
            default:
                // deactivate the selected tool and append the tool action to the undo stack
                if (currentTool!=null) {
                    currentTool.finish(x, y);
                    recordAction(currentTool);
                    currentTool = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Text mode records no action here. TextInsertListener receives the page
                // coordinates of the tap.
                if (toolType==3) {
                    // activate the text edit tool
                    final EditText editText = new EditText(getContext());
                    new AlertDialog.Builder(getContext()).setTitle("请输入文本")
                            .setView(editText)
                            .setPositiveButton("确定", new TextInsertListener(this, editText, x, y))
                            .setNegativeButton("取消", null).create().show();
                }
                else{
                    // ActionFactory may return null, and then move and release do nothing.
                    currentTool = ActionFactory.create(toolType);
                    if (currentTool!=null)
                        currentTool.start(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // append coordinates to the current tool action
                if (currentTool!=null)
                    currentTool.moveTo(x, y);
                break;
        }
    }

    private void handleTouch(int action, float x, float y, float rawX, float rawY) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // reset the tap gesture candidate flag
                tapCandidate = true;
                multiTouch = false;
                // find and store the selected item
                if (selected==null || !handleSelection(action, x, y)) {
                    // Reached when nothing is selected or the down missed the selection. A miss on
                    // every item leaves selected null, which deselects.
                    selected = findItemAt(x, y);
                    if (selected!=null)
                        selectionAction = 0;
                }
                // The start point for both the tap check and the move deltas.
                touchX = x;
                touchY = y;
                rawTouchX = rawX;
                rawTouchY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // scroll the page or move the selected edit item
                if (!multiTouch) {
                    float dx = touchX-x;
                    float dy = touchY-y;
                    // While the gesture is still a tap, small jitter is ignored. Once the slop is
                    // exceeded, every later move is handled.
                    if (tapCandidate && Math.abs(dx)<touchSlop && Math.abs(dy)<touchSlop)
                        break;
                    tapCandidate = false;
                    // Scrolling uses the view-coordinate delta. A finger moving from y 300 to 280
                    // scrolls the page 20 px down.
                    if (selected!=null)
                        handleSelection(action, x, y);
                    else
                        scrollToPoint((int)(rawTouchX-rawX), (int)(rawTouchY-rawY));
                    rawTouchX = rawX;
                    rawTouchY = rawY;
                    touchX = x;
                    touchY = y;
                }
                break;
            // Any other action, such as a release, triggers a selection action only if there was
            // no drag or second finger.
            default:
                if (!multiTouch && tapCandidate && selected!=null)
                    handleSelection(action, x, y);
                break;
        }
    }

    public static ArrayList getImageItems(EditView view){
        return view.imageItems;
    }

    public static ArrayList getTextItems(EditView view){
        return view.textItems;
    }

    public static SparseArray getPinnedBitmaps(EditView view){
        return view.pinnedBitmaps;
    }

    /* create and initialise the edit layer for the canvas pages */
    private void createLayer() {
        // The new layer is allocated before the old one is recycled, and is sized to pageWidth by
        // pageCount*pageHeight.
        Bitmap layerBitmap = Bitmap.createBitmap(pageWidth, pageCount*pageHeight, Bitmap.Config.ARGB_4444);
        layerCanvas = new Canvas(layerBitmap);
        layerCanvas.drawColor(Color.TRANSPARENT);
        if (this.layerBitmap != null) {
            this.layerBitmap.recycle();
            this.layerBitmap = null;
        }
        this.layerBitmap = layerBitmap;
    }

    public static SparseArray getStickerBitmaps(EditView view){
        return  view.stickerBitmaps;
    }

    /* create and initialise the bitmap and canvas for a new page */
    private void createPage() {
        // A fresh page also resets dirtyRect and pristine, so applyEdits reports only later edits.
        if (pageBitmap!=null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        dirtyRect = null;
        pristine = true;
        pageBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        pageCanvas = new Canvas(pageBitmap);
        pageCanvas.drawColor(Color.TRANSPARENT);
    }

    /* show the option menu for the selected edit item */
    private void showItemMenu() {
        // Text and image items get different four-entry menus, each handled by its own listener
        // class.
        if (selected.isText()) {
            final String[] items = { "编辑文字", "水平翻转", "垂直翻转", "移除" };
            new AlertDialog.Builder(getContext()).setItems(items, new TextItemMenuListener(this)).create().show();
        }
        else {
            final String[] items = { "下一层", "水平翻转", "垂直翻转", "移除" };
            new AlertDialog.Builder(getContext()).setItems(items, new ImageItemMenuListener(this)).create().show();
        }
    }

    /** 将所有绘制操作画到页面上，截取绘制区域作为图片项加入页面并返回；没有绘制内容时返回 null */
    public Bitmap applyEdits() {
        // Flattens every pending action onto the page and clears both stacks, so nothing from
        // before can be undone or redone.
        if (pageCanvas==null)
            createPage();
        Iterator i = undoStack.iterator();
        while (i.hasNext()) {
            EditAction action = (EditAction)i.next();
            if (!(action instanceof NoPixelAction)) {
                pristine = false;
                expandDirty(action.getBounds());
            }
            action.draw(pageCanvas);
            invalidate();
        }
        undoStack.clear();
        redoStack.clear();
        Bitmap result = null;
        if (!pristine) {
            // Cuts out the dirty region and adds it back as a selected pinned item at the same
            // position. A new blank page then replaces the old one.
            result = Bitmap.createBitmap(pageBitmap, dirtyRect.left, dirtyRect.top, dirtyRect.width(), dirtyRect.height());
            addPinnedBitmap(result, dirtyRect.left, dirtyRect.top);
            if (!pageBitmap.isRecycled())
                pageBitmap.recycle();
            pageBitmap = null;
            createPage();
            invalidate();
        }
        return result;
    }

    /* add a new sticker to the canvas page */
    public void addSticker(Bitmap sticker) {
        // The new sticker starts at the current scroll position plus the stagger. With width 720,
        // successive stickers land at offsets 30, 102, 174 and so on.
        EditItem edit = new EditItem(nextStickerId, sticker.getWidth(), sticker.getHeight());
        edit.moveBy(getScrollX()+placementOffset, getScrollY()+placementOffset);
        placementOffset += pageWidth/10;
        imageItems.add(edit);
        stickerBitmaps.put(nextStickerId, sticker);
        nextStickerId += 1;
        selected = edit;
        clean = false;
        invalidate();
    }

    /* add a new cropped canvas bitmap to the canvas page */
    public void addPinnedBitmap(Bitmap editBitmap, float x, float y) {
        // A null bitmap is ignored. The new item becomes the selection.
        if (editBitmap!=null) {
            pinnedBitmaps.put(nextPinnedId, editBitmap);
            EditItem editItem = new EditItem(nextPinnedId, editBitmap.getWidth(), editBitmap.getHeight(), true);
            editItem.moveBy(x, y);
            imageItems.add(editItem);
            nextPinnedId += 1;
            selected = editItem;
            clean = false;
            invalidate();
        }
    }

    /* edit the text of the currently selected text item */
    public void editText(String text) {
        // Expects the selection to be a text item. Empty text deletes it, unchanged text does
        // nothing, and new text is re-rendered and the item resized to the new bitmap.
        if (text.length()==0) {
            textBitmaps.remove(selected.getId());
            textItems.remove(selected);
            selected = null;
        }
        else if (!text.equals(selected.getText())){
            Bitmap oldBitmap = (Bitmap)textBitmaps.get(selected.getId());
            textBitmaps.remove(selected.getId());
            oldBitmap.recycle();
            Rect textRect = new Rect();
            textBitmaps.put(selected.getId(), renderText(text, textRect));
            selected.setText(text);
            selected.setSize(textRect.width()+10, textRect.height()+10);
            invalidate();
        }
    }

    /* add a new text item to the canvas page */
    public void addText(String text, float x, float y) {
        // Blank text adds nothing. The -5 offset lines the glyphs, not the bitmap margin, up with
        // the tap point.
        text = text.trim();
        if (text.length()>0) {
            Rect rect = new Rect();
            textBitmaps.put(nextTextId, renderText(text, rect));
            EditItem item = new EditItem(nextTextId, rect.width()+10, rect.height()+10, text);
            item.moveBy(x-5, y-5);
            textItems.add(item);
            nextTextId += 1;
            selected = item;
            invalidate();
        }
    }

    /* move the most recently reverted action back onto the applied action stack */
    public void redo() {
        // No pixels change here. onDraw replays undoStack on every frame, so a moved action simply
        // appears again or disappears. Flattened actions are out of reach.
        int size = redoStack.size();
        if (size>0) {
            undoStack.add(redoStack.remove(size-1));
            invalidate();
        }
    }

    /* move the most recently applied action onto the reverted action stack */
    public void undo() {
        int size = undoStack.size();
        if (size>0) {
            redoStack.add(undoStack.remove(size-1));
            invalidate();
        }
    }

    public boolean isClean() {
        return clean;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // set the canvas background colour and drawing attributes
        canvas.drawColor(-855310);
        // The area outside the pages is filled first. The clip below then limits all later drawing
        // to the pages.
        canvas.setDrawFilter(drawFilter);
        // adjust the canvas drawing boundary
        int w = pageWidth;
        int h = pageCount*pageHeight;
        // When the pages are shorter than the view, the clip is centred vertically.
        if (h<viewHeight) {
            int yOff = (viewHeight-h)/2;
            canvas.clipRect(0, yOff, w, yOff+h);
        }
        else
            canvas.clipRect(0, 0, w, h);
        // render the base page
        canvas.drawColor(Color.WHITE);
        // render the page guideline
        if (gridVisible)
            for (int i = 0; i<pageCount-1; i++)
                canvas.drawLine(0, (i+1)*pageHeight, w, (i+1)*pageHeight, linePaint);
        // render the sticker and display graphics
        Iterator i = imageItems.iterator();
        // Unselected images and then text are drawn. The selected item is skipped so that it is
        // painted last, on top.
        while (i.hasNext()) {
            EditItem next = (EditItem)i.next();
            if (selected!=next) {
                canvas.save();
                Bitmap bitmap = (next.isPinned()) ?
                        (Bitmap)pinnedBitmaps.get(next.getId()) :
                        (Bitmap)stickerBitmaps.get(next.getId());
                canvas.drawBitmap(bitmap, next.getMatrix(), null);
                canvas.restore();
            }
        }
        // render the text items
        i = textItems.iterator();
        while (i.hasNext()) {
            EditItem next = (EditItem)i.next();
            if (selected!=next) {
                canvas.save();
                Bitmap bitmap = (Bitmap)textBitmaps.get(next.getId());
                canvas.drawBitmap(bitmap, next.getMatrix(), null);
                canvas.restore();
            }
        }
        // render the current page from the edit layer with the undo stack applied
        if (layerBitmap!=null) {
            // The layer is cleared each frame, then rebuilt from the flattened page, the undo
            // stack and the tool in progress, all above the items.
            layerCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            if (pageBitmap!=null)
                layerCanvas.drawBitmap(pageBitmap, 0, 0, null);
            Iterator j = undoStack.iterator();
            while (j.hasNext())
                ((EditAction) j.next()).draw(layerCanvas);
            if (currentTool!=null)
                currentTool.draw(layerCanvas);
            canvas.drawBitmap(layerBitmap, 0, 0, null);
        }
        // render the selected edit item and selection graphics
        if (selected !=null) {
            canvas.save();
            Bitmap bitmap = (selected.isText()) ?
                    (Bitmap)textBitmaps.get(selected.getId()) :
                    (selected.isPinned()) ?
                            (Bitmap)pinnedBitmaps.get(selected.getId()) :
                            (Bitmap)stickerBitmaps.get(selected.getId());
            canvas.drawBitmap(bitmap, selected.getMatrix(), null);
            canvas.restore();
            // Draws the outline corner to corner, wrapping the last corner back to the first.
            PointF[] anchor = selected.getCorners();
            for (int j = 0; j < anchor.length; j++)
                canvas.drawLine(anchor[j].x, anchor[j].y,
                        anchor[(j+1)%anchor.length].x, anchor[(j+1)%anchor.length].y, selectionPaint);
            canvas.drawBitmap(removeIcon, anchor[0].x-25, anchor[0].y-25, null);
            canvas.drawBitmap(rotateIcon, anchor[2].x-25, anchor[2].y-25, null);
            canvas.drawBitmap(nextIcon, anchor[1].x-25, anchor[1].y-25, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The page takes the view's width and a 3:4 height. For example, a width of 1080 gives a
        // height of 810 and touchSlop 22.
        pageWidth = w;
        pageHeight = pageWidth * 3 / 4;
        touchSlop = pageWidth * 15 / 720;
        // The layer is rebuilt for the new size, while pageBitmap keeps the size it was created
        // with.
        createLayer();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // calculate the relative touch coordinates for the current page
        float touchX = event.getX()+getScrollX();
        float touchY = event.getY()+getScrollY();
        // determine the touch action to apply
        int action = event.getAction();
        if (toolType == 0) {
            // With two or more fingers, only the first two pointers feed updateGesture. multiTouch
            // then stays set until the next ACTION_DOWN.
            if (event.getPointerCount()>1) {
                multiTouch = true;
                updateGesture(action, event.getX(0), event.getX(1), event.getY(0), event.getY(1));
            }
            else
                handleTouch(action, touchX, touchY, event.getX(), event.getY());
        }
        else {
            // In tool mode, every event goes to the drawing tool, whatever the pointer count.
            handleTool(action, touchX, touchY);
            Log.d("action", "" + action);
        }
        // redraw the page to display item changes
        invalidate();
        return true;
    }

    public void setToolType(int toolType) {
        // Repeating the current type does nothing. Switching to any drawing tool clears the
        // selection.
        if (toolType!=this.toolType) {
            this.toolType = toolType;
            if (toolType!=0)
                selected = null;
            invalidate();
        }
    }

}
