/*
 * A boxed Float lets null, unlike 0, mean not set.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 字号，单位sp；size 为null表示未设置
 */
public class TextSize {

    public Float size;
}
