package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.A1ps1;
import com.evlarex.siwaslu2020.model.A1ps2a;
import com.evlarex.siwaslu2020.model.A1ps2b;
import com.evlarex.siwaslu2020.model.A2ps1;
import com.evlarex.siwaslu2020.model.A2ps2a;
import com.evlarex.siwaslu2020.model.A2ps2b;
import com.evlarex.siwaslu2020.model.A3ps1;
import com.evlarex.siwaslu2020.model.A3ps2a;
import com.evlarex.siwaslu2020.model.A3ps2b;
import com.evlarex.siwaslu2020.model.Aaps1;
import com.evlarex.siwaslu2020.model.Aaps2;
import com.evlarex.siwaslu2020.model.Aaps3;
import com.evlarex.siwaslu2020.model.Aaps4;
import com.evlarex.siwaslu2020.model.Aaps5a;
import com.evlarex.siwaslu2020.model.Aaps5b;
import com.evlarex.siwaslu2020.model.B1;
import com.evlarex.siwaslu2020.model.B2;
import com.evlarex.siwaslu2020.model.Banner;
import com.evlarex.siwaslu2020.model.Berita;
import com.evlarex.siwaslu2020.model.Bupati;
import com.evlarex.siwaslu2020.model.Gubernur;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.model.Versi;
import com.evlarex.siwaslu2020.utilities.Utils;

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
                " AlatBukti TEXT," +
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
        cursor.close();
        return arrayList;
    }

    /**
     * Returns at most one Versi, and only when some row's created_date is exactly equal to createdDate. The
     * WHERE clause already fixes the value, so ORDER BY cannot change what comes back, and the
     * result works as an existence check. Only created_date is set on the returned object; its
     * other fields keep whatever the Versi constructor gives them.
     */
    public ArrayList<Versi> getLastVersi(String createdDate) {
        ArrayList<Versi> arrayList = new ArrayList<Versi>();
        Versi data = null;
        String query = "SELECT created_date FROM mobile_app_version WHERE created_date = ? ORDER BY created_date DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(createdDate)});
        // The query selects exactly one column, so getColumnCount is 1 whenever a cursor comes
        // back.
        if (cursor != null && cursor.getColumnCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    data = new Versi();
                    data.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                    arrayList.add(data);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Same shape as getLastVersi, for update_date: a list of zero or one entry whose only filled
     * field is update_date.
     */
    public ArrayList<Versi> getUpdateVersi(String updateDate) {
        ArrayList<Versi> arrayList = new ArrayList<Versi>();
        Versi data = null;
        String query = "SELECT update_date FROM mobile_app_version WHERE update_date = ? ORDER BY update_date DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(updateDate)});
        if (cursor != null && cursor.getColumnCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    data = new Versi();
                    data.setupdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
                    arrayList.add(data);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Removes every row but keeps the table and its AUTOINCREMENT counter, so ids go on rising
     * after this call.
     */
    public void delversi() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("mobile_app_version", null, null);
    }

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
        cursor.close();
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

        cursor.close();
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
        cursor.close();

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

        cursor.close();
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

        cursor.close();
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
        if (aap1.getId() != 0) values.put("id", aap1.getId());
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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

        cursor.close();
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

    /**
     * Local database helper. These methods save, update, query and delete the
     * Aaps2 and Aaps3 records in the local database.
     */
    /**
     * Saves an Aaps2 record to the local database.
     */
    public void addAaps2(Aaps2 aaps){
        SQLiteDatabase db = this.getWritableDatabase();

        // The new row takes UpdateOleh and UpdateWaktu at once, along with InputOleh and
        // InputWaktu. getLasttAaps2 finds the row again by the InputOleh and InputWaktu given
        // here.
        ContentValues values = new ContentValues();
        if (aaps.getId() != 0) values.put("id", aaps.getId());
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Keterangan", aaps.getKeterangan());
        values.put("AlatBukti", aaps.getAlatBukti());
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // insert
        db.insert("aaps2", // table
                null, //nullColumnHack
                values);
    }

    /**
     * Updates the Aaps2 records of the current user.
     */
    public void updateAaps2(Aaps2 aaps){
        // The where clause has no id, so every aaps2 row whose InputOleh equals
        // MainActivity.user_id gets these values. If the user has three stored rows, all three end
        // up holding the same answers.
        SQLiteDatabase db = this.getWritableDatabase();

        // InputOleh and InputWaktu are not put here, so each row keeps its stored owner and
        // creation time. A null AlatBukti throws NullPointerException at the empty check below,
        // before anything is written.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Keterangan", aaps.getKeterangan());
        // an empty AlatBukti keeps the stored one
        if(!aaps.getAlatBukti().equals(""))
            values.put("AlatBukti", aaps.getAlatBukti());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // update
        db.update("aaps2",   values,
                "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Gets all Aaps2 records for the current user from the local database.
     */
    public ArrayList<Aaps2> getAaps2All(){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // Only rows with Android = '0' are returned; rows marked '1' are read by getAaps2Off
        // instead. The Android value is compared as text.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // Bind arguments are strings, so user_id is converted with String.valueOf and compared
        // with the stored InputOleh text.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        // moveToFirst returns false when no row matches, so the method returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                // The id column is read as text and parsed. A null id makes Integer.parseInt throw
                // NumberFormatException and ends the whole read.
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back, so it stays unset on each returned Aaps2 even
                // though addAaps2 and updateAaps2 store it.
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        // The caller gets a fresh list each time, and changes to it are not written back to the
        // database.
        cursor.close();
        return aaps_2s;
    }

    /**
     * Gets Aaps2 records by user id from the local database.
     */
    public ArrayList<Aaps2> getAaps2ByUserId(String userId){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This runs the same query as getAaps2All, but the caller supplies the InputOleh value
        // instead of MainActivity.user_id.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null userId into the text "null". A null argument therefore
        // matches only rows whose InputOleh is that text, and otherwise gives an empty list.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userId) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with Android = '1' for the current user from the local database.
     */
    public ArrayList<Aaps2> getAaps2Off(){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This uses the same user filter as getAaps2All but returns only rows with Android = '1',
        // so the two methods never return the same row.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                // Rows are added in cursor order. The query has no ORDER BY, so no particular
                // order is promised.
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with Android = '1' by user id from the local database.
     */
    public ArrayList<Aaps2> getAaps2OffByUserid(String userid){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // This runs the same query as getAaps2Off, bound to the given userid instead of
        // MainActivity.user_id.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        // A null userid is bound as the text "null" through String.valueOf, so it matches no
        // ordinary user's rows.
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userid) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_2s;
    }

    /**
     * Gets the Aaps2 records with the given input time for the current user from the local database.
     */
    public ArrayList<Aaps2> getLasttAaps2(String inputwaktu){
        ArrayList<Aaps2> aaps_2s = new ArrayList<>();
        // There is no Android filter here, and InputWaktu must match the stored text exactly.
        // Every row this user saved with that same time string is returned, so the list can hold
        // more than one entry.
        String query = "SELECT * FROM aaps2 WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // inputwaktu is already a String, so String.valueOf returns it unchanged, except that null
        // becomes the text "null".
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps_2 = new Aaps2();
                aaps_2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_2s.add(aaps_2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_2s;
    }

    /**
     * Deletes all Aaps2 records for the current user from the local database.
     */
    public void delAaps2(){
        //define database
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite table names ignore case, so "Aaps2" here is the same table that addAaps2 writes
        // as "aaps2". All of the user's rows are removed, whatever their Android value.
        db.delete("Aaps2",
                "InputOleh" + " = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Deletes Aaps2 records by user id from the local database.
     */
    public void delAaps2ByUserid(String userid){
        //define database
        SQLiteDatabase db = this.getWritableDatabase();
        // This is the same table as "aaps2". Rows with Android '0' and '1' are both removed for
        // the given userid.
        db.delete("Aaps2",
                "InputOleh" + " = ? ",
                new String[] { String.valueOf(userid) });
    }

    /**
     * Saves an Aaps3 record to the local database.
     */
    public void addAaps3(Aaps3 aaps){
        SQLiteDatabase db = this.getWritableDatabase();

        // This has the same metadata columns as aaps2 and fourteen answer columns instead of six.
        // Column names must match the aaps3 table exactly, or the insert fails for the whole row.
        ContentValues values = new ContentValues();
        if (aaps.getId() != 0) values.put("id", aaps.getId());
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Pertanyaan14", aaps.getPertanyaan14());
        values.put("Keterangan", aaps.getKeterangan());
        values.put("AlatBukti", aaps.getAlatBukti());
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // insert
        db.insert("aaps3", // table
                null, //nullColumnHack
                values);
    }

    /**
     * Updates the Aaps3 records of the current user.
     */
    public void updateAaps3(Aaps3 aaps){
        // As in updateAaps2, the where clause matches on InputOleh only, so every aaps3 row of the
        // current user is overwritten with these values.
        SQLiteDatabase db = this.getWritableDatabase();

        // InputOleh and InputWaktu keep their stored values. A null AlatBukti throws
        // NullPointerException at the empty check below, and nothing is written.
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Pertanyaan14", aaps.getPertanyaan14());
        values.put("Keterangan", aaps.getKeterangan());
        // an empty AlatBukti keeps the stored one
        if(!aaps.getAlatBukti().equals(""))
            values.put("AlatBukti", aaps.getAlatBukti());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // update
        db.update("aaps3",   values,
                "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }

    /**
     * Gets all Aaps3 records for the current user from the local database.
     */
    public ArrayList<Aaps3> getAaps3All(){
        ArrayList<Aaps3> aaps_3s = new ArrayList<>();
        // Only rows with Android = '0' are returned, compared as text, for the current
        // MainActivity.user_id.
        String query = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(MainActivity.user_id) });
        // No matching row leaves moveToFirst false, and the empty list is returned as is.
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps_3 = new Aaps3();
                // Integer.parseInt throws NumberFormatException on a null id, which aborts the
                // whole list.
                aaps_3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps_3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps_3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps_3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps_3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps_3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps_3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps_3.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps_3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not copied from the cursor, so the returned Aaps3 objects lack it
                // even though it is stored.
                aaps_3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_3s.add(aaps_3);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_3s;
    }

    /**
     * Gets Aaps3 records by user id from the local database.
     */
    public ArrayList<Aaps3> getAaps3ByUserId(String userId){
        ArrayList<Aaps3> aaps_3s = new ArrayList<>();
        // This runs the same query as getAaps3All, bound to the caller's userId. A null userId
        // becomes the text "null".
        String query = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(userId) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps_3 = new Aaps3();
                aaps_3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps_3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps_3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps_3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps_3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps_3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps_3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps_3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps_3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps_3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps_3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps_3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps_3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps_3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps_3.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps_3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps_3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps_3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps_3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps_3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps_3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps_3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps_3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                aaps_3s.add(aaps_3);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aaps_3s;
    }

    /**
     * Reads and writes the aaps3 and aaps4 tables. Every reader maps a row by column name, so each
     * named column must exist in the table. getColumnIndex returns -1 for a missing name, and the next
     * getString call then throws. When no row matches, the readers return an empty list, never null.
     */
    /**
     * Same query as getAaps3OffByUserid, but keyed on the static MainActivity.user_id. The result
     * follows whatever that field holds when the call is made.
     */
    public ArrayList<Aaps3> getAaps3Off(){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        // Only rows flagged Android = '1' are returned. The aaps4 readers split rows on the same
        // flag, with getAaps4All taking '0' instead. The flag is compared as text, so only the
        // exact values '0' and '1' match.
        String selectQuery = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        // String.valueOf on an int or a String turns the user id into the text bound to InputOleh.
        // A null String becomes the four letters "null" and matches only rows holding that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                // The id column must hold a numeric string on every row. A null or non-numeric id
                // makes parseInt throw and aborts the whole read.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * The caller supplies the user id instead of MainActivity.user_id. A null argument is bound as
     * the text "null", so it does not mean "all users".
     */
    public ArrayList<Aaps3> getAaps3OffByUserid(String user_id){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * The match is on InputWaktu alone, across every user and both Android flag values. Several
     * rows with the same timestamp all come back, in whatever order SQLite returns them.
     */
    public ArrayList<Aaps3> getLasttAaps3(String InputWaktu){
        ArrayList<Aaps3> nList = new ArrayList<Aaps3>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputWaktu = ?";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(InputWaktu) });
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps = new Aaps3();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * Removes every aaps3 row of the current user, whatever its Android flag. SQLite matches table
     * names without regard to case, so "Aaps3" here and "aaps3" in the queries are the same table.
     */
    public void delAaps3()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ", new String[]{ String.valueOf(MainActivity.user_id) });
    }

    /**
     * Same delete as delAaps3, for an explicit user id rather than MainActivity.user_id.
     */
    public void delAaps3ByUserid(String user_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ", new String[]{ String.valueOf(user_id) });
    }

    /**
     * Inserts one row into aaps4. UpdateOleh is written here and in updateAaps4, but none of the
     * aaps4 readers put it back into the model.
     */
    public void addAaps4(Aaps4 aaps)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v = new ContentValues();
        // An id of 0 counts as "no id". The column is left out, so the table's own default or key
        // assignment supplies it. A non-zero id is inserted as given and must not clash with an
        // existing row.
        if(aaps.getId()!=0)
        {
            v.put("id", aaps.getId());
        }
        v.put("Pertanyaan1", aaps.getPertanyaan1());
        v.put("Pertanyaan2", aaps.getPertanyaan2());
        v.put("Pertanyaan3", aaps.getPertanyaan3());
        v.put("Pertanyaan4", aaps.getPertanyaan4());
        v.put("Pertanyaan5", aaps.getPertanyaan5());
        v.put("Pertanyaan6", aaps.getPertanyaan6());
        v.put("Pertanyaan7", aaps.getPertanyaan7());
        v.put("Pertanyaan8", aaps.getPertanyaan8());
        v.put("Keterangan", aaps.getKeterangan());
        v.put("AlatBukti", aaps.getAlatBukti());
        v.put("InputOleh", aaps.getInputOleh());
        v.put("InputWaktu", aaps.getInputWaktu());
        v.put("UpdateOleh", aaps.getUpdateOleh());
        v.put("UpdateWaktu", aaps.getUpdateWaktu());
        v.put("Latitute", aaps.getLatitute());
        v.put("Longitute", aaps.getLongitute());
        v.put("Android", aaps.getAndroid());
        // The row id returned by insert is not kept or checked.
        db.insert("aaps4", null, v);
    }

    /**
     * Writes the answers over aaps4 rows matched by InputOleh only, not by id. Every row of the
     * current user is overwritten with the same values, whatever id the given object carries.
     * InputOleh and InputWaktu are not changed.
     */
    public void updateAaps4(Aaps4 aaps)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("Pertanyaan1", aaps.getPertanyaan1());
        v.put("Pertanyaan2", aaps.getPertanyaan2());
        v.put("Pertanyaan3", aaps.getPertanyaan3());
        v.put("Pertanyaan4", aaps.getPertanyaan4());
        v.put("Pertanyaan5", aaps.getPertanyaan5());
        v.put("Pertanyaan6", aaps.getPertanyaan6());
        v.put("Pertanyaan7", aaps.getPertanyaan7());
        v.put("Pertanyaan8", aaps.getPertanyaan8());
        v.put("Keterangan", aaps.getKeterangan());
        // An empty AlatBukti keeps the stored value rather than clearing it. getAlatBukti() must
        // not return null here, or equals throws before the update runs.
        if(!aaps.getAlatBukti().equals(""))
        {
            v.put("AlatBukti", aaps.getAlatBukti());
        }
        v.put("UpdateOleh", aaps.getUpdateOleh());
        v.put("UpdateWaktu", aaps.getUpdateWaktu());
        v.put("Latitute", aaps.getLatitute());
        v.put("Longitute", aaps.getLongitute());
        v.put("Android", aaps.getAndroid());
        // The rows hit follow MainActivity.user_id at call time, not aaps.getInputOleh().
        db.update("aaps4", v, "InputOleh=?", new String[]{ String.valueOf(MainActivity.user_id) });
    }

    /**
     * Returns only the current user's rows flagged Android = '0'. getAaps4Off returns the '1'
     * rows, so the two lists together cover both flag values.
     */
    public ArrayList<Aaps4> getAaps4All(){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                // Aaps4 rows are read back only through Pertanyaan8, matching the columns that
                // addAaps4 and updateAaps4 write. Aaps3 rows are read through Pertanyaan14.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * Same as getAaps4All, for an explicit user id. A null argument is bound as the text "null".
     */
    public ArrayList<Aaps4> getAaps4ByUserId(String user_id){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * Counterpart of getAaps4All for rows flagged Android = '1', keyed on MainActivity.user_id.
     */
    public ArrayList<Aaps4> getAaps4Off(){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(MainActivity.user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * Same as getAaps4Off, for an explicit user id instead of the static field.
     */
    public ArrayList<Aaps4> getAaps4OffByUserid(String user_id){
        ArrayList<Aaps4> nList = new ArrayList<Aaps4>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                nList.add(aaps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nList;
    }

    /**
     * Local SQLite store for aaps4, aaps5a and menuakses rows. Per-user rows are tied to a user
     * through the InputOleh column, and most methods default to MainActivity.user_id.
     */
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
        c.close();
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
        // Inserts a new row with the object's id, or lets SQLite assign one when it is 0. A
        // failed insert makes insert() return -1, and that result is not passed back to the
        // caller.
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        if (aaps5a.getId() != 0) cv.put("id", aaps5a.getId());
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
        c.close();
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
        c.close();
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
        c.close();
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
        c.close();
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
        c.close();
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
        ArrayList<MenuAkses> dt_menuakses = new ArrayList<MenuAkses>();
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

                dt_menuakses.add(menuAkses);
            } while (c.moveToNext());
        }
        c.close();
        return dt_menuakses;
    }

    /**
     * Reads and writes the local menuakses and a1ps1 tables. Every query maps cursor columns by name,
     * so renaming a column means changing the string in each method that uses it. All methods, reads
     * included, open the database with getWritableDatabase.
     */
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
        return contactList;
    }

    /**
     * Reads and writes the a1ps1 and a1ps2a tables. Each row belongs to the user whose id is in
     * InputOleh. The Android column splits rows into a '0' set and a '1' set, and the readers below
     * select these separately.
     */
    //table a1ps1
    private static final String TABLE_A1PS1 = "a1ps1";

    //table a1ps2a
    private static final String TABLE_A1PS2A = "a1ps2a";
    /**
     * These names are used as-is in every insert, update and read. If one stops matching its
     * column, getColumnIndex returns -1 and the read throws.
     */
    public static final String KEY_NILAI1 = "Nilai1";
    public static final String KEY_NILAI2 = "Nilai2";
    public static final String KEY_NILAI3 = "Nilai3";
    public static final String KEY_NILAI4 = "Nilai4";
    public static final String KEY_NILAIDPT = "NilaiDPT";
    public static final String KEY_NILAIDPTB = "NilaiDPTB";
    public static final String KEY_NILAIDPK = "NilaiDPK";
    public static final String KEY_NILAITPHP = "NilaiTPHP";
    public static final String KEY_NILAISUARASAH = "NilaiSuaraSah";
    public static final String KEY_NILAISUARATIDAKSAH = "NilaiSuaraTidakSah";
    public static final String KEY_NILAISAHTS = "NilaiSuaraSahTidakSah";
    private static final String KEY_ALATBUKTI = "AlatBukti";
    private static final String KEY_INPUTOLEH = "InputOleh";
    private static final String KEY_INPUTWAKTU = "InputWaktu";
    private static final String KEY_UPDATEOLEH = "UpdateOleh";
    private static final String KEY_UPDATEWAKTU = "UpdateWaktu";
    /**
     * Spelled the way the stored column is named; the model's getters and setters use the same
     * spelling.
     */
    private static final String KEY_LATITUTE = "Latitute";
    private static final String KEY_LONGITUTE = "Longitute";
    private static final String KEY_ANDROID = "Android";


    /**
     * Returns the given user's a1ps1 rows flagged Android '1'. An unknown user or no match gives
     * an empty list, never null.
     */
    public ArrayList<A1ps1> getA1ps1OffByUserid(String userid){
        ArrayList<A1ps1> a1ps1s = new ArrayList<A1ps1>();

        // Only the user id is bound; the '1' is a fixed literal in the SQL.
        String SelectQuery = "SELECT * FROM " + TABLE_A1PS1 + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives "null", so a null user id searches for that text
        // instead of failing.
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(userid)});

        // moveToFirst is false on an empty result, so the list is returned empty.
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                // The id is read as text and then parsed. A NULL id makes parseInt throw
                // NumberFormatException, and the whole read fails.
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a1ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a1ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a1ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a1ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a1ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a1ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a1ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a1ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a1ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a1ps1.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                a1ps1.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                a1ps1.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                a1ps1.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                a1ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a1ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                // UpdateOleh is not read back, so the returned objects keep whatever value A1ps1
                // starts with.
                a1ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps1s.add(a1ps1);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps1s;
    }
    /**
     * Matches the current user and an exact InputWaktu string, so dt must be written exactly as it
     * was stored. If several rows share that time, all of them are returned.
     */
    public ArrayList<A1ps1> getLastA1ps1(String dt){
        ArrayList<A1ps1> a1ps1s = new ArrayList<A1ps1>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS1 + " WHERE  "
                + KEY_INPUTOLEH + " = ? AND " + KEY_INPUTWAKTU + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // MainActivity.user_id is read when this runs, not when the helper is created.
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id), String.valueOf(dt)});

        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a1ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a1ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a1ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a1ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a1ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a1ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a1ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a1ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a1ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a1ps1.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                a1ps1.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                a1ps1.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                a1ps1.setPertanyaan14(cursor.getString(cursor.getColumnIndex("Pertanyaan14")));
                a1ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a1ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps1s.add(a1ps1);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps1s;
    }

    /**
     * Deletes every a1ps1 row of the current user, whatever its Android flag.
     */
    public void delA1ps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        // "A1ps1" and TABLE_A1PS1 name the same table because SQLite table names are
        // case-insensitive.
        db.delete("A1ps1", KEY_INPUTOLEH + " = ? ", new String[] {String.valueOf(MainActivity.user_id) });
    }
    /**
     * Same as delA1ps1, but for the user id passed in.
     */
    public void delA1ps1ByUserid(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("A1ps1",KEY_INPUTOLEH + " = ? ", new String[] {String.valueOf(id) });
    }

    /**
     * Inserts a new a1ps2a row with every listed column set, including InputOleh and InputWaktu,
     * which the update never changes.
     */
    public void addA1ps2a(A1ps2a a1ps2a) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if (a1ps2a.getId() != 0) values.put("id", a1ps2a.getId());
        // A null getter value is stored as NULL.
        values.put(KEY_NILAI1, a1ps2a.getNilai1());
        values.put(KEY_NILAI2, a1ps2a.getNilai2());
        values.put(KEY_NILAI3, a1ps2a.getNilai3());
        values.put(KEY_NILAI4, a1ps2a.getNilai4());
        values.put(KEY_NILAIDPT, a1ps2a.getNilaiDPT());
        values.put(KEY_NILAIDPTB, a1ps2a.getNilaiDPTB());
        values.put(KEY_NILAIDPK, a1ps2a.getNilaiDPK());
        values.put(KEY_NILAITPHP, a1ps2a.getNilaiTPHP());
        values.put(KEY_NILAISUARASAH, a1ps2a.getNilaiSuaraSah());
        values.put(KEY_NILAISUARATIDAKSAH, a1ps2a.getNilaiSuaraTidakSah());
        values.put(KEY_NILAISAHTS, a1ps2a.getNilaiSuaraSahTidakSah());
        values.put(KEY_ALATBUKTI, a1ps2a.getAlatBukti());
        values.put(KEY_INPUTOLEH, a1ps2a.getInputOleh());
        values.put(KEY_INPUTWAKTU, a1ps2a.getInputWaktu());
        values.put(KEY_UPDATEOLEH, a1ps2a.getUpdateOleh());
        values.put(KEY_UPDATEWAKTU, a1ps2a.getUpdateWaktu());
        values.put(KEY_LATITUTE, a1ps2a.getLatitute());
        values.put(KEY_LONGITUTE, a1ps2a.getLongitute());
        values.put(KEY_ANDROID, a1ps2a.getAndroid());

        // An id of 0 is left out, so the table supplies it.
        db.insert(TABLE_A1PS2A, null, values);
    }

    /**
     * Overwrites the current user's a1ps2a rows. Rows are matched by InputOleh, not by id, so if
     * that user has several rows, every one of them gets the same values, whatever its Android
     * flag.
     */
    public void updateA1ps2a(A1ps2a a1ps2a) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NILAI1, a1ps2a.getNilai1());
        values.put(KEY_NILAI2, a1ps2a.getNilai2());
        values.put(KEY_NILAI3, a1ps2a.getNilai3());
        values.put(KEY_NILAI4, a1ps2a.getNilai4());
        values.put(KEY_NILAIDPT, a1ps2a.getNilaiDPT());
        values.put(KEY_NILAIDPTB, a1ps2a.getNilaiDPTB());
        values.put(KEY_NILAIDPK, a1ps2a.getNilaiDPK());
        values.put(KEY_NILAITPHP, a1ps2a.getNilaiTPHP());
        values.put(KEY_NILAISUARASAH, a1ps2a.getNilaiSuaraSah());
        values.put(KEY_NILAISUARATIDAKSAH, a1ps2a.getNilaiSuaraTidakSah());
        values.put(KEY_NILAISAHTS, a1ps2a.getNilaiSuaraSahTidakSah());
        // keep the stored evidence unless a new one is given
        if(!a1ps2a.getAlatBukti().equals("")){
            values.put(KEY_ALATBUKTI, a1ps2a.getAlatBukti());
        }
        // InputOleh and InputWaktu are not put, so the owner and the first input time stay as they
        // were inserted.
        values.put(KEY_UPDATEOLEH, a1ps2a.getUpdateOleh());
        values.put(KEY_UPDATEWAKTU, a1ps2a.getUpdateWaktu());
        values.put(KEY_LATITUTE, a1ps2a.getLatitute());
        values.put(KEY_LONGITUTE, a1ps2a.getLongitute());
        values.put(KEY_ANDROID, a1ps2a.getAndroid());

        // MainActivity.user_id is read when this runs, so the rows changed belong to whichever
        // user is set at that moment.
        db.update(TABLE_A1PS2A,values, KEY_INPUTOLEH  + "=?", new String[] {String.valueOf(MainActivity.user_id)});
    }

    /**
     * Returns only the current user's rows with Android '0', not every row. The rows flagged '1'
     * come from getA1ps2aOff.
     */
    public ArrayList<A1ps2a> getA1ps2aAll(){
        ArrayList<A1ps2a> a1ps2as = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2a = new A1ps2a();
                a1ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                // UpdateOleh is not copied into the result, although addA1ps2a and updateA1ps2a
                // write it.
                a1ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2as.add(a1ps2a);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps2as;
    }
    /**
     * Same filter as getA1ps2aAll, but for the user id passed in instead of the current one.
     */
    public ArrayList<A1ps2a> getA1ps2aByUserId(String id){
        ArrayList<A1ps2a> a1ps2as = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2a = new A1ps2a();
                a1ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2a.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2a.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2a.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2a.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2a.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2a.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2a.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2as.add(a1ps2a);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps2as;
    }

    /**
     * Returns the current user's a1ps2a rows flagged Android '1'. Together with getA1ps2aAll this
     * covers the '0' and '1' rows; a row with any other flag value is returned by neither.
     */
    public ArrayList<A1ps2a> getA1ps2aOff(){
        ArrayList<A1ps2a> a1ps2s = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2 = new A1ps2a();
                a1ps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2s.add(a1ps2);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps2s;
    }
    /**
     * Same as getA1ps2aOff, but for the user id passed in.
     */
    public ArrayList<A1ps2a> getA1ps2aOffByUserid(String id){
        ArrayList<A1ps2a> a1ps2s = new ArrayList<A1ps2a>();

        String SelectQuery = "SELECT * FROM " + TABLE_A1PS2A + " WHERE " + KEY_INPUTOLEH + " = ? AND " + KEY_ANDROID + " = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SelectQuery, new String[] {String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2 = new A1ps2a();
                a1ps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                a1ps2.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                a1ps2.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                a1ps2.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                a1ps2.setNilaiDPT(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPT)));
                a1ps2.setNilaiDPTB(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPTB)));
                a1ps2.setNilaiDPK(cursor.getString(cursor.getColumnIndex(KEY_NILAIDPK)));
                a1ps2.setNilaiTPHP(cursor.getString(cursor.getColumnIndex(KEY_NILAITPHP)));
                a1ps2.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARASAH)));
                a1ps2.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISUARATIDAKSAH)));
                a1ps2.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex(KEY_NILAISAHTS)));
                a1ps2.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                a1ps2.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUTOLEH)));
                a1ps2.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUTWAKTU)));
                a1ps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATEWAKTU)));
                a1ps2.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                a1ps2.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                a1ps2.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                a1ps2s.add(a1ps2);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return a1ps2s;
    }

    /**
     * Reads and writes the a1ps2a, a1ps2b and a2ps1 tables. Queries scoped to a user compare InputOleh
     * with MainActivity.user_id. The ...ByUserid and ...ByUserId variants run the same statement with
     * the id passed in instead.
     */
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
        cursor.close();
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
        if (tpsvotecount.getId() != 0) values.put("id", tpsvotecount.getId());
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

        // An id of 0 is left out, so the row's id comes from the table definition.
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
                A1ps2b a1ps2b = new A1ps2b();

                a1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                // The a1ps2b rows carry Nilai5, which the a1ps2a read has no setter call for.
                a1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                a1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                a1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is stored by add and update but is not read back, so the returned
                // model keeps the UpdateOleh a new A1ps2b starts with.
                a1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(a1ps2b);
            } while (cursor.moveToNext());
        }
        cursor.close();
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
                A1ps2b a1ps2b = new A1ps2b();

                a1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                a1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                a1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(a1ps2b);
            } while (cursor.moveToNext());
        }
        cursor.close();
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
                A1ps2b a1ps2b = new A1ps2b();

                a1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                a1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                a1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(a1ps2b);
            } while (cursor.moveToNext());
        }
        cursor.close();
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
                A1ps2b a1ps2b = new A1ps2b();

                a1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                a1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                a1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(a1ps2b);
            } while (cursor.moveToNext());
        }
        cursor.close();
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
                A1ps2b a1ps2b = new A1ps2b();

                a1ps2b.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2b.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2b.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2b.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2b.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2b.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));

                a1ps2b.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                a1ps2b.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                a1ps2b.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                a1ps2b.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                a1ps2b.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                a1ps2b.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                a1ps2b.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));

                a1ps2b.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a1ps2b.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2b.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2b.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2b.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a1ps2b.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a1ps2b.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                lst.add(a1ps2b);
            } while (cursor.moveToNext());
        }
        cursor.close();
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

    /**
     * Each table section reads and writes rows owned by a user through the InputOleh column and splits
     * them by the Android column, where the queries test for the text values '0' and '1'. Column
     * names, including the spellings Latitute and Longitute, must match the table exactly, because
     * getColumnIndex returns -1 for an unknown name and getString then throws.
     */
    //******************************** a2ps1 ****************************************
    public void updateA2ps1(A2ps1 a2ps1_) {
        // Changes every a2ps1 row whose InputOleh equals MainActivity.user_id, not one row picked
        // by id. If the user has no row, nothing is written and no error is raised.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", a2ps1_.getPertanyaan1());
        values.put("Pertanyaan2", a2ps1_.getPertanyaan2());
        values.put("Pertanyaan3", a2ps1_.getPertanyaan3());
        values.put("Pertanyaan4", a2ps1_.getPertanyaan4());
        values.put("Pertanyaan5", a2ps1_.getPertanyaan5());
        values.put("Pertanyaan6", a2ps1_.getPertanyaan6());
        values.put("Pertanyaan7", a2ps1_.getPertanyaan7());
        values.put("Pertanyaan8", a2ps1_.getPertanyaan8());
        values.put("Pertanyaan9", a2ps1_.getPertanyaan9());
        values.put("Pertanyaan10", a2ps1_.getPertanyaan10());
        values.put("Keterangan", a2ps1_.getKeterangan());
        // An empty AlatBukti leaves the stored value as it is, so an edit without a new AlatBukti
        // keeps the old one. The getter must not return null here, or equals throws.
        if (!a2ps1_.getAlatBukti().equals("")) {
            values.put("AlatBukti", a2ps1_.getAlatBukti());
        }
        values.put("UpdateOleh", a2ps1_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps1_.getUpdateWaktu());
        values.put("Latitute", a2ps1_.getLatitute());
        values.put("Longitute", a2ps1_.getLongitute());
        values.put("Android", a2ps1_.getAndroid());
        // InputOleh and InputWaktu are not in values, so they keep the values they were stored
        // with.
        db.update("a2ps1", values, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Despite the name, this returns only the current user's rows with Android = '0'. An empty
     * result gives an empty list, never null.
     */
    public ArrayList<A2ps1> getA2ps1All() {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                // The id is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException.
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * This uses the same filter as getA2ps1All but for the given user. String.valueOf turns a null
     * strUserID into the text "null", which matches only rows stored with that literal value.
     */
    public ArrayList<A2ps1> getA2ps1ByUserId(String strUserID) {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserID)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * This is the counterpart of getA2ps1All, with the same user filter but only rows with Android
     * = '1'.
     */
    public ArrayList<A2ps1> getA2ps1Off() {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * This filters on InputWaktu alone, so rows of any user and either Android value can come
     * back, and several rows if they share the same time text. The match is exact string equality,
     * so the caller must pass the time in the same format it was stored in.
     */
    public ArrayList<A2ps1> getLasttA2ps1(String waktu) {
        ArrayList<A2ps1> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps1 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(waktu)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 aRPT = new A2ps1();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aRPT.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aRPT.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aRPT.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aRPT.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aRPT.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aRPT.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aRPT.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aRPT.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aRPT.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aRPT.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    public void delA2ps1() {
        // Removes every a2ps1 row of the current user, whatever its Android value.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "InputOleh = ? ";
        db.delete("a2ps1", where, new String[]{String.valueOf(MainActivity.user_id)});
    }

    public void delA2ps1ByUserid(String strUserID) {
        // Same as delA2ps1 for the given user. A null strUserID becomes the text "null" and
        // matches only rows stored with that value.
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "InputOleh = ? ";
        db.delete("a2ps1", where, new String[]{String.valueOf(strUserID)});
    }
    //******************************** a2ps1 ****************************************

    //******************************** a2ps2a ***************************************
    public void addA2ps2a(A2ps2a a2ps2a_) {
        // Always inserts a new row. Unlike updateA2ps2a, AlatBukti is stored even when empty, and
        // InputOleh comes from the object rather than from MainActivity.user_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (a2ps2a_.getId() != 0) values.put("id", a2ps2a_.getId());
        values.put("Nilai1", a2ps2a_.getNilai1());
        values.put("Nilai2", a2ps2a_.getNilai2());
        values.put("Nilai3", a2ps2a_.getNilai3());
        values.put("Nilai4", a2ps2a_.getNilai4());
        values.put("NilaiDPT", a2ps2a_.getNilaiDPT());
        values.put("NilaiDPTB", a2ps2a_.getNilaiDPTB());
        values.put("NilaiDPK", a2ps2a_.getNilaiDPK());
        values.put("NilaiTPHP", a2ps2a_.getNilaiTPHP());
        values.put("NilaiSuaraSah", a2ps2a_.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a2ps2a_.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a2ps2a_.getNilaiSuaraSahTidakSah());
        values.put("AlatBukti", a2ps2a_.getAlatBukti());
        values.put("InputOleh", a2ps2a_.getInputOleh());
        values.put("InputWaktu", a2ps2a_.getInputWaktu());
        values.put("UpdateOleh", a2ps2a_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps2a_.getUpdateWaktu());
        values.put("Latitute", a2ps2a_.getLatitute());
        values.put("Longitute", a2ps2a_.getLongitute());
        values.put("Android", a2ps2a_.getAndroid());
        db.insert("a2ps2a", null, values);
    }

    public void updateA2ps2a(A2ps2a a2ps2a_) {
        // Same rules as updateA2ps1: all rows of MainActivity.user_id are changed, InputOleh and
        // InputWaktu keep their stored values, and an empty AlatBukti is not written.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Nilai1", a2ps2a_.getNilai1());
        values.put("Nilai2", a2ps2a_.getNilai2());
        values.put("Nilai3", a2ps2a_.getNilai3());
        values.put("Nilai4", a2ps2a_.getNilai4());
        values.put("NilaiDPT", a2ps2a_.getNilaiDPT());
        values.put("NilaiDPTB", a2ps2a_.getNilaiDPTB());
        values.put("NilaiDPK", a2ps2a_.getNilaiDPK());
        values.put("NilaiTPHP", a2ps2a_.getNilaiTPHP());
        values.put("NilaiSuaraSah", a2ps2a_.getNilaiSuaraSah());
        values.put("NilaiSuaraTidakSah", a2ps2a_.getNilaiSuaraTidakSah());
        values.put("NilaiSuaraSahTidakSah", a2ps2a_.getNilaiSuaraSahTidakSah());
        if (!a2ps2a_.getAlatBukti().equals("")) {
            values.put("AlatBukti", a2ps2a_.getAlatBukti());
        }
        values.put("UpdateOleh", a2ps2a_.getUpdateOleh());
        values.put("UpdateWaktu", a2ps2a_.getUpdateWaktu());
        values.put("Latitute", a2ps2a_.getLatitute());
        values.put("Longitute", a2ps2a_.getLongitute());
        values.put("Android", a2ps2a_.getAndroid());
        db.update("a2ps2a", values, "InputOleh = ?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Returns only the current user's rows with Android = '0'. No match gives an empty list.
     */
    public ArrayList<A2ps2a> getA2ps2aAll() {
        ArrayList<A2ps2a> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a aRPT = new A2ps2a();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aRPT.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aRPT.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aRPT.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aRPT.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aRPT.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aRPT.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aRPT.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aRPT.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aRPT.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aRPT.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    /**
     * Same as getA2ps2aAll for the given user id. A null id is queried as the text "null".
     */
    public ArrayList<A2ps2a> getA2ps2aByUserId(String strUserID) {
        ArrayList<A2ps2a> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM a2ps2a WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strUserID)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a aRPT = new A2ps2a();
                aRPT.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aRPT.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aRPT.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aRPT.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aRPT.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aRPT.setNilaiDPT(cursor.getString(cursor.getColumnIndex("NilaiDPT")));
                aRPT.setNilaiDPTB(cursor.getString(cursor.getColumnIndex("NilaiDPTB")));
                aRPT.setNilaiDPK(cursor.getString(cursor.getColumnIndex("NilaiDPK")));
                aRPT.setNilaiTPHP(cursor.getString(cursor.getColumnIndex("NilaiTPHP")));
                aRPT.setNilaiSuaraSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSah")));
                aRPT.setNilaiSuaraTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraTidakSah")));
                aRPT.setNilaiSuaraSahTidakSah(cursor.getString(cursor.getColumnIndex("NilaiSuaraSahTidakSah")));
                aRPT.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aRPT.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aRPT.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aRPT.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aRPT.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aRPT.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aRPT.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                arrayList.add(aRPT);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }
    //******************************** a2ps2a ***************************************

    // Queries, inserts, updates and deletes rows of the a2ps2a and a2ps2b tables.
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
     * Inserts one a2ps2b row built from the model. An id of 0 is left out, so the row's id comes
     * from the table itself. Android is stored as the model holds it; this method sets no flag of its own.
     */
    public void addA2ps2b(A2ps2b a2ps2b) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if (a2ps2b.getId() != 0) values.put("id", a2ps2b.getId());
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
        return dataa2ps2b;
    }

    /**
     * Local store for the a2ps2b, a3ps1 and a3ps2a tables. Reads, updates and deletes are scoped by
     * the InputOleh column, either to a passed user id or to MainActivity.user_id, except the getLastt
     * lookups, which match InputWaktu only. The Android column splits rows into '0' and '1' sets.
     * Every method opens the database through getWritableDatabase, even for reads.
     */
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        if (a3ps2a.getId() != 0) values.put("id", a3ps2a.getId());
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

    /**
     * Reads and writes the a3ps2a and a3ps2b tables. Each getter builds a new list, empty when no row
     * matches and never null. Every column name passed to getColumnIndex must exist in the table. A
     * missing one gives index -1, and getString then throws.
     */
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        if (a3ps2b.getId() != 0) values.put("id", a3ps2b.getId());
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
        cursor.close();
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
        cursor.close();
        return a3ps2bArrayList;
    }

    /**
     * Local SQLite store for a3ps2b, aaps5b and banner rows. a3ps2b and aaps5b rows belong to a user
     * through the InputOleh column, and the Android column splits them into a '1' set and a '0' set
     * that are read by different methods.
     */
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

        cursor.close();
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

        cursor.close();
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

        cursor.close();
        return banners;
    }

    public void delBanner() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every banner row, not only those of one user.
        db.delete("banner", null, null);
    }

    /**
     * An id of 0 is left out of values. InputOleh should be the user's id so that the readers and
     * updateAaps5b, which filter on it, can find the row.
     */
    public void addAaps5b(Aaps5b aaps5b) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if (aaps5b.getId() != 0) values.put("id", aaps5b.getId());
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

        cursor.close();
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

        cursor.close();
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

        cursor.close();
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

        cursor.close();
        return aaps5bList;
    }

    /**
     * Reads and writes the local aaps5b, gubernur, bupati and b1 tables. Every read looks columns up
     * by name, so each listed column must exist: getColumnIndex returns -1 for a missing name and the
     * read then fails.
     */
    //AAPS5B



    public ArrayList<Aaps5b> getLasttAaps5b(String inputWaktu){

        ArrayList<Aaps5b> contactList = new ArrayList<Aaps5b>();
        String selectQuery = "SELECT * FROM aaps5b " +
                "WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Exact text match on InputWaktu, which can return several rows. String.valueOf on a null
        // inputWaktu yields the text "null", so the query then matches only rows that hold that
        // text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inputWaktu)});

        // On an empty result moveToFirst is false, so the list comes back empty, never null. The
        // same holds for every read below.
        if (cursor.moveToFirst()) {
            do {
                Aaps5b aaps5b = new Aaps5b();
                // id must hold integer text. getString returns null for SQL NULL, and
                // Integer.parseInt then throws NumberFormatException.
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

                contactList.add(aaps5b);
            } while (cursor.moveToNext());
        }

        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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
        cursor.close();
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

        cursor.close();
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

        cursor.close();
        return contactList;
    }

    /**
     * Reads and writes the b1, b2 and berita tables. Most queries are scoped to the user id in
     * MainActivity.user_id or to a passed user id, and each returns a new list that is never null.
     */
	public ArrayList<B1> getB1Off()
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 // Only rows of the current user whose Android column is the text '1' are returned. The b2
		 // readers split the same table on '0' and '1'.
		 String selectQuery = "SELECT * FROM b1 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 // When no row matches, moveToFirst is false and the empty list is returned.
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				// Integer.parseInt throws NumberFormatException if id is null or not a decimal
				// integer. Every column name below must match the schema exactly, because
				// getColumnIndex gives -1 for an unknown name.
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 cursor.close();
		 return ProcessList;
		}

	/**
	 * This is the same as getB1Off, but for the given user. A null userid becomes the string
	 * "null" through String.valueOf and matches only rows holding that text.
	 */
	public ArrayList<B1> getB1OffByUserid(String userid)
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 String selectQuery = "SELECT * FROM b1 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 cursor.close();
		 return ProcessList;
		}
	
	/**
	 * The match on InputWaktu is exact text. More than one row comes back if the user saved
	 * several with the same InputWaktu value.
	 */
	public ArrayList<B1> getLastB1(String inputwaktu)
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 String selectQuery = "SELECT * FROM b1 " + "WHERE  InputOleh = ? AND InputWaktu = ?";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 cursor.close();
		 return ProcessList;
		}
	
	/**
	 * This deletes every b1 row of the current user, whatever its Android value.
	 */
	public void delB1()
	    {
			SQLiteDatabase db = this.getWritableDatabase();
		    // SQLite table names are case-insensitive, so "B1" here is the same table that the
		    // queries name "b1". Only the current user's rows are removed.
		    db.delete("B1", "InputOleh = ? ", new String[] { String.valueOf(MainActivity.user_id)});
		}
		
		public void delB1ByUserid(String userid)
	    {
			SQLiteDatabase db = this.getWritableDatabase();
		    db.delete("B1", "InputOleh = ? ", new String[] { String.valueOf(userid)});
		}
	
	//tabel B2
	public void addB2(B2 b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
		
		// The caller supplies id explicitly, so it must not collide with an existing row.
		values.put("id", b.getId());
		values.put("Pertanyaan1", b.getPertanyaan1());
		values.put("Pertanyaan2", b.getPertanyaan2());
		values.put("Pertanyaan3", b.getPertanyaan3());
		values.put("Pertanyaan4", b.getPertanyaan4());
		values.put("Pertanyaan5", b.getPertanyaan5());
		values.put("Pertanyaan6", b.getPertanyaan6());
        values.put("Keterangan", b.getKeterangan());
        values.put("AlatBukti", b.getAlatBukti());
		values.put("InputOleh", b.getInputOleh());
		values.put("InputWaktu", b.getInputWaktu());
		values.put("UpdateOleh", b.getUpdateOleh());
		values.put("UpdateWaktu", b.getUpdateWaktu());
		values.put("Latitute", b.getLatitute());
		values.put("Longitute", b.getLongitute());
		// Android is stored as given. The readers below select b2 rows by its text value, '0' or
		// '1'.
		values.put("Android", b.getAndroid());
		
		// Inserting Row
	    db.insert("b2", null, values);
    }

    /**
     * Every b2 row whose InputOleh is the current user is overwritten, not only the row with b's
     * id. The id, InputOleh and InputWaktu columns are never touched here.
     */
    public void updateB2(B2 b) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("Pertanyaan1", b.getPertanyaan1());
                values.put("Pertanyaan2", b.getPertanyaan2());
                values.put("Pertanyaan3", b.getPertanyaan3());
                values.put("Pertanyaan4", b.getPertanyaan4());
                values.put("Pertanyaan5", b.getPertanyaan5());
                values.put("Pertanyaan6", b.getPertanyaan6());
                // An empty Keterangan leaves the stored value as it was instead of blanking it. A
                // null Keterangan throws, because equals is called on it.
                if (!b.getKeterangan().equals(""))
                    values.put("Keterangan", b.getKeterangan());
                
                // The same rule as Keterangan applies: an empty AlatBukti keeps the stored value,
                // and a null one throws.
                if (!b.getAlatBukti().equals(""))
                    values.put("AlatBukti", b.getAlatBukti());
                    
                values.put("UpdateOleh", b.getUpdateOleh());
                values.put("UpdateWaktu", b.getUpdateWaktu());
                values.put("Latitute", b.getLatitute());
                values.put("Longitute", b.getLongitute());
                values.put("Android", b.getAndroid());

                // Updating Row
                db.update("b2", values, "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }
	
	/**
	 * Returns only the current user's b2 rows whose Android is '0'. Rows marked '1' come from
	 * getB2Off instead.
	 */
	public ArrayList<B2> getB2All()
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '0'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 cursor.close();
		 return ProcessList;
		}
	
	
	/**
	 * This is the same as getB2All for the given user. A null userid matches only the literal text
	 * "null".
	 */
	public ArrayList<B2> getB2ByUserId(String userid)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '0'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 cursor.close();
		 return ProcessList;
		}
	
	/**
	 * This is the counterpart of getB2All for Android = '1'.
	 */
	public ArrayList<B2> getB2Off()
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 cursor.close();
		 return ProcessList;
		}

	/**
	 * This is the same as getB2Off for the given user.
	 */
	public ArrayList<B2> getB2OffByUserid(String userid)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 cursor.close();
		 return ProcessList;
		}
	
	/**
	 * Matches on the exact InputWaktu text for the current user. It may return several rows or
	 * none.
	 */
	public ArrayList<B2> getLastB2(String inputwaktu)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE  InputOleh = ? AND InputWaktu = ?";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 cursor.close();
		 return ProcessList;
		}
	
	public void delB2()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// "B2" and "b2" name the same SQLite table. Only the current user's rows are removed.
		db.delete("B2", "InputOleh = ? ", new String[] { String.valueOf(MainActivity.user_id)});
	}

	/**
	 * This deletes every b2 row of the given user, whatever its Android value.
	 */
	public void delB2ByUserid(String userid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("B2", "InputOleh = ? ", new String[] { String.valueOf(userid)});
	}
		
	  //tabel berita

    public void addBerita(Berita berita) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("nama", berita.getnama());
                values.put("detail", berita.getdetail());
                values.put("foto", berita.getfoto());
                // fotoori always receives the same value as foto when a row is inserted here.
                values.put("fotoori", berita.getfoto());
                values.put("inputoleh", berita.getinputoleh());
                values.put("inputtgl", berita.getinputtgl());
                // Android is always set to "0" on insert, whatever the Berita object holds.
                values.put("Android", "0");
                
                // Inserting Row
                db.insert("berita", null, values);
            }

			/**
			 * Returns every berita row in table order, with no ordering and no limit.
			 */
			public ArrayList<Berita> getBerita()
			{
				ArrayList<Berita> ProcessList = new ArrayList<Berita>();
				// Unlike the b1 and b2 queries, this one has no InputOleh filter, so it returns
				// rows of all users in table order.
				String selectQuery = "SELECT * FROM berita";
				SQLiteDatabase db = getWritableDatabase();
				
				Cursor cursor = db.rawQuery(selectQuery, new String[]{});
				
				if (cursor.moveToFirst())
				{
					do 
					{
						Berita p = new Berita();	
						
						p.setid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
						p.setnama(cursor.getString(cursor.getColumnIndex("nama")));
						p.setdetail(cursor.getString(cursor.getColumnIndex("detail")));
						p.setfoto(cursor.getString(cursor.getColumnIndex("foto")));
						// This second setfoto overwrites the value read from foto, so the object
						// ends up holding fotoori. Rows written by addBerita store the same string
						// in both columns.
						p.setfoto(cursor.getString(cursor.getColumnIndex("fotoori")));
						p.setinputoleh(cursor.getString(cursor.getColumnIndex("inputoleh")));
						p.setinputtgl(cursor.getString(cursor.getColumnIndex("inputtgl")));
									
						ProcessList.add(p);																
					} while (cursor.moveToNext());
				}
				cursor.close();
				return ProcessList;
			}
			
			public ArrayList<Berita> getBeritaLimit()
			{
				ArrayList<Berita> ProcessList = new ArrayList<Berita>();
				// inputtgl is read as text, so DESC gives newest first only if its stored format
				// sorts lexically by date. At most 10 rows are returned.
				String selectQuery = "SELECT * FROM berita ORDER BY inputtgl DESC LIMIT 10";
				SQLiteDatabase db = getWritableDatabase();
				
				Cursor cursor = db.rawQuery(selectQuery, new String[]{});
				
				if (cursor.moveToFirst())
				{
					do 
					{
						Berita p = new Berita();	
						
						p.setid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
						p.setnama(cursor.getString(cursor.getColumnIndex("nama")));
						p.setdetail(cursor.getString(cursor.getColumnIndex("detail")));
						// Only foto is read here, unlike getBerita, which ends with the value of
						// fotoori.
						p.setfoto(cursor.getString(cursor.getColumnIndex("foto")));
						p.setinputoleh(cursor.getString(cursor.getColumnIndex("inputoleh")));
						p.setinputtgl(cursor.getString(cursor.getColumnIndex("inputtgl")));
									
						ProcessList.add(p);																
					} while (cursor.moveToNext());
				}
				cursor.close();
				return ProcessList;
			}
			
			/**
			 * This clears the whole table, not just the current user's rows.
			 */
			public void delberita()
			    {
					SQLiteDatabase db = this.getWritableDatabase();
				    // A null where clause deletes every row in berita, whoever entered it.
				    db.delete("berita", null, null);
				}
}
