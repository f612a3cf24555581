package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the evidence photos of FORM A.3 (Aaps3Activity, Aaps3EditActivity). It works
 * like CaptureAlatBukti, but the saved photo goes to fileaaps3 and the preview is
 * PreviewCaptureAaps3Activity.
 */
public class CaptureAlatBuktiAaps3 extends CaptureAlatBukti {

    public static File fileaaps3;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureAaps3Activity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        fileaaps3 = file;
    }
}
