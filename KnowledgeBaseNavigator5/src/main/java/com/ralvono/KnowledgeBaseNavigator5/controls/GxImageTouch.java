/*
 * Bitmap field that routes touches inside its own extent to a DefaultGestureManager, which reports
 * gestures through the same actions callback the field uses.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxImageTouch extends WebBitmapField {

	protected final DefaultGestureManager mGestMan;
	
	public GxImageTouch(String mSource, String imageName, ImageLoader loader, boolean addToHistory, boolean async,
            String mStubPath, long style) {
		super(mSource, imageName, loader, addToHistory, async, mStubPath, style);
		mGestMan = new DefaultGestureManager(mActions);
	}

	public void setGxFieldActions(GxFieldActionsCallback callback) {
		
		super.setGxFieldActions(callback);
		// The gesture manager was built with the callback present at construction, so it must be
		// updated too, or gestures would keep firing the old callback.
		mGestMan.setActionsManager(callback);
		
	}
	
	protected boolean touchEvent(TouchEvent message) {
		int x = 0;
		int y = 0;
		x = message.getX(1);
		y = message.getY(1);
		
		XYRect extent = this.getExtent();
		// The first touch point is shifted by the extent origin before the containment test;
		// touches outside go to the base handling.
		if (extent.contains(x + extent.x, y + extent.y)){
			return mGestMan.touchEvent(message, this);
		}
			
		return super.touchEvent(message);
	}

}
