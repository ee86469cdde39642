/*
 * ORMLite row for an imported document: its path, its name, an optional MyDocsSection and a
 * position used for ordering. A null section means the file sits outside every section. With
 * foreignAutoRefresh, reading a file also loads its section's fields, not just the section id.
 */
package com.evtanor.mobox.data.model.my_docs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evtanor.mobox.data.model.BaseEntity;
@DatabaseTable(tableName = "MyDocsFile")
public class MyDocsFile extends BaseEntity {

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "IdSection")
    private MyDocsSection mSection;

    /**
     * The organizer's saveItems sets this to the file's index in the combined list of sections and
     * files. Numbers within one section therefore rise in display order but are not consecutive.
     */
    @DatabaseField(columnName = "Position")
    private Integer mPosition;

    public MyDocsFile() {
    }

    public MyDocsFile(String path, String name, MyDocsSection section, Integer position) {
        this.mPath = path;
        this.mName = name;
        this.mSection = section;
        this.mPosition = position;
    }

    public MyDocsSection getSection() {
        return mSection;
    }

    public void setSection(MyDocsSection section) {
        mSection = section;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(Integer position) {
        mPosition = position;
    }
}
