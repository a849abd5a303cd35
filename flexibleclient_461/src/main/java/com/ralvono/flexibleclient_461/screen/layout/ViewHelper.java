/*
 * Static entry points, taking view data or message lists together with a controller, that views
 * call without an instance; the class holds no state.
 */
package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.screen.list.mvc.IBaseControler;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class ViewHelper
{
  public static native boolean checkErrors(GxIntHashtable viewData, IBaseControler controller);

  public static native boolean checkErrors(Vector messages, String messageType, IBaseControler controller);

  public static native void doReturnToMain(boolean refreshMainScreen);

  public static native void doReturnToPanel(String value);
}
