/*
 * Turns the adapter's items into child views, places them side by side and shifts them sideways as
 * the user drags. A data change or a new adapter drops the children and asks for layout, and
 * onLayout then rebuilds all of them and lays them out from the current offset, clamped to the
 * content width. Touches go through dispatchTouchEvent to a gesture detector. Its scroll callback
 * moves the children directly, and its tap callback turns a hit child into an item click. Once a
 * drag starts, onInterceptTouchEvent takes the rest of the gesture from the children.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out every item of its adapter in one row, left to right, and scrolls it sideways on a
 * horizontal drag. A tap on an item goes to the OnItemClickListener. There is no view recycling,
 * so it is meant for short lists.
 */
public class SUSWHTE_HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Set by rebuild and cleared once onLayout has recreated the children; a child count that
     * differs from the adapter count also forces a rebuild.
     */
    private boolean needsRebuild;
    /**
     * Pixels the row is shifted left; 0 puts the first item at the left padding. It is reset for a
     * new adapter and clamped on every layout.
     */
    private int scrollOffset;
    /**
     * Holds the part of the drag distance not yet applied, so slow drags of under a pixel per
     * event still add up.
     */
    private float pendingScroll;
    /**
     * True from the first scroll callback of a gesture until the next ACTION_DOWN.
     */
    private boolean scrolling;
    private final GestureDetector gestureDetector;

    /**
     * Item views are never updated in place, so any change or invalidation of the data drops all
     * children.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public SUSWHTE_HorizontalListView(Context context) {
        this(context, null);
    }

    public SUSWHTE_HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SUSWHTE_HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to report scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return clickChildAt((int) e.getX(), (int) e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // Example: a leftover of 0.4 plus a distance of 1.3 gives 1.7, so 1 pixel is
                // scrolled and 0.7 is carried over. The cast truncates toward zero, so negative
                // distances carry their fractions the same way.
                pendingScroll += distanceX;
                int dx = (int) pendingScroll;
                pendingScroll -= dx;
                scrollByOffset(dx);
                return true;
            }
        });
        // With long press off, a finger held still and then moved is still reported as a scroll.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Only the current adapter stays registered, so only its changes trigger rebuilds.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view and setSelection has no
        // effect.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Drops the item views; the next layout asks the adapter for new ones. */
    private void rebuild() {
        needsRebuild = true;
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (needsRebuild || getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a new view for each of the n items on
                // every rebuild.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Adding within layout, with preventRequestLayout true, keeps this loop from
                // requesting another layout pass.
                addViewInLayout(child, -1, params, true);
            }
            needsRebuild = false;
        }
        // Clamped to 0 so that a view shorter than its padding does not produce negative measure
        // specs.
        int height = Math.max(0, bottom - top - getPaddingTop() - getPaddingBottom());
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive fixed width is enforced; wrap-content and match-parent items are
            // both measured unbounded and take their natural width.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height == ViewGroup.LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            contentWidth += child.getMeasuredWidth();
        }
        // Largest offset that still fills the view: 900 px of content in a 400 px inner width
        // allows 500. Content narrower than the view gives 0, so the row cannot scroll.
        int maxOffset = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
    }

    /** Moves the row by dx pixels, keeping the offset within 0..(content width - view width). */
    private void scrollByOffset(int dx) {
        int count = getChildCount();
        if (count == 0 || dx == 0) {
            return;
        }
        // Content width is read from the laid-out children, from the first child's left edge to
        // the last child's right edge.
        int contentWidth = getChildAt(count - 1).getRight() - getChildAt(0).getLeft();
        int maxOffset = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int newOffset = Math.max(0, Math.min(scrollOffset + dx, maxOffset));
        // Only the clamped change is applied. At offset 480 with a limit of 500, a dx of 50 moves
        // the children 20 pixels left.
        int delta = newOffset - scrollOffset;
        scrollOffset = newOffset;
        for (int i = 0; i < count; i++) {
            getChildAt(i).offsetLeftAndRight(-delta);
        }
        invalidate();
    }

    private boolean clickChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                // Hit rects are in this view's coordinates and so already include the scroll. The
                // first child that contains the point is clicked with its adapter position and id.
                return performItemClick(child, i, adapter.getItemId(i));
            }
        }
        return false;
    }

    /** Every event goes to the gesture detector first, so children cannot swallow taps or drags. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts out as a possible tap, so the children see its events until it
            // turns into a drag.
            scrolling = false;
        }
        gestureDetector.onTouchEvent(ev);
        // The children still get the event, and true is returned whatever they do, so this view
        // keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** Takes the gesture away from the children once it has become a drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the children receive ACTION_CANCEL and later events of the
        // gesture stop at this view.
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
