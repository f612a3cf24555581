package com.evlarex.siwaslu2020.home;

import java.io.File;

/**
 * Camera screen for the evidence photos of the PILBUP/WALKOT tally forms (BupatiActivity, A1ps2b,
 * A2ps2b, A3ps2b and their edit screens). It works like CaptureAlatBukti, but the saved photo
 * goes to fileaaps5b and the preview is PreviewCaptureAaps5bActivity.
 */
public class CaptureAlatBuktiAaps5b extends CaptureAlatBukti {

    public static File fileaaps5b;

    @Override
    protected Class<?> getPreviewClass() {
        return PreviewCaptureAaps5bActivity.class;
    }

    @Override
    protected void setFileFoto(File file) {
        fileaaps5b = file;
    }
}
