/*
 * Opens the app's SQLite database as a process-wide singleton. On first creation it fills the
 * database by running SQL from two asset files, one statement per line. getInstance keeps only the
 * application context, so the singleton holds no activity. onCreate runs the character script
 * before the cityCode script. closeDatabase closes the connection and clears the singleton, so the
 * next getInstance builds a fresh helper.
 */
package com.garbenor.app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A helper for create\open sqlite database.
 *
 *
 * 此类的功能是根据配置生成和打开SQLite数据库
 *
 *
 */
public class CarNumberDatabaseHelper extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 1;
    private static CarNumberDatabaseHelper instance;
    private static String databaseName() {
        return "com.garbenor.slcxsj.db";
    }

    private Context context;

    private CarNumberDatabaseHelper(Context context) {
        super(context, databaseName(), null, DATABASE_VERSION);
        this.context = context;
    }

    public static CarNumberDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CarNumberDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        executeSqlFromAsset(db, "character.txt");
        executeSqlFromAsset(db, "cityCode.txt");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Closes through the static instance rather than this object, then clears it even when closing
     * threw.
     */
    public void closeDatabase() {
        if (instance != null) {
            try {
                SQLiteDatabase sqliteDatabase = instance.getWritableDatabase();
                sqliteDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instance = null;
    }

    private void executeSqlFromAsset(SQLiteDatabase db, String assetName) {
        // Runs nothing once closeDatabase has cleared the singleton.
        if (instance == null) {
            return;
        }

        try (InputStream is = context.getAssets().open(assetName);
             BufferedReader stream = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = stream.readLine()) != null) {
                // Blank lines are skipped. Every other line must hold one complete SQL statement,
                // since execSQL runs each line on its own.
                if (!TextUtils.isEmpty(line)) {
                    db.execSQL(line);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
        }

    }
}
