/*
 * ORMLite row for a tab that has only the inherited path and name columns.
 */
package com.evtanor.mobox.data.model.marcom;

import com.j256.ormlite.table.DatabaseTable;
import com.evtanor.mobox.data.model.BaseEntity;
import com.evtanor.mobox.data.model.Tab;

@DatabaseTable(tableName = "MarcomTab")
public class MarcomTab extends BaseEntity implements Tab {

    /**
     * ORMLite uses this no-argument constructor to build tabs read from the table.
     */
    public MarcomTab() {
    }

    public MarcomTab(String name, String path) {
        this.mName = name;
        this.mPath = path;
    }
}
