// Stand-in for com.loopeer:itemtouchhelperextension (no registry serves it): swipe a row open to its action width.
package com.loopeer.itemtouchhelperextension;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the rows of a RecyclerView whose holders implement {@link Extension} be swiped open sideways by
 * at most their action width, and stay open there. A row opened more than half way stays open, otherwise
 * it closes; touching another row, or scrolling, closes the open one. The callback draws each offset.
 */
public class ItemTouchHelperExtension implements RecyclerView.OnItemTouchListener {

    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** Says which directions a row may be swiped and moves the row's views for a given offset. */
    public abstract static class Callback {

        /** The directions (LEFT, RIGHT) the holder may be swiped; 0 for none. */
        public abstract int getSwipeDirections(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * Shows the holder swiped by dX pixels (negative: to the left). isCurrentlyActive is true while the
         * finger is down.
         */
        public abstract void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                         boolean isCurrentlyActive);
    }

    private final Callback callback;
    private RecyclerView recyclerView;
    private int touchSlop;

    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder opened;
    private float openedDx;
    private float downX;
    private float downY;
    private float startDx;
    private float dx;
    private boolean swiping;

    public ItemTouchHelperExtension(Callback callback) {
        this.callback = callback;
    }

    /** Starts handling swipes on the given list (and stops on the one before, if any). */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(this);
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.removeOnChildAttachStateChangeListener(detachListener);
        }
        this.recyclerView = recyclerView;
        opened = null;
        if (recyclerView != null) {
            touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addOnItemTouchListener(this);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addOnChildAttachStateChangeListener(detachListener);
        }
    }

    /** Closes the row that is open, if any. */
    public void closeOpened() {
        if (opened != null) {
            callback.onChildDraw(recyclerView, opened, 0, false);
            opened = null;
            openedDx = 0;
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                closeOpened();
            }
        }
    };

    /** A row that leaves the screen while open is closed, so its view comes back closed when reused. */
    private final RecyclerView.OnChildAttachStateChangeListener detachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (opened != null && opened.itemView == view) {
                closeOpened();
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                touched = child == null ? null : rv.getChildViewHolder(child);
                if (opened != null && opened != touched) {
                    closeOpened();
                }
                startDx = touched != null && touched == opened ? openedDx : 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && touched instanceof Extension) {
                    float moveX = e.getX() - downX;
                    float moveY = e.getY() - downY;
                    if (Math.abs(moveX) > touchSlop && Math.abs(moveX) > Math.abs(moveY) && allowed(moveX)) {
                        swiping = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return swiping;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!swiping || touched == null) {
            return;
        }
        float width = ((Extension) touched).getActionWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dx = clamp(startDx + e.getX() - downX, width);
                callback.onChildDraw(rv, touched, dx, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = Math.abs(dx) > width / 2;
                openedDx = open ? (dx < 0 ? -width : width) : 0;
                callback.onChildDraw(rv, touched, openedDx, false);
                opened = open ? touched : null;
                swiping = false;
                touched = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean allowed(float moveX) {
        int directions = callback.getSwipeDirections(recyclerView, touched);
        if (moveX < 0) {
            return (directions & LEFT) != 0 || startDx > 0;
        }
        return (directions & RIGHT) != 0 || startDx < 0;
    }

    /** Keeps the offset within the action width and on the sides the callback allows. */
    private float clamp(float value, float width) {
        int directions = callback.getSwipeDirections(recyclerView, touched);
        float min = (directions & LEFT) != 0 ? -width : 0;
        float max = (directions & RIGHT) != 0 ? width : 0;
        return Math.max(min, Math.min(max, value));
    }
}
