package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A1ps2a;
import com.evlarex.siwaslu2020.model.A1ps2b;
import com.evlarex.siwaslu2020.model.A2ps1;

import java.util.ArrayList;

/**
 * Reads and writes the a1ps2a, a1ps2b and a2ps1 tables. Queries scoped to a user compare InputOleh
 * with MainActivity.user_id. The ...ByUserid and ...ByUserId variants run the same statement with
 * the id passed in instead.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    public ArrayList<A1ps2a> getLasttA1ps2a(String dateInput) {
        ArrayList<A1ps2a> lst = new ArrayList<>();
        // InputWaktu must equal the stored text exactly, and there is no InputOleh filter, so
        // matching rows of every user are returned.
        String selectQuery = "SELECT * FROM a1ps2a WHERE InputWaktu = ?";
        // getWritableDatabase is used even for reads. The first call may create or upgrade the
        // database file, and it throws SQLiteException if the file cannot be opened for writing.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dateInput)});
        // When no row matches, moveToFirst returns false and an empty list, never null, is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                A1ps2a tpsvoteCount = new A1ps2a();

                // Integer.parseInt throws NumberFormatException when the stored id is NULL or not
                // a whole number, and that ends the whole read, not just this row.
                tpsvoteCount.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                tpsvoteCount.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                tpsvoteCount.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                tpsvoteCount.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                tpsvoteCount.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));

                tpsvoteCount.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                tpsvoteCount.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                tpsvoteCount.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                tpsvoteCount.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                tpsvoteCount.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                tpsvoteCount.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                tpsvoteCount.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                tpsvoteCount.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                tpsvoteCount.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                tpsvoteCount.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back, so the returned model keeps the UpdateOleh a new
                // A1ps2a starts with.
                tpsvoteCount.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                tpsvoteCount.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                tpsvoteCount.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                tpsvoteCount.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(tpsvoteCount);
            } while (cursor.moveToNext());
        }
        return lst;

    }

    public void delA1ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every a1ps2a row whose InputOleh equals the current MainActivity.user_id. Rows
        // stored under other users stay.
        db.delete("a1ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delA1ps2aByUserid(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null userid into the text "null", so only rows storing that text
        // would go. Rows with a SQL NULL InputOleh are never removed here.
        db.delete("a1ps2a", "InputOleh = ? ", new String[]{String.valueOf(userid)});
    }

    /**
     * Inserts one new row on every call, so calling it again with the same model leaves two rows
     * that share InputOleh. A later updateA1ps2b then overwrites both.
     */
    public void addA1ps2b(A1ps2b tpsvotecount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", tpsvotecount.getNilai1());
        values.put("Nilai2", tpsvotecount.getNilai2());
        values.put("Nilai3", tpsvotecount.getNilai3());
        values.put("Nilai4", tpsvotecount.getNilai4());
        values.put("Nilai5", tpsvotecount.getNilai5());

        values.put("NilaiDPT", tpsvotecount.getNilaiDPT());
        values.put("NilaiDPTB", tpsvotecount.getNilaiDPTB());
        values.put("NilaiDPK", tpsvotecount.getNilaiDPK());
        values.put("NilaiTPHP", tpsvotecount.getNilaiTPHP());
        values.put("NilaiSuaraSah", tpsvotecount.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", tpsvotecount.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", tpsvotecount.getNilaiSuaraSahTidakSah());

        values.put("AlatBukti", tpsvotecount.getAlatBukti());
        values.put("InputOleh", tpsvotecount.getInputOleh());
        values.put("InputWaktu", tpsvotecount.getInputWaktu());
        values.put("UpdateOleh", tpsvotecount.getUpdateOleh());
        values.put("UpdateWaktu", tpsvotecount.getUpdateWaktu());
        values.put("Latitute", tpsvotecount.getLatitute());
        values.put("Longitute", tpsvotecount.getLongitute());
        values.put("Android", tpsvotecount.getAndroid());

        // No id is put, so the row's id comes from the table definition. addA2ps1, by contrast,
        // writes the id it is given.
        db.insert("a1ps2b", null, values);
    }

    /**
     * Every column except AlatBukti is overwritten with the model's value, including a null one.
     */
    public void updateA1ps2b(A1ps2b tpsvotecount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", tpsvotecount.getNilai1());
        values.put("Nilai2", tpsvotecount.getNilai2());
        values.put("Nilai3", tpsvotecount.getNilai3());
        values.put("Nilai4", tpsvotecount.getNilai4());
        values.put("Nilai5", tpsvotecount.getNilai5());

        values.put("NilaiDPT", tpsvotecount.getNilaiDPT());
        values.put("NilaiDPTB", tpsvotecount.getNilaiDPTB());
        values.put("NilaiDPK", tpsvotecount.getNilaiDPK());
        values.put("NilaiTPHP", tpsvotecount.getNilaiTPHP());
        values.put("NilaiSuaraSah", tpsvotecount.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", tpsvotecount.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", tpsvotecount.getNilaiSuaraSahTidakSah());

        // An empty AlatBukti keeps the stored value
        if (!tpsvotecount.getAlatBukti().equals(""))
            values.put("AlatBukti", tpsvotecount.getAlatBukti());


        // InputOleh and InputWaktu are not put, so an update keeps the values that were written
        // when the row was added.
        values.put("UpdateOleh", tpsvotecount.getUpdateOleh());
        values.put("UpdateWaktu", tpsvotecount.getUpdateWaktu());
        values.put("Latitute", tpsvotecount.getLatitute());
        values.put("Longitute", tpsvotecount.getLongitute());
        values.put("Android", tpsvotecount.getAndroid());

        // Rows are matched by InputOleh, not by id, so every a1ps2b row of the current
        // MainActivity.user_id receives these same values in one call.
        db.update("a1ps2b", values, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public ArrayList<A1ps2b> getA1ps2bAll() {
        ArrayList<A1ps2b> lst = new ArrayList<>();
        // Only rows with Android = '0' are returned, and getA1ps2bOff returns the '1' rows. A row
        // whose Android is NULL or any other text appears in neither list.
        String selectQuery = "SELECT * FROM a1ps2b WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns MainActivity.user_id into text before binding, so a null user_id
        // binds as "null" and only rows storing that text are returned.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2b dist1ps2b = new A1ps2b();

                dist1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dist1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dist1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dist1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dist1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                // The a1ps2b rows carry Nilai5, which the a1ps2a read has no setter call for.
                dist1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                dist1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dist1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dist1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dist1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dist1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dist1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dist1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                dist1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dist1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dist1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is stored by add and update but is not read back, so the returned
                // model keeps the UpdateOleh a new A1ps2b starts with.
                dist1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dist1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dist1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dist1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(dist1ps2b);
            } while (cursor.moveToNext());
        }
        return lst;
    }
    public ArrayList<A1ps2b> getA1ps2bByUserId(String useridinput) {
        ArrayList<A1ps2b> lst = new ArrayList<>();
        String selectQuery = "SELECT * FROM a1ps2b WHERE InputOleh = ? AND Android = '0'";
        // Same statement as getA1ps2bAll, but bound to the given user id instead of
        // MainActivity.user_id.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(useridinput)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2b dist1ps2b = new A1ps2b();

                dist1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dist1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dist1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dist1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dist1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dist1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                dist1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dist1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dist1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dist1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dist1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dist1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dist1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                dist1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dist1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dist1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dist1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dist1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dist1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dist1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(dist1ps2b);
            } while (cursor.moveToNext());
        }
        return lst;
    }

    public ArrayList<A1ps2b> getA1ps2bOff() {
        ArrayList<A1ps2b> lst = new ArrayList<>();
        // Same statement as getA1ps2bAll except that it selects Android = '1'.
        String selectQuery = "SELECT * FROM a1ps2b WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2b dist1ps2b = new A1ps2b();

                dist1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dist1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dist1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dist1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dist1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dist1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                dist1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dist1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dist1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dist1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dist1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dist1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dist1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                dist1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dist1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dist1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dist1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dist1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dist1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dist1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(dist1ps2b);
            } while (cursor.moveToNext());
        }
        return lst;
    }
    public ArrayList<A1ps2b> getA1ps2bOffByUserid(String useridinput) {
        ArrayList<A1ps2b> lst = new ArrayList<>();
        String selectQuery = "SELECT * FROM a1ps2b WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        // Same statement as getA1ps2bOff, but bound to the given user id instead of
        // MainActivity.user_id.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(useridinput)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2b dist1ps2b = new A1ps2b();

                dist1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dist1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dist1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dist1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dist1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dist1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                dist1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dist1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dist1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dist1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dist1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dist1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dist1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                dist1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dist1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dist1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dist1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dist1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dist1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dist1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(dist1ps2b);
            } while (cursor.moveToNext());
        }
        return lst;
    }

    public ArrayList<A1ps2b> getLasttA1ps2b(String dateInput) {
        ArrayList<A1ps2b> lst = new ArrayList<>();
        // InputWaktu must equal the stored text exactly, and there is no InputOleh filter, so
        // matching rows of every user are returned. A shorter prefix of the stored text matches
        // nothing.
        String selectQuery = "SELECT * FROM a1ps2b WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dateInput)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2b dist1ps2b = new A1ps2b();

                dist1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                dist1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                dist1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                dist1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                dist1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                dist1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                dist1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                dist1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                dist1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                dist1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                dist1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                dist1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                dist1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                dist1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                dist1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                dist1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                dist1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                dist1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                dist1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                dist1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(dist1ps2b);
            } while (cursor.moveToNext());
        }
        return lst;
    }

    public void delA1ps2b() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every a1ps2b row whose InputOleh equals the current MainActivity.user_id,
        // whatever its Android value.
        db.delete("a1ps2b", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }
    public void delA1ps2bByUserid(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // As in delA1ps2aByUserid, a null userid becomes the text "null" and never matches a SQL
        // NULL InputOleh.
        db.delete("a1ps2b", "InputOleh = ? ", new String[]{String.valueOf(userid)});
    }

    public void addA2ps1(A2ps1 tpsquestion) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller's id is written as is, so the same model added twice asks for the same id
        // both times.
        values.put("id", tpsquestion.getId());
        values.put("Pertanyaan1", tpsquestion.getPertanyaan1());
        values.put("Pertanyaan2", tpsquestion.getPertanyaan2());
        values.put("Pertanyaan3", tpsquestion.getPertanyaan3());
        values.put("Pertanyaan4", tpsquestion.getPertanyaan4());
        values.put("Pertanyaan5", tpsquestion.getPertanyaan5());
        values.put("Pertanyaan6", tpsquestion.getPertanyaan6());
        values.put("Pertanyaan7", tpsquestion.getPertanyaan7());
        values.put("Pertanyaan8", tpsquestion.getPertanyaan8());
        values.put("Pertanyaan9", tpsquestion.getPertanyaan9());
        values.put("Pertanyaan10", tpsquestion.getPertanyaan10());
        values.put("Keterangan", tpsquestion.getKeterangan());
        values.put("AlatBukti", tpsquestion.getAlatBukti());
        values.put("InputOleh", tpsquestion.getInputOleh());
        values.put("InputWaktu", tpsquestion.getInputWaktu());
        values.put("UpdateOleh", tpsquestion.getUpdateOleh());
        values.put("UpdateWaktu", tpsquestion.getUpdateWaktu());
        values.put("Latitute", tpsquestion.getLatitute());
        values.put("Longitute", tpsquestion.getLongitute());
        values.put("Android", tpsquestion.getAndroid());

        // If the table rejects the row, insert returns -1 rather than throwing. The value is not
        // used, so the call ends without a sign of failure.
        db.insert("a2ps1", null, values);
    }

}
