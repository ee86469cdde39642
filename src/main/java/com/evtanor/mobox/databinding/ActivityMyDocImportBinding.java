package com.evtanor.mobox.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanor.mobox.R;

public class ActivityMyDocImportBinding extends ViewDataBinding {
    public final TextView warningTv;
    public final Toolbar importToolbar;
    public final Button btImport;
    public final Button btDecline;

    public ActivityMyDocImportBinding(View root) {
        super(root);
        warningTv = root.findViewById(R.id.warning_tv);
        importToolbar = root.findViewById(R.id.import_toolbar);
        btImport = root.findViewById(R.id.bt_import);
        btDecline = root.findViewById(R.id.bt_decline);
    }
}
