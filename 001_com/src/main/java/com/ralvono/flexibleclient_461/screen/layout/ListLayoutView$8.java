package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable bound to its view, passed to doToCurrentDataSource by queueFocus.
 */
class ListLayoutView$8
  implements Runnable
{
  final ListLayoutView view;
  
  ListLayoutView$8(final ListLayoutView view)
  {
    this.view = view;
  }
  
  @Override
  public native void run();
}
