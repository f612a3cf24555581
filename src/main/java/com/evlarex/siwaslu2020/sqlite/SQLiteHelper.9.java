package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A2ps1;
import com.evlarex.siwaslu2020.model.A2ps2a;

import java.util.ArrayList;

/**
 * Each table section reads and writes rows owned by a user through the InputOleh column and splits
 * them by the Android column, where the queries test for the text values '0' and '1'. Column
 * names, including the spellings Latitute and Longitute, must match the table exactly, because
 * getColumnIndex returns -1 for an unknown name and getString then throws.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    //******************************** a2ps1 ****************************************
    public void updateA2ps1(A2ps1 a2ps1_) {
        // Changes every a2ps1 row whose InputOleh equals MainActivity.user_id, not one row picked
        // by id. If the user has no row, nothing is written and no error is raised.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", a2ps1_.getPertanyaan1());
        values.put("Pertanyaan2", a2ps1_.getPertanyaan2());
        values.put("Pertanyaan3", a2ps1_.getPertanyaan3());
        values.put("Pertanyaan4", a2ps1_.getPertanyaan4());
        values.put("Pertanyaan5", a2ps1_.getPertanyaan5());
        values.put("Pertanyaan6", a2ps1_.getPertanyaan6());
        values.put("Pertanyaan7", a2ps1_.getPertanyaan7());
        values.put("Pertanyaan8", a2ps1_.getPertanyaan8());
        values.put("Pertanyaan9", a2ps1_.getPertanyaan9());
        values.put("Pertanyaan10", a2ps1_.getPertanyaan10());
        values.put("Keterangan", a2ps1_.getKeterangan());
        // An empty AlatBukti leaves the stored value as it is, so an edit without a new AlatBukti
        // keeps the old one. The getter must not return null here, or equals throws.
        if (!a2ps1_.getAlatBukti().equals("")) {
            values.put("AlatBukti", a2ps1_.getAlatBukti());
        }
        values.put("UpdateOleh", a2ps1_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps1_.getUpdateWaktu());
        values.put("Latitute", a2ps1_.getLatitute());
        values.put("Longitute", a2ps1_.getLongitute());
        values.put("Android", a2ps1_.getAndroid());
        // InputOleh and InputWaktu are not in values, so they keep the values they were stored
        // with.
        db.update("a2ps1", values, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Despite the name, this returns only the current user's rows with Android = '0'. An empty
     * result gives an empty list, never null.
     */
    public ArrayList<A2ps1> getA2ps1All() {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                // The id is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException.
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    /**
     * This uses the same filter as getA2ps1All but for the given user. String.valueOf turns a null
     * strUserID into the text "null", which matches only rows stored with that literal value.
     */
    public ArrayList<A2ps1> getA2ps1ByUserId(String strUserID) {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserID)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    /**
     * This is the counterpart of getA2ps1All, with the same user filter but only rows with Android
     * = '1'.
     */
    public ArrayList<A2ps1> getA2ps1Off() {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    /**
     * This filters on InputWaktu alone, so rows of any user and either Android value can come
     * back, and several rows if they share the same time text. The match is exact string equality,
     * so the caller must pass the time in the same format it was stored in.
     */
    public ArrayList<A2ps1> getLasttA2ps1(String waktu) {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(waktu)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    public void delA2ps1() {
        // Removes every a2ps1 row of the current user, whatever its Android value.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "InputOleh = ? ";
        db.delete("a2ps1", where, new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delA2ps1ByUserid(String strUserID) {
        // Same as delA2ps1 for the given user. A null strUserID becomes the text "null" and
        // matches only rows stored with that value.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "InputOleh = ? ";
        db.delete("a2ps1", where, new String[]{String.valueOf(strUserID)});
    }
    //******************************** a2ps1 ****************************************

    //******************************** a2ps2a ***************************************
    public void addA2ps2a(A2ps2a a2ps2a_) {
        // Always inserts a new row. Unlike updateA2ps2a, AlatBukti is stored even when empty, and
        // InputOleh comes from the object rather than from MainActivity.user_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a2ps2a_.getNilai1());
        values.put("Nilai2", a2ps2a_.getNilai2());
        values.put("Nilai3", a2ps2a_.getNilai3());
        values.put("Nilai4", a2ps2a_.getNilai4());
        values.put("NilaiDPT", a2ps2a_.getNilaiDPT());
        values.put("NilaiDPTB", a2ps2a_.getNilaiDPTB());
        values.put("NilaiDPK", a2ps2a_.getNilaiDPK());
        values.put("NilaiTPHP", a2ps2a_.getNilaiTPHP());
        values.put("NilaiSuaraSah", a2ps2a_.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a2ps2a_.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a2ps2a_.getNilaiSuaraSahTidakSah());
        values.put("AlatBukti", a2ps2a_.getAlatBukti());
        values.put("InputOleh", a2ps2a_.getInputOleh());
        values.put("InputWaktu", a2ps2a_.getInputWaktu());
        values.put("UpdateOleh", a2ps2a_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps2a_.getUpdateWaktu());
        values.put("Latitute", a2ps2a_.getLatitute());
        values.put("Longitute", a2ps2a_.getLongitute());
        values.put("Android", a2ps2a_.getAndroid());
        db.insert("a2ps2a", null, values);
    }

    public void updateA2ps2a(A2ps2a a2ps2a_) {
        // Same rules as updateA2ps1: all rows of MainActivity.user_id are changed, InputOleh and
        // InputWaktu keep their stored values, and an empty AlatBukti is not written.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a2ps2a_.getNilai1());
        values.put("Nilai2", a2ps2a_.getNilai2());
        values.put("Nilai3", a2ps2a_.getNilai3());
        values.put("Nilai4", a2ps2a_.getNilai4());
        values.put("NilaiDPT", a2ps2a_.getNilaiDPT());
        values.put("NilaiDPTB", a2ps2a_.getNilaiDPTB());
        values.put("NilaiDPK", a2ps2a_.getNilaiDPK());
        values.put("NilaiTPHP", a2ps2a_.getNilaiTPHP());
        values.put("NilaiSuaraSah", a2ps2a_.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a2ps2a_.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a2ps2a_.getNilaiSuaraSahTidakSah());
        if (!a2ps2a_.getAlatBukti().equals("")) {
            values.put("AlatBukti", a2ps2a_.getAlatBukti());
        }
        values.put("UpdateOleh", a2ps2a_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps2a_.getUpdateWaktu());
        values.put("Latitute", a2ps2a_.getLatitute());
        values.put("Longitute", a2ps2a_.getLongitute());
        values.put("Android", a2ps2a_.getAndroid());
        db.update("a2ps2a", values, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Returns only the current user's rows with Android = '0'. No match gives an empty list.
     */
    public ArrayList<A2ps2a> getA2ps2aAll() {
        ArrayList<A2ps2a> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a aRPT = new A2ps2a();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aRPT.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aRPT.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aRPT.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aRPT.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aRPT.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aRPT.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aRPT.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aRPT.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aRPT.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aRPT.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    /**
     * Same as getA2ps2aAll for the given user id. A null id is queried as the text "null".
     */
    public ArrayList<A2ps2a> getA2ps2aByUserId(String strUserID) {
        ArrayList<A2ps2a> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserID)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a aRPT = new A2ps2a();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aRPT.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aRPT.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aRPT.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aRPT.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aRPT.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aRPT.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aRPT.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aRPT.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aRPT.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aRPT.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        return arrayList;
    }
    //******************************** a2ps2a ***************************************
}
