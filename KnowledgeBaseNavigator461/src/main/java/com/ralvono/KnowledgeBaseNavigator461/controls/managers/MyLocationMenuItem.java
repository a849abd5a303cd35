/*
 * Menu entry that, when run, calls the manager's showMyLocation with a fixed set of arguments.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import net.rim.device.api.ui.MenuItem;

class MyLocationMenuItem extends MenuItem {
    private final GxGoogleMapFieldManager mManager;
    
    MyLocationMenuItem(GxGoogleMapFieldManager field, String s, int i, int j) {
      super(s, i, j);
      mManager = field;
    }
    
    public void run()
    {
      mManager.showMyLocation(true, false, true, null);
    }
  }
