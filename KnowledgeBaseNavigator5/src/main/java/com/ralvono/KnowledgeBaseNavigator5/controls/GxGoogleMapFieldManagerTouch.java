/*
 * Adds touch handling to a map view. Each touch records its position, converts it to map
 * coordinates and lets MapGestureManager interpret it before the base class does. A click or tap
 * reaches selected(), which recenters the map on the last touch point when no child field other
 * than the first is hit. Drag moves are summed and applied as one moveMap call once 500 ms pass
 * without another move, and pinch gestures zoom in or out.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.ui.GxGestureManager;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.XYRect;

public class GxGoogleMapFieldManagerTouch extends GxGoogleMapFieldManager {

    protected GxGestureManager mGestMan;
    private int mXTouchPos;
    private int mYTouchPos;
    private MapLocation coordinates;
	

	public GxGoogleMapFieldManagerTouch(MapLocation aCoordinates, String aName) {
		super(aCoordinates, aName);
		mGestMan = new MapGestureManager();
	}
	
    protected boolean touchEvent(TouchEvent message)
    {
    	// Screen y of this manager comes from getFieldTop, while x uses only this manager's own
    	// left.
    	int viewTop = this.getFieldTop(this);
		int viewLeft = this.getLeft();
    	// getX(1) and getY(1) read the first touch point.
    	mXTouchPos = message.getX( 1 );
    	mYTouchPos = message.getY( 1 );
        
        // Stored so that selected() can recenter on the point touched last.
        coordinates = convertFieldToWorld(new XYPoint(mXTouchPos - viewLeft, mYTouchPos- viewTop));
        if (mGestMan.touchEvent(message, this)) return true;
        return super.touchEvent(message);
    } 
    
	/**
	 * Sums getTop of the field and of every enclosing manager up to the root.
	 */
	protected int getFieldTop(Field aField)
	{
		int y = aField.getTop();
		Manager myManager = aField.getManager();
		while (myManager != null)
		{			
			y += myManager.getTop();
			myManager = myManager.getManager();
		}
		return y;
    }
	
	/**
	 * Scans children from last to first so the topmost match wins, and returns -1 when no child
	 * contains the point.
	 */
	public int getFieldAtLocation(int x, int y) 
	{
		XYRect rect = new XYRect();
		int index = getFieldCount() - 1;
		while(index >= 0) 
		{
			Field field = this.getField(index);
			field.getExtent(rect);
			if(rect.contains(x, y)) 
			{
				break;
			}
			index--;
		}
		return index;
	}
	
	protected boolean selected()
	{
		int index = getFieldAtLocation(mXTouchPos, mYTouchPos);
		// Both -1 (nothing hit) and 0 recenter the map.
		if (index <= 0){
			updateMap(coordinates, getZoom()); //re-center the map to new positions
			return true;
		}
		return false;
	}
        
        
        

	class MapGestureManager extends GxGestureManager 
	{
		private Timer mTimer;
		private TimerTask mTimerTask;
		/**
		 * Drag distance accumulated in whole pixels since the last pan was applied.
		 */
		int dx, dy;
		protected boolean interactionClick(boolean isComplete) 
		{
			if(isComplete)
			{
				return selected();
			}

			return true;
		}

		protected boolean interactionContact(int contactsMask, boolean contactSoftKey) 
		{
			return false;
		}

		protected boolean interactionMove(int dX, int dY) 
		{
			checkTimer();
						
			// Move deltas arrive as Fixed32 and are converted to int before they are summed.
			dx += Fixed32.toInt(dX);
			dy += Fixed32.toInt(dY); 
			
			schedulleTimer();
			return true;
		}
		
		private void schedulleTimer() {
			// cancel() returns true only if the pending task had not yet run, so each new move
			// pushes the pan back by another 500 ms. After a task runs, canceltimer has nulled it,
			// so a new task is scheduled.
			if (mTimerTask == null || mTimerTask.cancel())
			{
				mTimerTask = new TimerTask ()
				{
					public void run()
					{
						try{
							// Moves the map opposite to the drag direction.
							moveMap(-dx, -dy);
							canceltimer();
						}
						catch(Exception ex)
						{
							Services.Log.debug(ex.getClass().getName());
						}
					}
				};
				mTimer.schedule(mTimerTask, 500);//Need to ensure that the user is still panning.
			}
			
		}

		private void checkTimer() {
			if (mTimer == null)
				mTimer = new Timer();
			
		}
		final void canceltimer()
		{
			// Resets the sums and discards the Timer; checkTimer creates a new one on the next
			// move.
			dx = 0;
			dy = 0;
			
			if (mTimer != null)
				mTimer.cancel();
			mTimer = null;
			if (mTimerTask != null)
				mTimerTask.cancel();
			mTimerTask = null;
			
		}

		protected boolean interactionRotate(int angle) 
		{
			return false;
		}

		protected boolean interactionScale(int intX, int intY) 
		{
			return false;
		}

		protected boolean interactionGesture(Gesture gesture) 
		{
			int gestureEvent = gesture.getEvent();
			if (gestureEvent == 13572) // directional movement
			{
				int delta = gesture.getGestureValue(1610626308);
				switch(gesture.getGestureValue(1073755396))
				{ 
					case 1: 
						handleMapNavigationMovement(0, delta, 0, 0);
						break; 
					case 2: 
						handleMapNavigationMovement(0, -delta, 0, 0);
						break; 
					case 4: 
						handleMapNavigationMovement(-delta, 0, 0, 0);
						break; 
					case 8: 
						handleMapNavigationMovement(delta, 0, 0, 0);
						break; 
				} 
				
				return true;
			} 
			else if( gestureEvent == 2 )
			{
				return selected();							
			} 
			else if( gestureEvent == 3 )
			{
				return selected();							
			} 
			else if( gestureEvent == 13573 ) // zoom
			{
				int zoomVal = gesture.getGestureValue(-2147470075); 
				// Scale values are Fixed32, so a value below Fixed32.ONE means a pinch inward and
				// zooms out.
				if (zoomVal < Fixed32.ONE) // below 1.0
					zoomOut();
				else
					zoomIn();
						
				return true;
			} 
	
			return false;
		}

		@Override
		protected boolean interactionCanceled() {
			return false;
		}

		@Override
		protected void interactionComplete() {			
		}
	}
}
