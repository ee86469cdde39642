/*
 * ORMLite entity for the MarcomSection table. Each row links to one MarcomTab through the IdTab
 * foreign column, owns a collection of MarcomFile rows, and has a nullable Position column.
 */
package com.evtanor.mobox.data.model.marcom;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.evtanor.mobox.data.model.BaseEntity;
import com.evtanor.mobox.data.model.Section;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "MarcomSection")
public class MarcomSection extends BaseEntity implements Section {

    public static final String TAB_COLUMN = "IdTab";
    public static final String POSITION_COLUMN = "Position";

    @DatabaseField(canBeNull = true, columnName = POSITION_COLUMN)
    private Integer mPosition;

    @ForeignCollectionField
    private Collection<MarcomFile> mFiles;

    /**
     * foreignAutoRefresh makes ORMLite load the tab's own fields whenever a section is read, not
     * just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = TAB_COLUMN)
    private MarcomTab mTab;

    /**
     * ORMLite builds entities through this no-argument constructor and then fills the fields from
     * the row.
     */
    public MarcomSection() {

    }

    public MarcomSection(String name, String path) {
        this.mName = name;
        this.mPath = path;
        mFiles = new ArrayList<>();
    }

    @Override
    public String getPath() {
        return super.getPath();
    }

    /**
     * Returns a new list copy, so adding to or removing from the result leaves the stored
     * collection unchanged. If no collection is set, it returns an empty list.
     */
    public List<MarcomFile> getFiles() {
        if (mFiles != null) {
            return new ArrayList<>(mFiles);
        }
        return new ArrayList<>();
    }

    public void setFiles(List<MarcomFile> files) {
        mFiles = files;
    }

    @Override
    public MarcomTab getTab() {
        return mTab;
    }

    public void setTab(MarcomTab tab) {
        mTab = tab;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(Integer position) {
        mPosition = position;
    }

    /**
     * Marcom sections are never hidden: this always returns false, and setHidden discards its
     * argument.
     */
    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setHidden(boolean hidden) {

    }
}
