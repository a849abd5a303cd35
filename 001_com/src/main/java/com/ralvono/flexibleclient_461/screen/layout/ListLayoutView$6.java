package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable carrying the layout builder into invokeAndWait from buildScreen.
 */
class ListLayoutView$6
  implements Runnable
{
  final ListLayoutView view;
  private final SingleLayoutView masterCreator;

  ListLayoutView$6(final ListLayoutView view, SingleLayoutView masterCreator)
  {
    this.view = view;
    this.masterCreator = masterCreator;
  }
  
  public native void run();
}
