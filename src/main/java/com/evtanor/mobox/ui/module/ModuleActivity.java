/*
 * Base for screens that show one Module, passed in the module extra; the Up button closes the
 * screen.
 */
package com.evtanor.mobox.ui.module;

import android.os.Bundle;

import com.evtanor.mobox.data.model.module.Module;
import com.evtanor.mobox.ui.base.BaseActivity;

public abstract class ModuleActivity extends BaseActivity {

    public static final String EXTRA_MODULE = "module";

    protected Module mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the extra is missing, mModule stays null, because getSerializableExtra returns null
        // for an absent key.
        mModule = (Module) getIntent().getSerializableExtra(EXTRA_MODULE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
