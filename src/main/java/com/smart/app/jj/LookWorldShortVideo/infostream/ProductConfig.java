/*
 * Holds the product version name as a single compile-time string constant.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

public class ProductConfig {
    //产品版本
    public static final String VERSION_NAME = "1.29.2";
}
