/*
 * Receives files shared into the app through a single or multiple send intent, asks the user to
 * confirm, and passes the shared URIs to MyDocsImportPresenter for import. onCreate checks the
 * login session first, then validates the intent action and its extras before it creates the
 * presenter and attaches itself as the presenter's view. Each failure along that path shows an
 * error toast and finishes. The presenter reports back through the view methods to show or hide a
 * progress dialog and to report success or failure, and both of those outcomes end the activity.
 */
package com.evtanor.mobox.ui.module.my_docs.mydocsimport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evtanor.mobox.R;
import com.evtanor.mobox.databinding.ActivityMyDocImportBinding;
import com.evtanor.mobox.ui.base.BaseActivity;
import com.evtanor.mobox.ui.login.LoginActivity;

import java.util.List;

public class MyDocImportActivity extends BaseActivity implements MyDocsImportMvpView {
    private MyDocsImportPresenter presenter;

    private ActivityMyDocImportBinding binding;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Redirect to Login Screen if active user session is expired or not available
        if (!com.evtanor.mobox.business.security.SecurityManager.getInstance().isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        Intent intent = getIntent();
        // Without an action there is no way to choose between single and multiple import, so the
        // activity ends before any layout is shown.
        if (intent == null || intent.getAction() == null) {
            displayErrorAndFinishActivity();
            return;
        }

        presenter = new MyDocsImportPresenter();
        presenter.attachView(this);

        View.OnClickListener onClickListener;
        int filesCount;

        switch (intent.getAction()) {
            case Intent.ACTION_SEND:
                // The listener reads the stream extra from the intent only when Import is tapped,
                // not during onCreate.
                onClickListener = view -> handleSingleFileImport(intent);
                filesCount = 1;
                break;

            case Intent.ACTION_SEND_MULTIPLE:
                onClickListener = view -> handleMultipleFileImport(intent);
                // The list is read here only to count files for the warning text; a null list ends
                // the activity before any layout is set.
                List<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (files == null) {
                    displayErrorAndFinishActivity();
                    return;
                }
                filesCount = files.size();
                break;

            default:
                displayErrorAndFinishActivity();
                return;
        }

        setContentView(R.layout.activity_my_doc_import);
        // The binding's setContentView replaces the layout set on the line before, so the views
        // wired below belong to this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_doc_import);

        // With filesCount 3, the plural resource picks its form for three documents, and that
        // phrase is inserted into the warning string.
        binding.warningTv.setText(getString(R.string.import_doc_warning, getResources().
                getQuantityString(R.plurals.number_of_document, filesCount, filesCount)));
        setSupportActionBar(binding.importToolbar);
        getSupportActionBar().setTitle(R.string.toolbar_import_title);
        binding.btImport.setOnClickListener(onClickListener);
        binding.btDecline.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is not created when the activity finishes early
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showProgressDialog() {
        // Repeated calls while a dialog is already showing do not stack a second one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.clone_to_my_docs_in_progress), true, false);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void displayErrorAndExit() {
        displayErrorAndFinishActivity();
    }

    @Override
    public void displaySuccessMessageAndDismiss() {
        Toast.makeText(this, R.string.import_success, Toast.LENGTH_LONG).show();
        finish();
    }

    private void displayErrorAndFinishActivity() {
        Toast.makeText(this, R.string.error_import_files, Toast.LENGTH_LONG).show();
        finish();
    }

    private void handleSingleFileImport(Intent intent) {
        // A single send carries one Uri in EXTRA_STREAM; it is passed to the presenter as read,
        // even if it is null.
        Uri file = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        presenter.importFile(this, file);
    }

    private void handleMultipleFileImport(Intent intent) {
        List<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (files != null) {
            // All shared URIs are handed over together in one presenter call.
            presenter.importFile(this, files.toArray(new Uri[0]));
        } else {
            displayErrorAndFinishActivity();
        }
    }
}
