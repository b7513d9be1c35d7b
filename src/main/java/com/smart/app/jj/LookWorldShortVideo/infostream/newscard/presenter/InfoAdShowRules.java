/*
 * Declares an empty public class with no fields or methods.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

public class InfoAdShowRules {
}
