package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A3ps2b;
import com.evlarex.siwaslu2020.model.Aaps5b;
import com.evlarex.siwaslu2020.model.Banner;

import java.util.ArrayList;

/**
 * Local SQLite store for a3ps2b, aaps5b and banner rows. a3ps2b and aaps5b rows belong to a user
 * through the InputOleh column, and the Android column splits them into a '1' set and a '0' set
 * that are read by different methods.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Returns the a3ps2b rows that MainActivity.user_id entered and flagged Android '1', in cursor
     * order, or an empty list when none match.
     */
    public ArrayList<A3ps2b> getA3ps2bOff() {
        ArrayList<A3ps2b> a3ps2bList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2b WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2b a3ps2b = new A3ps2b();
                // id is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException and ends the whole read. The same holds in every reader
                // below.
                a3ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                // getColumnIndex gives -1 for a name the table lacks, and getString then throws,
                // so every name here must match a column exactly.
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
                // "Latitute" and "Longitute" are the column names as spelled and must stay that
                // way to match the table.
                a3ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                a3ps2bList.add(a3ps2b);
            } while (cursor.moveToNext());
        }

        return a3ps2bList;
    }

    /**
     * Returns rows from every user whose InputWaktu text equals date_time exactly, with no match
     * on InputOleh or Android. A null date_time becomes the text "null" through String.valueOf, so
     * it matches only rows holding that text.
     */
    public ArrayList<A3ps2b> getLasttA3ps2b(String date_time) {
        ArrayList<A3ps2b> a3ps2bList = new ArrayList<>();
        String query = "SELECT * FROM a3ps2b WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date_time)});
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

                a3ps2bList.add(a3ps2b);
            } while (cursor.moveToNext());
        }

        return a3ps2bList;
    }

    public void delA3ps2b() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every a3ps2b row of the current user, whatever its Android flag, and leaves
        // other users' rows in place.
        db.delete("a3ps2b", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void addBanner(Banner banner) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the link column is filled, taking the banner's foto value. getBannerAll reads it
        // back through setFoto.
        values.put("link", banner.getFoto()); //foto

        db.insert("banner", null, values);
    }

    public ArrayList<Banner> getBannerAll() {
        ArrayList<Banner> banners = new ArrayList<>();
        String query = "SELECT link FROM banner";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                Banner banner = new Banner();
                // Only the link column is selected, so setFoto is the only setter called on each
                // Banner.
                banner.setFoto(cursor.getString(cursor.getColumnIndex("link")));

                banners.add(banner);
            } while (cursor.moveToNext());
        }

        return banners;
    }

    public void delBanner() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every banner row, not only those of one user.
        db.delete("banner", null, null);
    }

    /**
     * No id is put into values here. InputOleh should be the user's id so that the readers and
     * updateAaps5b, which filter on it, can find the row.
     */
    public void addAaps5b(Aaps5b aaps5b) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Nilai1", aaps5b.getNilai1()); //nilai1
        values.put("Nilai2", aaps5b.getNilai2()); //nilai2
        values.put("Nilai3", aaps5b.getNilai3()); //nilai3
        values.put("Nilai4", aaps5b.getNilai4()); //nilai4
        values.put("Nilai5", aaps5b.getNilai5()); //nilai5
        values.put("NilaiDPT", aaps5b.getNilaiDPT()); //nilaiDPT
        values.put("NilaiDPTB", aaps5b.getNilaiDPTB()); //nilaiDPTB
        values.put("NilaiDPK", aaps5b.getNilaiDPK()); //nilaiDPK
        values.put("NilaiTPHP", aaps5b.getNilaiTPHP()); //nilaiTPHP
        values.put("NilaiSuaraSah", aaps5b.getNilaiSuaraSah()); //nilaiSuaraSah
        values.put("NilaiSuaraTidakSah", aaps5b.getNilaiSuaraTidakSah()); //nilaiSuaraTidakSah
        values.put("NilaiSuaraSahTidakSah", aaps5b.getNilaiSuaraSahTidakSah()); //nilaiSuaraSahTidakSah
        values.put("AlatBukti", aaps5b.getAlatBukti()); // alatBukti
        values.put("InputOleh", aaps5b.getInputOleh()); //Inputoleh
        values.put("InputWaktu", aaps5b.getInputWaktu()); //inputWaktu
        values.put("UpdateOleh", aaps5b.getUpdateOleh()); //UpdateOleh
        values.put("UpdateWaktu", aaps5b.getUpdateWaktu()); //UpdateWaktu
        values.put("Latitute", aaps5b.getLatitute()); //Latitute
        values.put("Longitute", aaps5b.getLongitute()); //Longitute
        // The Android value decides which reader returns this row: '0' for getAaps5bAll and
        // getAaps5bByUserId, '1' for getAaps5bOff and getAaps5bOffByUserid.
        values.put("Android", aaps5b.getAndroid()); //android

        db.insert("aaps5b", null, values);
    }

    public void updateAaps5b(Aaps5b aaps5b) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Nilai1", aaps5b.getNilai1()); //nilai1
        values.put("Nilai2", aaps5b.getNilai2()); //nilai2
        values.put("Nilai3", aaps5b.getNilai3()); //nilai3
        values.put("Nilai4", aaps5b.getNilai4()); //nilai4
        values.put("Nilai5", aaps5b.getNilai5()); //nilai5
        values.put("NilaiDPT", aaps5b.getNilaiDPT()); //nilaiDPT
        values.put("NilaiDPTB", aaps5b.getNilaiDPTB()); //nilaiDPTB
        values.put("NilaiDPK", aaps5b.getNilaiDPK()); //nilaiDPK
        values.put("NilaiTPHP", aaps5b.getNilaiTPHP()); //nilaiTPHP
        values.put("NilaiSuaraSah", aaps5b.getNilaiSuaraSah()); //nilaiSuaraSah
        values.put("NilaiSuaraTidakSah", aaps5b.getNilaiSuaraTidakSah()); //nilaiSuaraTidakSah
        values.put("NilaiSuaraSahTidakSah", aaps5b.getNilaiSuaraSahTidakSah()); //nilaiSuaraSahTidakSah
        // keep the stored evidence when no new one is given
        if (!aaps5b.getAlatBukti().equals("")) {
            values.put("AlatBukti", aaps5b.getAlatBukti()); // alatBukti
        }
        values.put("UpdateOleh", aaps5b.getUpdateOleh()); //UpdateOleh
        values.put("UpdateWaktu", aaps5b.getUpdateWaktu()); //UpdateWaktu
        values.put("Latitute", aaps5b.getLatitute()); //Latitute
        values.put("Longitute", aaps5b.getLongitute()); //Longitute
        values.put("Android", aaps5b.getAndroid()); //android

        // The where clause matches on InputOleh alone, so every aaps5b row of the current user is
        // overwritten, whatever its Android flag. InputOleh and InputWaktu are not in values, so
        // those columns keep what is stored.
        db.update("aaps5b", values, "InputOleh=" + MainActivity.user_id, null);
    }

    public ArrayList<Aaps5b> getAaps5bAll() {
        ArrayList<Aaps5b> aaps5bList = new ArrayList<>();
        // Only rows flagged Android '0' are read here. getAaps5bOff reads the '1' rows of the same
        // user, so each row of that user shows up in exactly one of the two lists.
        String query = "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                Aaps5b aaps5b = new Aaps5b();
                aaps5b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps5b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aaps5b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aaps5b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aaps5b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aaps5b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                aaps5b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aaps5b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aaps5b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aaps5b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aaps5b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aaps5b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps5b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps5b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is written by addAaps5b and updateAaps5b but never copied onto the
                // object here or in the other readers.
                aaps5b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps5b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps5b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps5b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps5bList.add(aaps5b);
            } while (cursor.moveToNext());
        }

        return aaps5bList;
    }


    /**
     * Same query and mapping as getAaps5bAll, but for the given user_id instead of
     * MainActivity.user_id.
     */
    public ArrayList<Aaps5b> getAaps5bByUserId(String user_id) {
        ArrayList<Aaps5b> aaps5bList = new ArrayList<>();
        String query = "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                Aaps5b aaps5b = new Aaps5b();
                aaps5b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps5b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aaps5b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aaps5b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aaps5b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aaps5b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                aaps5b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aaps5b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aaps5b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aaps5b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aaps5b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aaps5b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps5b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps5b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps5b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps5b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps5b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps5b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps5bList.add(aaps5b);
            } while (cursor.moveToNext());
        }

        return aaps5bList;
    }

    /**
     * Returns the current user's aaps5b rows flagged Android '1', or an empty list when none
     * match.
     */
    public ArrayList<Aaps5b> getAaps5bOff() {
        ArrayList<Aaps5b> aaps5bList = new ArrayList<>();
        String query = "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                Aaps5b aaps5b = new Aaps5b();
                aaps5b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps5b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aaps5b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aaps5b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aaps5b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aaps5b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                aaps5b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aaps5b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aaps5b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aaps5b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aaps5b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aaps5b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps5b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps5b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps5b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps5b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps5b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps5b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps5bList.add(aaps5b);
            } while (cursor.moveToNext());
        }

        return aaps5bList;
    }

    /**
     * Same query and mapping as getAaps5bOff, but for the given user_id instead of
     * MainActivity.user_id.
     */
    public ArrayList<Aaps5b> getAaps5bOffByUserid(String user_id) {
        ArrayList<Aaps5b> aaps5bList = new ArrayList<>();
        String query = "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                Aaps5b aaps5b = new Aaps5b();
                aaps5b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps5b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aaps5b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aaps5b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aaps5b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aaps5b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                aaps5b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aaps5b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aaps5b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aaps5b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aaps5b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aaps5b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps5b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps5b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps5b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps5b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps5b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps5b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps5bList.add(aaps5b);
            } while (cursor.moveToNext());
        }

        return aaps5bList;
    }
}
