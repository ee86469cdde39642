/*
 * View contract for the organizer screen: show the full list, reflect moves, inserts, removals and
 * renames, refresh a section together with its files, open the new-section dialog and toggle a
 * progress bar.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import java.util.List;

public interface MyDocsItemOrganizeMvpView {

    void showMyDocsItems(List<MyDocsItemViewModel> items);

    void notifyMyDocsItemsMoved(List<MyDocsItemViewModel> items, int fromPosition, int toPosition);

    void openNewSectionDialog();

    void updateMyDocsItem(int position, MyDocsItemViewModel item);

    void removeMyDocsItem(MyDocsItemViewModel item);

    void updateMyDocsSection(MyDocsItemViewModel section, List<MyDocsItemViewModel> listToUpdate);

    void insertMyDocsItem(int position, MyDocsItemViewModel item);

    void showProgressBar(boolean show);
}
