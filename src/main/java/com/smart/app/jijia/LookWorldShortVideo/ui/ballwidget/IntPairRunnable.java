/*
 * Runnable that stores two ints through the chainable withArgs and, when run, passes them to call,
 * an empty hook for subclasses.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

public class IntPairRunnable implements Runnable {

  int first;
  int second;

  public IntPairRunnable withArgs(int first, int second) {
    this.first = first;
    this.second = second;
    return this;
  }

  @Override
  public void run() {
    this.call(this.first, this.second);
  }

  public void call(int first, int second) {
  }

}
