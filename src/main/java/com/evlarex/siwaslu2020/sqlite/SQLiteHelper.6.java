package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A1ps1;
import com.evlarex.siwaslu2020.model.MenuAkses;

import java.util.ArrayList;

/**
 * Reads and writes the local menuakses and a1ps1 tables. Every query maps cursor columns by name,
 * so renaming a column means changing the string in each method that uses it. All methods, reads
 * included, open the database with getWritableDatabase.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    // Tabel MenuAkses
    // Get all Menu Akses rows
    public ArrayList<MenuAkses> getMenuAksesOff() {
        // Each row becomes a new MenuAkses. The list keeps the cursor order, which has no ORDER BY
        // and so is left to SQLite.
        ArrayList<MenuAkses> contactList = new ArrayList<MenuAkses>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM menuakses", new String[]{});
        // moveToFirst is false for an empty result, so the method then returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                MenuAkses contact = new MenuAkses();
                // The id column is read as text and parsed, so a NULL or non-numeric id throws
                // NumberFormatException. If a column name is missing from the result,
                // getColumnIndex gives -1 and the getString call fails.
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setlevel(cursor.getString(cursor.getColumnIndex("level")));
                contact.setidform(cursor.getString(cursor.getColumnIndex("idform")));
                contact.setnama(cursor.getString(cursor.getColumnIndex("nama")));
                contact.setdeskripsi(cursor.getString(cursor.getColumnIndex("deskripsi")));
                contact.settglmulai(cursor.getString(cursor.getColumnIndex("tglmulai")));
                contact.settglselesai(cursor.getString(cursor.getColumnIndex("tglselesai")));
                contact.setvalidasi(cursor.getString(cursor.getColumnIndex("validasi")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get menuakses by input time
    public ArrayList<MenuAkses> getLastMenuAkses(String waktu) {
        ArrayList<MenuAkses> contactList = new ArrayList<MenuAkses>();
        // The match on InputWaktu is exact string equality, so the caller must pass the time in
        // the same text format it was stored in. A different format returns an empty list.
        String selectQuery = "SELECT * FROM menuakses WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(waktu)});
        if (cursor.moveToFirst()) {
            do {
                MenuAkses contact = new MenuAkses();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setlevel(cursor.getString(cursor.getColumnIndex("level")));
                contact.setidform(cursor.getString(cursor.getColumnIndex("idform")));
                contact.setnama(cursor.getString(cursor.getColumnIndex("nama")));
                contact.setdeskripsi(cursor.getString(cursor.getColumnIndex("deskripsi")));
                contact.settglmulai(cursor.getString(cursor.getColumnIndex("tglmulai")));
                contact.settglselesai(cursor.getString(cursor.getColumnIndex("tglselesai")));
                contact.setvalidasi(cursor.getString(cursor.getColumnIndex("validasi")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get menuakses by update time
    public ArrayList<MenuAkses> getUpdateMenuAkses(String update) {
        ArrayList<MenuAkses> contactList = new ArrayList<MenuAkses>();
        // Like getLastMenuAkses, this is an exact text match, here on UpdateWaktu.
        String selectQuery = "SELECT * FROM menuakses WHERE UpdateWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(update)});
        if (cursor.moveToFirst()) {
            do {
                MenuAkses contact = new MenuAkses();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setlevel(cursor.getString(cursor.getColumnIndex("level")));
                contact.setidform(cursor.getString(cursor.getColumnIndex("idform")));
                contact.setnama(cursor.getString(cursor.getColumnIndex("nama")));
                contact.setdeskripsi(cursor.getString(cursor.getColumnIndex("deskripsi")));
                contact.settglmulai(cursor.getString(cursor.getColumnIndex("tglmulai")));
                contact.settglselesai(cursor.getString(cursor.getColumnIndex("tglselesai")));
                contact.setvalidasi(cursor.getString(cursor.getColumnIndex("validasi")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get Menu Akses By level dan idform
    public ArrayList<MenuAkses> getMenuAksesByLevelForm(String level, String form) {
        ArrayList<MenuAkses> contactList = new ArrayList<MenuAkses>();
        // A row is returned only when both level and idform match. Unlike getMenuAksesByLevel
        // there is no grouping, so duplicates for one form all come back.
        String selectQuery = "SELECT * FROM menuakses WHERE level=? AND idform = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(level), String.valueOf(form)});
        if (cursor.moveToFirst()) {
            do {
                MenuAkses contact = new MenuAkses();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setlevel(cursor.getString(cursor.getColumnIndex("level")));
                contact.setidform(cursor.getString(cursor.getColumnIndex("idform")));
                contact.setnama(cursor.getString(cursor.getColumnIndex("nama")));
                contact.setdeskripsi(cursor.getString(cursor.getColumnIndex("deskripsi")));
                contact.settglmulai(cursor.getString(cursor.getColumnIndex("tglmulai")));
                contact.settglselesai(cursor.getString(cursor.getColumnIndex("tglselesai")));
                contact.setvalidasi(cursor.getString(cursor.getColumnIndex("validasi")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get Menu Akses By level
    public ArrayList<MenuAkses> getMenuAksesByLevel(String level) {
        ArrayList<MenuAkses> contactList = new ArrayList<MenuAkses>();
        // With SELECT * and GROUP BY idform, SQLite returns one row per idform, but id, nama and
        // the other plain columns come from whichever row of the group SQLite picks. When a level
        // has several rows for one form, which of them comes back is not fixed. The rows arrive in
        // ascending idform order.
        String selectQuery = "SELECT * FROM menuakses WHERE level=? GROUP BY idform ORDER BY idform ASC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(level)});
        if (cursor.moveToFirst()) {
            do {
                MenuAkses contact = new MenuAkses();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setlevel(cursor.getString(cursor.getColumnIndex("level")));
                contact.setidform(cursor.getString(cursor.getColumnIndex("idform")));
                contact.setnama(cursor.getString(cursor.getColumnIndex("nama")));
                contact.setdeskripsi(cursor.getString(cursor.getColumnIndex("deskripsi")));
                contact.settglmulai(cursor.getString(cursor.getColumnIndex("tglmulai")));
                contact.settglselesai(cursor.getString(cursor.getColumnIndex("tglselesai")));
                contact.setvalidasi(cursor.getString(cursor.getColumnIndex("validasi")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Delete Menu Akses
    public void delmenuakses() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row of menuakses, whatever its level.
        db.delete("menuakses", null, null);
    }

    // Tabel a1ps1
    // Add a1ps1
    public void addA1ps1(A1ps1 contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Column names here must match those read back in the getters below, including the
        // spellings Latitute and Longitute.
        values.put("id", contact.getId());
        values.put("Pertanyaan1", contact.getPertanyaan1());
        values.put("Pertanyaan2", contact.getPertanyaan2());
        values.put("Pertanyaan3", contact.getPertanyaan3());
        values.put("Pertanyaan4", contact.getPertanyaan4());
        values.put("Pertanyaan5", contact.getPertanyaan5());
        values.put("Pertanyaan6", contact.getPertanyaan6());
        values.put("Pertanyaan7", contact.getPertanyaan7());
        values.put("Pertanyaan8", contact.getPertanyaan8());
        values.put("Pertanyaan9", contact.getPertanyaan9());
        values.put("Pertanyaan10", contact.getPertanyaan10());
        values.put("Pertanyaan11", contact.getPertanyaan11());
        values.put("Pertanyaan12", contact.getPertanyaan12());
        values.put("Pertanyaan13", contact.getPertanyaan13());
        values.put("Pertanyaan14", contact.getPertanyaan14());
        values.put("Keterangan", contact.getKeterangan());
        values.put("AlatBukti", contact.getAlatBukti());
        values.put("InputOleh", contact.getInputOleh());
        values.put("InputWaktu", contact.getInputWaktu());
        values.put("UpdateOleh", contact.getUpdateOleh());
        values.put("UpdateWaktu", contact.getUpdateWaktu());
        values.put("Latitute", contact.getLatitute());
        values.put("Longitute", contact.getLongitute());
        values.put("Android", contact.getAndroid());
        // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than throwing.
        // Because this method returns void, the caller cannot tell whether the row was written.
        // The id is taken from the object rather than generated here.
        db.insert("a1ps1", null, values);
    }

    // Update a1ps1 of the current user; AlatBukti is kept when the new value is empty
    public void updateA1ps1(A1ps1 contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each PertanyaanN value is written as given, so an empty or null answer overwrites the
        // stored one. Only AlatBukti has the keep-if-empty rule.
        values.put("Pertanyaan1", contact.getPertanyaan1());
        values.put("Pertanyaan2", contact.getPertanyaan2());
        values.put("Pertanyaan3", contact.getPertanyaan3());
        values.put("Pertanyaan4", contact.getPertanyaan4());
        values.put("Pertanyaan5", contact.getPertanyaan5());
        values.put("Pertanyaan6", contact.getPertanyaan6());
        values.put("Pertanyaan7", contact.getPertanyaan7());
        values.put("Pertanyaan8", contact.getPertanyaan8());
        values.put("Pertanyaan9", contact.getPertanyaan9());
        values.put("Pertanyaan10", contact.getPertanyaan10());
        values.put("Pertanyaan11", contact.getPertanyaan11());
        values.put("Pertanyaan12", contact.getPertanyaan12());
        values.put("Pertanyaan13", contact.getPertanyaan13());
        values.put("Pertanyaan14", contact.getPertanyaan14());
        values.put("Keterangan", contact.getKeterangan());
        // getAlatBukti() must not be null, or equals throws a NullPointerException. An empty
        // string leaves AlatBukti out of the ContentValues, so the stored value is kept. Any other
        // value, even whitespace, replaces it.
        if(!contact.getAlatBukti().equals("")){
            values.put("AlatBukti", contact.getAlatBukti());
        }
        values.put("UpdateOleh", contact.getUpdateOleh());
        values.put("UpdateWaktu", contact.getUpdateWaktu());
        values.put("Latitute", contact.getLatitute());
        values.put("Longitute", contact.getLongitute());
        values.put("Android", contact.getAndroid());
        // The WHERE clause matches on InputOleh, not id, so every a1ps1 row entered by the current
        // user gets the same values. id, InputOleh and InputWaktu are never part of the update and
        // keep their stored values.
        db.update("a1ps1", values, "InputOleh=?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // Get all a1ps1 of the current user with Android = '0'
    public ArrayList<A1ps1> getA1ps1All() {
        ArrayList<A1ps1> contactList = new ArrayList<A1ps1>();
        // Android is compared as the text '0'. The Android value stored by addA1ps1 and
        // updateA1ps1 therefore decides whether a row is returned here ('0') or by getA1ps1Off
        // ('1'). Any other value appears in neither list.
        String selectQuery = "SELECT * FROM a1ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // The rows are limited to the user held in MainActivity.user_id when the call is made.
        // getA1ps1ByUserId runs the same query for a user passed in.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 contact = new A1ps1();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                contact.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                contact.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                contact.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                contact.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                contact.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                contact.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                contact.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                contact.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                contact.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                contact.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                contact.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                contact.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                contact.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                contact.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                contact.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is written by addA1ps1 and updateA1ps1 but is not copied into the
                // returned objects, so it stays at whatever A1ps1 defaults to.
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get a1ps1 By User with Android = '0'
    public ArrayList<A1ps1> getA1ps1ByUserId(String user_id) {
        ArrayList<A1ps1> contactList = new ArrayList<A1ps1>();
        String selectQuery = "SELECT * FROM a1ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null user_id yields the text "null". The query then matches no row
        // unless InputOleh actually holds that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 contact = new A1ps1();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                contact.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                contact.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                contact.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                contact.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                contact.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                contact.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                contact.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                contact.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                contact.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                contact.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                contact.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                contact.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                contact.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                contact.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                contact.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Get a1ps1 of the current user with Android = '1'
    public ArrayList<A1ps1> getA1ps1Off() {
        ArrayList<A1ps1> contactList = new ArrayList<A1ps1>();
        // This is the counterpart of getA1ps1All: same user filter, but only rows whose Android
        // text is '1'.
        String selectQuery = "SELECT * FROM a1ps1 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 contact = new A1ps1();
                contact.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                contact.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                contact.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                contact.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                contact.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                contact.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                contact.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                contact.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                contact.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                contact.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                contact.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                contact.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                contact.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                contact.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                contact.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                contact.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                contact.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                contact.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                contact.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                contact.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                contact.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                contact.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                contact.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }
}
