/*
 * Menu entry that switches the map manager to item navigation when run; field.super binds the
 * inner ComparableMenu to that manager.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

class ItemsNavigationMenuItem extends GxGoogleMapFieldManager.ComparableMenu {
    private final GxGoogleMapFieldManager mManager;
    
    ItemsNavigationMenuItem(GxGoogleMapFieldManager field, String s, int i, int j) {
      field.super(s, i, j);
      mManager = field;
    }
    
    public void run()
    {
      mManager.activateItemsNavigation();
    }
  }
