/*
 * Shows a dialog that lists My Docs items so the user can reorder them by dragging and act on
 * them, with MyDocsItemOrganizePresenter holding the list state. onCreateView builds the
 * RecyclerView and adapter and attaches an ItemTouchHelper whose callback reports drags to the
 * presenter. It then attaches this view and asks the presenter to load the items. The presenter
 * pushes every change back through the view methods, and each of these updates the adapter with a
 * targeted notification. Save calls presenter.saveItems before dismissing, while cancel dismisses
 * without saving.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanor.mobox.R;
import com.evtanor.mobox.data.analytics.AnalyticsManagerFactory;
import com.evtanor.mobox.databinding.DialogMydocsOrderingBinding;

import java.util.List;

public class MyDocsItemOrganizeDialogFragment extends DialogFragment implements MyDocsItemOrganizeMvpView {
    private DialogMydocsOrderingBinding binding;
    private MyDocsItemOrganizeAdapter mAdapter;
    private MyDocsItemOrganizePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_mydocs_ordering, container, false);
        View rootView = binding.getRoot();
        RecyclerView recyclerView = rootView.findViewById(R.id.mydoc_item_order_recycler);

        presenter = new MyDocsItemOrganizePresenter();
        mAdapter = new MyDocsItemOrganizeAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Drags go to the presenter rather than the adapter; the presenter reorders its list and
        // calls back notifyMyDocsItemsMoved.
        new ItemTouchHelper(new MyDocsItemOrganizeTouchHelper(presenter)).attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        // Tapping a row opens an action dialog for that row's underlying item, hosted by this
        // fragment's child fragment manager.
        mAdapter.setItemClickListener((view, position, parent) -> MyDocsItemActionDialogFragment.newInstance(mAdapter.getItem(position).getItem())
                .show(this.getChildFragmentManager(), "mydocs_item_action"));

        // The view is attached after the adapter is set, so the presenter's first showMyDocsItems
        // callback already has an adapter to fill.
        presenter.attachView(this);

        // Load failures are only logged, which leaves the list empty while the dialog stays open.
        try {
            presenter.showMyDocsItems();
        } catch (Exception e) {
            Log.e("MyDocsItemOrganize", "showMyDocsItems", e);
        }

        binding.cancelAction.setOnClickListener(view -> dismiss());

        binding.saveAction.setOnClickListener(view -> {
            if (AnalyticsManagerFactory.isTrackingEnabled()) {
                AnalyticsManagerFactory.get().trackAction("MyDocs edit button");
            }
            // Items are saved before dismiss, so the presenter still has the edited order when it
            // saves.
            presenter.saveItems();
            dismiss();
        });

        binding.actionNewSection.setOnClickListener(view -> openNewSectionDialog());

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showMyDocsItems(List<MyDocsItemViewModel> items) {
        mAdapter.setFileItemList(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMyDocsItemsMoved(List<MyDocsItemViewModel> items, int fromPosition, int toPosition) {
        // Moving a row from 2 to 5 swaps in the presenter's reordered list, animates the move, and
        // rebinds row 5 so its contents reflect the new position.
        mAdapter.setFileItemList(items);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        mAdapter.notifyItemChanged(toPosition);
    }

    @Override
    public void openNewSectionDialog() {
        if (AnalyticsManagerFactory.isTrackingEnabled()) {
            AnalyticsManagerFactory.get().trackAction("MyDocs new section button");
        }

        MyDocsEditOrCreateSectionDialog dialog = new MyDocsEditOrCreateSectionDialog();
        // This dialog is shown on the host's fragment manager, unlike the item action dialog,
        // which uses the child manager.
        dialog.show(getFragmentManager(), "new_section");
    }

    @Override
    public void updateMyDocsItem(int position, MyDocsItemViewModel item) {
        // The row is redrawn only when the adapter reports that it applied the update.
        if (mAdapter.updateItem(position, item)) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void removeMyDocsItem(MyDocsItemViewModel item) {
        mAdapter.removeItem(item);
    }

    @Override
    public void updateMyDocsSection(MyDocsItemViewModel section, List<MyDocsItemViewModel> listToUpdate) {
        mAdapter.showSection(section, listToUpdate);
    }

    @Override
    public void insertMyDocsItem(int position, MyDocsItemViewModel item) {
        mAdapter.addItem(position, item);
    }

    @Override
    public void showProgressBar(boolean show) {
        showLoadingIndicator(show);
    }

    private void showLoadingIndicator(boolean show) {
        // GONE rather than INVISIBLE, so a hidden progress bar takes no layout space.
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.progressDuplicate.setVisibility(visibility);
    }
}
