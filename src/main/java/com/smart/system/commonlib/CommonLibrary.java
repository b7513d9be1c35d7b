package com.smart.system.commonlib;

import android.os.Environment;

import com.smart.system.commonlib.module.debug.DebugSwitch;

import java.io.File;

public class CommonLibrary {
    /**
     * Folder on external storage that holds the debug switch files of the maker's libraries.
     */
    private static final String ENVIRONMENT_CONFIG_DIR = "Smart_System_Environment_Config";

    private static final CommonLibrary sInstance = new CommonLibrary();

    public static CommonLibrary getInstance() {
        return sInstance;
    }

    /**
     * A switch is on while a file or folder of its name exists under
     * Smart_System_Environment_Config on external storage. It is checked anew on every call.
     */
    public boolean isDebugEnabled(DebugSwitch debugSwitch) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), ENVIRONMENT_CONFIG_DIR),
                debugSwitch.getName());
        return file.exists();
    }
}
