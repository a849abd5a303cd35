package com.ralvono.flexibleclient_461.screen.list.mvc;

/**
 * Runnable bound to a controller, so work can be posted back to it.
 */
class BaseControllerTask1 implements Runnable
{
    final BaseController controller;

  BaseControllerTask1(BaseController baseController) {
  controller = baseController;
  }

  public native void run();
}
