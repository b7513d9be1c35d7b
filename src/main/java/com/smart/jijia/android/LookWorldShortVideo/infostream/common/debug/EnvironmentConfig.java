package com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug;

import android.os.Environment;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamConstants;

import java.io.File;

public class EnvironmentConfig {

    /**
     * True while the file "Smart_System_Environment_Config/Smart_InfoStream_SDK_test" exists on
     * the external storage, which switches the requests to the test domain.
     */
    public static boolean testEnvironmentFileOnSDisExist() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    InfoStreamConstants.TESTING_ENVIRONMENT_FILE_NAME);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
