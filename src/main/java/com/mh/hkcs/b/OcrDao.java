/*
 * Gives the whole process one object for the ocrinfo table. getInstance returns the shared object,
 * init attaches a DbHelper the first time, and queryAll and deleteById then read and delete rows
 * through that helper.
 */
package com.mh.hkcs.b;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别记录的查询和删除
 */
public class OcrDao {
    private static OcrDao instance;
    private DbHelper dbHelper;

    public static synchronized OcrDao getInstance() {
        if (instance == null) {
            instance = new OcrDao();
        }
        return instance;
    }

    /**
     * Must run before queryAll or deleteById, which need dbHelper. Later calls keep the first
     * helper, and the application context is stored so no activity is held.
     */
    public OcrDao init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext(), "ocrinfo.db", null, 1);
        }
        return this;
    }

    public List<OcrRecord> queryAll() {
        List<OcrRecord> records = new ArrayList<>();
        // Indices 0 to 3 below follow this projection array. No orderBy is given, so rows come in
        // whatever order SQLite returns.
        Cursor cursor = dbHelper.getReadableDatabase().query("ocrinfo", new String[]{"id", "type", "date", "ocrcontent"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            OcrRecord record = new OcrRecord();
            record.id = cursor.getInt(0);
            record.type = cursor.getString(1);
            record.date = cursor.getString(2);
            record.content = cursor.getString(3);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    public void deleteById(int id) {
        // An id with no matching row deletes nothing and raises no error.
        dbHelper.getWritableDatabase().delete("ocrinfo", "id=?", new String[]{String.valueOf(id)});
    }
}
