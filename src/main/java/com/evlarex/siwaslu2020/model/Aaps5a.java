package com.evlarex.siwaslu2020.model;

/**
 * Plain holder for one Aaps5a record. It has exactly the fields of A1ps2a (the same form at another
 * level), so it takes them from there.
 */
public class Aaps5a extends A1ps2a {

    public Aaps5a() {
    }

    public Aaps5a(int id, String Nilai1, String Nilai2, String Nilai3, String Nilai4,
            String NilaiDPT, String NilaiDPTB, String NilaiDPK, String NilaiTPHP,
            String NilaiSuaraSah, String NilaiSuaraTidakSah, String NilaiSuaraSahTidakSah,
            String AlatBukti, String InputOleh, String InputWaktu, String UpdateOleh,
            String UpdateWaktu, String Latitute, String Longitute, String Android) {
        super(id, Nilai1, Nilai2, Nilai3, Nilai4, NilaiDPT, NilaiDPTB, NilaiDPK, NilaiTPHP, NilaiSuaraSah, NilaiSuaraTidakSah, NilaiSuaraSahTidakSah, AlatBukti, InputOleh, InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute, Android);
    }
}
