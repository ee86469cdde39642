/*
 * Opens the SQLite file mobox.db through ORMLite. When the database is first created, it makes one
 * table for each of five entity classes: the Marcom tab, section and file, and the My Docs section
 * and file. Each table is laid out from that class's annotated fields.
 */
package com.evtanor.mobox.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evtanor.mobox.data.model.marcom.MarcomFile;
import com.evtanor.mobox.data.model.marcom.MarcomSection;
import com.evtanor.mobox.data.model.marcom.MarcomTab;
import com.evtanor.mobox.data.model.my_docs.MyDocsFile;
import com.evtanor.mobox.data.model.my_docs.MyDocsSection;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 1; onUpgrade runs only when an installed database has a lower number than
        // this.
        super(context, "mobox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Each class's @DatabaseTable name and @DatabaseField columns decide its table.
            for (Class<?> table : new Class<?>[]{MarcomTab.class, MarcomSection.class, MarcomFile.class,
                    MyDocsSection.class, MyDocsFile.class}) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failed table creation is rethrown
            // unchecked and propagates out of the database open.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
