/*
 * Wraps a stored entity as a row of the organize list, a section row when the entity is a
 * MyDocsSection. sectionAbove scans upward from a row to the nearest section row.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import com.evtanor.mobox.data.model.BaseEntity;
import com.evtanor.mobox.data.model.my_docs.MyDocsSection;

import java.util.List;

public class MyDocsItemViewModel {

    private final BaseEntity mItem;

    public MyDocsItemViewModel(BaseEntity item) {
        mItem = item;
    }

    public BaseEntity getItem() {
        return mItem;
    }

    public boolean isSection() {
        return mItem instanceof MyDocsSection;
    }

    static MyDocsSection sectionAbove(List<MyDocsItemViewModel> items, int position) {
        // Pre-decrement starts just above position: for rows top, S1, one and position 2 it stops
        // at 1 and gives S1; from position 0, or with no section above, it gives null.
        while (--position >= 0 && !items.get(position).isSection()) {
        }
        return position < 0 ? null : (MyDocsSection) items.get(position).getItem();
    }
}
