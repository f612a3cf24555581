package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the evidence photos of FORM A.4 (Aaps4Activity, Aaps4EditActivity). It works
 * like CaptureAlatBukti, but the saved photo goes to fileaaps4 and the preview is
 * PreviewCaptureAaps4Activity.
 */
public class CaptureAlatBuktiAaps4 extends CaptureAlatBukti {

    public static File fileaaps4;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureAaps4Activity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        fileaaps4 = file;
    }
}
