package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A2ps2a;
import com.evlarex.siwaslu2020.model.A2ps2b;

import java.util.ArrayList;

// Queries, inserts, updates and deletes rows of the a2ps2a and a2ps2b tables.
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Returns the a2ps2a rows entered by the user in MainActivity.user_id whose Android column is
     * '1'. The id is read at call time, so a change to it affects the next call. When nothing
     * matches, the result is an empty list, never null.
     */
    public ArrayList<A2ps2a> getA2ps2aOff() {
        ArrayList<A2ps2a> dataa2ps2a = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a dataa2ps2a2 = new A2ps2a();
                // The id column is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException and the whole read fails.
                dataa2ps2a2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                // Unlike a2ps2b, these rows carry only Nilai1 to Nilai4 and no UpdateOleh column,
                // so a change to the field list must be made per table.
                dataa2ps2a2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2a2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2a2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2a2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2a2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2a2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2a2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2a2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2a2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2a2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2a2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2a2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2a2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2a2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2a2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2a2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2a2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2a2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2a.add(dataa2ps2a2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2a;
    }

    /**
     * Same query as getA2ps2aOff, but the user is given as an argument. String.valueOf on a null
     * String yields "null", so a null id matches only rows whose InputOleh is the literal text
     * "null".
     */
    public ArrayList<A2ps2a> getA2ps2aOffByUserid(String user_id) {
        ArrayList<A2ps2a> dataa2ps2a = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a dataa2ps2a2 = new A2ps2a();
                dataa2ps2a2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dataa2ps2a2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2a2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2a2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2a2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2a2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2a2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2a2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2a2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2a2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2a2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2a2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2a2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2a2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2a2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2a2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2a2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2a2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2a2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2a.add(dataa2ps2a2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2a;
    }

    /**
     * Returns every a2ps2a row whose InputWaktu equals the argument exactly. There is no filter on
     * user or on the Android column. The match is plain text equality, so the argument must use
     * the same format as the stored InputWaktu, character for character.
     */
    public ArrayList<A2ps2a> getLasttA2ps2a(String last) {
        ArrayList<A2ps2a> dataa2ps2a = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2a WHERE InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(last)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a dataa2ps2a2 = new A2ps2a();
                dataa2ps2a2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dataa2ps2a2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2a2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2a2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2a2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2a2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2a2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2a2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2a2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2a2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2a2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2a2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2a2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2a2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2a2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2a2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2a2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2a2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2a2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2a.add(dataa2ps2a2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2a;
    }

    /**
     * Deletes every a2ps2a row of the current user, whatever its Android value.
     */
    public void delA2ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Deletes every a2ps2a row of the given user, whatever its Android value. A null userid
     * matches only rows whose InputOleh is the text "null".
     */
    public void delA2ps2aByUserid(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps2a", "InputOleh = ? ", new String[]{String.valueOf(userid)});
    }

    /**
     * Inserts one a2ps2b row built from the model. No id is put, so the row's id comes from the
     * table itself. Android is stored as the model holds it; this method sets no flag of its own.
     */
    public void addA2ps2b(A2ps2b a2ps2b) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Nilai1", a2ps2b.getNilai1());
        values.put("Nilai2", a2ps2b.getNilai2());
        values.put("Nilai3", a2ps2b.getNilai3());
        values.put("Nilai4", a2ps2b.getNilai4());
        values.put("Nilai5", a2ps2b.getNilai5());
        values.put("NilaiDPT", a2ps2b.getNilaiDPT());
        values.put("NilaiDPTB", a2ps2b.getNilaiDPTB());
        values.put("NilaiDPK", a2ps2b.getNilaiDPK());
        values.put("NilaiTPHP", a2ps2b.getNilaiTPHP());
        values.put("NilaiSuaraSah", a2ps2b.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a2ps2b.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a2ps2b.getNilaiSuaraSahTidakSah());
        values.put("AlatBukti", a2ps2b.getAlatBukti());
        values.put("InputOleh", a2ps2b.getInputOleh());
        values.put("InputWaktu", a2ps2b.getInputWaktu());
        values.put("UpdateOleh", a2ps2b.getUpdateOleh());
        values.put("UpdateWaktu", a2ps2b.getUpdateWaktu());
        values.put("Latitute", a2ps2b.getLatitute());
        values.put("Longitute", a2ps2b.getLongitute());
        values.put("Android", a2ps2b.getAndroid());

        db.insert("a2ps2b", null, values);
    }

    /**
     * Overwrites the counts, evidence, update fields, location and Android flag. InputOleh and
     * InputWaktu are never changed. getAlatBukti() must not be null, because the evidence check
     * calls equals on it.
     */
    public void updateA2ps2b(A2ps2b a2ps2b) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("Nilai1", a2ps2b.getNilai1());
        data.put("Nilai2", a2ps2b.getNilai2());
        data.put("Nilai3", a2ps2b.getNilai3());
        data.put("Nilai4", a2ps2b.getNilai4());
        data.put("Nilai5", a2ps2b.getNilai5());
        data.put("NilaiDPT", a2ps2b.getNilaiDPT());
        data.put("NilaiDPTB", a2ps2b.getNilaiDPTB());
        data.put("NilaiDPK", a2ps2b.getNilaiDPK());
        data.put("NilaiTPHP", a2ps2b.getNilaiTPHP());
        data.put("NilaiSuaraSah", a2ps2b.getNilaiSuaraSah());
        data.put("NilaiSuaraTidakSah", a2ps2b.getNilaiSuaraTidakSah());
        data.put("NilaiSuaraSahTidakSah", a2ps2b.getNilaiSuaraSahTidakSah());
        // An empty evidence value keeps the stored one.
        if (!a2ps2b.getAlatBukti().equals("")) {
            data.put("AlatBukti", a2ps2b.getAlatBukti());
        }
        data.put("UpdateOleh", a2ps2b.getUpdateOleh());
        data.put("UpdateWaktu", a2ps2b.getUpdateWaktu());
        data.put("Latitute", a2ps2b.getLatitute());
        data.put("Longitute", a2ps2b.getLongitute());
        data.put("Android", a2ps2b.getAndroid());
        // The row is chosen by InputOleh, not by id, so every a2ps2b row of the current user
        // receives these same values.
        db.update("a2ps2b", data, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Despite the name, this returns only the current user's rows whose Android column is '0'.
     * getA2ps2bOff returns the '1' rows. UpdateOleh is written by add and update but never copied
     * back into the model.
     */
    public ArrayList<A2ps2b> getA2ps2bAll() {
        ArrayList<A2ps2b> dataa2ps2b = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2b WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2b dataa2ps2b2 = new A2ps2b();
                dataa2ps2b2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dataa2ps2b2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2b2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2b2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2b2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2b2.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                dataa2ps2b2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2b2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2b2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2b2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2b2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2b2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2b2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2b2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2b2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2b2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2b2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2b2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2b2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2b2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2b.add(dataa2ps2b2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2b;
    }

    /**
     * Same query as getA2ps2bAll, but the user is given as an argument. A null user_id becomes the
     * text "null" before matching.
     */
    public ArrayList<A2ps2b> getA2ps2bByUserId(String user_id) {
        ArrayList<A2ps2b> dataa2ps2b = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2b WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2b dataa2ps2b2 = new A2ps2b();
                dataa2ps2b2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dataa2ps2b2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2b2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2b2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2b2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2b2.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                dataa2ps2b2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2b2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2b2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2b2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2b2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2b2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2b2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2b2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2b2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2b2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2b2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2b2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2b2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2b2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2b.add(dataa2ps2b2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2b;
    }

    /**
     * Returns the current user's a2ps2b rows whose Android column is '1', the counterpart of
     * getA2ps2bAll.
     */
    public ArrayList<A2ps2b> getA2ps2bOff() {
        ArrayList<A2ps2b> dataa2ps2b = new ArrayList<>();

        String selectQuery = "SELECT * FROM a2ps2b WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2b dataa2ps2b2 = new A2ps2b();
                dataa2ps2b2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dataa2ps2b2.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dataa2ps2b2.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dataa2ps2b2.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dataa2ps2b2.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dataa2ps2b2.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                dataa2ps2b2.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dataa2ps2b2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dataa2ps2b2.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dataa2ps2b2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dataa2ps2b2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dataa2ps2b2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dataa2ps2b2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                dataa2ps2b2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dataa2ps2b2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dataa2ps2b2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dataa2ps2b2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dataa2ps2b2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dataa2ps2b2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dataa2ps2b2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                dataa2ps2b.add(dataa2ps2b2);
            } while (cursor.moveToNext());
        }
        return dataa2ps2b;
    }
}
