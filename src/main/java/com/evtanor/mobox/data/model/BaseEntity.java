/*
 * Shared ORMLite columns for stored entities. Path is the primary key, so two rows cannot share a
 * path; Name is a plain column.
 */
package com.evtanor.mobox.data.model;

import com.j256.ormlite.field.DatabaseField;

public abstract class BaseEntity {

    @DatabaseField(id = true, columnName = "Path")
    protected String mPath;

    @DatabaseField(columnName = "Name")
    protected String mName;

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }
}
