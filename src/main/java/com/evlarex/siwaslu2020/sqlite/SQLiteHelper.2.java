package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.Aaps1;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.util.ArrayList;

public class SQLiteHelper extends SQLiteOpenHelper {

    // CRUD Pengguna
    public void addPengguna(Pengguna pg) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", pg.getId()); // Pengguna ID
        values.put("IdLevel", pg.getIdLevel());
        values.put("NamaLengkap", pg.getNamaLengkap());
        values.put("tipelogin", pg.gettipelogin());
        values.put("NIK", pg.getNIK());
        values.put("Telepon", pg.getTelepon());
        values.put("Email", pg.getEmail());
        values.put("TmpLahir", pg.getTmpLahir());
        values.put("TglLahir", pg.getTglLahir());
        values.put("LP", pg.getLP());
        values.put("Login", pg.getLogin());
        values.put("Sandi", pg.getSandi());
        values.put("Alamat", pg.getAlamat());
        values.put("Photo", pg.getPhoto());
        values.put("Provinsi", pg.getProvinsi());
        values.put("ProvinsiNama", pg.getProvinsiNama());
        values.put("KabKota", pg.getKabKota());
        values.put("KabKotaNama", pg.getKabKotaNama());
        values.put("Kecamatan", pg.getKecamatan());
        values.put("KecamatanNama", pg.getKecamatanNama());
        values.put("Kelurahan", pg.getKelurahan());
        values.put("KelurahanNama", pg.getKelurahanNama());
        values.put("Tps", pg.getTps());
        values.put("Aktif", pg.getAktif());
        values.put("Android", pg.getAndroid());
        values.put("UpdateOleh", pg.getUpdateOleh());
        values.put("UpdateTgl", pg.getUpdateTgl());
        values.put("AktifTgl", pg.getAktifTgl());

