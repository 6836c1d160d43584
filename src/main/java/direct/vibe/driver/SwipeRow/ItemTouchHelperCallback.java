package direct.vibe.driver.SwipeRow;

import android.support.v7.widget.RecyclerView;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

import direct.vibe.driver.Adapter.ManageCarAdapter;

/**
 * Car rows open to the left: the row's content slides over to uncover its edit and delete actions.
 */
public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getSwipeDirections(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof ManageCarAdapter.ItemBaseViewHolder ? ItemTouchHelperExtension.LEFT : 0;
    }

    @Override
    public void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, boolean isCurrentlyActive) {
        if (viewHolder instanceof ManageCarAdapter.ItemBaseViewHolder) {
            ((ManageCarAdapter.ItemBaseViewHolder) viewHolder).mViewContent.setTranslationX(dX);
        }
    }
}
