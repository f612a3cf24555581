package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the user's own photo (profile and registration). It works like
 * CaptureAlatBukti, but it receives only "timeMillis", saves
 * <dataDir>/<getDir()>/FotoUser_<timeMillis>.jpg (the name ProfileActivity and RegisterActivity
 * upload under), sets filefoto and previews through PreviewCaptureFotoActivity with countfoto
 * "0".
 */
public class CaptureFoto extends CaptureAlatBukti {

    public static File filefoto;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureFotoActivity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        filefoto = file;
    }

    @Override
    protected File buatFile() {
        File folder = new File(getFilesDir().getParentFile().getPath() + "/" + gb.getDir());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "FotoUser_" + timeMillis + ".jpg");
    }

    @Override
    protected String getCountfotoPreview() {
        return "0";
    }
}