        // Inserting Row
        db.insert("pengguna", null, values);

    }

    public void updatePenggguna(Pengguna pg) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Photo", pg.getPhoto());
        db.update("pengguna", values, "ID="+MainActivity.user_id, null);
    }

    //Update tanggal data pengguna
    public ArrayList<Pengguna> getUpdatePengguna(String UpdateTgl) {
        ArrayList<Pengguna> listPengguna = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_USER= "SELECT UpdateTgl FROM Pengguna" +
                " WHERE UpdateTgl = ? ORDER BY UpdateTgl DESC LIMIT 1";
        Cursor cursor=db.rawQuery(SELECT_USER, new String[] {String.valueOf(UpdateTgl)});
        if (cursor != null && cursor.getColumnCount() != 0) {
            if (cursor.moveToFirst()) {

                do {
                    Pengguna pg = new Pengguna();
                    pg.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                    listPengguna.add(pg);
                } while (cursor.moveToNext());

            }

        }
        return listPengguna;
    }

    public void delPengguna(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pengguna", "id = ? ", new String[]{String.valueOf(id)});
    }

    public ArrayList<Pengguna> PengunaById(String id) {
        ArrayList<Pengguna> listPengguna = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_USER = "SELECT * FROM pengguna WHERE ID = ?";


        Cursor cursor = db.rawQuery(SELECT_USER, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                Pengguna pg = new Pengguna();
                pg.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                pg.setIdLevel(cursor.getString(cursor.getColumnIndex("IdLevel")));
                pg.settipelogin(cursor.getString(cursor.getColumnIndex("tipelogin")));
                pg.setNamaLengkap(cursor.getString(cursor.getColumnIndex("NamaLengkap")));
                pg.setNIK(cursor.getString(cursor.getColumnIndex("NIK")));
                pg.setTelepon(cursor.getString(cursor.getColumnIndex("Telepon")));
                pg.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                pg.setTglLahir(cursor.getString(cursor.getColumnIndex("TglLahir")));
                pg.setTmpLahir(cursor.getString(cursor.getColumnIndex("TmpLahir")));
                pg.setLP(cursor.getString(cursor.getColumnIndex("LP")));
                pg.setLogin(cursor.getString(cursor.getColumnIndex("Login")));
                pg.setSandi(cursor.getString(cursor.getColumnIndex("Sandi")));
                pg.setAlamat(cursor.getString(cursor.getColumnIndex("Alamat")));
                pg.setPhoto(cursor.getString(cursor.getColumnIndex("Photo")));
                pg.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                pg.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                pg.setKabKota(cursor.getString(cursor.getColumnIndex("KabKota")));
                pg.setKabKotaNama(cursor.getString(cursor.getColumnIndex("KabKotaNama")));
                pg.setKecamatan(cursor.getString(cursor.getColumnIndex("Kecamatan")));
                pg.setKecamatanNama(cursor.getString(cursor.getColumnIndex("KecamatanNama")));
                pg.setKelurahan(cursor.getString(cursor.getColumnIndex("Kelurahan")));
                pg.setKelurahanNama(cursor.getString(cursor.getColumnIndex("KelurahanNama")));
                pg.setTps(cursor.getString(cursor.getColumnIndex("Tps")));
                pg.setAktif(cursor.getString(cursor.getColumnIndex("Aktif")));
                pg.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                pg.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                pg.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                pg.setAktifTgl(cursor.getString(cursor.getColumnIndex("AktifTgl")));

                listPengguna.add(pg);

            } while (cursor.moveToNext());
        }

        return listPengguna;
    }

    public ArrayList<Pengguna> CekLogin(String LoginEmail, String sandi) {
        ArrayList<Pengguna> listPengguna = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_USER = "SELECT * FROM pengguna" +
                " WHERE (Login = ? or Email = ?) AND Sandi = ? ";


        Cursor cursor = db.rawQuery(SELECT_USER, new String[]{String.valueOf(LoginEmail),
                String.valueOf(LoginEmail), String.valueOf(Utils.md5(sandi))});
        if (cursor.moveToFirst()) {
            do {
                Pengguna pg = new Pengguna();
                pg.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                pg.setIdLevel(cursor.getString(cursor.getColumnIndex("IdLevel")));
                pg.setNamaLengkap(cursor.getString(cursor.getColumnIndex("NamaLengkap")));
                pg.setNIK(cursor.getString(cursor.getColumnIndex("NIK")));
                pg.setTelepon(cursor.getString(cursor.getColumnIndex("Telepon")));
                pg.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                pg.setTglLahir(cursor.getString(cursor.getColumnIndex("TglLahir")));
                pg.setTmpLahir(cursor.getString(cursor.getColumnIndex("TmpLahir")));
                pg.setLP(cursor.getString(cursor.getColumnIndex("LP")));
                pg.setLogin(cursor.getString(cursor.getColumnIndex("Login")));
                pg.setSandi(cursor.getString(cursor.getColumnIndex("Sandi")));
                pg.setAlamat(cursor.getString(cursor.getColumnIndex("Alamat")));
                pg.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                pg.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                pg.setKabKota(cursor.getString(cursor.getColumnIndex("KabKota")));
                pg.setKabKotaNama(cursor.getString(cursor.getColumnIndex("KabKotaNama")));
                pg.setKecamatan(cursor.getString(cursor.getColumnIndex("Kecamatan")));
                pg.setKecamatanNama(cursor.getString(cursor.getColumnIndex("KecamatanNama")));
                pg.setKelurahan(cursor.getString(cursor.getColumnIndex("Kelurahan")));
                pg.setKelurahanNama(cursor.getString(cursor.getColumnIndex("KelurahanNama")));
                pg.setTps(cursor.getString(cursor.getColumnIndex("Tps")));
                pg.setAktif(cursor.getString(cursor.getColumnIndex("Aktif")));
                pg.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                pg.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                pg.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                pg.setAktifTgl(cursor.getString(cursor.getColumnIndex("AktifTgl")));
                pg.setDel(cursor.getString(cursor.getColumnIndex("del")));

                listPengguna.add(pg);

            } while (cursor.moveToNext());
        }

        return listPengguna;
    }

    //CRUD Notif
    public void addNotif(Notif notif) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tittle", notif.getTittle());
        values.put("deskripsi", notif.getDeskripsi());
        values.put("createdate", notif.getTanggal());
        values.put("del", "0");
        db.insert("notif", null, values);
    }

    public ArrayList<Notif> getNotif(){
        ArrayList<Notif> listNotif = new ArrayList<>();
        String selectQuery = "SELECT * FROM notif WHERE del = '0' ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Notif notif = new Notif();
                notif.setId(Integer.parseInt(cursor.getString(0)));
                notif.setTittle(cursor.getString(1));
                notif.setDeskripsi(cursor.getString(2));
                notif.setTanggal(cursor.getString(3));

                listNotif.add(notif);
            } while (cursor.moveToNext());
        }

        return listNotif;
    }

    public ArrayList<Notif> getLastNotif(String createdate) {

        ArrayList<Notif> listNotif = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM notif" +
                " WHERE createdate = ? AND del = '0'";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(createdate)});
        if (cursor.moveToFirst()) {
            do {
                Notif notif = new Notif();
                notif.setId(Integer.parseInt(cursor.getString(0)));
                notif.setTittle(cursor.getString(1));
                notif.setDeskripsi(cursor.getString(2));
                notif.setTanggal(cursor.getString(3));

                listNotif.add(notif);
            } while (cursor.moveToNext());
        }

        return listNotif;
    }

    public void delnotif() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notif", "del = ? ", new String[]{String.valueOf("0")});
    }

    //AAPS 1
    public void addAaps1(Aaps1 aap1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aap1.getPertanyaan1());
        values.put("Pertanyaan2", aap1.getPertanyaan2());
        values.put("Pertanyaan3", aap1.getPertanyaan3());
        values.put("Keterangan", aap1.getKeterangan());
        values.put("AlatBukti", aap1.getAlatBukti());
        values.put("InputOleh", aap1.getInputOleh());
        values.put("InputWaktu", aap1.getInputWaktu());
        values.put("UpdateOleh", aap1.getUpdateOleh());
        values.put("UpdateWaktu", aap1.getUpdateWaktu());
        values.put("Latitute", aap1.getLatitute());
        values.put("Longitute", aap1.getLongitute());
        values.put("Android", aap1.getAndroid());
        db.insert("aaps1", null, values);
    }

    public void updateAaps1(Aaps1 aaps) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Keterangan", aaps.getKeterangan());
        // An empty evidence value keeps the stored one
        if(!aaps.getAlatBukti().equals("")){
            values.put("AlatBukti", aaps.getAlatBukti());
        }
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());


        db.update("aaps1", values, "InputOleh="+MainActivity.user_id, null);
    }

    public ArrayList<Aaps1> getAaps1All() {
        ArrayList<Aaps1> listAan1 = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String SELECT_AAP1 = "SELECT * FROM aaps1" +
                " WHERE InputOleh = '" +MainActivity.user_id+"'" +
                " AND Android = '0'";

        Cursor cursor = db.rawQuery(SELECT_AAP1, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                Aaps1 aap1 = new Aaps1();
                aap1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aap1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aap1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aap1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aap1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aap1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aap1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aap1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aap1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aap1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aap1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aap1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                listAan1.add(aap1);

            } while (cursor.moveToNext());
        }
        return listAan1;
    }

    public ArrayList<Aaps1> getAaps1ByUserId(String user_id_aap){
        ArrayList<Aaps1> listAan1 = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String SELECT_AAP1 = "SELECT * FROM aaps1" +
                " WHERE InputOleh = ?" +
                " AND Android = '0'";

        Cursor cursor = db.rawQuery(SELECT_AAP1, new String[]{String.valueOf(user_id_aap)});
        if (cursor.moveToFirst()) {
            do {
                Aaps1 aap1 = new Aaps1();
                aap1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aap1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aap1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aap1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aap1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aap1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aap1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aap1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aap1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aap1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aap1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aap1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                listAan1.add(aap1);

            } while (cursor.moveToNext());
        }
        return listAan1;
    }

    public ArrayList<Aaps1> getAaps1Off() {
        ArrayList<Aaps1> listAan1 = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String SELECT_AAP1 = "SELECT * FROM aaps1" +
                " WHERE InputOleh = '" +MainActivity.user_id+"'" +
                " AND Android = '1'";

        Cursor cursor = db.rawQuery(SELECT_AAP1, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                Aaps1 aap1 = new Aaps1();
                aap1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aap1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aap1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aap1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aap1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aap1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aap1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aap1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aap1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aap1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aap1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aap1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                listAan1.add(aap1);

            } while (cursor.moveToNext());
        }
        return listAan1;
    }

    public ArrayList<Aaps1> getAaps1OffByUserid(String user_id_aap){
        ArrayList<Aaps1> listAan1 = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String SELECT_AAP1 = "SELECT * FROM aaps1" +
                " WHERE InputOleh = ?" +
                " AND Android = '1'";

        Cursor cursor = db.rawQuery(SELECT_AAP1, new String[]{String.valueOf(user_id_aap)});
        if (cursor.moveToFirst()) {
            do {
                Aaps1 aap1 = new Aaps1();
                aap1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aap1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aap1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aap1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aap1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aap1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aap1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aap1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aap1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aap1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aap1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aap1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                listAan1.add(aap1);

            } while (cursor.moveToNext());
        }
        return listAan1;
    }

    public ArrayList<Aaps1> getLasttAaps1(String InputWaktu) {

        ArrayList<Aaps1> listAan1 = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String SELECT_AAP1 = "SELECT * FROM aaps1" +
                " WHERE InputOleh ='" + MainActivity.user_id +
                "' AND InputWaktu = ?";


        Cursor cursor = db.rawQuery(SELECT_AAP1, new String[]{String.valueOf(InputWaktu)});
        if (cursor.moveToFirst()) {
            do {
                Aaps1 aap1 = new Aaps1();
                aap1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aap1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aap1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aap1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aap1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aap1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aap1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aap1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aap1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aap1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aap1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aap1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                listAan1.add(aap1);
            } while (cursor.moveToNext());
        }

        return listAan1;
    }

    public void delAaps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delAaps1ByUserid(String user_id_aap) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps1", "InputOleh = ? ", new String[]{String.valueOf(user_id_aap)});
    }

}
