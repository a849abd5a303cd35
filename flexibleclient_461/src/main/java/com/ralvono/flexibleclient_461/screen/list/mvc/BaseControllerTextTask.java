/*
 * A Runnable that pairs a controller with one string, both fixed at construction; run is declared
 * native.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

class BaseControllerTextTask implements Runnable
{
final BaseController controller;

  BaseControllerTextTask(BaseController baseController, String text)
  {
  controller = baseController;
    textData = text;
  }

  public native void run();
  private final String textData;;
}
