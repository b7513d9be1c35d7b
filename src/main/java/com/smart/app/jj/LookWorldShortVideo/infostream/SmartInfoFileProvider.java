/*
 * Subclasses the support-library FileProvider without adding or overriding any behavior.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider{
}
