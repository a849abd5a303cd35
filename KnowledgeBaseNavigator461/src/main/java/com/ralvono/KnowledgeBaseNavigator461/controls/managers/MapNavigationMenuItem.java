/*
 * Menu entry that switches the map manager to map navigation when run; field.super binds the inner
 * ComparableMenu to that manager.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

class MapNavigationMenuItem extends GxGoogleMapFieldManager.ComparableMenu {
    private final GxGoogleMapFieldManager mManager;
    
    MapNavigationMenuItem(GxGoogleMapFieldManager field, String s, int i, int j) {
      field.super(s, i, j);
      mManager = field;
    }
    
    public void run()
    {
      mManager.activateMapNavigation();
    }
  }
