/*
 * Declares the create, read, save, update and delete operations DbOperations provides for one
 * model type.
 */
package com.normevo.whispering.dao.sqlitedb;

public interface GenericDao <T>{
    public T create(T t);
    public void delete(T t);
    public void deleteExtended(T t);
    public T read(T t);
    public void save(T t);
    public T update(T t);
}
