/*
 * Timer task for a map request that timed out. It logs, then checks under the manager's image lock
 * whether no encoded image has arrived; if none has, it calls updateMapDownloaded with the stored
 * center and zoom. The lock is released before that call, and the manager's timer is cancelled in
 * both cases.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

import java.util.TimerTask;

class MapTimeoutTask extends TimerTask {
    private final GxGoogleMapFieldManager mManager;
    private final MapLocation mCenter;
    private final int mZoom;
    
    MapTimeoutTask(GxGoogleMapFieldManager field, MapLocation maplocation, int i) {
      mManager = field;
      mCenter = maplocation;
      mZoom = i;
    }
    
    public void run()
    {
      mManager.debug("map http timed out.");
      boolean mapMissing = false;
      synchronized(mManager.mImageLock)
      {
        if (mManager.mMapImageField.getEncodedImage() == null)
        {
          mapMissing = true;
        }
      }
      if (mapMissing)
      {
        mManager.updateMapDownloaded(mCenter, mZoom);
      }
      mManager.cancelTimer();
    }
  }
