package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable carrying the controller into invokeAndWait from buildScreen.
 */
class ListLayoutView$7
  implements Runnable
{
  final ListLayoutView view;
  private final LayoutController controller;

  ListLayoutView$7(final ListLayoutView view, LayoutController controller)
  {
    this.view = view;
    this.controller = controller;
  }
  
  public native void run();
}
