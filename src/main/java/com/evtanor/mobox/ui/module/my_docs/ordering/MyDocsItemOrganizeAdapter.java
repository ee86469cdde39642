/*
 * Recycler adapter for the My Docs organizer. It keeps its own copy of the combined list of
 * sections and files, shows each row as one line of text, and reports taps with the adapter
 * position. Section rows are upper-cased, and any row that is, or sits under, a hidden section is
 * grey. addItem and removeItem change the copy and notify the RecyclerView. showSection only
 * triggers a redraw, and setFileItemList replaces the copy without notifying.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanor.mobox.data.model.my_docs.MyDocsSection;

import java.util.ArrayList;
import java.util.List;

public class MyDocsItemOrganizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for section rows; file rows use 0. Both types inflate the same layout.
     */
    public static final int TYPE_SECTION = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ViewGroup parent);
    }

    private List<MyDocsItemViewModel> mItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public void setFileItemList(List<MyDocsItemViewModel> items) {
        // The list is copied so later changes to the caller's list don't reach the adapter. No
        // notify call happens here, so the caller must refresh the RecyclerView.
        mItems = new ArrayList<>(items);
    }

    public MyDocsItemViewModel getItem(int position) {
        return mItems.get(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public boolean updateItem(int position, MyDocsItemViewModel item) {
        // Compares the row at position with item by identity and changes nothing.
        return mItems.get(position) == item;
    }

    /**
     * The item must be in the list; otherwise indexOf gives -1 and remove throws. Every row from
     * the removed index to the end is then rebound: removing index 1 from 5 rows rebinds rows 1 to
     * 3 of the 4 left.
     */
    public void removeItem(MyDocsItemViewModel item) {
        int position = mItems.indexOf(item);
        mItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mItems.size() - position);
    }

    public void addItem(int position, MyDocsItemViewModel item) {
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Rebinds the section row and the given number of rows after it, so their grey or black colour
     * follows the section's hidden flag. A section at 2 with 3 files rebinds rows 2 to 5.
     */
    public void showSection(MyDocsItemViewModel section, List<MyDocsItemViewModel> files) {
        notifyItemRangeChanged(mItems.indexOf(section), files.size() + 1);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isSection() ? TYPE_SECTION : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // The position is read at tap time, so it stays right after inserts and removals. It is -1
        // (NO_POSITION) while the row is being removed. The listener must be set before any row is
        // created.
        row.setOnClickListener(view -> mItemClickListener.onItemClick(view, holder.getAdapterPosition(), parent));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyDocsItemViewModel item = mItems.get(position);
        // A file row takes its colour from the section that sectionAbove returns for it; when that
        // is null, the row stays black.
        MyDocsSection section = item.isSection() ? (MyDocsSection) item.getItem() : MyDocsItemViewModel.sectionAbove(mItems, position);
        TextView name = (TextView) holder.itemView;
        name.setText(item.getItem().getName());
        name.setAllCaps(item.isSection());
        name.setTextColor(section != null && section.isHidden() ? Color.GRAY : Color.BLACK);
    }
}
