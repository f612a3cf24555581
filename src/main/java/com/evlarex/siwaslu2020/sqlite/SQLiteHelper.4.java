package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.Aaps3;
import com.evlarex.siwaslu2020.model.Aaps4;

import java.util.ArrayList;

/**
 * Reads and writes the aaps3 and aaps4 tables. Every reader maps a row by column name, so each
 * named column must exist in the table. getColumnIndex returns -1 for a missing name, and the next
 * getString call then throws. When no row matches, the readers return an empty list, never null.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Same query as getAaps3OffByUserid, but keyed on the static MainActivity.user_id. The result
     * follows whatever that field holds when the call is made.
     */
    public ArrayList<Aaps3> getAaps3Off(){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        // Only rows flagged Android = '1' are returned. The aaps4 readers split rows on the same
        // flag, with getAaps4All taking '0' instead. The flag is compared as text, so only the
        // exact values '0' and '1' match.
        String selectQuery = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        // String.valueOf on an int or a String turns the user id into the text bound to InputOleh.
        // A null String becomes the four letters "null" and matches only rows holding that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                // The id column must hold a numeric string on every row. A null or non-numeric id
                // makes parseInt throw and aborts the whole read.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * The caller supplies the user id instead of MainActivity.user_id. A null argument is bound as
     * the text "null", so it does not mean "all users".
     */
    public ArrayList<Aaps3> getAaps3OffByUserid(String user_id){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * The match is on InputWaktu alone, across every user and both Android flag values. Several
     * rows with the same timestamp all come back, in whatever order SQLite returns them.
     */
    public ArrayList<Aaps3> getLasttAaps3(String InputWaktu){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputWaktu = ?";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(InputWaktu) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * Removes every aaps3 row of the current user, whatever its Android flag. SQLite matches table
     * names without regard to case, so "Aaps3" here and "aaps3" in the queries are the same table.
     */
    public void delAaps3()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ", new String[]{ String.valueOf(MainActivity.user_id) });
    }

    /**
     * Same delete as delAaps3, for an explicit user id rather than MainActivity.user_id.
     */
    public void delAaps3ByUserid(String user_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ", new String[]{ String.valueOf(user_id) });
    }

    /**
     * Inserts one row into aaps4. UpdateOleh is written here and in updateAaps4, but none of the
     * aaps4 readers put it back into the model.
     */
    public void addAaps4(Aaps4 aaps)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v = new ContentValues();
        // An id of 0 counts as "no id". The column is left out, so the table's own default or key
        // assignment supplies it. A non-zero id is inserted as given and must not clash with an
        // existing row.
        if(aaps.getId()!=0)
        {
            v.put("id", aaps.getId());
        }
        v.put("Pertanyaan1", aaps.getPertanyaan1());
        v.put("Pertanyaan2", aaps.getPertanyaan2());
        v.put("Pertanyaan3", aaps.getPertanyaan3());
        v.put("Pertanyaan4", aaps.getPertanyaan4());
        v.put("Pertanyaan5", aaps.getPertanyaan5());
        v.put("Pertanyaan6", aaps.getPertanyaan6());
        v.put("Pertanyaan7", aaps.getPertanyaan7());
        v.put("Pertanyaan8", aaps.getPertanyaan8());
        v.put("Keterangan", aaps.getKeterangan());
        v.put("AlatBukti", aaps.getAlatBukti());
        v.put("InputOleh", aaps.getInputOleh());
        v.put("InputWaktu", aaps.getInputWaktu());
        v.put("UpdateOleh", aaps.getUpdateOleh());
        v.put("UpdateWaktu", aaps.getUpdateWaktu());
        v.put("Latitute", aaps.getLatitute());
        v.put("Longitute", aaps.getLongitute());
        v.put("Android", aaps.getAndroid());
        // The row id returned by insert is not kept or checked.
        db.insert("aaps4", null, v);
    }

    /**
     * Writes the answers over aaps4 rows matched by InputOleh only, not by id. Every row of the
     * current user is overwritten with the same values, whatever id the given object carries.
     * InputOleh and InputWaktu are not changed.
     */
    public void updateAaps4(Aaps4 aaps)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("Pertanyaan1", aaps.getPertanyaan1());
        v.put("Pertanyaan2", aaps.getPertanyaan2());
        v.put("Pertanyaan3", aaps.getPertanyaan3());
        v.put("Pertanyaan4", aaps.getPertanyaan4());
        v.put("Pertanyaan5", aaps.getPertanyaan5());
        v.put("Pertanyaan6", aaps.getPertanyaan6());
        v.put("Pertanyaan7", aaps.getPertanyaan7());
        v.put("Pertanyaan8", aaps.getPertanyaan8());
        v.put("Keterangan", aaps.getKeterangan());
        // An empty AlatBukti keeps the stored value rather than clearing it. getAlatBukti() must
        // not return null here, or equals throws before the update runs.
        if(!aaps.getAlatBukti().equals(""))
        {
            v.put("AlatBukti", aaps.getAlatBukti());
        }
        v.put("UpdateOleh", aaps.getUpdateOleh());
        v.put("UpdateWaktu", aaps.getUpdateWaktu());
        v.put("Latitute", aaps.getLatitute());
        v.put("Longitute", aaps.getLongitute());
        v.put("Android", aaps.getAndroid());
        // The rows hit follow MainActivity.user_id at call time, not aaps.getInputOleh().
        db.update("aaps4", v, "InputOleh=?", new String[]{ String.valueOf(MainActivity.user_id) });
    }

    /**
     * Returns only the current user's rows flagged Android = '0'. getAaps4Off returns the '1'
     * rows, so the two lists together cover both flag values.
     */
    public ArrayList<Aaps4> getAaps4All(){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                // Aaps4 rows are read back only through Pertanyaan8, matching the columns that
                // addAaps4 and updateAaps4 write. Aaps3 rows are read through Pertanyaan14.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * Same as getAaps4All, for an explicit user id. A null argument is bound as the text "null".
     */
    public ArrayList<Aaps4> getAaps4ByUserId(String user_id){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * Counterpart of getAaps4All for rows flagged Android = '1', keyed on MainActivity.user_id.
     */
    public ArrayList<Aaps4> getAaps4Off(){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

    /**
     * Same as getAaps4Off, for an explicit user id instead of the static field.
     */
    public ArrayList<Aaps4> getAaps4OffByUserid(String user_id){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        return nList;
    }

}
