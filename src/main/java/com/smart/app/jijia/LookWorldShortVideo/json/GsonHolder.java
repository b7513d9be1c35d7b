package com.smart.app.jijia.LookWorldShortVideo.json;

import com.google.gson.Gson;

/**
 * One shared Gson for the app shell's server answers and stored records.
 */
public class GsonHolder {
    public static final Gson GSON = new Gson();
}
