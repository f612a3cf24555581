package com.evlarex.siwaslu2020.model;

/**
 * Plain holder for one Aaps5a record: id, the candidate votes Nilai1 to Nilai4, the NilaiDPT to
 * NilaiSuaraSahTidakSah totals, AlatBukti, input and update stamps, Latitute, Longitute and
 * Android ("1" for a row saved offline, "0" for a synced one). Every field except id is a String.
 * Nothing is parsed or checked here, and null stays null.
 */
public class Aaps5a {
    private int id;
    private String Nilai1;
    private String Nilai2;
    private String Nilai3;
    private String Nilai4;
    private String NilaiDPT;
    private String NilaiDPTB;
    private String NilaiDPK;
    private String NilaiTPHP;
    private String NilaiSuaraSah;
    private String NilaiSuaraTidakSah;
    private String NilaiSuaraSahTidakSah;
    private String AlatBukti;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;

    /**
     * Leaves id at 0 and every String null; the setters fill the fields afterwards.
     */
    public Aaps5a() {
    }

    /**
     * The arguments are positional and all Strings after id. Keep call sites in exactly this
     * order.
     */
    public Aaps5a(int id, String Nilai1, String Nilai2, String Nilai3, String Nilai4,
            String NilaiDPT, String NilaiDPTB, String NilaiDPK, String NilaiTPHP,
            String NilaiSuaraSah, String NilaiSuaraTidakSah, String NilaiSuaraSahTidakSah,
            String AlatBukti, String InputOleh, String InputWaktu, String UpdateOleh,
            String UpdateWaktu, String Latitute, String Longitute, String Android) {
        this.id = id;
        this.Nilai1 = Nilai1;
        this.Nilai2 = Nilai2;
        this.Nilai3 = Nilai3;
        this.Nilai4 = Nilai4;
        this.NilaiDPT = NilaiDPT;
        this.NilaiDPTB = NilaiDPTB;
        this.NilaiDPK = NilaiDPK;
        this.NilaiTPHP = NilaiTPHP;
        this.NilaiSuaraSah = NilaiSuaraSah;
        this.NilaiSuaraTidakSah = NilaiSuaraTidakSah;
        this.NilaiSuaraSahTidakSah = NilaiSuaraSahTidakSah;
        this.AlatBukti = AlatBukti;
        this.InputOleh = InputOleh;
        this.InputWaktu = InputWaktu;
        this.UpdateOleh = UpdateOleh;
        this.UpdateWaktu = UpdateWaktu;
        this.Latitute = Latitute;
        this.Longitute = Longitute;
        this.Android = Android;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNilai1() {
        return Nilai1;
    }

    public void setNilai1(String nilai1) {
        this.Nilai1 = nilai1;
    }

    public String getNilai2() {
        return Nilai2;
    }

    public void setNilai2(String nilai2) {
        this.Nilai2 = nilai2;
    }

    public String getNilai3() {
        return Nilai3;
    }

    public void setNilai3(String nilai3) {
        this.Nilai3 = nilai3;
    }

    public String getNilai4() {
        return Nilai4;
    }

    public void setNilai4(String nilai4) {
        this.Nilai4 = nilai4;
    }

    public String getNilaiDPT() {
        return NilaiDPT;
    }

    public void setNilaiDPT(String nilaiDPT) {
        this.NilaiDPT = nilaiDPT;
    }

    public String getNilaiDPTB() {
        return NilaiDPTB;
    }

    public void setNilaiDPTB(String nilaiDPTB) {
        this.NilaiDPTB = nilaiDPTB;
    }

    public String getNilaiDPK() {
        return NilaiDPK;
    }

    public void setNilaiDPK(String nilaiDPK) {
        this.NilaiDPK = nilaiDPK;
    }

    public String getNilaiTPHP() {
        return NilaiTPHP;
    }

    public void setNilaiTPHP(String nilaiTPHP) {
        this.NilaiTPHP = nilaiTPHP;
    }

    public String getNilaiSuaraSah() {
        return NilaiSuaraSah;
    }

    public void setNilaiSuaraSah(String nilaiSuaraSah) {
        this.NilaiSuaraSah = nilaiSuaraSah;
    }

    public String getNilaiSuaraTidakSah() {
        return NilaiSuaraTidakSah;
    }

    public void setNilaiSuaraTidakSah(String nilaiSuaraTidakSah) {
        this.NilaiSuaraTidakSah = nilaiSuaraTidakSah;
    }

    public String getNilaiSuaraSahTidakSah() {
        return NilaiSuaraSahTidakSah;
    }

    public void setNilaiSuaraSahTidakSah(String nilaiSuaraSahTidakSah) {
        this.NilaiSuaraSahTidakSah = nilaiSuaraSahTidakSah;
    }

    public String getAlatBukti() {
        return AlatBukti;
    }

    public void setAlatBukti(String alatBukti) {
        this.AlatBukti = alatBukti;
    }

    public String getInputOleh() {
        return InputOleh;
    }

    public void setInputOleh(String inputOleh) {
        this.InputOleh = inputOleh;
    }

    public String getInputWaktu() {
        return InputWaktu;
    }

    public void setInputWaktu(String inputWaktu) {
        this.InputWaktu = inputWaktu;
    }

    public String getUpdateOleh() {
        return UpdateOleh;
    }

    public String getUpdateWaktu() {
        return UpdateWaktu;
    }

    public void setUpdateWaktu(String updateWaktu) {
        this.UpdateWaktu = updateWaktu;
    }

    public String getLatitute() {
        return Latitute;
    }

    public void setLatitute(String latitute) {
        this.Latitute = latitute;
    }

    public String getLongitute() {
        return Longitute;
    }

    public void setLongitute(String longitute) {
        this.Longitute = longitute;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        this.Android = android;
    }
}
