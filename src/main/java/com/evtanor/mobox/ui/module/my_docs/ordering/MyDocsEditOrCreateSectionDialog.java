/*
 * Dialog with one text field that edits a section's name, or names a new section when no path is
 * given. On OK the text is trimmed. Empty text shows a toast and posts nothing. Otherwise a
 * MyDocsItemActionEvent carrying the path and the name goes on the default EventBus, where the
 * organizer presenter acts on it.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanor.mobox.R;
import com.evtanor.mobox.data.event.MyDocsItemActionEvent;

import org.greenrobot.eventbus.EventBus;

public class MyDocsEditOrCreateSectionDialog extends DialogFragment {

    public static MyDocsEditOrCreateSectionDialog newInstance(String path, String name) {
        MyDocsEditOrCreateSectionDialog dialog = new MyDocsEditOrCreateSectionDialog();
        dialog.setArguments(arguments(path, name));
        return dialog;
    }

    /**
     * Shared argument builder; MyDocsItemActionDialogFragment uses it too, so both classes read
     * the same path and name keys.
     */
    static Bundle arguments(String path, String name) {
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        arguments.putString("name", name);
        return arguments;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments are tolerated: path and name then read as null, which gives a create
        // dialog with an empty field.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        EditText nameField = new EditText(getContext());
        nameField.setText(arguments.getString("name"));
        return new AlertDialog.Builder(getContext()).setTitle(R.string.section_name).setView(nameField)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = nameField.getText().toString().trim();
                    // Whitespace-only input counts as empty after trimming. The dialog still
                    // closes, because AlertDialog buttons dismiss it.
                    if (name.isEmpty()) {
                        Toast.makeText(getContext(), R.string.empty_section_name, Toast.LENGTH_SHORT).show();
                    } else {
                        // The action is SECTION_RENAME (0), but the presenter chooses rename or
                        // create from the non-null name and the path alone.
                        EventBus.getDefault().post(new MyDocsItemActionEvent(arguments.getString("path"), MyDocsItemActionDialogFragment.SECTION_RENAME, name));
                    }
                }).create();
    }
}
