/*
 * Holds one user record as an int id and a long set of String fields, with a getter and setter for
 * each field and no validation, conversion or defaults. It can be built empty and filled through
 * setters, or filled at once through the positional constructor, which covers every field except
 * Del. Dates, flags and area values are all kept as raw strings, so their format is whatever the
 * caller supplies.
 */
package com.evlarex.siwaslu2020.model;

public class Pengguna {

    //private variables
    private int id;
    /**
     * IdLevel and tipelogin are free strings; nothing here limits them to a known set of values.
     */
    private String		IdLevel;
    private String		tipelogin;
    private String      NamaLengkap;
    /**
     * NIK and Telepon are Strings rather than numbers, so leading zeros and any non-digit
     * characters are kept exactly as given.
     */
    private String 	NIK;
    private String      Telepon;
    private String      Email;
    private String 	TmpLahir;
    /**
     * TglLahir, like UpdateTgl and AktifTgl below, is stored as text and never parsed, so
     * comparing, sorting or validating these values is left to callers.
     */
    private String 	TglLahir;
    /**
     * LP, Login and Sandi are kept exactly as passed in; no trimming, case change or other
     * transformation happens on set or get.
     */
    private String 	LP;
    private String 	Login;
    private String 	Sandi;
    private String 	Alamat;
    private String 	Photo;
    /**
     * Each area level is held twice: Provinsi, KabKota, Kecamatan and Kelurahan hold one value and
     * the matching Nama field another; they are set separately and nothing keeps a pair in step.
     */
    private String 	Provinsi;
    private String      ProvinsiNama;
    private String 	KabKota;
    private String      KabKotaNama;
    private String 	Kecamatan;
    private String      KecamatanNama;
    private String 	Kelurahan;
    private String      KelurahanNama;
    private String 	Tps;
    /**
     * Aktif, Android and Del are Strings, not booleans, so callers must agree on how they are
     * encoded; a null here is distinct from any stored value.
     */
    private String 	Aktif;
    private String 	Android;
    private String 	UpdateOleh;
    private String 	UpdateTgl;
    private String 	AktifTgl;
    private String 	Del;



    // Empty constructor
    public Pengguna(){

    }
    // constructor
    public Pengguna(int id,
                    String idLevel,
                    String tipelogin,
                    String namaLengkap,
                    String NIK,
                    String Telepon,
                    String Email,
                    String TmpLahir,
                    String TglLahir,
                    String LP,
                    String Login,
                    String Sandi,
                    String Alamat,
                    String Photo,
                    String Provinsi,
                    String ProvinsiNama,
                    String KabKota,
                    String KabKotaNama,
                    String Kecamatan,
                    String KecamatanNama,
                    String Kelurahan,
                    String KelurahanNama,
                    String Tps,
                    String Aktif,
                    String Android,
                    String UpdateOleh,
                    String UpdateTgl,
                    String AktifTgl

    ){
        // Every parameter after id is a String assigned by position, so swapping two arguments at
        // a call site still compiles; the call must follow the parameter list order exactly.
        this.id = id;
        this.IdLevel = idLevel;
        this.tipelogin = tipelogin;
        this.NamaLengkap = namaLengkap;
        this.NIK = NIK;
        this.Telepon = Telepon;
        this.Email = Email;
        this.TmpLahir = TmpLahir;
        this.TglLahir = TglLahir;
        this.LP = LP;
        this.Login = Login;
        this.Sandi = Sandi;
        this.Alamat = Alamat;
        this.Photo = Photo;
        this.Provinsi = Provinsi;
        this.ProvinsiNama = ProvinsiNama;
        this.KabKota = KabKota;
        this.KabKotaNama = KabKotaNama;
        this.Kecamatan = Kecamatan;
        this.KecamatanNama = KecamatanNama;
        this.Kelurahan = Kelurahan;
        this.KelurahanNama = KelurahanNama;
        this.Tps = Tps;
        this.Aktif = Aktif;
        this.Android = Android;
        this.UpdateOleh = UpdateOleh;
        this.UpdateTgl = UpdateTgl;
        this.AktifTgl = AktifTgl;
        // Del has no constructor parameter, so after this constructor it is still null until
        // setDel is called.
        this.Del = Del;
    }

