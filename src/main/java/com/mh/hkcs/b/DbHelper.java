/*
 * Creates the ocrinfo table only when the database file is new; its id, type, date and ocrcontent
 * columns are the four that OcrDao reads.
 */
package com.mh.hkcs.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ocrinfo(id integer primary key autoincrement, type text, date text, ocrcontent text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
