package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable bound to its view, posted to the event thread by closeLoading.
 */
class ListLayoutView$5
  implements Runnable
{
  final ListLayoutView view;

  ListLayoutView$5(final ListLayoutView view)
  {
    this.view = view;
  }


  public native void run();
}
