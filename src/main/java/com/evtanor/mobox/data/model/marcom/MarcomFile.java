/*
 * ORMLite row for a file entry, linked to a MarcomSection through the IdSection foreign column,
 * with its path as the key.
 */
package com.evtanor.mobox.data.model.marcom;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evtanor.mobox.data.model.BaseEntity;

@DatabaseTable(tableName = "MarcomFile")
public class MarcomFile extends BaseEntity {

    @DatabaseField(foreign = true, columnName = "IdSection")
    private MarcomSection mSection;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public MarcomFile() {
    }

    public MarcomFile(String name, String path, MarcomSection section) {
        this.mName = name;
        this.mPath = path;
        this.mSection = section;
    }
}
