/*
 * Copies documents picked by URI into the My Docs folder on a background thread and records each
 * one as a sectionless MyDocsFile. It then tells the view, on the main thread, whether the import
 * worked.
 */
package com.evtanor.mobox.ui.module.my_docs.mydocsimport;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.evtanor.mobox.data.dao.ormlite.MyDocsFileDao;
import com.evtanor.mobox.data.model.my_docs.MyDocsFile;
import com.evtanor.mobox.ui.base.BasePresenter;
import com.evtanor.mobox.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MyDocsImportPresenter extends BasePresenter<MyDocsImportMvpView> {

    /**
     * The view sees showProgressDialog right away. After every URI is handled, or one fails, it
     * sees hideProgressDialog and then exactly one outcome call.
     */
    public void importFile(Context context, Uri... files) {
        getView().showProgressDialog();
        ContentResolver resolver = context.getContentResolver();
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Copying and database writes stay off the UI thread; the Handler brings the view calls
        // back to it.
        new Thread(() -> {
            boolean imported = copyIntoMyDocs(resolver, files);
            mainThread.post(() -> {
                getView().hideProgressDialog();
                if (imported) {
                    getView().displaySuccessMessageAndDismiss();
                } else {
                    getView().displayErrorAndExit();
                }
            });
        }).start();
    }

    private static boolean copyIntoMyDocs(ContentResolver resolver, Uri[] files) {
        MyDocsFileDao dao = new MyDocsFileDao();
        // New files go after the highest sectionless position: positions 0 and 4 make numbering
        // start at 5. When there are no sectionless files, it starts at 0.
        int position = 0;
        for (MyDocsFile file : dao.getAll()) {
            if (file.getSection() == null) {
                position = Math.max(position, file.getPosition() + 1);
            }
        }
        try {
            for (Uri uri : files) {
                // The URI's last path segment is the fallback when the provider gives no display
                // name.
                String name = uri.getLastPathSegment();
                try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                        name = cursor.getString(0);
                    }
                }
                // The file keeps its display name, so importing the same name again replaces both
                // the file on disk and, through the path primary key, its database row.
                File destination = new File(Utils.getMoBoxPath(), name);
                Files.copy(resolver.openInputStream(uri), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                dao.createOrUpdate(new MyDocsFile(destination.getPath(), name, null, position++));
            }
            // An empty URI list also returns true. A failure partway through keeps the files
            // already copied before it.
            return true;
        } catch (Exception e) {
            // A null URI or one that can't be read
            return false;
        }
    }
}
