/*
 * Menu entry that sets the manager's map type to "satellite" and then asks it to refresh the map.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import net.rim.device.api.ui.MenuItem;

class SatelliteMenuItem extends MenuItem {
    private final GxGoogleMapFieldManager mManager;
    
    SatelliteMenuItem(GxGoogleMapFieldManager field, String s, int i, int j) {
      super(s, i, j);
      mManager = field;
    }
    
    public void run()
    { 
      mManager.mMapType = "satellite";
      mManager.refreshMap();
    }
  }
