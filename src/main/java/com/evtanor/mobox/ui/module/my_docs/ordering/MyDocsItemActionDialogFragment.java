/*
 * Shows the action list for one My Docs item: section actions for a MyDocsSection, file actions
 * otherwise, with the item's name as title. Choosing rename on a section opens the name dialog.
 * Every other choice posts a MyDocsItemActionEvent with the item's path, the chosen index and no
 * name.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evtanor.mobox.R;
import com.evtanor.mobox.data.event.MyDocsItemActionEvent;
import com.evtanor.mobox.data.model.BaseEntity;
import com.evtanor.mobox.data.model.my_docs.MyDocsSection;

import org.greenrobot.eventbus.EventBus;

public class MyDocsItemActionDialogFragment extends DialogFragment {

    // Indexes in the action arrays below
    public static final int FILE_DUPLICATE = 0;
    /**
     * SECTION_RENAME and FILE_DUPLICATE share index 0, and the item's kind decides which one
     * applies. The order of the resource arrays must match these constants.
     */
    public static final int SECTION_RENAME = 0;
    public static final int SECTION_HIDE_OR_SHOW = 1;

    public static MyDocsItemActionDialogFragment newInstance(BaseEntity item) {
        MyDocsItemActionDialogFragment fragment = new MyDocsItemActionDialogFragment();
        // Reuses the name dialog's argument bundle, then adds the section flag to it.
        fragment.setArguments(MyDocsEditOrCreateSectionDialog.arguments(item.getPath(), item.getName()));
        fragment.getArguments().putBoolean("section", item instanceof MyDocsSection);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String path = getArguments().getString("path");
        String name = getArguments().getString("name");
        boolean isSection = getArguments().getBoolean("section");
        return new AlertDialog.Builder(getContext()).setTitle(name)
                .setItems(isSection ? R.array.mydocs_section_actions : R.array.mydocs_file_actions, (dialog, which) -> {
                    if (isSection && which == SECTION_RENAME) {
                        // The rename dialog receives this path and the current name, so its event
                        // renames this section instead of creating a new one.
                        MyDocsEditOrCreateSectionDialog.newInstance(path, name).show(getFragmentManager(), "rename_section");
                    } else {
                        EventBus.getDefault().post(new MyDocsItemActionEvent(path, which, null));
                    }
                }).create();
    }
}
