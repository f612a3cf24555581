package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A1ps1;
import com.evlarex.siwaslu2020.model.A1ps2a;

import java.util.ArrayList;

/**
 * Reads and writes the a1ps1 and a1ps2a tables. Each row belongs to the user whose id is in
 * InputOleh. The Android column splits rows into a '0' set and a '1' set, and the readers below
 * select these separately.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    //table a1ps1
    private static final String TABLE_A1PS1 = "a1ps1";

    //table a1ps2a
    private static final String TABLE_A1PS2A = "a1ps2a";
    /**
     * These names are used as-is in every insert, update and read. If one stops matching its
     * column, getColumnIndex returns -1 and the read throws.
     */
    public static final String KEY_NILAI1 = "Nilai1";
    public static final String KEY_NILAI2 = "Nilai2";
    public static final String KEY_NILAI3 = "Nilai3";
    public static final String KEY_NILAI4 = "Nilai4";
    public static final String KEY_NILAIDPT = "NilaiDPT";
    public static final String KEY_NILAIDPTB = "NilaiDPTB";
    public static final String KEY_NILAIDPK = "NilaiDPK";
    public static final String KEY_NILAITPHP = "NilaiTPHP";
    public static final String KEY_NILAISUARASAH = "NilaiSuaraSah";
    public static final String KEY_NILAISUARATIDAKSAH = "NilaiSuaraTidakSah";
    public static final String KEY_NILAISAHTS = "NilaiSuaraSahTidakSah";
    private static final String KEY_ALATBUKTI = "AlatBukti";
    private static final String KEY_INPUTOLEH = "InputOleh";
    private static final String KEY_INPUTWAKTU = "InputWaktu";
    private static final String KEY_UPDATEOLEH = "UpdateOleh";
    private static final String KEY_UPDATEWAKTU = "UpdateWaktu";
    /**
     * Spelled the way the stored column is named; the model's getters and setters use the same
     * spelling.
     */
    private static final String KEY_LATITUTE = "Latitute";
    private static final String KEY_LONGITUTE = "Longitute";
    private static final String KEY_ANDROID = "Android";


    /**
     * Returns the given user's a1ps1 rows flagged Android '1'. An unknown user or no match gives
     * an empty list, never null.
     */
    public ArrayList<A1ps1> getA1ps1OffByUserid(String userid){
        ArrayList<A1ps1> a1ps1s = new ArrayList<A1ps1>();

        // Only the user id is bound; the '1' is a fixed literal in the SQL.
        String SelectQuery = "SELECT * FROM " + TABLE_A1PS1 + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives "null", so a null user id searches for that text
        // instead of failing.
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(userid)});

        // moveToFirst is false on an empty result, so the list is returned empty.
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                // The id is read as text and then parsed. A NULL id makes parseInt throw
                // NumberFormatException, and the whole read fails.
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a1ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a1ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a1ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a1ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a1ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a1ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a1ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a1ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a1ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a1ps1.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                a1ps1.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                a1ps1.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                a1ps1.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                a1ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a1ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                // UpdateOleh is not read back, so the returned objects keep whatever value A1ps1
                // starts with.
                a1ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps1s.add(a1ps1);
            }
            while (cursor.moveToNext());
        }
        return a1ps1s;
    }
    /**
     * Matches the current user and an exact InputWaktu string, so dt must be written exactly as it
     * was stored. If several rows share that time, all of them are returned.
     */
    public ArrayList<A1ps1> getLastA1ps1(String dt){
        ArrayList<A1ps1> a1ps1s = new ArrayList<A1ps1>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS1 + " WHERE  "
                + KEY_INPUTOLEH + " = ? AND " + KEY_INPUTWAKTU + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // MainActivity.user_id is read when this runs, not when the helper is created.
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id), String.valueOf(dt)});

        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a1ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a1ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a1ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a1ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a1ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a1ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a1ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a1ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a1ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a1ps1.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                a1ps1.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                a1ps1.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                a1ps1.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                a1ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a1ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps1s.add(a1ps1);
            }
            while (cursor.moveToNext());
        }
        return a1ps1s;
    }

    /**
     * Deletes every a1ps1 row of the current user, whatever its Android flag.
     */
    public void delA1ps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        // "A1ps1" and TABLE_A1PS1 name the same table because SQLite table names are
        // case-insensitive.
        db.delete("A1ps1", KEY_INPUTOLEH + " = ? ", new String[] {String.valueOf(MainActivity.user_id) });
    }
    /**
     * Same as delA1ps1, but for the user id passed in.
     */
    public void delA1ps1ByUserid(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("A1ps1",KEY_INPUTOLEH + " = ? ", new String[] {String.valueOf(id) });
    }

    /**
     * Inserts a new a1ps2a row with every listed column set, including InputOleh and InputWaktu,
     * which the update never changes.
     */
    public void addA1ps2a(A1ps2a a1ps2a) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A null getter value is stored as NULL.
        values.put(KEY_NILAI1, a1ps2a.getNilai1());
        values.put(KEY_NILAI2, a1ps2a.getNilai2());
        values.put(KEY_NILAI3, a1ps2a.getNilai3());
        values.put(KEY_NILAI4, a1ps2a.getNilai4());
        values.put(KEY_NILAIDPT, a1ps2a.getNilaiDPT());
        values.put(KEY_NILAIDPTB, a1ps2a.getNilaiDPTB());
        values.put(KEY_NILAIDPK, a1ps2a.getNilaiDPK());
        values.put(KEY_NILAITPHP, a1ps2a.getNilaiTPHP());
        values.put(KEY_NILAISUARASAH, a1ps2a.getNilaiSuaraSah());
        values.put(KEY_NILAISUARATIDAKSAH, a1ps2a.getNilaiSuaraTidakSah());
        values.put(KEY_NILAISAHTS, a1ps2a.getNilaiSuaraSahTidakSah());
        values.put(KEY_ALATBUKTI, a1ps2a.getAlatBukti());
        values.put(KEY_INPUTOLEH, a1ps2a.getInputOleh());
        values.put(KEY_INPUTWAKTU, a1ps2a.getInputWaktu());
        values.put(KEY_UPDATEOLEH, a1ps2a.getUpdateOleh());
        values.put(KEY_UPDATEWAKTU, a1ps2a.getUpdateWaktu());
        values.put(KEY_LATITUTE, a1ps2a.getLatitute());
        values.put(KEY_LONGITUTE, a1ps2a.getLongitute());
        values.put(KEY_ANDROID, a1ps2a.getAndroid());

        // No id is put, so the table supplies it.
        db.insert(TABLE_A1PS2A, null, values);
    }

    /**
     * Overwrites the current user's a1ps2a rows. Rows are matched by InputOleh, not by id, so if
     * that user has several rows, every one of them gets the same values, whatever its Android
     * flag.
     */
    public void updateA1ps2a(A1ps2a a1ps2a) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NILAI1, a1ps2a.getNilai1());
        values.put(KEY_NILAI2, a1ps2a.getNilai2());
        values.put(KEY_NILAI3, a1ps2a.getNilai3());
        values.put(KEY_NILAI4, a1ps2a.getNilai4());
        values.put(KEY_NILAIDPT, a1ps2a.getNilaiDPT());
        values.put(KEY_NILAIDPTB, a1ps2a.getNilaiDPTB());
        values.put(KEY_NILAIDPK, a1ps2a.getNilaiDPK());
        values.put(KEY_NILAITPHP, a1ps2a.getNilaiTPHP());
        values.put(KEY_NILAISUARASAH, a1ps2a.getNilaiSuaraSah());
        values.put(KEY_NILAISUARATIDAKSAH, a1ps2a.getNilaiSuaraTidakSah());
        values.put(KEY_NILAISAHTS, a1ps2a.getNilaiSuaraSahTidakSah());
        // keep the stored evidence unless a new one is given
        if(!a1ps2a.getAlatBukti().equals("")){
            values.put(KEY_ALATBUKTI, a1ps2a.getAlatBukti());
        }
        // InputOleh and InputWaktu are not put, so the owner and the first input time stay as they
        // were inserted.
        values.put(KEY_UPDATEOLEH, a1ps2a.getUpdateOleh());
        values.put(KEY_UPDATEWAKTU, a1ps2a.getUpdateWaktu());
        values.put(KEY_LATITUTE, a1ps2a.getLatitute());
        values.put(KEY_LONGITUTE, a1ps2a.getLongitute());
        values.put(KEY_ANDROID, a1ps2a.getAndroid());

        // MainActivity.user_id is read when this runs, so the rows changed belong to whichever
        // user is set at that moment.
        db.update(TABLE_A1PS2A,values, KEY_INPUTOLEH  + "=?", new String[] {String.valueOf(MainActivity.user_id)});
    }

    /**
     * Returns only the current user's rows with Android '0', not every row. The rows flagged '1'
     * come from getA1ps2aOff.
     */
    public ArrayList<A1ps2a> getA1ps2aAll(){
        ArrayList<A1ps2a> a1ps2as = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2a = new A1ps2a();
                a1ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                // UpdateOleh is not copied into the result, although addA1ps2a and updateA1ps2a
                // write it.
                a1ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2as.add(a1ps2a);
            }
            while (cursor.moveToNext());
        }
        return a1ps2as;
    }
    /**
     * Same filter as getA1ps2aAll, but for the user id passed in instead of the current one.
     */
    public ArrayList<A1ps2a> getA1ps2aByUserId(String id){
        ArrayList<A1ps2a> a1ps2as = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2a = new A1ps2a();
                a1ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2as.add(a1ps2a);
            }
            while (cursor.moveToNext());
        }
        return a1ps2as;
    }

    /**
     * Returns the current user's a1ps2a rows flagged Android '1'. Together with getA1ps2aAll this
     * covers the '0' and '1' rows; a row with any other flag value is returned by neither.
     */
    public ArrayList<A1ps2a> getA1ps2aOff(){
        ArrayList<A1ps2a> a1ps2s = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2 = new A1ps2a();
                a1ps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2s.add(a1ps2);
            }
            while (cursor.moveToNext());
        }
        return a1ps2s;
    }
    /**
     * Same as getA1ps2aOff, but for the user id passed in.
     */
    public ArrayList<A1ps2a> getA1ps2aOffByUserid(String id){
        ArrayList<A1ps2a> a1ps2s = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2 = new A1ps2a();
                a1ps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2s.add(a1ps2);
            }
            while (cursor.moveToNext());
        }
        return a1ps2s;
    }

}
