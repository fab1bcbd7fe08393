/*
 * Reads car-number lookup data from the SQLite database opened through the shared
 * CarNumberDatabaseHelper singleton. Two queries scan the whole city table: one returns CarNumber
 * objects with id and name filled, the other only the names. A third lists the character-table
 * rows for one city id. Each method builds a new list, which stays empty when the database is not
 * open or no row matches, and closes its cursor before returning.
 */
package com.garbenor.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.slcxsj.entity.CarNumber;

import java.util.ArrayList;

/**
 * Car number dao.
 */
public class CarNumberDao {
    /**
     * These names are spliced straight into the SQL text, so they must match the tables and
     * columns created by the asset scripts the helper runs on first open.
     */
    private final String cityCodeTable = "cityCode";
    private final String characterTable = "character";
    private final String cityColumn = "city";
    private final String cityIdColumn = "cityID";
    private final String characterColumn = "character";

    /**
     * This helper is shared by every dao instance, because getInstance returns the same object
     * until closeDatabase clears it.
     */
    private CarNumberDatabaseHelper dbHelper;

    public CarNumberDao(Context context) {
        dbHelper = CarNumberDatabaseHelper.getInstance(context);
    }

    /**
     * Walks every row of the city table in cursor order, copying cityID into each CarNumber's id
     * and city into its name.
     */
    public ArrayList<CarNumber> getCityNumbers() {
        ArrayList<CarNumber> carNumberList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "select * from " + cityCodeTable;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String cityName = cursor.getString(cursor.getColumnIndex(cityColumn));
                String cityID = cursor.getString(cursor.getColumnIndex(cityIdColumn));
                CarNumber carNumber = new CarNumber();
                carNumber.setId(cityID);
                carNumber.setName(cityName);
                carNumberList.add(carNumber);
            }
            cursor.close();
        }
        return carNumberList;
    }

    /**
     * Scans the same table as getCityNumbers, but keeps only the city column, in row order.
     */
    public ArrayList<String> getCityNames() {
        ArrayList<String> carNumberList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "select * from " + cityCodeTable;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String cityName = cursor.getString(cursor.getColumnIndex(cityColumn));
                cursor.getString(cursor.getColumnIndex(cityIdColumn));
                carNumberList.add(cityName);
            }
            cursor.close();
        }
        return carNumberList;
    }

    /**
     * Uses the same mapping as getCityNumbers on the character table, except that the character
     * column becomes the name. cityId is bound as a query argument, not concatenated into the SQL.
     */
    public ArrayList<CarNumber> getCharactersByCityId(String cityId) {
        ArrayList<CarNumber> carNumberList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // a null id matches no row
        if (db.isOpen() && cityId != null) {
            String sql = "select * from " + characterTable + " where " + cityIdColumn + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{cityId});
            while (cursor.moveToNext()) {
                String carCharacter = cursor.getString(cursor.getColumnIndex(characterColumn));
                String cityID = cursor.getString(cursor.getColumnIndex(cityIdColumn));
                CarNumber carNumber = new CarNumber();
                carNumber.setId(cityID);
                carNumber.setName(carCharacter);
                carNumberList.add(carNumber);
            }
            cursor.close();
        }
        return carNumberList;
    }

}
