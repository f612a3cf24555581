package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the evidence photos of the PILGUB tally forms (GubernurActivity, A1ps2a,
 * A2ps2a, A3ps2a and their edit screens). It works like CaptureAlatBukti, but the saved photo
 * goes to fileaaps5a and the preview is PreviewCaptureAaps5aActivity.
 */
public class CaptureAlatBuktiAaps5a extends CaptureAlatBukti {

    public static File fileaaps5a;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureAaps5aActivity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        fileaaps5a = file;
    }
}
