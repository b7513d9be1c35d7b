package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.support.v4.content.FileProvider;

/**
 * 智能内容SDK提供的FileProvider，异常the class path or resource path paths already defined时可继承此类
 */
public class SmartInfoFileProvider extends FileProvider {

}
