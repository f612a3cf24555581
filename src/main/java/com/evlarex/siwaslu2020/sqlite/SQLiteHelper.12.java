package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A3ps2a;
import com.evlarex.siwaslu2020.model.A3ps2b;

import java.util.ArrayList;

/**
 * Reads and writes the a3ps2a and a3ps2b tables. Each getter builds a new list, empty when no row
 * matches and never null. Every column name passed to getColumnIndex must exist in the table. A
 * missing one gives index -1, and getString then throws.
 */
public class SQLiteHelper extends SQLiteOpenHelper {


    public ArrayList<A3ps2a> getA3ps2aAll() {
        ArrayList<A3ps2a> a3ps2aArrayList = new ArrayList<>();
        // Android = '0' and Android = '1' split one user's rows into two disjoint sets. This
        // method returns the '0' set, and getA3ps2aOff returns the '1' set.
        String query = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '0'";
        // A writable handle is opened even for reads. getWritableDatabase creates or upgrades the
        // database on first use, so this call can be slow the first time.
        SQLiteDatabase db = this.getWritableDatabase();
        // Despite the method name, only rows of the user held in MainActivity.user_id are
        // returned, not the whole table.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                // The id column is read as text and then parsed. A NULL or non-numeric id throws
                // NumberFormatException, and the whole list is lost.
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2aArrayList.add(a3ps2a);
            } while (cursor.moveToNext());
        }
        return a3ps2aArrayList;
    }

    /**
     * As getA3ps2aAll, but for the given user instead of MainActivity.user_id.
     */
    public ArrayList<A3ps2a> getA3ps2aByUserId(String user_id) {
        ArrayList<A3ps2a> a3ps2aArrayList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null user_id gives the text "null". The query then matches rows
        // whose InputOleh is that text, not rows with a NULL InputOleh.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2aArrayList.add(a3ps2a);
            } while (cursor.moveToNext());
        }
        return a3ps2aArrayList;
    }

    /**
     * The current user's a3ps2a rows with Android = '1', the complement of getA3ps2aAll for that
     * user.
     */
    public ArrayList<A3ps2a> getA3ps2aOff() {
        ArrayList<A3ps2a> a3ps2aArrayList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2aArrayList.add(a3ps2a);
            } while (cursor.moveToNext());
        }
        return a3ps2aArrayList;
    }

    /**
     * As getA3ps2aOff, but for the given user instead of MainActivity.user_id.
     */
    public ArrayList<A3ps2a> getA3ps2aOffByUserid(String user_id) {
        ArrayList<A3ps2a> a3ps2aArrayList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2aArrayList.add(a3ps2a);
            } while (cursor.moveToNext());
        }
        return a3ps2aArrayList;
    }

    /**
     * Looks up a3ps2a rows by the exact InputWaktu text. Returns an empty list when none match.
     */
    public ArrayList<A3ps2a> getLasttA3ps2a(String inputWaktu) {
        ArrayList<A3ps2a> a3ps2aArrayList = new ArrayList<>();
        // Matches on InputWaktu alone, with no user or Android filter. Rows of other users saved
        // with the same time text come back too, and several rows can match.
        String query = "SELECT * FROM a3ps2a WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(inputWaktu)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2aArrayList.add(a3ps2a);
            } while (cursor.moveToNext());
        }
        return a3ps2aArrayList;
    }

    /**
     * Deletes every a3ps2a row of the user held in MainActivity.user_id.
     */
    public void delA3ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the current user's rows whatever their Android value, so both the '0' and
        // the '1' sets go.
        db.delete("a3ps2a", "InputOleh = ? ",
                new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Same as delA3ps2a, but for the given user. As in the queries, a null user_id is bound as the
     * text "null".
     */
    public void delA3ps2aByUserid(String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps2a", "InputOleh = ? ",
                new String[]{String.valueOf(user_id)});
    }

    /**
     * Stores a new a3ps2b row from every field of the model, including UpdateOleh and Nilai5.
     */
    public void addA3ps2b(A3ps2b a3ps2b) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a3ps2b.getNilai1());
        values.put("Nilai2", a3ps2b.getNilai2());
        values.put("Nilai3", a3ps2b.getNilai3());
        values.put("Nilai4", a3ps2b.getNilai4());
        values.put("Nilai5", a3ps2b.getNilai5());
        values.put("NilaiDPT", a3ps2b.getNilaiDPT());
        values.put("NilaiDPTB", a3ps2b.getNilaiDPTB());
        values.put("NilaiDPK", a3ps2b.getNilaiDPK());
        values.put("NilaiTPHP", a3ps2b.getNilaiTPHP());
        values.put("NilaiSuaraSah", a3ps2b.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a3ps2b.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a3ps2b.getNilaiSuaraSahTidakSah());
        values.put("AlatBukti", a3ps2b.getAlatBukti());
        values.put("InputOleh", a3ps2b.getInputOleh());
        values.put("InputWaktu", a3ps2b.getInputWaktu());
        values.put("UpdateOleh", a3ps2b.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2b.getUpdateWaktu());
        values.put("Latitute", a3ps2b.getLatitute());
        values.put("Longitute", a3ps2b.getLongitute());
        values.put("Android", a3ps2b.getAndroid());
        // id is not put, so its value comes from the table. insert returns the new row id, or -1
        // on failure, and that result is dropped, so callers cannot tell whether the row was
        // stored.
        db.insert("a3ps2b", null, values);
    }

    /**
     * Writes the model's fields onto the current user's stored a3ps2b rows. A null AlatBukti
     * throws NullPointerException at the equals check before anything is written. An empty one
     * leaves AlatBukti out of the update.
     */
    public void updateA3ps2b(A3ps2b a3ps2b) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a3ps2b.getNilai1());
        values.put("Nilai2", a3ps2b.getNilai2());
        values.put("Nilai3", a3ps2b.getNilai3());
        values.put("Nilai4", a3ps2b.getNilai4());
        values.put("Nilai5", a3ps2b.getNilai5());
        values.put("NilaiDPT", a3ps2b.getNilaiDPT());
        values.put("NilaiDPTB", a3ps2b.getNilaiDPTB());
        values.put("NilaiDPK", a3ps2b.getNilaiDPK());
        values.put("NilaiTPHP", a3ps2b.getNilaiTPHP());
        values.put("NilaiSuaraSah", a3ps2b.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a3ps2b.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a3ps2b.getNilaiSuaraSahTidakSah());
        // An empty proof keeps the stored one
        if (!a3ps2b.getAlatBukti().equals("")) {
            values.put("AlatBukti", a3ps2b.getAlatBukti());
        }
        values.put("UpdateOleh", a3ps2b.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2b.getUpdateWaktu());
        values.put("Latitute", a3ps2b.getLatitute());
        values.put("Longitute", a3ps2b.getLongitute());
        values.put("Android", a3ps2b.getAndroid());
        // Every a3ps2b row whose InputOleh is the current user is overwritten, not a single row by
        // id. InputOleh and InputWaktu are not in the values, so they keep their stored text.
        db.update("a3ps2b", values, "InputOleh = ?",
                new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Same filter as getA3ps2aAll, applied to a3ps2b: the current user's rows with Android = '0'.
     */
    public ArrayList<A3ps2b> getA3ps2bAll() {
        ArrayList<A3ps2b> a3ps2bArrayList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2b" +
                " WHERE InputOleh = ?" +
                " AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2b a3ps2b = new A3ps2b();
                a3ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                // a3ps2b has a Nilai5 column that a3ps2a does not, so the two row readers cannot
                // be shared as they stand.
                a3ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a3ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                // UpdateOleh is written by addA3ps2b and updateA3ps2b but is not copied into the
                // returned objects here.
                a3ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2bArrayList.add(a3ps2b);
            } while (cursor.moveToNext());
        }
        return a3ps2bArrayList;
    }

    /**
     * As getA3ps2bAll, but for the given user instead of MainActivity.user_id.
     */
    public ArrayList<A3ps2b> getA3ps2bByUserId(String user_id) {
        ArrayList<A3ps2b> a3ps2bArrayList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2b" +
                " WHERE InputOleh = ?" +
                " AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2b a3ps2b = new A3ps2b();
                a3ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a3ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a3ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a3ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a3ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a3ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a3ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a3ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a3ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                a3ps2bArrayList.add(a3ps2b);
            } while (cursor.moveToNext());
        }
        return a3ps2bArrayList;
    }


}
