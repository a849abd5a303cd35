package com.ralvono.flexibleclient_461.screen.dashboard;

/**
 * Runnable bound to the DashboardController given at construction.
 */
class DashboardController$1
  implements Runnable
{
  final DashboardController this$0;

  DashboardController$1(DashboardController controller)
  {
    this$0 = controller;
  }

  public native void run();
}
