package com.smart.jijia.android.LookWorldShortVideo.infostream.data.config;

import androidx.annotation.Keep;

/**
 * The app config's "drawVideoCfg" (rules of the short-drama videos). The app keeps the object as
 * it comes and reads none of its fields.
 */
@Keep
public class DrawVideoRulesConfigBean {
}
