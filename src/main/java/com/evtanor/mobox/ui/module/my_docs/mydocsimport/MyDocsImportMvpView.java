/*
 * View side of the import flow: control of the progress dialog and the final success or error
 * outcome.
 */
package com.evtanor.mobox.ui.module.my_docs.mydocsimport;

public interface MyDocsImportMvpView {

    void showProgressDialog();

    void hideProgressDialog();

    void displayErrorAndExit();

    void displaySuccessMessageAndDismiss();
}
