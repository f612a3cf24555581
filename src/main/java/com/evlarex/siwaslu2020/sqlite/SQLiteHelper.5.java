package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.Aaps4;
import com.evlarex.siwaslu2020.model.Aaps5a;
import com.evlarex.siwaslu2020.model.MenuAkses;

import java.util.ArrayList;

/**
 * Local SQLite store for aaps4, aaps5a and menuakses rows. Per-user rows are tied to a user
 * through the InputOleh column, and most methods default to MainActivity.user_id.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    // Aaps 4
    public ArrayList<Aaps4> getLasttAaps4(String cek_time){
        // Returns every aaps4 row whose InputWaktu equals cek_time exactly, from any user. The
        // match is a plain string comparison, so the same moment written in another format finds
        // nothing. With no match the result is an empty list, never null.
        ArrayList<Aaps4> dt_aaps4 = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputWaktu = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(cek_time)});
        if (c.moveToFirst()) {
            do {
                Aaps4 aaps4 = new Aaps4();

                aaps4.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps4.setPertanyaan1(c.getString(c.getColumnIndex("Pertanyaan1")));
                aaps4.setPertanyaan2(c.getString(c.getColumnIndex("Pertanyaan2")));
                aaps4.setPertanyaan3(c.getString(c.getColumnIndex("Pertanyaan3")));
                aaps4.setPertanyaan4(c.getString(c.getColumnIndex("Pertanyaan4")));
                aaps4.setPertanyaan5(c.getString(c.getColumnIndex("Pertanyaan5")));
                aaps4.setPertanyaan6(c.getString(c.getColumnIndex("Pertanyaan6")));
                aaps4.setPertanyaan7(c.getString(c.getColumnIndex("Pertanyaan7")));
                aaps4.setPertanyaan8(c.getString(c.getColumnIndex("Pertanyaan8")));

                aaps4.setKeterangan(c.getString(c.getColumnIndex("Keterangan")));
                aaps4.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps4.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps4.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                aaps4.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps4.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps4.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps4.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps4.add(aaps4);
            } while (c.moveToNext());
        }
        return dt_aaps4;
    }

    public void delAaps4() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name differs in case from "aaps4" in the query above. SQLite table names are
        // case-insensitive, so both refer to the same table. This removes every aaps4 row of the
        // current user, whatever its Android value.
        db.delete("Aaps4", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delAaps4ByUserid(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete as delAaps4, for an explicit user id. The result is the same as delAaps4
        // when userId equals MainActivity.user_id.
        db.delete("Aaps4", "InputOleh = ? ", new String[]{String.valueOf(userId)});
    }

    // Aaps 5a
    public void addAaps5a(Aaps5a aaps5a) {
        // Inserts a new row and lets SQLite assign id; any id set on the object is ignored. A
        // failed insert makes insert() return -1, and that result is not passed back to the
        // caller.
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("Nilai1", aaps5a.getNilai1());
        cv.put("Nilai2", aaps5a.getNilai2());
        cv.put("Nilai3", aaps5a.getNilai3());
        cv.put("Nilai4", aaps5a.getNilai4());
        cv.put("NilaiDPT", aaps5a.getNilaiDPT());
        cv.put("NilaiDPTB", aaps5a.getNilaiDPTB());
        cv.put("NilaiDPK", aaps5a.getNilaiDPK());
        cv.put("NilaiTPHP", aaps5a.getNilaiTPHP());
        cv.put("NilaiSuaraSah", aaps5a.getNilaiSuaraSah());
        cv.put("NilaiSuaraTidakSah", aaps5a.getNilaiSuaraTidakSah());
        cv.put("NilaiSuaraSahTidakSah", aaps5a.getNilaiSuaraSahTidakSah());

        // AlatBukti is stored as given, with no empty check. On update, an empty value leaves the
        // stored one unchanged instead.
        cv.put("AlatBukti", aaps5a.getAlatBukti());
        cv.put("InputOleh", aaps5a.getInputOleh());
        cv.put("InputWaktu", aaps5a.getInputWaktu());
        cv.put("UpdateOleh", aaps5a.getUpdateOleh());
        cv.put("UpdateWaktu", aaps5a.getUpdateWaktu());
        cv.put("Latitute", aaps5a.getLatitute());
        cv.put("Longitute", aaps5a.getLongitute());
        cv.put("Android", aaps5a.getAndroid());

        database.insert("aaps5a", null, cv);
    }

    /**
     * Overwrites the value columns and the update metadata. InputOleh and InputWaktu are never
     * changed here, so a row keeps its original author and creation time.
     */
    public void updateAaps5a(Aaps5a aaps5a) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("Nilai1", aaps5a.getNilai1());
        cv.put("Nilai2", aaps5a.getNilai2());
        cv.put("Nilai3", aaps5a.getNilai3());
        cv.put("Nilai4", aaps5a.getNilai4());
        cv.put("NilaiDPT", aaps5a.getNilaiDPT());
        cv.put("NilaiDPTB", aaps5a.getNilaiDPTB());
        cv.put("NilaiDPK", aaps5a.getNilaiDPK());
        cv.put("NilaiTPHP", aaps5a.getNilaiTPHP());
        cv.put("NilaiSuaraSah", aaps5a.getNilaiSuaraSah());
        cv.put("NilaiSuaraTidakSah", aaps5a.getNilaiSuaraTidakSah());
        cv.put("NilaiSuaraSahTidakSah", aaps5a.getNilaiSuaraSahTidakSah());
        // keep the stored evidence when no new one is given
        if(!aaps5a.getAlatBukti().equals("")){
            cv.put("AlatBukti", aaps5a.getAlatBukti());
        }
        cv.put("UpdateOleh", aaps5a.getUpdateOleh());
        cv.put("UpdateWaktu", aaps5a.getUpdateWaktu());
        cv.put("Latitute", aaps5a.getLatitute());
        cv.put("Longitute", aaps5a.getLongitute());
        cv.put("Android", aaps5a.getAndroid());

        // This filter does not use the record's id. It matches every aaps5a row whose InputOleh
        // equals MainActivity.user_id, so all of that user's rows receive the same values. The
        // user id is joined into the clause text rather than bound as an argument.
        database.update("aaps5a", cv, "InputOleh=" + MainActivity.user_id, null);
    }

    /**
     * Returns only the current user's rows whose Android column is the string '0'. getAaps5aOff
     * returns the rows with '1', so together the two methods split that user's rows by this flag.
     * A row with any other Android value appears in neither list.
     */
    public ArrayList<Aaps5a> getAaps5aAll(){
        ArrayList<Aaps5a> dt_aaps5a = new ArrayList<Aaps5a>();
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(MainActivity.user_id)});
        if (c.moveToFirst()) {
            do {
                Aaps5a aaps5a = new Aaps5a();
                // parseInt throws NumberFormatException if id is null or not numeric.
                // getColumnIndex returns -1 for a missing column, and getString(-1) then throws.
                // The same holds for every column read below.
                aaps5a.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps5a.setNilai1(c.getString(c.getColumnIndex("Nilai1")));
                aaps5a.setNilai2(c.getString(c.getColumnIndex("Nilai2")));
                aaps5a.setNilai3(c.getString(c.getColumnIndex("Nilai3")));
                aaps5a.setNilai4(c.getString(c.getColumnIndex("Nilai4")));
                aaps5a.setNilaiDPT(c.getString(c.getColumnIndex("NilaiDPT")));
                aaps5a.setNilaiDPTB(c.getString(c.getColumnIndex("NilaiDPTB")));
                aaps5a.setNilaiDPK(c.getString(c.getColumnIndex("NilaiDPK")));
                aaps5a.setNilaiTPHP(c.getString(c.getColumnIndex("NilaiTPHP")));
                aaps5a.setNilaiSuaraSah(c.getString(c.getColumnIndex("NilaiSuaraSah")));
                aaps5a.setNilaiSuaraTidakSah(c.getString(c.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5a.setNilaiSuaraSahTidakSah(c.getString(c.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5a.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps5a.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps5a.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back, so it stays at the model's default on every
                // returned object. The other aaps5a and menuakses readers behave the same way.
                aaps5a.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps5a.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps5a.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps5a.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps5a.add(aaps5a);
            } while (c.moveToNext());
        }
        return dt_aaps5a;
    }

    /**
     * Same filter as getAaps5aAll ('0' rows), but for the given user id instead of
     * MainActivity.user_id.
     */
    public ArrayList<Aaps5a> getAaps5aByUserId(String userId){
        ArrayList<Aaps5a> dt_aaps5a = new ArrayList<Aaps5a>();
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(userId)});
        if (c.moveToFirst()) {
            do {
                Aaps5a aaps5a = new Aaps5a();
                aaps5a.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps5a.setNilai1(c.getString(c.getColumnIndex("Nilai1")));
                aaps5a.setNilai2(c.getString(c.getColumnIndex("Nilai2")));
                aaps5a.setNilai3(c.getString(c.getColumnIndex("Nilai3")));
                aaps5a.setNilai4(c.getString(c.getColumnIndex("Nilai4")));
                aaps5a.setNilaiDPT(c.getString(c.getColumnIndex("NilaiDPT")));
                aaps5a.setNilaiDPTB(c.getString(c.getColumnIndex("NilaiDPTB")));
                aaps5a.setNilaiDPK(c.getString(c.getColumnIndex("NilaiDPK")));
                aaps5a.setNilaiTPHP(c.getString(c.getColumnIndex("NilaiTPHP")));
                aaps5a.setNilaiSuaraSah(c.getString(c.getColumnIndex("NilaiSuaraSah")));
                aaps5a.setNilaiSuaraTidakSah(c.getString(c.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5a.setNilaiSuaraSahTidakSah(c.getString(c.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5a.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps5a.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps5a.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                aaps5a.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps5a.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps5a.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps5a.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps5a.add(aaps5a);
            } while (c.moveToNext());
        }
        return dt_aaps5a;
    }

    /**
     * Current user's rows whose Android column is the string '1'. The result is an empty list when
     * there are none.
     */
    public ArrayList<Aaps5a> getAaps5aOff(){
        ArrayList<Aaps5a> dt_aaps5a = new ArrayList<Aaps5a>();
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(MainActivity.user_id)});
        if (c.moveToFirst()) {
            do {
                Aaps5a aaps5a = new Aaps5a();
                aaps5a.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps5a.setNilai1(c.getString(c.getColumnIndex("Nilai1")));
                aaps5a.setNilai2(c.getString(c.getColumnIndex("Nilai2")));
                aaps5a.setNilai3(c.getString(c.getColumnIndex("Nilai3")));
                aaps5a.setNilai4(c.getString(c.getColumnIndex("Nilai4")));
                aaps5a.setNilaiDPT(c.getString(c.getColumnIndex("NilaiDPT")));
                aaps5a.setNilaiDPTB(c.getString(c.getColumnIndex("NilaiDPTB")));
                aaps5a.setNilaiDPK(c.getString(c.getColumnIndex("NilaiDPK")));
                aaps5a.setNilaiTPHP(c.getString(c.getColumnIndex("NilaiTPHP")));
                aaps5a.setNilaiSuaraSah(c.getString(c.getColumnIndex("NilaiSuaraSah")));
                aaps5a.setNilaiSuaraTidakSah(c.getString(c.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5a.setNilaiSuaraSahTidakSah(c.getString(c.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5a.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps5a.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps5a.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                aaps5a.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps5a.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps5a.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps5a.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps5a.add(aaps5a);
            } while (c.moveToNext());
        }
        return dt_aaps5a;
    }

    /**
     * Same as getAaps5aOff ('1' rows), but for the given user id.
     */
    public ArrayList<Aaps5a> getAaps5aOffByUserid(String userId){
        ArrayList<Aaps5a> dt_aaps5a = new ArrayList<Aaps5a>();
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(userId)});
        if (c.moveToFirst()) {
            do {
                Aaps5a aaps5a = new Aaps5a();
                aaps5a.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps5a.setNilai1(c.getString(c.getColumnIndex("Nilai1")));
                aaps5a.setNilai2(c.getString(c.getColumnIndex("Nilai2")));
                aaps5a.setNilai3(c.getString(c.getColumnIndex("Nilai3")));
                aaps5a.setNilai4(c.getString(c.getColumnIndex("Nilai4")));
                aaps5a.setNilaiDPT(c.getString(c.getColumnIndex("NilaiDPT")));
                aaps5a.setNilaiDPTB(c.getString(c.getColumnIndex("NilaiDPTB")));
                aaps5a.setNilaiDPK(c.getString(c.getColumnIndex("NilaiDPK")));
                aaps5a.setNilaiTPHP(c.getString(c.getColumnIndex("NilaiTPHP")));
                aaps5a.setNilaiSuaraSah(c.getString(c.getColumnIndex("NilaiSuaraSah")));
                aaps5a.setNilaiSuaraTidakSah(c.getString(c.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5a.setNilaiSuaraSahTidakSah(c.getString(c.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5a.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps5a.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps5a.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                aaps5a.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps5a.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps5a.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps5a.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps5a.add(aaps5a);
            } while (c.moveToNext());
        }
        return dt_aaps5a;
    }

    /**
     * Exact string match on InputWaktu across all users, as in getLasttAaps4. The result is an
     * empty list when nothing matches.
     */
    public ArrayList<Aaps5a> getLasttAaps5a(String cek_time){
        ArrayList<Aaps5a> dt_aaps5a = new ArrayList<Aaps5a>();
        String selectQuery = "SELECT * FROM aaps5a WHERE InputWaktu = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery(selectQuery, new String[] {String.valueOf(cek_time)});
        if (c.moveToFirst()) {
            do {
                Aaps5a aaps5a = new Aaps5a();
                aaps5a.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                aaps5a.setNilai1(c.getString(c.getColumnIndex("Nilai1")));
                aaps5a.setNilai2(c.getString(c.getColumnIndex("Nilai2")));
                aaps5a.setNilai3(c.getString(c.getColumnIndex("Nilai3")));
                aaps5a.setNilai4(c.getString(c.getColumnIndex("Nilai4")));
                aaps5a.setNilaiDPT(c.getString(c.getColumnIndex("NilaiDPT")));
                aaps5a.setNilaiDPTB(c.getString(c.getColumnIndex("NilaiDPTB")));
                aaps5a.setNilaiDPK(c.getString(c.getColumnIndex("NilaiDPK")));
                aaps5a.setNilaiTPHP(c.getString(c.getColumnIndex("NilaiTPHP")));
                aaps5a.setNilaiSuaraSah(c.getString(c.getColumnIndex("NilaiSuaraSah")));
                aaps5a.setNilaiSuaraTidakSah(c.getString(c.getColumnIndex("NilaiSuaraTidakSah")));
                aaps5a.setNilaiSuaraSahTidakSah(c.getString(c.getColumnIndex("NilaiSuaraSahTidakSah")));
                aaps5a.setAlatBukti(c.getString(c.getColumnIndex("AlatBukti")));
                aaps5a.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                aaps5a.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                aaps5a.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                aaps5a.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                aaps5a.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                aaps5a.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_aaps5a.add(aaps5a);
            } while (c.moveToNext());
        }
        return dt_aaps5a;
    }

    public void delAaps5a() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the current user's aaps5a rows, including both the '0' and '1' Android
        // sets.
        db.delete("aaps5a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delAaps5aByUserid(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete as delAaps5a, for an explicit user id.
        db.delete("aaps5a", "InputOleh = ? ", new String[]{String.valueOf(userId)});
    }

    /// MENU AKSES

    public void addmenuakses(MenuAkses menuAkses) {
        // Adds one menu entry with no check for an existing idform, so adding the same entry twice
        // stores two rows. A failed insert is not reported to the caller.
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("level", menuAkses.getlevel());
        cv.put("idform", menuAkses.getidform());
        cv.put("nama", menuAkses.getnama());
        cv.put("deskripsi", menuAkses.getdeskripsi());
        cv.put("tglmulai", menuAkses.gettglmulai());
        cv.put("tglselesai", menuAkses.gettglselesai());
        cv.put("validasi", menuAkses.getvalidasi());
        cv.put("InputOleh", menuAkses.getInputOleh());
        cv.put("InputWaktu", menuAkses.getInputWaktu());
        cv.put("UpdateOleh", menuAkses.getUpdateOleh());
        cv.put("UpdateWaktu", menuAkses.getUpdateWaktu());
        cv.put("Latitute", menuAkses.getLatitute());
        cv.put("Longitute", menuAkses.getLongitute());
        cv.put("Android", menuAkses.getAndroid());
        // Every inserted menu row starts with del = "0". getmenuaksesAll does not filter on del,
        // so rows marked otherwise are still returned.
        cv.put("del", "0");

        database.insert("menuakses", null, cv);
    }

    /**
     * Returns all menu rows for every user and level, sorted by idform. If idform is stored as
     * text, the order is lexical: "10" sorts before "9".
     */
    public ArrayList<MenuAkses> getmenuaksesAll(){
        ArrayList<MenuAkses> dt_menuaddmas = new ArrayList<MenuAkses>();
        String selectQuery = "SELECT * FROM menuakses ORDER BY idform ASC";
        SQLiteDatabase database = this.getWritableDatabase();
        // The query has no placeholders, so an empty argument array is passed.
        Cursor c = database.rawQuery(selectQuery, new String[] {});
        if (c.moveToFirst()) {
            do {
                MenuAkses menuAkses = new MenuAkses();
                menuAkses.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
                menuAkses.setlevel(c.getString(c.getColumnIndex("level")));
                menuAkses.setidform(c.getString(c.getColumnIndex("idform")));
                menuAkses.setnama(c.getString(c.getColumnIndex("nama")));
                menuAkses.setdeskripsi(c.getString(c.getColumnIndex("deskripsi")));
                menuAkses.settglmulai(c.getString(c.getColumnIndex("tglmulai")));
                menuAkses.settglselesai(c.getString(c.getColumnIndex("tglselesai")));
                menuAkses.setvalidasi(c.getString(c.getColumnIndex("validasi")));
                menuAkses.setInputOleh(c.getString(c.getColumnIndex("InputOleh")));
                menuAkses.setInputWaktu(c.getString(c.getColumnIndex("InputWaktu")));
                menuAkses.setUpdateWaktu(c.getString(c.getColumnIndex("UpdateWaktu")));
                menuAkses.setLatitute(c.getString(c.getColumnIndex("Latitute")));
                menuAkses.setLongitute(c.getString(c.getColumnIndex("Longitute")));
                menuAkses.setAndroid(c.getString(c.getColumnIndex("Android")));

                dt_menuaddmas.add(menuAkses);
            } while (c.moveToNext());
        }
        return dt_menuaddmas;
    }
}
