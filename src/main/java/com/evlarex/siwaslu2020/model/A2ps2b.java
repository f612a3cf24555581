package com.evlarex.siwaslu2020.model;

/**
 * Plain holder for one A2ps2b record. It has exactly the fields of A1ps2b (the same form at another
 * level), so it takes them from there.
 */
public class A2ps2b extends A1ps2b {

    public A2ps2b() {
    }

    public A2ps2b(int id, String Nilai1, String Nilai2, String Nilai3, String Nilai4, String Nilai5,
            String NilaiDPT, String NilaiDPTB, String NilaiDPK, String NilaiTPHP,
            String NilaiSuaraSah, String NilaiSuaraTidakSah, String NilaiSuaraSahTidakSah,
            String AlatBukti, String InputOleh, String InputWaktu, String UpdateOleh,
            String UpdateWaktu, String Latitute, String Longitute, String Android) {
        super(id, Nilai1, Nilai2, Nilai3, Nilai4, Nilai5, NilaiDPT, NilaiDPTB, NilaiDPK, NilaiTPHP, NilaiSuaraSah, NilaiSuaraTidakSah, NilaiSuaraSahTidakSah, AlatBukti, InputOleh, InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute, Android);
    }
}
