/*
 * ItemTouchHelper calls each override during a swipe. Every visual step (select, draw, draw over,
 * clear) goes through foreground, so only that view moves, and onSwiped passes the finished swipe
 * to the listener given at construction. Dragging is never accepted, because onMove always returns
 * false.
 */
package direct.vibe.driver.SwipeRow;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import direct.vibe.driver.Adapter.DispatcherMessageAdapter;

/**
 * Swipe handling for lists whose rows have a foreground over a background (DispatcherMessageAdapter):
 * only the foreground moves, and a finished swipe is handed to the listener with the row's position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        // dragDirs and swipeDirs are the ItemTouchHelper direction flags that this callback
        // accepts.
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so rows cannot be reordered even if dragDirs allow
        // dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the row was removed or the data changed
        // before the swipe ended; the listener receives that value unchanged.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onSelectedChanged is also called with a null holder when a selection ends; that call is
        // skipped here.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(foreground(viewHolder));
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDraw(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the moved view's translation so that a recycled row does not appear shifted.
        getDefaultUIUtil().clearView(foreground(viewHolder));
    }

    /** The part of the row that moves: the foreground where the row has one, else the whole row. */
    private static View foreground(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DispatcherMessageAdapter.MyViewHolder) {
            return ((DispatcherMessageAdapter.MyViewHolder) viewHolder).viewForeground;
        }
        return viewHolder.itemView;
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
