/*
 * Declares an abstract subclass of OnCustomClickListener that adds no members.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.OnCustomClickListener;

public abstract class BaseCustomClickListener extends OnCustomClickListener {
}
