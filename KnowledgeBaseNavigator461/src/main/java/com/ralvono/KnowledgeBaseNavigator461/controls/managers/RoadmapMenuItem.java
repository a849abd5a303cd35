/*
 * Menu entry that sets the manager's map type to "roadmap" and then asks it to refresh the map.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import net.rim.device.api.ui.MenuItem;

class RoadmapMenuItem extends MenuItem {
    private final GxGoogleMapFieldManager mManager;
    
    RoadmapMenuItem(GxGoogleMapFieldManager field, String s, int i, int j) {
      super(s, i, j);
      mManager = field;
    }
    
    public void run()
    { 
      mManager.mMapType = "roadmap";
      mManager.refreshMap();
    }
  }
