/*
 * Persists model objects by reflection: an object's declared fields are read into a name-to-value
 * map and written as columns of the table named after its class's simple name, and read copies a
 * row's columns back into fields of the same name. delete and update find their row through the
 * field named after the class plus UK, while deleteExtended uses the clientId field. Only Integer
 * and String values are written. All instances share the single DBHelper from getInstance, and all
 * database access goes through it.
 */
package com.normevo.whispering.dao.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class DbOperations<T> implements GenericDao<T> {
    /**
     * Shared helper fetched in the constructor; no database is opened until a method asks for one.
     */
    DBHelper dbHelper;
    Context context;
    /**
     * Field and column name that deleteExtended uses to pick rows.
     */
    public final String CLIENT_FIELD = "clientId";
    public DbOperations(Context context) {
        this.context = context;
        dbHelper = DBHelper.getInstance(context);
    }
    /**
     * Deletes rows where the named column equals the value, which goes into the clause as given,
     * so text must arrive already quoted; ("Client","clientId","5") gives clientId=5. Returns true
     * when at least one row was removed.
     */
    public boolean delete(String tableName, String primaryKeyName, String primaryKeyValue) {
        SQLiteDatabase readable = dbHelper.getWritableDatabase();
        int status = SQLiteInstrumentation.delete(readable, tableName, primaryKeyName+ "=" + primaryKeyValue, null);
        return status > 0;
    }

    @Override
	public T create(T t) {
		return null;
	}

	/**
	 * Does nothing on null. The key is the value of a field named after the class plus UK, matched
	 * ignoring case and only when it holds an Integer; otherwise id stays -1. For a Client whose
	 * ClientUK is 7 this deletes from Client where ClientUK=7.
	 */
	@Override
	public void delete(T t) {
		if(t==null)
        {
            return;
        }
        // field.get boxes a primitive int into an Integer, so the instanceof Integer tests further
        // down also match int fields.
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        Class cls = t.getClass();
        for(Field field:cls.getDeclaredFields())
        {
            field.setAccessible(true);

            Object value = null;
            try {
                value = field.get(t);
                hashMap.put(field.getName(),value);
            } catch (IllegalAccessException e) {
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
        int id = -1;
        for(Map.Entry<String,Object> hashItem : hashMap.entrySet())
        {
            Utilities.logSystem("Key = " + hashItem.getKey() + ", Value = " + hashItem.getValue());
            id = ( hashItem.getKey().equalsIgnoreCase(t.getClass().getSimpleName()+"UK")  && hashItem.getValue() instanceof Integer) ? (int) hashItem.getValue() :id;
        }
        Utilities.logSystem("Delete from "+t.getClass().getSimpleName()+" "+id);

        SQLiteDatabase readable = dbHelper.getWritableDatabase();
        SQLiteInstrumentation.delete(readable,t.getClass().getSimpleName(),t.getClass().getSimpleName()+"UK"+"="+id,null);
	}

    /**
     * Like delete, but every row whose clientId equals the object's clientId field is removed,
     * which clears all rows for that client at once. Any exception is logged and swallowed.
     */
    @Override
    public void deleteExtended(T t) {
        if(t==null)
        {
            return;
        }
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        Class cls = t.getClass();
        try {
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);

                Object value = null;
                try {
                    value = field.get(t);
                    hashMap.put(field.getName(), value);
                } catch (IllegalAccessException e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
            int id = -1;
            for (Map.Entry<String, Object> hashItem : hashMap.entrySet()) {
                Utilities.logSystem("Key = " + hashItem.getKey() + ", Value = " + hashItem.getValue());
                id = (hashItem.getKey().equalsIgnoreCase(CLIENT_FIELD) && hashItem.getValue() instanceof Integer) ? (int) hashItem.getValue() : id;
            }
            Utilities.logSystem("Delete from " + t.getClass().getSimpleName() + " " + id);

            SQLiteDatabase readable = dbHelper.getWritableDatabase();
            SQLiteInstrumentation.delete(readable, t.getClass().getSimpleName(), CLIENT_FIELD + "=" + id, null);
        }catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Fills t from the first row of the whole table, not from a row chosen by any field of t; with
     * no rows t comes back unchanged. Fields without a same-named column, or not int, Integer or
     * String, are skipped, and the cursor is closed in finally.
     */
    @Override
	public T read(T t) {
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.rawQuery(db,"select * from "+t.getClass().getSimpleName(),null);
        try {
            if (cursor.moveToFirst()) {
                for (Field field : t.getClass().getDeclaredFields()) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(t, cursor.getInt(index));
                        } else if (field.getType() == String.class) {
                            field.set(t, cursor.getString(index));
                        }
                    } catch (IllegalAccessException e) {
                        Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return t;

	}

	/**
	 * Inserts t as a new row. Integer values and non-null Strings become columns; a null field
	 * fails both instanceof tests and is left out, so that column gets its default value. Fields
	 * of other types are ignored.
	 */
	@Override
	public void save(T t) {
		 HashMap<String,Object> hashMap = new HashMap<String, Object>();
	        Class cls = t.getClass();
	        for(Field field:cls.getDeclaredFields())
	        {
	            field.setAccessible(true);

	            Object value = null;
	            try {
	                value = field.get(t);
	                hashMap.put(field.getName(),value);
	            } catch (IllegalAccessException e) {
	                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
	            }
	        }
	        ContentValues contentValues = new ContentValues();
	        for(Map.Entry<String,Object> hashItem : hashMap.entrySet())
	        {
	            Utilities.logSystem("Key = " + hashItem.getKey() + ", Value = " + hashItem.getValue());
	            if(hashItem.getValue() instanceof Integer)
	            {
	                contentValues.put(hashItem.getKey(),(Integer)hashItem.getValue());
	            }
	            else if(hashItem.getValue() instanceof String)
	            {
	                contentValues.put(hashItem.getKey(),((String)hashItem.getValue()==null)?"":(String)hashItem.getValue());
	            }
	        }
	        SQLiteDatabase readable = this.getReadableDatabase();
	        SQLiteInstrumentation.insert(readable,t.getClass().getSimpleName(),null,contentValues);

	}

	/**
	 * Writes the Integer and String fields back to the row whose class-plus-UK column equals the
	 * object's key field. Unlike save, null fields are written as empty strings. Without an
	 * Integer key field id stays 0, giving the clause ClientUK=0 for a Client. Errors are logged,
	 * not thrown.
	 */
	@Override
	public T update(T t) {
		 HashMap<String,Object> hashMap = new HashMap<String, Object>();
	        Class cls = t.getClass();
	        for(Field field:cls.getDeclaredFields())
	        {
	            field.setAccessible(true);

	            Object value = null;
	            try {
	                value = field.get(t);
	                hashMap.put(field.getName(),value);
	            } catch (IllegalAccessException e) {
	                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
	            }
	        }
	        int id = 0;
	        ContentValues contentValues = new ContentValues();
	        for(Map.Entry<String,Object> hashItem : hashMap.entrySet())
	        {
	            Utilities.logSystem("Key = " + hashItem.getKey() + ", Value = " + hashItem.getValue());
	            id = (hashItem.getKey().equalsIgnoreCase(t.getClass().getSimpleName()+"UK")  && hashItem.getValue() instanceof Integer) ? (int) hashItem.getValue() :id;

	            if(hashItem.getValue() instanceof Integer)
	            {
	                contentValues.put(hashItem.getKey(),(Integer)hashItem.getValue());
	            }
	            else if(hashItem.getValue() instanceof String || hashItem.getValue()==null)
	            {
	                contentValues.put(hashItem.getKey(),((String)hashItem.getValue()==null)?"":(String)hashItem.getValue());
	            }
	        }
	        try {
                SQLiteDatabase readable = this.getReadableDatabase();
                SQLiteInstrumentation.update(readable,t.getClass().getSimpleName(),contentValues,t.getClass().getSimpleName()+"UK"+"="+id,null);
            }
            catch (Exception ex)
            {
                Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            }
            return null;

	}
    /**
     * Hands out the shared helper's database; read, save, update and the deprecated methods all
     * open it through here.
     */
    public SQLiteDatabase getReadableDatabase()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db;
    }
    public DBHelper getDbHelper() {
        return dbHelper;
    }
    /**
     * Inserts ready-made ContentValues into the named table.
     */
    @Deprecated
    public void insertIntoTable(String tableName,ContentValues contentValues)
    {
        SQLiteDatabase readable = this.getReadableDatabase();
        SQLiteInstrumentation.insert(readable, tableName, null, contentValues);
    }
    /**
     * Returns a cursor over rows where field equals id; id is joined into the query unquoted, and
     * the caller must close the cursor.
     */
    @Deprecated
    public Cursor getObject(String tableName,String field,String id)
    {
        SQLiteDatabase db = getReadableDatabase();
        return SQLiteInstrumentation.rawQuery(db,"select * from "+tableName+" where "+field+"="+id,null);
    }
}
