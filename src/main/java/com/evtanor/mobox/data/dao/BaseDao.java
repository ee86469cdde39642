/*
 * Generic persistence contract for one entity type: count, lookup by id, listing, and single or
 * bulk saves and deletes. Each implementation supplies the boolean results.
 */
package com.evtanor.mobox.data.dao;

import java.util.List;

public interface BaseDao<T> {

    Class<T> getObjectType();

    long getCount();

    T getById(String id);

    List<T> getAll();

    boolean createOrUpdate(T entity);

    boolean createOrUpdateList(List<T> entities);

    boolean deleteAll();

    boolean deleteList(List<T> entities);

    boolean delete(T entity);
}
