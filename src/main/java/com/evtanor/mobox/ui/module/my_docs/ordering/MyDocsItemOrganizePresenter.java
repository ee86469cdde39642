/*
 * Maintains the organizer's flat list of My Docs rows: files without a section come first, then
 * each section followed by its files. User moves reorder that list. saveItems writes it back by
 * giving each file the section above it and its list index as its position. Item actions arrive as
 * MyDocsItemActionEvent through EventBus while a view is attached. Each handler updates the
 * database, the list and the view together, and rows are found by path.
 */
package com.evtanor.mobox.ui.module.my_docs.ordering;

import com.evtanor.mobox.data.dao.ormlite.MyDocsFileDao;
import com.evtanor.mobox.data.dao.ormlite.MyDocsSectionDao;
import com.evtanor.mobox.data.event.MyDocsItemActionEvent;
import com.evtanor.mobox.data.model.my_docs.MyDocsFile;
import com.evtanor.mobox.data.model.my_docs.MyDocsSection;
import com.evtanor.mobox.ui.base.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyDocsItemOrganizePresenter extends BasePresenter<MyDocsItemOrganizeMvpView> {

    private final MyDocsFileDao mFileDao = new MyDocsFileDao();
    private final MyDocsSectionDao mSectionDao = new MyDocsSectionDao();
    /**
     * A flat list of view models that mixes section rows and file rows, in display order. A file
     * belongs to the nearest section row above it.
     */
    private final List<MyDocsItemViewModel> mItems = new ArrayList<>();

    public MyDocsItemOrganizePresenter() {
        // Passing true makes BasePresenter register this presenter on attach, which is how
        // onItemAction receives events.
        super(true);
    }

    /**
     * Appends to mItems, which this method does not clear, then hands the view that same list.
     */
    public void showMyDocsItems() {
        List<MyDocsFile> files = mFileDao.getAll();
        // Only sectionless files are listed here; sectioned files come from each section's own
        // list below.
        files.removeIf(file -> file.getSection() != null);
        addFiles(files);
        List<MyDocsSection> sections = mSectionDao.getAll();
        // Sections are ordered by path, compared as plain strings, so "B" sorts before "a".
        Collections.sort(sections, (a, b) -> a.getPath().compareTo(b.getPath()));
        for (MyDocsSection section : sections) {
            mItems.add(new MyDocsItemViewModel(section));
            addFiles(section.getFiles());
        }
        getView().showMyDocsItems(mItems);
    }

    private void addFiles(List<MyDocsFile> files) {
        // Orders by stored position. Positions are unboxed, so each must be non-null.
        Collections.sort(files, (a, b) -> a.getPosition() - b.getPosition());
        for (MyDocsFile file : files) {
            mItems.add(new MyDocsItemViewModel(file));
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Removing first shifts later rows up: in [a,b,c,d], moving 1 to 3 gives [a,c,d,b].
        // Nothing is stored until saveItems runs.
        mItems.add(toPosition, mItems.remove(fromPosition));
        getView().notifyMyDocsItemsMoved(mItems, fromPosition, toPosition);
    }

    /**
     * Rewrites every file, moved or not, numbering files by their index in the whole list with
     * section rows counted. In [A, S1, B], A is stored at 0 with no section and B at 2 under S1,
     * and addFiles' sort then rebuilds the same order.
     */
    public void saveItems() {
        List<MyDocsFile> files = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (!mItems.get(i).isSection()) {
                MyDocsFile file = (MyDocsFile) mItems.get(i).getItem();
                file.setSection(MyDocsItemViewModel.sectionAbove(mItems, i));
                file.setPosition(i);
                files.add(file);
            }
        }
        mFileDao.createOrUpdateList(files);
    }

    @Subscribe
    public void onItemAction(MyDocsItemActionEvent event) {
        // A named event comes from the name dialog and means rename or create; its action index is
        // ignored.
        if (event.name != null) {
            nameSection(event.path, event.name);
            return;
        }
        // The path must match a listed row, or indexOf runs off the end and throws.
        int position = indexOf(event.path);
        MyDocsItemViewModel item = mItems.get(position);
        // Index 1 on a section toggles hidden; any other index on a section deletes it.
        if (item.isSection() && event.action == MyDocsItemActionDialogFragment.SECTION_HIDE_OR_SHOW) {
            MyDocsSection section = (MyDocsSection) item.getItem();
            section.setHidden(!section.isHidden());
            mSectionDao.createOrUpdate(section);
            // The flag is saved first. The section's following files are then passed along so
            // their rows redraw grey or black.
            getView().updateMyDocsSection(item, filesBelow(position));
        } else if (item.isSection()) {
            mSectionDao.delete((MyDocsSection) item.getItem());
            // The section is taken out of mItems before saveItems, so its former files attach to
            // the previous section, or to none.
            getView().removeMyDocsItem(mItems.remove(position));
            // Its files go under the section above, as shown.
            saveItems();
        } else if (event.action == MyDocsItemActionDialogFragment.FILE_DUPLICATE) {
            // With @Subscribe's default mode, this runs on the thread that posted the event, so
            // the copy happens between these two progress calls.
            getView().showProgressBar(true);
            // The duplicate's row goes right after the original's.
            duplicate((MyDocsFile) item.getItem(), position + 1);
            getView().showProgressBar(false);
        } else {
            // The file is deleted from disk before its row and database entry are removed.
            new File(item.getItem().getPath()).delete();
            mFileDao.delete((MyDocsFile) item.getItem());
            getView().removeMyDocsItem(mItems.remove(position));
        }
    }

    private void duplicate(MyDocsFile original, int position) {
        File source = new File(original.getPath());
        // The copy stays in the same directory with a millisecond prefix, so a.pdf becomes
        // 123_a.pdf; the stored display name stays the original's.
        File copy = new File(source.getParent(), System.currentTimeMillis() + "_" + source.getName());
        try {
            // Without REPLACE_EXISTING, an existing target raises an error. Any IOException
            // returns before anything is stored or shown.
            Files.copy(source.toPath(), copy.toPath());
        } catch (IOException e) {
            return;
        }
        // The stored position is the original's plus one, which can equal the next file's position
        // until saveItems renumbers.
        MyDocsFile duplicate = new MyDocsFile(copy.getPath(), original.getName(), original.getSection(), original.getPosition() + 1);
        mFileDao.createOrUpdate(duplicate);
        insert(position, new MyDocsItemViewModel(duplicate));
    }

    private void nameSection(String path, String name) {
        // A null path means a new section, added as the last row so no files sit under it.
        if (path == null) {
            MyDocsSection section = new MyDocsSection(name);
            mSectionDao.createOrUpdate(section);
            insert(mItems.size(), new MyDocsItemViewModel(section));
        } else {
            int position = indexOf(path);
            MyDocsSection section = (MyDocsSection) mItems.get(position).getItem();
            // The section is renamed in place, and createOrUpdate writes it back under its path
            // key.
            section.setName(name);
            mSectionDao.createOrUpdate(section);
            getView().updateMyDocsItem(position, mItems.get(position));
        }
    }

    /**
     * Inserts at the same index in mItems and in the view so the two stay in step.
     */
    private void insert(int position, MyDocsItemViewModel item) {
        mItems.add(position, item);
        getView().insertMyDocsItem(position, item);
    }

    /**
     * Collects rows after position up to the next section: in [S1, a, b, S2, c], position 0 gives
     * [a, b].
     */
    private List<MyDocsItemViewModel> filesBelow(int position) {
        List<MyDocsItemViewModel> files = new ArrayList<>();
        for (int i = position + 1; i < mItems.size() && !mItems.get(i).isSection(); i++) {
            files.add(mItems.get(i));
        }
        return files;
    }

    /**
     * Linear scan by path equality. A null path, or one not present, walks past the end and throws
     * IndexOutOfBoundsException.
     */
    private int indexOf(String path) {
        int position = 0;
        while (!mItems.get(position).getItem().getPath().equals(path)) {
            position++;
        }
        return position;
    }
}
