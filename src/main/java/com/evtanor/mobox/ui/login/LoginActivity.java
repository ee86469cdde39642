/*
 * Login screen: the button sends the typed name and password to SecurityManager. The screen closes
 * on success and shows a long toast on failure.
 */
package com.evtanor.mobox.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.evtanor.mobox.R;
import com.evtanor.mobox.business.security.SecurityManager;
import com.evtanor.mobox.databinding.ActivityLoginBinding;
import com.evtanor.mobox.ui.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // SecurityManager delivers the result on the main thread, so finish and Toast are called
        // directly. Each tap starts a new request, even while an earlier one is still pending.
        binding.loginButton.setOnClickListener(view -> SecurityManager.getInstance().login(binding.loginName.getText().toString(),
                binding.loginPassword.getText().toString(), success -> {
                    if (success) {
                        finish();
                    } else {
                        Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
