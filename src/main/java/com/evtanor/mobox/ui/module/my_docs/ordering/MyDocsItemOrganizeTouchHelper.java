/*
 * Lets the organize list drag My Docs rows up and down and hands each move to the presenter.
 * Section rows get no movement flags, so they cannot be dragged, and no row can be swiped, which
 * leaves onSwiped with nothing to do.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyDocsItemOrganizeTouchHelper extends ItemTouchHelper.Callback {

    private final MyDocsItemOrganizePresenter mPresenter;

    public MyDocsItemOrganizeTouchHelper(MyDocsItemOrganizePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == MyDocsItemOrganizeAdapter.TYPE_SECTION ? 0
                : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mPresenter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // True tells ItemTouchHelper the move took place, so the drag goes on from the target
        // position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
