/*
 * Carries one A3ps1 row as a mutable bean. Either the full constructor sets all nineteen fields at
 * once, or the no-argument constructor is followed by setters that fill them one at a time. Every
 * field has exactly one getter and one setter, each reading or overwriting only its own field with
 * no side effects. No state is shared between instances.
 */
package com.evlarex.siwaslu2020.model;

/**
 * Plain holder for one A3ps1 record: id, nine Pertanyaan answers, Keterangan, AlatBukti, input and
 * update stamps, Latitute, Longitute and Android ("1" for a row saved offline, "0" for a synced
 * one). Every field except id is a String. Nothing is parsed or checked here, and null stays null.
 */
public class A3ps1 {
    /**
     * Being an int, id reads 0 on an instance made by the no-argument constructor until setId
     * runs; nothing here keeps two instances from holding the same id.
     */
    private int id;
    /**
     * The nine Pertanyaan slots are independent of one another; no rule here requires any of them
     * to be set, non-empty or in a given format.
     */
    private String Pertanyaan1;
    private String Pertanyaan2;
    private String Pertanyaan3;
    private String Pertanyaan4;
    private String Pertanyaan5;
    private String Pertanyaan6;
    private String Pertanyaan7;
    private String Pertanyaan8;
    private String Pertanyaan9;
    private String Keterangan;
    private String AlatBukti;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    /**
     * Coordinates are kept as text, so no number format or range is enforced; code that needs a
     * double must parse them and handle null or malformed text itself.
     */
    private String Latitute;
    private String Longitute;
    private String Android;

    /**
     * Leaves id at 0 and every String null; the setters fill the fields afterwards.
     */
    public A3ps1() {
    }

    /**
     * The arguments are positional and all Strings after id. Keep call sites in exactly this
     * order.
     */
    public A3ps1(int id, String Pertanyaan1, String Pertanyaan2, String Pertanyaan3,
            String Pertanyaan4, String Pertanyaan5, String Pertanyaan6, String Pertanyaan7,
            String Pertanyaan8, String Pertanyaan9, String Keterangan, String AlatBukti,
            String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu,
            String Latitute, String Longitute, String Android) {
        // Parameters carry the same names as the fields, so the this. prefix is what reaches the
        // field; dropping it would assign each parameter to itself and leave the field null, or 0
        // for id.
        this.id = id;
        this.Pertanyaan1 = Pertanyaan1;
        this.Pertanyaan2 = Pertanyaan2;
        this.Pertanyaan3 = Pertanyaan3;
        this.Pertanyaan4 = Pertanyaan4;
        this.Pertanyaan5 = Pertanyaan5;
        this.Pertanyaan6 = Pertanyaan6;
        this.Pertanyaan7 = Pertanyaan7;
        this.Pertanyaan8 = Pertanyaan8;
        this.Pertanyaan9 = Pertanyaan9;
        this.Keterangan = Keterangan;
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

    /**
     * Accepts any int, including 0 and negatives, and overwrites the earlier id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPertanyaan1() {
        return Pertanyaan1;
    }

    /**
     * Setters store the argument exactly as given, null included, and replace the previous value;
     * the lowercase parameter name differs from the field, so unlike the constructor this line
     * would still work without this.
     */
    public void setPertanyaan1(String pertanyaan1) {
        this.Pertanyaan1 = pertanyaan1;
    }

    public String getPertanyaan2() {
        return Pertanyaan2;
    }

    public void setPertanyaan2(String pertanyaan2) {
        this.Pertanyaan2 = pertanyaan2;
    }

    public String getPertanyaan3() {
        return Pertanyaan3;
    }

    public void setPertanyaan3(String pertanyaan3) {
        this.Pertanyaan3 = pertanyaan3;
    }

    public String getPertanyaan4() {
        return Pertanyaan4;
    }

    public void setPertanyaan4(String pertanyaan4) {
        this.Pertanyaan4 = pertanyaan4;
    }

    public String getPertanyaan5() {
        return Pertanyaan5;
    }

    public void setPertanyaan5(String pertanyaan5) {
        this.Pertanyaan5 = pertanyaan5;
    }

    public String getPertanyaan6() {
        return Pertanyaan6;
    }

    public void setPertanyaan6(String pertanyaan6) {
        this.Pertanyaan6 = pertanyaan6;
    }

    public String getPertanyaan7() {
        return Pertanyaan7;
    }

    public void setPertanyaan7(String pertanyaan7) {
        this.Pertanyaan7 = pertanyaan7;
    }

    public String getPertanyaan8() {
        return Pertanyaan8;
    }

    public void setPertanyaan8(String pertanyaan8) {
        this.Pertanyaan8 = pertanyaan8;
    }

    public String getPertanyaan9() {
        return Pertanyaan9;
    }

    public void setPertanyaan9(String pertanyaan9) {
        this.Pertanyaan9 = pertanyaan9;
    }

    public String getKeterangan() {
        return Keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.Keterangan = keterangan;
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

    public void setUpdateOleh(String updateOleh) {
        this.UpdateOleh = updateOleh;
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

    /**
     * The flag is a String, so callers must compare it with equals; == on two equal texts can be
     * false.
     */
    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        this.Android = android;
    }
}
