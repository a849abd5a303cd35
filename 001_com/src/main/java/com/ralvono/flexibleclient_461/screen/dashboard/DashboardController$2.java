package com.ralvono.flexibleclient_461.screen.dashboard;

import net.rim.device.api.ui.Screen;

/**
 * Runnable bound to a DashboardController and the Screen passed with it.
 */
class DashboardController$2
  implements Runnable
{
  final DashboardController this$0;
  private final Screen val$screen;

  DashboardController$2(DashboardController controller, Screen screen)
  {
    this$0 = controller;
    val$screen = screen;
  }

  public native void run();
}
