package com.evlarex.siwaslu2020.model;

/**
 * Plain holder for one Aaps3 record. It has exactly the fields of A1ps1 (the same form at another
 * level), so it takes them from there.
 */
public class Aaps3 extends A1ps1 {

    public Aaps3() {
    }

    public Aaps3(int id, String Pertanyaan1, String Pertanyaan2, String Pertanyaan3,
            String Pertanyaan4, String Pertanyaan5, String Pertanyaan6, String Pertanyaan7,
            String Pertanyaan8, String Pertanyaan9, String Pertanyaan10, String Pertanyaan11,
            String Pertanyaan12, String Pertanyaan13, String Pertanyaan14, String Keterangan,
            String AlatBukti, String InputOleh, String InputWaktu, String UpdateOleh,
            String UpdateWaktu, String Latitute, String Longitute, String Android) {
        super(id, Pertanyaan1, Pertanyaan2, Pertanyaan3, Pertanyaan4, Pertanyaan5, Pertanyaan6, Pertanyaan7, Pertanyaan8, Pertanyaan9, Pertanyaan10, Pertanyaan11, Pertanyaan12, Pertanyaan13, Pertanyaan14, Keterangan, AlatBukti, InputOleh, InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute, Android);
    }
}
