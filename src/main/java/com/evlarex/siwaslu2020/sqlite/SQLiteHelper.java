package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.evlarex.siwaslu2020.model.Versi;

import java.util.ArrayList;

/**
 * Defines the schema of the local siwaslu database, and reads and writes the mobile_app_version
 * table. Any new table added in onCreate also needs a matching DROP in onUpgrade.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop and rebuild every table on the next open, and all
     * local rows are lost. Lowering it below an installed version makes SQLiteOpenHelper's default
     * onDowngrade throw.
     */
    private static final int DATABASE_VERSION = 7;

    private static final String DATABASE_NAME = "siwaslu";

    private static final String TABLE_pengguna = "pengguna";

    private static final String KEY_id = "id";
    private static final String KEY_NamaLengkap = "NamaLengkap";
    private static final String KEY_IdLevel = "IdLevel";

    SQLiteDatabase database;

    /**
     * The constructor does not open the file. The first getWritableDatabase call creates or
     * upgrades it, so onCreate or onUpgrade can run inside any of the methods below.
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // AUTOINCREMENT keeps ids from being reused after deletes. If rows 1 to 3 are removed by
        // delversi, the next addVersi gets id 4, not 1.
        String CREATE_TABLE_MOBILE_APP_VERSION = "CREATE TABLE mobile_app_version (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " version_code TEXT," +
                " version_name TEXT," +
                " status TEXT," +
                " created_date TEXT," +
                " update_date TEXT," +
                " del TEXT)";
        database.execSQL(CREATE_TABLE_MOBILE_APP_VERSION);
        String CREATE_TABLE_PENGGUNA = "CREATE TABLE pengguna (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " tipelogin TEXT," +
                " IdLevel TEXT," +
                " NamaLengkap TEXT," +
                " NIK TEXT," +
                " Telepon TEXT," +
                " Email TEXT," +
                " TmpLahir TEXT," +
                " TglLahir TEXT," +
                " LP TEXT," +
                " Login TEXT," +
                " Sandi TEXT," +
                " Alamat TEXT," +
                " Photo TEXT," +
                " Provinsi TEXT," +
                " ProvinsiNama TEXT," +
                " KabKota TEXT," +
                " KabKotaNama TEXT," +
                " Kecamatan TEXT," +
                " KecamatanNama TEXT," +
                " Kelurahan TEXT," +
                " KelurahanNama TEXT," +
                " Tps TEXT," +
                " Aktif TEXT," +
                " LastLat TEXT," +
                " LastLng TEXT," +
                " Android TEXT," +
                " InputOleh TEXT," +
                " InputTgl TEXT," +
                " UpdateOleh TEXT," +
                " UpdateTgl TEXT," +
                " AktifTgl TEXT," +
                " del TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_PENGGUNA);
        // Column names such as tittle here, and Latitute and Longitute in the tables below, must
        // be used exactly as spelled by any query or ContentValues key.
        String CREATE_TABLE_NOTIF = "CREATE TABLE notif (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " tittle TEXT," +
                " deskripsi TEXT," +
                " createdate TEXT," +
                " del TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_NOTIF);
        String CREATE_TABLE_AAPS1 = "CREATE TABLE aaps1 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS1);
        String CREATE_TABLE_AAPS2 = "CREATE TABLE aaps2 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan1a TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS2);
        String CREATE_TABLE_AAPS3 = "CREATE TABLE aaps3 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Pertanyaan9 TEXT," +
                " Pertanyaan10 TEXT," +
                " Pertanyaan11 TEXT," +
                " Pertanyaan12 TEXT," +
                " Pertanyaan13 TEXT," +
                " Pertanyaan14 TEXT," +
                " Pertanyaan15 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS3);
        String CREATE_TABLE_AAPS4 = "CREATE TABLE aaps4 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS4);
        String CREATE_TABLE_AAPS5A = "CREATE TABLE aaps5a (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS5A);
        String CREATE_TABLE_AAPS5B = "CREATE TABLE aaps5b (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " Nilai5 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_AAPS5B);
        String CREATE_TABLE_MENUAKSES = "CREATE TABLE menuakses (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " level TEXT," +
                " idform TEXT," +
                " nama TEXT," +
                " deskripsi TEXT," +
                " tglmulai TEXT," +
                " tglselesai TEXT," +
                " validasi TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT," +
                " del TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_MENUAKSES);
        String CREATE_TABLE_A1PS1 = "CREATE TABLE a1ps1 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Pertanyaan9 TEXT," +
                " Pertanyaan10 TEXT," +
                " Pertanyaan11 TEXT," +
                " Pertanyaan12 TEXT," +
                " Pertanyaan13 TEXT," +
                " Pertanyaan14 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A1PS1);
        String CREATE_TABLE_A1PS2A = "CREATE TABLE a1ps2a (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A1PS2A);
        String CREATE_TABLE_A1PS2B = "CREATE TABLE a1ps2b (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " Nilai5 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A1PS2B);
        String CREATE_TABLE_A2PS1 = "CREATE TABLE a2ps1 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Pertanyaan9 TEXT," +
                " Pertanyaan10 TEXT," +
                " Keterangan TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A2PS1);
        String CREATE_TABLE_A2PS2A = "CREATE TABLE a2ps2a (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A2PS2A);
        String CREATE_TABLE_A2PS2B = "CREATE TABLE a2ps2b (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " Nilai5 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A2PS2B);
        String CREATE_TABLE_A3PS1 = "CREATE TABLE a3ps1 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Pertanyaan9 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A3PS1);
        String CREATE_TABLE_A3PS2A = "CREATE TABLE a3ps2a (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A3PS2A);
        String CREATE_TABLE_A3PS2B = "CREATE TABLE a3ps2b (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nilai1 TEXT," +
                " Nilai2 TEXT," +
                " Nilai3 TEXT," +
                " Nilai4 TEXT," +
                " Nilai5 TEXT," +
                " NilaiDPT TEXT," +
                " NilaiDPTB TEXT," +
                " NilaiDPK TEXT," +
                " NilaiTPHP TEXT," +
                " NilaiSuaraSah TEXT," +
                " NilaiSuaraTidakSah TEXT," +
                " NilaiSuaraSahTidakSah TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_A3PS2B);
        String CREATE_TABLE_BANNER = "CREATE TABLE banner (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " link TEXT" +
                ")";
        database.execSQL(CREATE_TABLE_BANNER);
        String CREATE_TABLE_GUBERNUR = "CREATE TABLE gubernur (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nama TEXT," +
                " Alias TEXT," +
                " NomorUrut TEXT," +
                " Foto TEXT," +
                " FotoOri TEXT," +
                " Provinsi TEXT," +
                " ProvinsiNama TEXT," +
                " InputOleh TEXT," +
                " InputNama TEXT," +
                " InputTgl TEXT," +
                " del TEXT" +
                ")";
        database.execSQL(CREATE_TABLE_GUBERNUR);
        String CREATE_TABLE_BUPATI = "CREATE TABLE bupati (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Nama TEXT," +
                " Alias TEXT," +
                " NomorUrut TEXT," +
                " Foto TEXT," +
                " FotoOri TEXT," +
                " Provinsi TEXT," +
                " ProvinsiNama TEXT," +
                " Kabupaten TEXT," +
                " KabupatenNama TEXT," +
                " InputOleh TEXT," +
                " InputNama TEXT," +
                " InputTgl TEXT," +
                " del TEXT" +
                ")";
        database.execSQL(CREATE_TABLE_BUPATI);
        String CREATE_TABLE_B1 = "CREATE TABLE b1 (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Pertanyaan7 TEXT," +
                " Pertanyaan8 TEXT," +
                " Pertanyaan9 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_B1);
        String CREATE_TABLE_B2 = "CREATE TABLE b2(" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Pertanyaan1 TEXT," +
                " Pertanyaan2 TEXT," +
                " Pertanyaan3 TEXT," +
                " Pertanyaan4 TEXT," +
                " Pertanyaan5 TEXT," +
                " Pertanyaan6 TEXT," +
                " Keterangan TEXT," +
                " AlatBukti TEXT," +
                " InputOleh TEXT," +
                " InputWaktu TEXT," +
                " UpdateOleh TEXT," +
                " UpdateWaktu TEXT," +
                " Latitute TEXT," +
                " Longitute TEXT," +
                " Android TEXT" +
                " )";
        database.execSQL(CREATE_TABLE_B2);
        // The detail column is declared blob, so it has BLOB affinity and values are stored as
        // given, with no conversion to text.
        String CREATE_TABLE_BERITA = "CREATE TABLE berita(" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " nama TEXT," +
                " detail blob," +
                " foto TEXT," +
                " fotoori TEXT," +
                " inputoleh TEXT," +
                " inputtgl TEXT," +
                " updateoleh TEXT," +
                " updatetgl TEXT," +
                " deleteoleh TEXT," +
                " deletetgl TEXT," +
                " Android TEXT" +
                ")";
        database.execSQL(CREATE_TABLE_BERITA);
    }

    /**
     * The same list names both the target and the source columns, so each value lands in the
     * column of the same name. Every name here must exist in both tables. SQLite matches column
     * names without regard to case, so android refers to the Android column.
     */
    private static final String FIELD_SELECT = "id,NamaLengkap,NIK,Telepon,Email,TmpLahir,TglLahir,LP,Login,Sandi,Alamat,Provinsi,ProvinsiNama,KabKota,KabKotaNama,Kecamatan,KecamatanNama,Kelurahan,KelurahanNama,Tps,Aktif,android,UpdateOleh,UpdateTgl";

    // statements for moving the pengguna table through a temporary copy
    private static final String ALTER_PENGGUNA_1 = "ALTER TABLE pengguna RENAME TO temp_pengguna;";
    /**
     * pengguna columns that are not in FIELD_SELECT, such as tipelogin, IdLevel and Photo, receive
     * NULL in the copied rows.
     */
    private static final String INSERT_PENGGUNA_FROM_TEMP = "INSERT INTO pengguna (" + FIELD_SELECT + ") SELECT " + FIELD_SELECT + " FROM temp_pengguna";
    private static final String DROP_TEMP_PENGGUNA = "DROP TABLE temp_pengguna;";

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String DROP_TABLE_MOBILE_APP_VERSION = "DROP TABLE IF EXISTS mobile_app_version";
        database.execSQL(DROP_TABLE_MOBILE_APP_VERSION);
        String DROP_TABLE_PENGGUNA = "DROP TABLE IF EXISTS pengguna";
        database.execSQL(DROP_TABLE_PENGGUNA);
        String DROP_TABLE_NOTIF = "DROP TABLE IF EXISTS notif";
        database.execSQL(DROP_TABLE_NOTIF);
        String DROP_TABLE_AAPS1 = "DROP TABLE IF EXISTS aaps1";
        database.execSQL(DROP_TABLE_AAPS1);
        String DROP_TABLE_AAPS2 = "DROP TABLE IF EXISTS aaps2";
        database.execSQL(DROP_TABLE_AAPS2);
        String DROP_TABLE_AAPS3 = "DROP TABLE IF EXISTS aaps3";
        database.execSQL(DROP_TABLE_AAPS3);
        String DROP_TABLE_AAPS4 = "DROP TABLE IF EXISTS aaps4";
        database.execSQL(DROP_TABLE_AAPS4);
        String DROP_TABLE_AAPS5A = "DROP TABLE IF EXISTS aaps5a";
        database.execSQL(DROP_TABLE_AAPS5A);
        String DROP_TABLE_AAPS5B = "DROP TABLE IF EXISTS aaps5b";
        database.execSQL(DROP_TABLE_AAPS5B);
        String DROP_TABLE_MENUAKSES = "DROP TABLE IF EXISTS menuakses";
        database.execSQL(DROP_TABLE_MENUAKSES);
        String DROP_TABLE_A1PS1 = "DROP TABLE IF EXISTS a1ps1";
        database.execSQL(DROP_TABLE_A1PS1);
        String DROP_TABLE_A1PS2A = "DROP TABLE IF EXISTS a1ps2a";
        database.execSQL(DROP_TABLE_A1PS2A);
        String DROP_TABLE_A1PS2B = "DROP TABLE IF EXISTS a1ps2b";
        database.execSQL(DROP_TABLE_A1PS2B);
        String DROP_TABLE_A2PS1 = "DROP TABLE IF EXISTS a2ps1";
        database.execSQL(DROP_TABLE_A2PS1);
        String DROP_TABLE_A2PS2A = "DROP TABLE IF EXISTS a2ps2a";
        database.execSQL(DROP_TABLE_A2PS2A);
        String DROP_TABLE_A2PS2B = "DROP TABLE IF EXISTS a2ps2b";
        database.execSQL(DROP_TABLE_A2PS2B);
        String DROP_TABLE_A3PS1 = "DROP TABLE IF EXISTS a3ps1";
        database.execSQL(DROP_TABLE_A3PS1);
        String DROP_TABLE_A3PS2A = "DROP TABLE IF EXISTS a3ps2a";
        database.execSQL(DROP_TABLE_A3PS2A);
        String DROP_TABLE_A3PS2B = "DROP TABLE IF EXISTS a3ps2b";
        database.execSQL(DROP_TABLE_A3PS2B);
        String DROP_TABLE_BANNER = "DROP TABLE IF EXISTS banner";
        database.execSQL(DROP_TABLE_BANNER);
        String DROP_TABLE_BUPATI = "DROP TABLE IF EXISTS bupati";
        database.execSQL(DROP_TABLE_BUPATI);
        String DROP_TABLE_GUBERNUR = "DROP TABLE IF EXISTS gubernur";
        database.execSQL(DROP_TABLE_GUBERNUR);
        String DROP_TABLE_B1 = "DROP TABLE IF EXISTS b1";
        database.execSQL(DROP_TABLE_B1);
        String DROP_TABLE_B2 = "DROP TABLE IF EXISTS b2";
        database.execSQL(DROP_TABLE_B2);
        String DROP_TABLE_BERITA = "DROP TABLE IF EXISTS berita";
        database.execSQL(DROP_TABLE_BERITA);
        // This must run after all the drops. SQLiteOpenHelper runs onUpgrade inside one
        // transaction, so if a CREATE fails here, the drops are rolled back too.
        onCreate(database);
    }

    // pembuatan kode versi
    public void addVersi(Versi data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("version_code", data.getversion_code());
        values.put("version_name", data.getversion_name());
        values.put("status", data.getstatus());
        values.put("created_date", data.getcreated_date());
        values.put("update_date", data.getupdate_date());
        // Every row written here gets del = "0". getVersiByVersionName does not filter on del.
        values.put("del", "0");
        db.insert("mobile_app_version", null, values);
    }

    /**
     * Returns every row whose version_name equals the argument, in no fixed order. When nothing
     * matches, the result is an empty list, never null. String.valueOf turns a null argument into
     * the text "null", so a null argument matches only rows holding that literal text.
     */
    public ArrayList<Versi> getVersiByVersionName(String version_name) {
        ArrayList<Versi> arrayList = new ArrayList<Versi>();
        Versi data;
        String query = "SELECT * FROM mobile_app_version WHERE version_name = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(version_name)});
        if (cursor.moveToFirst()) {
            do {
                data = new Versi();
                // id is an INTEGER column, so getString returns its decimal text, and parseInt
                // turns it back into a number: 12 becomes "12", then 12.
                data.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                data.setversion_code(cursor.getString(cursor.getColumnIndex("version_code")));
                data.setversion_name(cursor.getString(cursor.getColumnIndex("version_name")));
                data.setstatus(cursor.getString(cursor.getColumnIndex("status")));
                data.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                data.setupdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
                arrayList.add(data);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Returns at most one Versi, and only when some row's created_date is exactly equal to lV. The
     * WHERE clause already fixes the value, so ORDER BY cannot change what comes back, and the
     * result works as an existence check. Only created_date is set on the returned object; its
     * other fields keep whatever the Versi constructor gives them.
     */
    public ArrayList<Versi> getLastVersi(String lV) {
        ArrayList<Versi> userList = new ArrayList<Versi>();
        Versi data = null;
        String query = "SELECT created_date FROM mobile_app_version WHERE created_date = ? ORDER BY created_date DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lV)});
        // The query selects exactly one column, so getColumnCount is 1 whenever a cursor comes
        // back.
        if (cursor != null && cursor.getColumnCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    data = new Versi();
                    data.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                    userList.add(data);
                } while (cursor.moveToNext());
            }
        }
        return userList;
    }

    /**
     * Same shape as getLastVersi, for update_date: a list of zero or one entry whose only filled
     * field is update_date.
     */
    public ArrayList<Versi> getUpdateVersi(String uV) {
        ArrayList<Versi> userList = new ArrayList<Versi>();
        Versi data = null;
        String query = "SELECT update_date FROM mobile_app_version WHERE update_date = ? ORDER BY update_date DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(uV)});
        if (cursor != null && cursor.getColumnCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    data = new Versi();
                    data.setupdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
                    userList.add(data);
                } while (cursor.moveToNext());
            }
        }
        return userList;
    }

    /**
     * Removes every row but keeps the table and its AUTOINCREMENT counter, so ids go on rising
     * after this call.
     */
    public void delversi() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("mobile_app_version", null, null);
    }

}
