package com.norbeza.app18_1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store in the table datatmp, with one row per insert.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "appboxerdb";
    private static final String TABLE_DATATMP = "datatmp";
    
    private static final String KEY_ID = "id";
    private static final String KEY_CHIAVE = "chiave";
    private static final String KEY_VALORE = "valore";
    
    private static final String[] COLUMNS = {KEY_ID,KEY_CHIAVE,KEY_VALORE};
    

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQL statement to create datatmp table
        String CREATE_DATATMP_TABLE = "CREATE TABLE " + TABLE_DATATMP + " ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "chiave TEXT, "
                + "valore TEXT )";


        // create datatmp table
        db.execSQL(CREATE_DATATMP_TABLE);
    }

    /**
     * An upgrade drops the table, so every stored value is lost whenever DATABASE_VERSION is
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop datatmp table if it already exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATATMP);

        // create fresh datatmp table
        this.onCreate(db);
    }
    //---------------------------------------------------------------------

    /**
     * Key/value operations: add, get and delete
     */
    
    public void addVal(String chiave, String valore){

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        
        values.put(KEY_CHIAVE, chiave);
        values.put(KEY_VALORE, valore);
        
        	db.insert(TABLE_DATATMP, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        
        // 3. close
        db.close(); 

    }
    
    /**
     * Returns column index 2, which is valore given the COLUMNS order of id, chiave, valore. With
     * several matching rows, the first row the query returns wins. With no match, moveToFirst
     * fails and getString throws CursorIndexOutOfBoundsException.
     */
    public String getVal(String chiave){

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor = 
                db.query(TABLE_DATATMP, // a. table
                COLUMNS, // b. column names
                " chiave = ?", // c. selections 
                new String[] { chiave }, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); // h. limit

        // 3. if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();

        
        // 4. return the stored value
        String valore = cursor.getString(2);
        cursor.close();
        return valore;
    }
    
    /**
     * Removes every row stored under this key.
     */
    public void delVal(String chiave) {

    	SQLiteDatabase db = this.getWritableDatabase();

    	db.delete(TABLE_DATATMP, KEY_CHIAVE + " = ?", new String[] { chiave });
    	db.close();

    }
    
}
