package com.evtanor.mobox.ui.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanor.mobox.R;
import com.evtanor.mobox.business.security.SecurityManager;
import com.evtanor.mobox.ui.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText name = findViewById(R.id.login_name);
        EditText password = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(view -> SecurityManager.getInstance().login(
                name.getText().toString(), password.getText().toString(), success -> {
                    if (success) {
                        finish();
                    } else {
                        Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
