package com.valviria.diwalivideo.maker.CommonUtils;

import android.os.Environment;

public class GlobalApp {

    /**
     * The app's own folder for its images on external storage.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/VideoMaker";

}
