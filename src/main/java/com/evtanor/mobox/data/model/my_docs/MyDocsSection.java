/*
 * ORMLite entity for the MyDocsSection table. It holds a collection of MyDocsFile rows and a
 * non-null IsHidden flag, and it belongs to no tab.
 */
package com.evtanor.mobox.data.model.my_docs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.evtanor.mobox.data.model.BaseEntity;
import com.evtanor.mobox.data.model.Section;
import com.evtanor.mobox.data.model.Tab;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "MyDocsSection")
public class MyDocsSection extends BaseEntity implements Section {

    public static final String IS_HIDDEN_COLUMN = "IsHidden";

    @ForeignCollectionField
    private Collection<MyDocsFile> mFiles;

    @DatabaseField(canBeNull = false, columnName = IS_HIDDEN_COLUMN)
    private boolean mIsHidden;

    public MyDocsSection() {
    }

    /**
     * The path is the creation time in milliseconds as a string. Two sections created in the same
     * millisecond would share a path.
     */
    public MyDocsSection(String name) {
        this.mName = name;
        this.mPath = String.valueOf(System.currentTimeMillis());
        mFiles = new ArrayList<>();
    }

    /**
     * Not tied to any tab, so callers of the Section interface receive null.
     */
    @Override
    public Tab getTab() {
        return null;
    }

    /**
     * Returns a copy, or an empty list when no collection has been set or loaded.
     */
    public List<MyDocsFile> getFiles() {
        if(mFiles != null) {
            return new ArrayList<>(mFiles);
        }
        return new ArrayList<>();
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setFiles(List<MyDocsFile> files) {
        this.mFiles = files;
    }

    @Override
    public boolean isHidden() {
        return mIsHidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.mIsHidden = hidden;
    }

}
