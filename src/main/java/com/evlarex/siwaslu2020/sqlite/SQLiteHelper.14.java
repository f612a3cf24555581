package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.Aaps5b;
import com.evlarex.siwaslu2020.model.B1;
import com.evlarex.siwaslu2020.model.Bupati;
import com.evlarex.siwaslu2020.model.Gubernur;

import java.util.ArrayList;

/**
 * Reads and writes the local aaps5b, gubernur, bupati and b1 tables. Every read looks columns up
 * by name, so each listed column must exist: getColumnIndex returns -1 for a missing name and the
 * read then fails.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    //AAPS5B



    public ArrayList<Aaps5b> getLasttAaps5b(String WaktuUpdate){

        ArrayList<Aaps5b> contactList = new ArrayList<Aaps5b>();
        String selectQuery = "SELECT * FROM aaps5b " +
                "WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Exact text match on InputWaktu, which can return several rows. String.valueOf on a null
        // WaktuUpdate yields the text "null", so the query then matches only rows that hold that
        // text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(WaktuUpdate)});

        // On an empty result moveToFirst is false, so the list comes back empty, never null. The
        // same holds for every read below.
        if (cursor.moveToFirst()) {
            do {
                Aaps5b provinsi = new Aaps5b();
                // id must hold integer text. getString returns null for SQL NULL, and
                // Integer.parseInt then throws NumberFormatException.
                provinsi.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                provinsi.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                provinsi.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                provinsi.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                provinsi.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                provinsi.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                provinsi.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                provinsi.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                provinsi.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                provinsi.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                provinsi.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                provinsi.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                provinsi.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                provinsi.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                provinsi.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                provinsi.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                provinsi.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                provinsi.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                provinsi.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                provinsi.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                contactList.add(provinsi);
            } while (cursor.moveToNext());
        }

        return contactList;
    }

    public void delAaps5b() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only rows whose InputOleh equals MainActivity.user_id as it is at call time.
        // Rows of other users stay.
        db.delete("aaps5b", "InputOleh = ? ", new String[] {String.valueOf(MainActivity.user_id)});
    }



    //delete aaps5b
    public void delAaps5bByUserid(String userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete as delAaps5b, but for the given user id instead of MainActivity.user_id.
        db.delete("aaps5b", "InputOleh = ? ", new String[] {String.valueOf(userid)});
    }

    //gubernur

    public void addgubernur(Gubernur gubernur) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nama",gubernur.getNama());
        values.put("Alias",gubernur.getAlias());
        values.put("NomorUrut",gubernur.getNomorUrut());
        values.put("Foto",gubernur.getFoto());
        values.put("FotoOri",gubernur.getFotoOri());
        values.put("Provinsi",gubernur.getProvinsi());
        values.put("ProvinsiNama",gubernur.getProvinsiNama());
        values.put("InputOleh",gubernur.getInputOleh());
        values.put("InputTgl",gubernur.getInputTgl());
        // del is always written as "0" on insert, and none of the gubernur reads map it back.
        values.put("del","0");
        // Inserting Row
        db.insert("gubernur", null, values);
    }

    public void updateGubernur(Gubernur gubernur)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // An empty string means "leave this column as it is", so only non-empty fields reach the
        // update. getNama, getAlias, getFoto and getFotoOri must not return null, since equals is
        // called on each. If all four are empty, values stays empty and SQLiteDatabase.update
        // throws IllegalArgumentException.
        if(!gubernur.getNama().equals(""))
            values.put("Nama",gubernur.getNama());

        if(!gubernur.getAlias().equals(""))
            values.put("Alias",gubernur.getAlias());

        if(!gubernur.getFoto().equals(""))
            values.put("Foto",gubernur.getFoto());

        if(!gubernur.getFotoOri().equals(""))
            values.put("FotoOri",gubernur.getFotoOri());

        // Matches a single row by id. NomorUrut, Provinsi, ProvinsiNama and the input fields are
        // never changed here. If no row has this id, nothing changes.
        db.update("gubernur", values , "id="+gubernur.getId() , null);
    }

    public ArrayList<Gubernur> getGubernurByProvinsi(String Provinsi){
        ArrayList<Gubernur> contactList = new ArrayList<Gubernur>();
        // Results are sorted by NomorUrut ascending within the province.
        String selectQuery = "SELECT * FROM gubernur " +
                "WHERE Provinsi=? " +
                "ORDER BY NomorUrut ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Provinsi)});

        if (cursor.moveToFirst()) {
            do {
                Gubernur gubernur = new Gubernur();
                gubernur.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                gubernur.setNama(cursor.getString(cursor.getColumnIndex("Nama")));
                gubernur.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
                gubernur.setNomorUrut(cursor.getString(cursor.getColumnIndex("NomorUrut")));
                gubernur.setFoto(cursor.getString(cursor.getColumnIndex("Foto")));
                gubernur.setFotoOri(cursor.getString(cursor.getColumnIndex("FotoOri")));
                gubernur.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                gubernur.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                gubernur.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                gubernur.setInputTgl(cursor.getString(cursor.getColumnIndex("InputTgl")));


                contactList.add(gubernur);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public ArrayList<Gubernur> getgubernurall(){
        ArrayList<Gubernur> contactList = new ArrayList<Gubernur>();
        // There are no placeholders, so the argument array passed below is empty. Every gubernur
        // row is returned, whatever its del value.
        String selectQuery = "SELECT * FROM gubernur";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        if (cursor.moveToFirst()) {
            do {
                Gubernur gubernur = new Gubernur();
                gubernur.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                gubernur.setNama(cursor.getString(cursor.getColumnIndex("Nama")));
                gubernur.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
                gubernur.setNomorUrut(cursor.getString(cursor.getColumnIndex("NomorUrut")));
                gubernur.setFoto(cursor.getString(cursor.getColumnIndex("Foto")));
                gubernur.setFotoOri(cursor.getString(cursor.getColumnIndex("FotoOri")));
                gubernur.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                gubernur.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                gubernur.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                gubernur.setInputTgl(cursor.getString(cursor.getColumnIndex("InputTgl")));
                contactList.add(gubernur);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public void delgubernur() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The null where clause removes every gubernur row, whichever user entered it.
        db.delete("gubernur", null,null);
    }


    //bupati
    public void addbupati(Bupati model) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The insert commits only if setTransactionSuccessful is reached. An exception before
            // that makes endTransaction roll back, so no partial row is left.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("Nama", model.getNama());
            values.put("Alias", model.getAlias());
            values.put("NomorUrut", model.getNomorUrut());
            values.put("Foto", model.getFoto());
            values.put("FotoOri", model.getFotoOri());
            values.put("Provinsi", model.getProvinsi());
            values.put("ProvinsiNama", model.getProvinsiNama());
            values.put("Kabupaten", model.getKabupaten());
            values.put("KabupatenNama", model.getKabupatenNama());
            values.put("InputOleh", model.getInputOleh());
            values.put("InputTgl", model.getInputTgl());
            // del is always written as "0" on insert, as for gubernur.
            values.put("del", "0");
            // Inserting Row
            db.insert("bupati", null, values);
            db.setTransactionSuccessful();
        }catch (Exception r) {
            // ignored: the row is simply not inserted
        } finally {
            db.endTransaction();
        }
    }

    public void updateBupati(Bupati model)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Same rule as updateGubernur: empty means unchanged, none of the four may be null, and
        // all four empty makes the update throw.
        if(!model.getNama().equals(""))
            values.put("Nama",model.getNama());

        if(!model.getAlias().equals(""))
            values.put("Alias",model.getAlias());

        if(!model.getFoto().equals(""))
            values.put("Foto",model.getFoto());

        if(!model.getFotoOri().equals(""))
            values.put("FotoOri",model.getFotoOri());

        // Kabupaten, KabupatenNama and NomorUrut are never changed here; only the four optional
        // fields above are.
        db.update("bupati", values , "id="+model.getId() , null);
    }

    public ArrayList<Bupati> getBupatiByKabupaten(String Kabupaten){
        ArrayList<Bupati> contactList = new ArrayList<Bupati>();
        String selectQuery = "SELECT * FROM bupati " +
                "WHERE Kabupaten=? " +
                "ORDER BY NomorUrut ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Kabupaten)});

        if (cursor.moveToFirst()) {
            do {
                Bupati model = new Bupati();
                model.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                model.setNama(cursor.getString(cursor.getColumnIndex("Nama")));
                model.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
                model.setNomorUrut(cursor.getString(cursor.getColumnIndex("NomorUrut")));
                model.setFoto(cursor.getString(cursor.getColumnIndex("Foto")));
                model.setFotoOri(cursor.getString(cursor.getColumnIndex("FotoOri")));
                model.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                model.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                // Rows are filtered on Kabupaten, but only KabupatenNama is copied into the model;
                // getKabupaten on a result is not filled from this table.
                model.setKabupatenNama(cursor.getString(cursor.getColumnIndex("KabupatenNama")));
                model.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                model.setInputTgl(cursor.getString(cursor.getColumnIndex("InputTgl")));
                contactList.add(model);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public ArrayList<Bupati> getbupatiall(){
        ArrayList<Bupati> contactList = new ArrayList<Bupati>();
        // Every bupati row is returned, whatever its del value or province.
        String selectQuery = "SELECT * FROM bupati";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        if (cursor.moveToFirst()) {
            do {
                Bupati model = new Bupati();
                model.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                model.setNama(cursor.getString(cursor.getColumnIndex("Nama")));
                model.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
                model.setNomorUrut(cursor.getString(cursor.getColumnIndex("NomorUrut")));
                model.setFoto(cursor.getString(cursor.getColumnIndex("Foto")));
                model.setFotoOri(cursor.getString(cursor.getColumnIndex("FotoOri")));
                model.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                model.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                model.setKabupatenNama(cursor.getString(cursor.getColumnIndex("KabupatenNama")));
                model.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                model.setInputTgl(cursor.getString(cursor.getColumnIndex("InputTgl")));
                contactList.add(model);
            } while (cursor.moveToNext());
        }
        return contactList;
    }


    public ArrayList<Bupati> getbupatibyprov(String prov){
        ArrayList<Bupati> contactList = new ArrayList<Bupati>();
        // There is no ORDER BY here, unlike getBupatiByKabupaten, so results come in whatever
        // order SQLite returns them.
        String selectQuery = "SELECT * FROM bupati WHERE Provinsi=? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(prov)});

        if (cursor.moveToFirst()) {
            do {
                Bupati model = new Bupati();
                model.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                model.setNama(cursor.getString(cursor.getColumnIndex("Nama")));
                model.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
                model.setNomorUrut(cursor.getString(cursor.getColumnIndex("NomorUrut")));
                model.setFoto(cursor.getString(cursor.getColumnIndex("Foto")));
                model.setFotoOri(cursor.getString(cursor.getColumnIndex("FotoOri")));
                model.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                model.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                model.setKabupatenNama(cursor.getString(cursor.getColumnIndex("KabupatenNama")));
                model.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                model.setInputTgl(cursor.getString(cursor.getColumnIndex("InputTgl")));
                contactList.add(model);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public void delbupati() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The null where clause removes every bupati row, whichever user entered it.
        db.delete("bupati", null,null);
    }

    //b1
    public void addB1(B1 model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is taken from the model instead of being left to the table, so the caller decides
        // the row id.
        values.put("id",model.getId());
        values.put("Pertanyaan1", model.getPertanyaan1());
        values.put("Pertanyaan2", model.getPertanyaan2());
        values.put("Pertanyaan3", model.getPertanyaan3());
        values.put("Pertanyaan4", model.getPertanyaan4());
        values.put("Pertanyaan5", model.getPertanyaan5());
        values.put("Pertanyaan6", model.getPertanyaan6());
        values.put("Pertanyaan7", model.getPertanyaan7());
        values.put("Pertanyaan8", model.getPertanyaan8());
        values.put("Pertanyaan9", model.getPertanyaan9());
        values.put("Keterangan", model.getKeterangan());
        values.put("AlatBukti", model.getAlatBukti());
        values.put("InputOleh", model.getInputOleh());
        values.put("InputWaktu", model.getInputWaktu());
        values.put("UpdateOleh", model.getUpdateOleh());
        values.put("UpdateWaktu", model.getUpdateWaktu());
        values.put("Latitute", model.getLatitute());
        values.put("Longitute", model.getLongitute());
        values.put("Android", model.getAndroid());
        // Inserting Row
        db.insert("b1", null, values);
    }

    public void updateB1(B1 model)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Pertanyaan1", model.getPertanyaan1());
        values.put("Pertanyaan2", model.getPertanyaan2());
        values.put("Pertanyaan3", model.getPertanyaan3());
        values.put("Pertanyaan4", model.getPertanyaan4());
        values.put("Pertanyaan5", model.getPertanyaan5());
        values.put("Pertanyaan6", model.getPertanyaan6());
        values.put("Pertanyaan7", model.getPertanyaan7());
        values.put("Pertanyaan8", model.getPertanyaan8());
        values.put("Pertanyaan9", model.getPertanyaan9());
        values.put("Keterangan", model.getKeterangan());

        // Only AlatBukti keeps its stored value when the new one is empty. The answers,
        // Keterangan, UpdateOleh, UpdateWaktu and the location fields are overwritten even with
        // empty text.
        if(!model.getAlatBukti().equals(""))
            values.put("AlatBukti",model.getAlatBukti());

        values.put("UpdateOleh", model.getUpdateOleh());
        values.put("UpdateWaktu", model.getUpdateWaktu());
        values.put("Latitute", model.getLatitute());
        values.put("Longitute", model.getLongitute());
        values.put("Android", model.getAndroid());

        // Rows are matched by InputOleh, not by model.getId(), so every b1 row of the current
        // MainActivity.user_id gets these values and the model's id plays no part.
        db.update("b1", values , "InputOleh="+ MainActivity.user_id , null);
    }
    public ArrayList<B1> getB1All()
    {
        ArrayList<B1> contactList = new ArrayList<B1>();
        // Returns only rows of the current MainActivity.user_id whose Android column equals the
        // text '0'. Rows with any other value there are left out.
        String selectQuery = "SELECT * FROM b1 " +
                "WHERE InputOleh = ? " +
                "AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                B1 model = new B1();
                model.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                model.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                model.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                model.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                model.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                model.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                model.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                model.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                model.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                model.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                model.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                model.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                model.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                model.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is stored by addB1 and updateB1 but is not mapped back into the model
                // here.
                model.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                model.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                model.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                model.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                contactList.add(model);
            } while (cursor.moveToNext());
        }

        return contactList;
    }
    public ArrayList<B1> getB1ByUserId(String userid)
    {
        ArrayList<B1> contactList = new ArrayList<B1>();
        // Same query and mapping as getB1All, but for the given user id instead of
        // MainActivity.user_id.
        String selectQuery = "SELECT * FROM b1 " +
                "WHERE InputOleh = ? " +
                "AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {
                B1 model = new B1();
                model.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                model.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                model.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                model.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                model.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                model.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                model.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                model.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                model.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                model.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                model.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                model.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                model.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                model.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                model.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                model.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                model.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                model.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                contactList.add(model);
            } while (cursor.moveToNext());
        }

        return contactList;
    }


}
