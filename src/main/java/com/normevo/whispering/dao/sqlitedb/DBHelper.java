/*
 * Owns the app's SQLite database: one shared helper opens it under the name held in a string
 * resource at schema version 21, builds the MemberCD and Client tables when the file is first
 * created, and on a version change runs a fixed sequence of alter, update and drop statements.
 * Table names come from the model classes' simple names and column names from the string constants
 * below. DbOperations maps object fields to columns by field name, so its saves and reads work
 * only where those names match these constants. Every statement here goes through the
 * instrumentation wrapper rather than straight to the database.
 */
package com.normevo.whispering.dao.sqlitedb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Each type suffix ends in a comma so column definitions can be chained; the last column of a
     * create statement strips that comma with replace.
     */
    private final String COLUMN_TYPE_INTEGER = " integer,";
    private final String COLUMN_TYPE_TEXT = " text,";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing install the next
     * time the database is opened.
     */
    public static final int DATABASE_VERSION = 21;
    /**
     * Name of a text column in the Client table's create statement.
     */
    public static final String UNIQUE_KEY = "tableUniqueKey";
    private String freshdeskAPIKey;
    private String freshdeskAPIPassword;
    //Client Table
    public static final String TABLE_CLIENT_NAME = Client.class.getSimpleName();
    public static final String CLIENT_COLUMN_APPLICATION_NAME = "applicationName";
    public static final String CLIENT_COLUMN_BASE_URL_EXT = "urlExt";
    public static final String CLIENT_COLUMN_CLIENT_ID = "clientId";
    public static final String CLIENT_COLUMN_CLIENT_NAME = "clientName";
    public static final String CLIENT_COLUMN_CLIENT_PROTOCOL = "protocol";
    public static final String CLIENT_COLUMN_CLIENT_SERVER = "clientServer";
    public static final String CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL = "clientAdminEmail";
    public static final String CLIENT_COLUMN_CLIENT_SERVER_PORT = "clientServerPort";
    public static final String CLIENT_COLUMN_CLIENT_UNIQUE_ID = "uniqueId";
    public static final String CLIENT_COLUMN_IS_DATA_HOLDER = "isDataHolder";
    public static final String CLIENT_COLUMN_STATUS = "status";
    public static final String CLIENT_COLUMN_VERSION = "version";
    public static final String CLIENT_COLUMN_DATA_SOURCE_TYPE = "dataSourceType";
    public static final String CLIENT_COLUMN_IS_DEFAULT = "isDefault";
    public static final String CLIENT_COLUMN_SERVICE_ROOT = "servicesRoot";
    public static final String CLIENT_COLUMN_UNIT = "unit";
    public static final String CLIENT_COLUMN_FRESH_DESK_URL = "freshdeskURL";
    public static final String CLIENT_COLUMN_FRESH_DESK_API_KEY = "freshdeskAPIKey";
    public static final String CLIENT_COLUMN_FRESH_DESK_API_PASSWORD = "freshdeskAPIPassword";
    public static final String CLIENT_COLUMN_VALIDATION_CODE = "validationCode";
    public static final String CLIENT_COLUMN_PUBLIC_KEY = "publicKey";
    public static final String CLIENT_COLUMN_APPLICATION_ROOT_URL = "applicationRootUrl";
    public static final String CLIENT_COLUMN_COMPANY_ID = "companyId";
    public static final String CLIENT_COLUMN_SITE_ID = "siteId";

    public static final String CLIENT_COLUMN_TEST_KEY = "tttaatAAAAA";
    //Member CD
    public static final String TABLE_MEMBER_CD = Client.class.getSimpleName();
    public static final String MEMBER_COLUMN_ENCRYPTED_MEMBERID = "encryptedMemberId";
    //Member Table
    public static final String TABLE_MEMBER_NAME = MemberCD.class.getSimpleName();
    public static final String MEMBER_COLUMN_MEMBER_CLIENT_ID = "clientId";
    public static final String MEMBER_COLUMN_MEMBER_ID = "memberId";
    public static final String MEMBER_COLUMN_MEMBER_NUMBER = "memberNumber";
    public static final String MEMBER_COLUMN_MEMBER_PASSWORD = "password";
    public static final String MEMBER_COLUMN_MEMBER_FIRST_NAME = "firstName";
    public static final String MEMBER_COLUMN_MEMBER_LAST_NAME = "lastName";
    public static final String MEMBER_COLUMN_MEMBER_DISPLAY_NAME = "displayName";
    public static final String MEMBER_COLUMN_MEMBER_SINCE = "memberSinceDate";
    public static final String MEMBER_COLUMN_MEMBER_DATE_OF_BIRTH = "dateOfBirth";
    public static final String MEMBER_COLUMN_MEMBER_CELL_PHONE = "cellPhone";
    public static final String MEMBER_COLUMN_MEMBER_BUSINESS_PHONE = "businessPhone";
    public static final String MEMBER_COLUMN_MEMBER_PHONE = "phone";
    public static final String MEMBER_COLUMN_MEMBER_HOME_PHONE = "homePhone";
    public static final String MEMBER_COLUMN_MEMBER_EMAIL = "email";
    public static final String MEMBER_COLUMN_MEMBER_MARITAL_STATUS = "maritalStatus";
    public static final String MEMBER_COLUMN_FAX_PHONE = "faxPhone";
    public static final String MEMBER_COLUMN_MEMBER_PHONE_EXTENSION = "businessPhoneExt";
    public static final String MEMBER_COLUMN_MEMBER_GENDER = "gender";
    public static final String MEMBER_COLUMN_MEMBER_PICTURE_IMAGE_URL = "pictureImageURL";
    public static final String MEMBER_COLUMN_NAME_PICTURE_64_BASE = "pictureImageBase64DataURI";
    public static final String MEMBER_COLUMN_ONLINE_PICTURE_IMAGE = "onlinePictureImageURL";
    public static final String MEMBER_COLUMN_NAME_ONLINE_NAME = "onlineName";
    public static final String MEMBER_COLUMN_MEMBER_IS_GUEST = "isGuest";
    public static final String MEMBER_COLUMN_MEMBER_STATUS = "memberStatus";
    public static final String MEMBER_COLUMN_DEVICE = "device";
    public static final String MEMBER_COLUMN_NAME_DEVICE_TOKEN = "deviceToken";
    public static final String MEMBER_COLUMN_EMPLOYER_ID = "employerId";
    public static final String MEMBER_COLUMN_EMPLOYER_NAME = "employerName";
    public static final String MEMBER_COLUMN_MEMBER_OCCUPATION = "occupation";
    public static final String MEMBER_COLUMN_MEMBER_OCCUPATION_NAME = "occupationName";
    public static final String MEMBER_COLUMN_NAME_OF_TEE_SHEET = "nameOfTeeSheet";
    public static final String MEMBER_COLUMN_SUFFIX = "suffix";
    public static final String MEMBER_COLUMN_PREFIX = "prefix";
    public static final String MEMBER_COLUMN_PREFIX_NAME = "prefixName";
    public static final String MEMBER_COLUMN_SUFFIX_NAME = "suffixName";
    public static final String MEMBER_COLUMN_INDEX_ADDED = "indexAdded";
    public static final String MEMBER_COLUMN_MEMBER_TYPE_ID = "memberTypeId";
    public static final String MEMBER_COLUMN_NAME_MEMEBER_TYPE_NAME = "memberTypeName";
    public static final String MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL = "primaryEmail";
    public static final String MEMBER_COLUMN_FULL_NAME = "fullName";
    public static final String MEMBER_COLUMN_DESCRIPTION = "memberDescription";
    public static final String MEMBER_COLUMN_COMPANY_ID = "companyId";
    public static final String MEMBER_COLUMN_SITE_ID = "siteId";

    /**
     * Single shared helper, created lazily by getInstance and held in this static field from then
     * on.
     */
    public static DBHelper instance =null;
    /**
     * Private so instances come only from getInstance; the database name is read from a string
     * resource and the version from DATABASE_VERSION.
     */
    private DBHelper(Context context)
    {
        super(context, context.getString(R.string.database_name), null, DATABASE_VERSION);
    }

    /**
     * Returns the shared helper and builds it on the first call. The Context of that first call is
     * the one kept, and later Context arguments are ignored.
     */
    public static DBHelper getInstance(Context context)
    {
        if(instance==null)
        {
            instance = new DBHelper(context);
        }
        return instance;
    }
    /**
     * SQLiteOpenHelper calls this only when the database file does not yet exist. MemberCD is
     * created first and a failure there is logged and swallowed, but an exception from the Client
     * statement is not caught here and leaves onCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Utilities.log("DBHelper","On Create Called");
        createMemberCdTable(db);
       // Builds the ClientPK key column, then ClientUK and every other column as name plus type
       // suffix. replace binds to COLUMN_TYPE_INTEGER alone, so only the final siteId suffix loses
       // its comma and the text ends with siteId integer) rather than siteId integer,).
       StringBuffer mCreate = new StringBuffer("create table "+ Client.class.getSimpleName()+"("+
                Client.class.getSimpleName()+"PK"+" integer primay key, "+Client.class.getSimpleName()+"UK"+ COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_CLIENT_ID+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_CLIENT_NAME+COLUMN_TYPE_TEXT
                +UNIQUE_KEY+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_CLIENT_PROTOCOL+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_CLIENT_UNIQUE_ID+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_CLIENT_SERVER+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_CLIENT_SERVER_PORT+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_APPLICATION_NAME+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_BASE_URL_EXT+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_IS_DATA_HOLDER+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_STATUS+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_VERSION+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_DATA_SOURCE_TYPE+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_IS_DEFAULT+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_SERVICE_ROOT+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_UNIT+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_FRESH_DESK_URL+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_FRESH_DESK_API_KEY+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_FRESH_DESK_API_PASSWORD+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_VALIDATION_CODE+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_PUBLIC_KEY+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_TEST_KEY+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_APPLICATION_ROOT_URL+COLUMN_TYPE_TEXT
                +CLIENT_COLUMN_COMPANY_ID+COLUMN_TYPE_INTEGER
                +CLIENT_COLUMN_SITE_ID+COLUMN_TYPE_INTEGER.replace(",", "")
                +")");
        SQLiteInstrumentation.execSQL(db, mCreate.toString());

    }
    /**
     * Creates MemberCD with an integer MemberCDPK primary key, a text MemberCDUK column and the
     * member columns, encryptedMemberId last so its comma is removed.
     */
    private void createMemberCdTable(SQLiteDatabase db)
    {
        try {
            StringBuffer mCreate1 = new StringBuffer("create table " + MemberCD.class.getSimpleName() + "(" +
                    MemberCD.class.getSimpleName() + "PK" + " integer primary key, " + MemberCD.class.getSimpleName() + "UK" + COLUMN_TYPE_TEXT
                    + MEMBER_COLUMN_MEMBER_ID + COLUMN_TYPE_TEXT
                    + MEMBER_COLUMN_MEMBER_NUMBER + COLUMN_TYPE_TEXT
                    + MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL + COLUMN_TYPE_TEXT
                    + MEMBER_COLUMN_MEMBER_CLIENT_ID + COLUMN_TYPE_INTEGER
                    + MEMBER_COLUMN_MEMBER_PASSWORD + COLUMN_TYPE_TEXT
                    + MEMBER_COLUMN_ENCRYPTED_MEMBERID + COLUMN_TYPE_TEXT.replace(",", "")
                    + ")");
            SQLiteInstrumentation.execSQL(db, mCreate1.toString());
            Utilities.log(DBHelper.class.getSimpleName(), "Creating Table " + MemberCD.class.getSimpleName());
        }
        catch (Exception e)
        {
            Utilities.log(DBHelper.class.getSimpleName(), "Can't Create Table " + MemberCD.class.getSimpleName());
        }
    }
    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than DATABASE_VERSION, so
     * the guard below holds on every such call.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Utilities.log("DBHelper", "On Update Called");
        // Each statement is built as a string first; the type suffix loses its comma because an
        // ALTER adds a single column with nothing after it.
        String CLIENT_COLUMN_COMPANY_ID1 = "ALTER TABLE " + Client.class.getSimpleName() + " ADD COLUMN " + CLIENT_COLUMN_COMPANY_ID + COLUMN_TYPE_INTEGER.replace(",", "");
        String CLIENT_COLUMN_COMPANY_ID2 = "ALTER TABLE " + Client.class.getSimpleName() + " ADD COLUMN " + CLIENT_COLUMN_SITE_ID + COLUMN_TYPE_INTEGER.replace(",", "");
        // Sets company and site id to 1 on the default client row (isDefault = 1). It can succeed
        // only after the two ALTERs above have added those columns, which is why it runs third.
        String CLIENT_UPDATE_COMPANY_ID = "update " +Client.class.getSimpleName()+ " SET "+CLIENT_COLUMN_COMPANY_ID+" = 1 , "+CLIENT_COLUMN_SITE_ID+" = 1 Where "+CLIENT_COLUMN_IS_DEFAULT+" =  1 ";


        String MEMBER_COLMUN_PRIMARY_EMAIL = "ALTER TABLE " + MemberCD.class.getSimpleName() + " ADD COLUMN " + MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL + COLUMN_TYPE_TEXT.replace(",", "");
        String MEMBER_COLMUN_ENCRYPTED_MEMBER_ID = "ALTER TABLE " + MemberCD.class.getSimpleName() + " ADD COLUMN " + MEMBER_COLUMN_ENCRYPTED_MEMBERID + COLUMN_TYPE_TEXT.replace(",","");

        String MEMBER_DROP_UK = "ALTER TABLE " + MemberCD.class.getSimpleName() + " DROP COLUMN " + MemberCD.class.getSimpleName()+"UK".replace(",","");
        String MEMBER_ADD_UK = "ALTER TABLE " + MemberCD.class.getSimpleName() + " ADD COLUMN " + MemberCD.class.getSimpleName()+"UK" + COLUMN_TYPE_TEXT.replace(",", "");
        // Drop statements for the Member, MemberCD and Client tables; they run in the later steps
        // of the sequence below.
        String removeMember = "DROP TABLE "+Member.class.getSimpleName();
        String removeMemberCD = "DROP TABLE " +MemberCD.class.getSimpleName();
        String CLIENT_UPDATE_0 = "DROP TABLE " + Client.class.getSimpleName();

        if(oldVersion != newVersion)
        {

            // Each step has its own try, so a failure such as adding a column that already exists
            // is logged and the next step still runs.
            try {
                SQLiteInstrumentation.execSQL(db, CLIENT_COLUMN_COMPANY_ID1.replace(",",""));
                Utilities.log(DBHelper.class.getSimpleName(), CLIENT_COLUMN_COMPANY_ID1);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }
            try {
                SQLiteInstrumentation.execSQL(db, CLIENT_COLUMN_COMPANY_ID2.replace(",",""));
                Utilities.log(DBHelper.class.getSimpleName(), CLIENT_COLUMN_COMPANY_ID2);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }
            try {
                SQLiteInstrumentation.execSQL(db, CLIENT_UPDATE_COMPANY_ID);
                Utilities.log(DBHelper.class.getSimpleName(), CLIENT_UPDATE_COMPANY_ID);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }
            try {
                SQLiteInstrumentation.execSQL(db, MEMBER_COLMUN_ENCRYPTED_MEMBER_ID);
                Utilities.log(DBHelper.class.getSimpleName(), MEMBER_COLMUN_ENCRYPTED_MEMBER_ID);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }

            // Removes the Member table; if it does not exist the error is logged and the upgrade
            // goes on.
            try {
                SQLiteInstrumentation.execSQL(db, removeMember);
                Utilities.log(DBHelper.class.getSimpleName(), removeMember);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }
            try {
                SQLiteInstrumentation.execSQL(db, MEMBER_COLMUN_PRIMARY_EMAIL.replace(",", ""));
                Utilities.log(DBHelper.class.getSimpleName(), MEMBER_COLMUN_PRIMARY_EMAIL);
            }
            catch(Exception ex)
            {
                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }
            // Drops MemberCD; the Client drop follows as the final step.
            try {
                SQLiteInstrumentation.execSQL(db, removeMemberCD);
                Utilities.log(DBHelper.class.getSimpleName(), removeMemberCD);
            }
            catch(Exception ex)
            {

                Utilities.log(DBHelper.class.getSimpleName(), ex.getMessage());
            }

            try {
                SQLiteInstrumentation.execSQL(db, CLIENT_UPDATE_0);
                // This final step logs at error level through android Log rather than through
                // Utilities.log.
                Log.e(DBHelper.class.getSimpleName(), CLIENT_UPDATE_0);
            }
            catch(Exception ex)
            {
                Log.e(DBHelper.class.getSimpleName(), ex.getMessage());
            }
        }
        Utilities.log("DBHelper", "On Update END");
    }
    /**
     * Returns a cursor over Client rows whose clientId equals the argument, positioned before the
     * first row; an unknown id gives an empty cursor. The caller must close it.
     */
    public Cursor getClient(int clientId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        return SQLiteInstrumentation.rawQuery(db,"select * from "+DBHelper.TABLE_CLIENT_NAME+" where "+DBHelper.CLIENT_COLUMN_CLIENT_ID+"="+clientId,null);
    }
    public ArrayList<Client> getClients()
    {
        return null;
    }
    public void deleteClient(int clientID)
    {
    }
    public ArrayList<Member> getMembers()
    {
        return null;
    }
    public void deleteMember(int memberID)
    {
    }
}
