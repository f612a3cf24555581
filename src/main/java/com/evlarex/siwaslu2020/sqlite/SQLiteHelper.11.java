package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A2ps2b;
import com.evlarex.siwaslu2020.model.A3ps1;
import com.evlarex.siwaslu2020.model.A3ps2a;

import java.util.ArrayList;

/**
 * Local store for the a2ps2b, a3ps1 and a3ps2a tables. Reads, updates and deletes are scoped by
 * the InputOleh column, either to a passed user id or to MainActivity.user_id, except the getLastt
 * lookups, which match InputWaktu only. The Android column splits rows into '0' and '1' sets.
 * Every method opens the database through getWritableDatabase, even for reads.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    // OPERATION A2PS2B

    public ArrayList<A2ps2b> getA2ps2bOffByUserid(String user_id) {
        ArrayList<A2ps2b> a2ps2bs = new ArrayList<A2ps2b>();
        // Returns only this user's rows flagged Android = '1'. Rows with any other Android value,
        // including NULL, are not returned.
        String selectQuery = "SELECT * FROM a2ps2b WHERE InputOleh = ? AND Android = '1'";

        // On first use getWritableDatabase opens the database, creating or upgrading it if needed.
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null user_id into the text "null", so no exception is raised.
        // Only rows whose InputOleh is literally "null" would match.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A2ps2b a2ps2b = new A2ps2b();
                // The id column is read as text and then parsed. A NULL or non-numeric id throws
                // NumberFormatException and aborts the whole list. Every name passed to
                // getColumnIndex, including Latitute and Longitute, must match the stored column
                // exactly, because a missing column gives -1 and reading index -1 throws.
                a2ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a2ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a2ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a2ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a2ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a2ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a2ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a2ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a2ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a2ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a2ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a2ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a2ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a2ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a2ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a2ps2bs.add(a2ps2b);
            } while (cursor.moveToNext());
        }
        return a2ps2bs;
    }

    public ArrayList<A2ps2b> getLasttA2ps2b(String input_waktu) {
        ArrayList<A2ps2b> a2ps2bs = new ArrayList<A2ps2b>();
        // Matches InputWaktu alone, with no InputOleh filter, so rows from any user sharing this
        // exact text are all returned. Equality is on the stored string, so a value that differs
        // only in format finds nothing.
        String selectQuery = "SELECT * FROM a2ps2b WHERE InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(input_waktu)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A2ps2b a2ps2b = new A2ps2b();
                a2ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a2ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a2ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a2ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a2ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a2ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a2ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a2ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a2ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a2ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a2ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a2ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                a2ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a2ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a2ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a2ps2bs.add(a2ps2b);
            } while (cursor.moveToNext());
        }
        return a2ps2bs;
    }

    public void delA2ps2b() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every a2ps2b row of the current MainActivity.user_id, whatever its Android flag.
        db.delete("a2ps2b", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    public void delA2ps2bByUserid(String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete for a given user. A null user_id becomes the text "null" and matches only
        // that literal.
        db.delete("a2ps2b", "InputOleh = ? ",
                new String[] { String.valueOf(user_id) });
    }

    // CRUD OPERATION A3PS1
    public void addA3ps1(A3ps1 a3ps1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller's id is stored as given, whereas addA3ps2a puts no id at all.
        values.put("id", a3ps1.getId());
        values.put("Pertanyaan1", a3ps1.getPertanyaan1());
        values.put("Pertanyaan2", a3ps1.getPertanyaan2());
        values.put("Pertanyaan3", a3ps1.getPertanyaan3());
        values.put("Pertanyaan4", a3ps1.getPertanyaan4());
        values.put("Pertanyaan5", a3ps1.getPertanyaan5());
        values.put("Pertanyaan6", a3ps1.getPertanyaan6());
        values.put("Pertanyaan7", a3ps1.getPertanyaan7());
        values.put("Pertanyaan8", a3ps1.getPertanyaan8());
        values.put("Pertanyaan9", a3ps1.getPertanyaan9());
        values.put("Keterangan", a3ps1.getKeterangan());
        values.put("AlatBukti", a3ps1.getAlatBukti());
        values.put("InputOleh", a3ps1.getInputOleh());
        values.put("InputWaktu", a3ps1.getInputWaktu());
        values.put("UpdateOleh", a3ps1.getUpdateOleh());
        values.put("UpdateWaktu", a3ps1.getUpdateWaktu());
        values.put("Latitute", a3ps1.getLatitute());
        values.put("Longitute", a3ps1.getLongitute());
        values.put("Android", a3ps1.getAndroid());
        db.insert("a3ps1", null, values);
    }

    public void updateA3ps1(A3ps1 a3ps1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", a3ps1.getPertanyaan1());
        values.put("Pertanyaan2", a3ps1.getPertanyaan2());
        values.put("Pertanyaan3", a3ps1.getPertanyaan3());
        values.put("Pertanyaan4", a3ps1.getPertanyaan4());
        values.put("Pertanyaan5", a3ps1.getPertanyaan5());
        values.put("Pertanyaan6", a3ps1.getPertanyaan6());
        values.put("Pertanyaan7", a3ps1.getPertanyaan7());
        values.put("Pertanyaan8", a3ps1.getPertanyaan8());
        values.put("Pertanyaan9", a3ps1.getPertanyaan9());
        values.put("Keterangan", a3ps1.getKeterangan());
        // An empty evidence value keeps the stored one
        if(!a3ps1.getAlatBukti().equals("")){
                values.put("AlatBukti", a3ps1.getAlatBukti());
            }
        // UpdateOleh is written, but the row readers in this class never load it back into an
        // A3ps1.
        values.put("UpdateOleh", a3ps1.getUpdateOleh());
        values.put("UpdateWaktu", a3ps1.getUpdateWaktu());
        values.put("Latitute", a3ps1.getLatitute());
        values.put("Longitute", a3ps1.getLongitute());
        // Android is written from the object, so an update can move the user's rows between the
        // Android = '0' set read by getA3ps1All and the Android = '1' set read by getA3ps1Off.
        values.put("Android", a3ps1.getAndroid());
        // Rows are matched by InputOleh, not by id. Every a3ps1 row of the current
        // MainActivity.user_id is overwritten with these values, and a3ps1.getId() is ignored.
        // InputOleh and InputWaktu are left out of the values, so each row keeps its original
        // author and input time.
        db.update("a3ps1", values, "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

    public ArrayList<A3ps1> getA3ps1All() {
        ArrayList<A3ps1> a3ps1s = new ArrayList<A3ps1>();
        // Reads only the Android = '0' rows of MainActivity.user_id. getA3ps1Off reads the
        // disjoint Android = '1' set, so a row with any other value appears in neither list.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        // MainActivity.user_id is read at call time, and whatever it holds then is turned to text
        // and bound as the parameter.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps1 = new A3ps1();
                // Same parsing rule: a NULL or non-numeric id throws and no list is returned.
                a3ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a3ps1s.add(a3ps1);
            } while (cursor.moveToNext());
        }
        return a3ps1s;
    }

    public ArrayList<A3ps1> getA3ps1ByUserId(String user_id) {
        ArrayList<A3ps1> a3ps1s = new ArrayList<A3ps1>();
        // Same query as getA3ps1All, but the user is passed in instead of taken from MainActivity.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps1 = new A3ps1();
                a3ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a3ps1s.add(a3ps1);
            } while (cursor.moveToNext());
        }
        return a3ps1s;
    }

    public ArrayList<A3ps1> getA3ps1Off() {
        ArrayList<A3ps1> a3ps1s = new ArrayList<A3ps1>();
        // Android = '1' rows of the current user. Together with getA3ps1All this covers every row
        // flagged '0' or '1'.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps1 = new A3ps1();
                a3ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a3ps1s.add(a3ps1);
            } while (cursor.moveToNext());
        }
        return a3ps1s;
    }

    public ArrayList<A3ps1> getLasttA3ps1(String input_waktu) {
        ArrayList<A3ps1> a3ps1s = new ArrayList<A3ps1>();
        // Same as getLasttA2ps2b: exact InputWaktu text, rows of any user.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(input_waktu)});
        // Membaca semua baris lalu menambahkan setiap baris ke dalam array
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps1 = new A3ps1();
                a3ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a3ps1s.add(a3ps1);
            } while (cursor.moveToNext());
        }
        return a3ps1s;
    }

    public void delA3ps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all a3ps1 rows of the current user, under both Android flags.
        db.delete("a3ps1", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    public void delA3ps1ByUserid(String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps1", "InputOleh = ? ",
                new String[] { String.valueOf(user_id) });
    }

    //CRUD OPERATION A3PS2A
    public void addA3ps2a(A3ps2a a3ps2a) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // No id is put here, unlike addA3ps1.
        values.put("Nilai1", a3ps2a.getNilai1());
        values.put("Nilai2", a3ps2a.getNilai2());
        values.put("Nilai3", a3ps2a.getNilai3());
        values.put("Nilai4", a3ps2a.getNilai4());
        values.put("NilaiDPT", a3ps2a.getNilaiDPT());
        values.put("NilaiDPTB", a3ps2a.getNilaiDPTB());
        values.put("NilaiDPK", a3ps2a.getNilaiDPK());
        values.put("NilaiTPHP", a3ps2a.getNilaiTPHP());
        values.put("NilaiSuaraSah", a3ps2a.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a3ps2a.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a3ps2a.getNilaiSuaraSahTidakSah());
        values.put("AlatBukti", a3ps2a.getAlatBukti());
        values.put("InputOleh", a3ps2a.getInputOleh());
        values.put("InputWaktu", a3ps2a.getInputWaktu());
        values.put("UpdateOleh", a3ps2a.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2a.getUpdateWaktu());
        values.put("Latitute", a3ps2a.getLatitute());
        values.put("Longitute", a3ps2a.getLongitute());
        values.put("Android", a3ps2a.getAndroid());
        db.insert("a3ps2a", null, values);
    }

    public void updateA3ps2a(A3ps2a a3ps2a) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a3ps2a.getNilai1());
        values.put("Nilai2", a3ps2a.getNilai2());
        values.put("Nilai3", a3ps2a.getNilai3());
        values.put("Nilai4", a3ps2a.getNilai4());
        values.put("NilaiDPT", a3ps2a.getNilaiDPT());
        values.put("NilaiDPTB", a3ps2a.getNilaiDPTB());
        values.put("NilaiDPK", a3ps2a.getNilaiDPK());
        values.put("NilaiTPHP", a3ps2a.getNilaiTPHP());
        values.put("NilaiSuaraSah", a3ps2a.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a3ps2a.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a3ps2a.getNilaiSuaraSahTidakSah());
        // An empty evidence value keeps the stored one
        if(!a3ps2a.getAlatBukti().equals("")){
            values.put("AlatBukti", a3ps2a.getAlatBukti());
        }
        values.put("UpdateOleh", a3ps2a.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2a.getUpdateWaktu());
        values.put("Latitute", a3ps2a.getLatitute());
        values.put("Longitute", a3ps2a.getLongitute());
        // Android comes from the object, so an update can change which Android flag all of the
        // user's rows carry.
        values.put("Android", a3ps2a.getAndroid());
        // Same rule as updateA3ps1: every a3ps2a row whose InputOleh equals MainActivity.user_id
        // is rewritten, whichever row the object came from.
        db.update("a3ps2a", values, "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

}
