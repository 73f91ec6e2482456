/*
 * Provides the app's single Room database, holding the client, message and member data reached
 * through the three DAO accessors. getDatabase builds it lazily and once, from the application
 * context, and registers the schema upgrades from version 2 to 5. Each upgrade sends raw SQL
 * through a helper. The helper uses the instrumented SQLite call when the handle is a plain
 * SQLiteDatabase, and execSQL otherwise. It logs any SQLException instead of rethrowing it.
 */
package com.normevo.whispering.dao.sqlitedb;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.chat.ClientDao;
import com.normevo.whispering.dao.chat.MemberDao;
import com.normevo.whispering.dao.chat.MessagesDao;
import com.normevo.whispering.utils.Utilities;

@Instrumented
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Declared volatile so that a thread seeing a non-null INSTANCE also sees the fully built
     * database. It is paired with the double null check in getDatabase.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
            if (INSTANCE == null) {
                synchronized (AppDatabase.class) {
                    if (INSTANCE == null) {
                        // The application context keeps the singleton from holding an Activity,
                        // and the file is named after the class's simple name.
                        // allowMainThreadQueries lets DAO calls run on the UI thread, which Room
                        // otherwise rejects. Each migration covers one version step, so a
                        // version-2 file is upgraded by running 2→3, then 3→4, then 4→5.
                        INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                AppDatabase.class, AppDatabase.class.getSimpleName()).allowMainThreadQueries().addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
                                .build();
                    }
            }
        }
        return INSTANCE;
    }

    public abstract ClientDao clientDao();
    public abstract MessagesDao messagesDao();
    public abstract MemberDao memberDao();


    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createClientTable(database);
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            addColumn(database);
        }
    };

    /**
     * Moves the version from 4 to 5 without touching the schema. Room still needs a registered
     * path for this step to open a version-4 file.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Dummy just for skipping the version;
        }
    };

    /**
     * Adds the applicationRootUrl TEXT column to the table named after Client's simple class name.
     * A SQLException here, such as the column already existing, is logged and swallowed, so
     * migrate still returns normally.
     */
    private static void addColumn(SupportSQLiteDatabase database) {
        try{
            String query="ALTER TABLE "+Client.class.getSimpleName()+" ADD COLUMN applicationRootUrl TEXT ";
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(query);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, query);
            }
        } catch (SQLException e) {
            Utilities.log(e);
        }
    }

    private static void createClientTable(SupportSQLiteDatabase database) {
        try{
            StringBuilder query=new StringBuilder();
            // IF NOT EXISTS makes this statement a no-op when a Client table is already present,
            // and that table then keeps its existing columns.
            query.append("create table IF NOT EXISTS ").append(Client.class.getSimpleName()).append("(").append("clientId INTEGER primary key  NOT NULL").append(",");
            query.append("clientName TEXT").append(",");
            query.append("protocol TEXT").append(",");
            query.append("uniqueId TEXT").append(",");
            query.append("clientServer TEXT").append(",");
            query.append("clientServerPort INTEGER").append(", ");
            query.append("clientAdminEmail TEXT").append(",");
            query.append("applicationName TEXT").append(",");
            query.append("urlExt TEXT").append(",");
            query.append("isDataHolder INTEGER NOT NULL").append(",");
            query.append("status TEXT").append(",");
            query.append("version INTEGER NOT NULL").append(",");
            query.append("dataSourceType INTEGER NOT NULL").append(",");
            query.append("isDefault INTEGER NOT NULL").append(",");
            query.append("servicesRoot TEXT").append(",");
            query.append("unit TEXT").append(",");
            query.append("freshdeskURL TEXT").append(",");
            query.append("freshdeskAPIKey TEXT").append(",");
            query.append("freshdeskAPIPassword TEXT").append(",");
            query.append("validationCode TEXT").append(",");
            query.append("publicKey TEXT").append(",");
            query.append("companyId INTEGER NOT NULL").append(",");
            query.append("siteId INTEGER".replace(",","")).append(" NOT NULL");
            query.append(")");
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(query.toString());
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, query.toString());
            }
        } catch (SQLException e) {
            Utilities.log(e);
        }
    }

}
