package com.evtanor.mobox.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.evtanor.mobox.R;

public class DialogMydocsOrderingBinding extends ViewDataBinding {
    public final Button cancelAction;
    public final Button saveAction;
    public final Button actionNewSection;
    public final ProgressBar progressDuplicate;

    public DialogMydocsOrderingBinding(View root) {
        super(root);
        cancelAction = root.findViewById(R.id.cancel_action);
        saveAction = root.findViewById(R.id.save_action);
        actionNewSection = root.findViewById(R.id.action_new_section);
        progressDuplicate = root.findViewById(R.id.progress_duplicate);
    }
}
