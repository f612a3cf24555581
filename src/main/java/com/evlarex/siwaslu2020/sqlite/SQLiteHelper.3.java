package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.Aaps2;
import com.evlarex.siwaslu2020.model.Aaps3;

import java.util.ArrayList;

/**
 * Local database helper. These methods save, update, query and delete the
 * Aaps2 and Aaps3 records in the local database.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Saves an Aaps2 record to the local database.
     */
    public void addAaps2(Aaps2 aaps){
        SQLiteDatabase db = this.getWritableDatabase();

        // The new row takes UpdateOleh and UpdateWaktu at once, along with InputOleh and
        // InputWaktu. getLasttAaps2 finds the row again by the InputOleh and InputWaktu given
        // here.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Keterangan", aaps.getKeterangan());
        values.put("AlatBukti", aaps.getAlatBukti());
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // insert
        db.insert("aaps2", // table
                null, //nullColumnHack
                values);
    }

    /**
     * Updates the Aaps2 records of the current user.
     */
    public void updateAaps2(Aaps2 aaps){
        // The where clause has no id, so every aaps2 row whose InputOleh equals
        // MainActivity.user_id gets these values. If the user has three stored rows, all three end
        // up holding the same answers.
        SQLiteDatabase db = this.getWritableDatabase();

        // InputOleh and InputWaktu are not put here, so each row keeps its stored owner and
        // creation time. A null AlatBukti throws NullPointerException at the empty check below,
        // before anything is written.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Keterangan", aaps.getKeterangan());
        // an empty AlatBukti keeps the stored one
        if(!aaps.getAlatBukti().equals(""))
            values.put("AlatBukti", aaps.getAlatBukti());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // update
        db.update("aaps2",   values,
                "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Gets all Aaps2 records for the current user from the local database.
     */
    public ArrayList<Aaps2> getAaps2All(){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // Only rows with Android = '0' are returned; rows marked '1' are read by getAaps2Off
        // instead. The Android value is compared as text.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // Bind arguments are strings, so user_id is converted with String.valueOf and compared
        // with the stored InputOleh text.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        // moveToFirst returns false when no row matches, so the method returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                // The id column is read as text and parsed. A null id makes Integer.parseInt throw
                // NumberFormatException and ends the whole read.
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back, so it stays unset on each returned Aaps2 even
                // though addAaps2 and updateAaps2 store it.
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        // The caller gets a fresh list each time, and changes to it are not written back to the
        // database.
        return aaps_2s;
    }

    /**
     * Gets Aaps2 records by user id from the local database.
     */
    public ArrayList<Aaps2> getAaps2ByUserId(String userId){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This runs the same query as getAaps2All, but the caller supplies the InputOleh value
        // instead of MainActivity.user_id.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null userId into the text "null". A null argument therefore
        // matches only rows whose InputOleh is that text, and otherwise gives an empty list.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userId) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with Android = '1' for the current user from the local database.
     */
    public ArrayList<Aaps2> getAaps2Off(){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This uses the same user filter as getAaps2All but returns only rows with Android = '1',
        // so the two methods never return the same row.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                // Rows are added in cursor order. The query has no ORDER BY, so no particular
                // order is promised.
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with Android = '1' by user id from the local database.
     */
    public ArrayList<Aaps2> getAaps2OffByUserid(String userid){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This runs the same query as getAaps2Off, bound to the given userid instead of
        // MainActivity.user_id.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        // A null userid is bound as the text "null" through String.valueOf, so it matches no
        // ordinary user's rows.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userid) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with the given input time for the current user from the local database.
     */
    public ArrayList<Aaps2> getLasttAaps2(String inputwaktu){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // There is no Android filter here, and InputWaktu must match the stored text exactly.
        // Every row this user saved with that same time string is returned, so the list can hold
        // more than one entry.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // inputwaktu is already a String, so String.valueOf returns it unchanged, except that null
        // becomes the text "null".
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        return aaps_2s;
    }

    /**
     * Deletes all Aaps2 records for the current user from the local database.
     */
    public void delAaps2(){
        //define database
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite table names ignore case, so "Aaps2" here is the same table that addAaps2 writes
        // as "aaps2". All of the user's rows are removed, whatever their Android value.
        db.delete("Aaps2",
                "InputOleh" + " = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Deletes Aaps2 records by user id from the local database.
     */
    public void delAaps2ByUserid(String userid){
        //define database
        SQLiteDatabase db = this.getWritableDatabase();
        // This is the same table as "aaps2". Rows with Android '0' and '1' are both removed for
        // the given userid.
        db.delete("Aaps2",
                "InputOleh" + " = ? ",
                new String[] { String.valueOf(userid) });
    }

    /**
     * Saves an Aaps3 record to the local database.
     */
    public void addAaps3(Aaps3 aaps){
        SQLiteDatabase db = this.getWritableDatabase();

        // This has the same metadata columns as aaps2 and fourteen answer columns instead of six.
        // Column names must match the aaps3 table exactly, or the insert fails for the whole row.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Pertanyaan14", aaps.getPertanyaan14());
        values.put("Keterangan", aaps.getKeterangan());
        values.put("AlatBukti", aaps.getAlatBukti());
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // insert
        db.insert("aaps3", // table
                null, //nullColumnHack
                values);
    }

    /**
     * Updates the Aaps3 records of the current user.
     */
    public void updateAaps3(Aaps3 aaps){
        // As in updateAaps2, the where clause matches on InputOleh only, so every aaps3 row of the
        // current user is overwritten with these values.
        SQLiteDatabase db = this.getWritableDatabase();

        // InputOleh and InputWaktu keep their stored values. A null AlatBukti throws
        // NullPointerException at the empty check below, and nothing is written.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Pertanyaan14", aaps.getPertanyaan14());
        values.put("Keterangan", aaps.getKeterangan());
        // an empty AlatBukti keeps the stored one
        if(!aaps.getAlatBukti().equals(""))
            values.put("AlatBukti", aaps.getAlatBukti());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // update
        db.update("aaps3",   values,
                "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Gets all Aaps3 records for the current user from the local database.
     */
    public ArrayList<Aaps3> getAaps3All(){
        ArrayList<Aaps3> aaps_3s = new ArrayList<>();
        // Only rows with Android = '0' are returned, compared as text, for the current
        // MainActivity.user_id.
        String query = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        // No matching row leaves moveToFirst false, and the empty list is returned as is.
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps_3 = new Aaps3();
                // Integer.parseInt throws NumberFormatException on a null id, which aborts the
                // whole list.
                aaps_3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps_3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps_3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps_3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps_3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps_3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps_3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps_3.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps_3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not copied from the cursor, so the returned Aaps3 objects lack it
                // even though it is stored.
                aaps_3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_3s.add(aaps_3);
            } while (cursor.moveToNext());
        }
        return aaps_3s;
    }

    /**
     * Gets Aaps3 records by user id from the local database.
     */
    public ArrayList<Aaps3> getAaps3ByUserId(String userId){
        ArrayList<Aaps3> aaps_3s = new ArrayList<>();
        // This runs the same query as getAaps3All, bound to the caller's userId. A null userId
        // becomes the text "null".
        String query = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userId) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps_3 = new Aaps3();
                aaps_3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps_3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps_3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps_3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps_3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps_3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps_3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps_3.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps_3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_3s.add(aaps_3);
            } while (cursor.moveToNext());
        }
        return aaps_3s;
    }
}
