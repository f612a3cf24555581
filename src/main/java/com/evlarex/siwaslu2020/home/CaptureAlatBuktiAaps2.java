package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the evidence photos of FORM A.2 (Aaps2Activity, Aaps2EditActivity). It works
 * like CaptureAlatBukti, but the saved photo goes to fileaaps2 and the preview is
 * PreviewCaptureAaps2Activity.
 */
public class CaptureAlatBuktiAaps2 extends CaptureAlatBukti {

    public static File fileaaps2;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureAaps2Activity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        fileaaps2 = file;
    }
}
