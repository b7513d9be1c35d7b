package com.smart.system.commonlib.module.debug;

/**
 * A named debug switch. The name is that of a folder in the root of external storage: debug
 * output is turned on while that folder exists (see CommonLibrary.isDebugEnabled).
 */
public class DebugSwitch {
    private final String name;

    public DebugSwitch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
