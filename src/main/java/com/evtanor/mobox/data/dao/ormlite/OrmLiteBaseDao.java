/*
 * Generic ORMLite data-access base keyed by String ids. The constructor obtains the shared
 * DatabaseHelper and asks it for a Dao of the subclass's getObjectType class. Every query and
 * write catches SQLException and turns it into a neutral result: 0, null, an empty list or false.
 */
package com.evtanor.mobox.data.dao.ormlite;

import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.evtanor.mobox.App;
import com.evtanor.mobox.data.dao.BaseDao;
import com.evtanor.mobox.data.local.DatabaseHelper;
import com.evtanor.mobox.data.model.BaseEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class OrmLiteBaseDao<T extends BaseEntity> implements BaseDao<T> {

    DatabaseHelper mDatabaseHelper;
    Dao<T, String> mOrmLiteDao;

    /**
     * If getDao throws, mOrmLiteDao stays null and later calls on it will fail.
     */
    OrmLiteBaseDao() {
        mDatabaseHelper = OpenHelperManager.getHelper(App.getInstance().getContext(), DatabaseHelper.class);
        try {
            mOrmLiteDao = mDatabaseHelper.getDao(getObjectType());
        } catch (SQLException e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public long getCount() {
        // Counts by loading every row into memory and taking the list size.
        try {
            return mOrmLiteDao.queryForAll().size();
        } catch (SQLException e) {
            return 0;
        }
    }

    @Override
    public T getById(String id) {
        try {
            return mOrmLiteDao.queryForId(id);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public List<T> getAll() {
        try {
            return mOrmLiteDao.queryForAll();
        } catch (SQLException e) {
            return new ArrayList<T>();
        }
    }

    @Override
    public boolean createOrUpdate(T entity) {
        // Returns true only when ORMLite reports that a row was inserted or changed.
        try {
            Dao.CreateOrUpdateStatus status = mOrmLiteDao.createOrUpdate(entity);
            if (status.isCreated() || status.isUpdated()) {
                return true;
            }
        } catch (SQLException e) {
            Log.getStackTraceString(e);
        }
        return false;
    }

    @Override
    public boolean createOrUpdateList(List<T> entities) {
        // Uses non-short-circuit &= so every entity is still saved after an earlier failure. For
        // example, saves of true, false, true give false. An empty list gives true.
        boolean saved = true;
        for (T entity : entities) {
            saved &= createOrUpdate(entity);
        }

        return saved;
    }

    @Override
    public boolean deleteAll() {
        try {
            // Loads all rows first and deletes those.
            mOrmLiteDao.delete(mOrmLiteDao.queryForAll());
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public boolean deleteList(List<T> entities) {
        try {
            mOrmLiteDao.delete(entities);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public boolean delete(T entity) {
        try {
            mOrmLiteDao.delete(entity);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