    /**
     * id is a primitive int, so an object from the empty constructor reports 0 until setId is
     * called.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getIdLevel() {
        return IdLevel;
    }
    public void setIdLevel(String idLevel) {
        this.IdLevel = idLevel;
    }

    public String getNamaLengkap() {
        return NamaLengkap;
    }

    public void setNamaLengkap(String namaLengkap) {
        NamaLengkap = namaLengkap;
    }

    public String getNIK() {
        return NIK;
    }

    public void setNIK(String nik) {
        NIK = nik;
    }

    public String getTelepon() {
        return Telepon;
    }

    public void setTelepon(String telepon) {
        Telepon = telepon;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTmpLahir() {
        return TmpLahir;
    }

    public void setTmpLahir(String tmpLahir) {
        TmpLahir = tmpLahir;
    }

    public String getTglLahir() {
        return TglLahir;
    }

    public void setTglLahir(String tglLahir) {
        TglLahir = tglLahir;
    }

    public String getLP() {
        return LP;
    }

    public void setLP(String lp) {
        LP = lp;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getSandi() {
        return Sandi;
    }

    public void setSandi(String sandi) {
        Sandi = sandi;
    }

    public String getAlamat() {
        return Alamat;
    }

    public void setAlamat(String alamat) {
        Alamat = alamat;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getProvinsi() {
        return Provinsi;
    }

    public void setProvinsi(String provinsi) {
        Provinsi = provinsi;
    }

    public String getProvinsiNama() {
        return ProvinsiNama;
    }

    public void setProvinsiNama(String provinsinama) {
        ProvinsiNama = provinsinama;
    }

    public String getKabKota() {
        return KabKota;
    }

    public void setKabKota(String kabKota) {
        KabKota = kabKota;
    }

    public String getKabKotaNama() {
        return KabKotaNama;
    }

    public void setKabKotaNama(String kabkotanama) {
        KabKotaNama = kabkotanama;
    }

    public String getKecamatan() {
        return Kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        Kecamatan = kecamatan;
    }

    public String getKecamatanNama() {
        return KecamatanNama;
    }

    public void setKecamatanNama(String kecamatannama) {
        KecamatanNama = kecamatannama;
    }

    public String getKelurahan() {
        return Kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        Kelurahan = kelurahan;
    }

    public String getKelurahanNama() {
        return KelurahanNama;
    }

    public void setKelurahanNama(String kelurahannama) {
        KelurahanNama = kelurahannama;
    }

    public String getTps() {
        return Tps;
    }

    public void setTps(String tps) {
        Tps = tps;
    }

    public String getAktif() {
        return Aktif;
    }

    public void setAktif(String aktif) {
        Aktif = aktif;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        Android = android;
    }

    public String getUpdateOleh() {
        return UpdateOleh;
    }

    public void setUpdateOleh(String updateOleh) {
        UpdateOleh = updateOleh;
    }

    public String getUpdateTgl() {
        return UpdateTgl;
    }

    public void setUpdateTgl(String updateTgl) {
        UpdateTgl = updateTgl;
    }

    public String getAktifTgl() {
        return AktifTgl;
    }

    public void setAktifTgl(String aktifTgl) {
        AktifTgl = aktifTgl;
    }

    /**
     * Del is the only field not covered by the constructor, so setDel is the only way to give it a
     * value.
     */
    public String getDel() {
        return Del;
    }

    public void setDel(String del) {
        Del = del;
    }

    /**
     * The tipelogin accessors keep the all-lowercase field name, unlike the others, so callers
     * must use gettipelogin and settipelogin exactly.
     */
    public String gettipelogin() {
        return tipelogin;
    }

    public void settipelogin(String tipelogin) {
        this.tipelogin = tipelogin;
    }


}
