/*
 * Holds a File and a separate String name as two plain mutable fields; nothing ties the name to
 * the file or checks either one for null.
 */
package com.evlarex.siwaslu2020.model;

import java.io.File;

public class ModelData {
    private File AlatBukti;
    private String NamaFile;

    public File getAlatBukti() {
        return AlatBukti;
    }

    public void setAlatBukti(File alatBukti) {
        AlatBukti = alatBukti;
    }

    public String getNamaFile() {
        return NamaFile;
    }

    public void setNamaFile(String namaFile) {
        NamaFile = namaFile;
    }
}
