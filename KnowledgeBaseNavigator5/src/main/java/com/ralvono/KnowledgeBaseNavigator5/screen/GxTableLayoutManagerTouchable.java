/*
 * A table layout manager that adds touch handling, through a swappable gesture manager used only
 * while the field actions report a touch action. Touches go first to the base manager. Only
 * unhandled touches inside the manager's own bounds are passed to the gesture manager. With no
 * gesture manager set, clicks and certain gesture events that land outside every child are
 * swallowed. The default gesture manager acts only for single-control tables, focusing
 * mFocusFieldTop and turning clicks into navigation clicks.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.ui.GxGestureManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.TouchGesture;
import net.rim.device.api.ui.XYRect;

public class GxTableLayoutManagerTouchable extends GxTableLayoutManager
{
	public GxTableLayoutManagerTouchable(long layoutId, TableDefinition definition, boolean isMobile)
	{
		super(layoutId, definition, isMobile);
	}
	
	/**
	 * Default touch behaviour: everything is ignored unless mIsSingleControl is set, and then
	 * focus goes to mFocusFieldTop before click handling.
	 */
	class DefaultGestureManager extends GxGestureManager
	{
		public DefaultGestureManager()
		{
			// Call base construction.
			super();
		}

		protected boolean interactionMove(int dx, int dy)
		{
			// Ignore.
			return false;
		}

		protected boolean interactionScale(int mult, int div)
		{
			// Ignore.
			return false;
		}

		protected boolean interactionRotate(int rotate)
		{
			// Ignore.
			return false;
		}

		protected boolean interactionCanceled()
		{
			// Ignore.
			return false;
		}

		protected boolean interactionClick(boolean onOwner)
		{
			if (!mIsSingleControl)
				return false;
			
			// Always set the focus (regardless of the arguments).
			mFocusFieldTop.setFocus();
			// Focus is moved even when the click is off the owner, but only an owner click
			// triggers onClick.
			return onOwner ? onClick() : false;
		}

		protected boolean interactionContact(int precision, boolean isTap)
		{
			// Ignore.
			return false;
		}

		protected void interactionComplete()
		{
			if (!mIsSingleControl)
				return;
			
			// Always set the focus (regardless of the arguments).
			mFocusFieldTop.setFocus();
		}

		protected boolean interactionGesture(Gesture gesture)
		{
			if (!mIsSingleControl)
				return false;
			
			// Always set the focus (regardless of the arguments).
			mFocusFieldTop.setFocus();

			int evt = gesture.getEvent();
	        // Events 2 and 3 both act as a click; any other gesture event is left unhandled after
	        // focus has moved.
	        if (evt == 2 || evt == 3)
	            return onClick();
	        
	        return false;
		}
	}
	
	
	/**
	 * The current Gesture Manager.
	 */
	protected GxGestureManager mGestMan = new DefaultGestureManager();

	/**
	 * Indicates if the engine should use the Gesture Manager.
	 */
	protected boolean mUseGestMan = true;

	/**
	 * Passing null disables gesture handling and turns on the outside-click swallowing in
	 * touchEvent.
	 */
	public void setGestureManager(GxGestureManager gestMan)
	{
		mGestMan = gestMan;
	}
    
    public void setGxFieldActions(GxFieldActionsCallback gxFieldActions)
    {
    	super.setGxFieldActions(gxFieldActions);
    	// mActions is assumed set by the base call; gesture handling is used only when it reports
    	// a touch action.
    	mUseGestMan = mActions.hasGxTouchAction();
    }
	
    protected boolean touchEvent(TouchEvent message)
    {
    	int evt = message.getEvent();
    	if (mGestMan == null)
    	{
	        // Consume touches that fall outside every child field.
	        if ((evt == TouchEvent.CLICK || evt == TouchEvent.UNCLICK) && getFieldAtLocation(message.getX(1), message.getY(1)) == -1)
	        {
	            return true;
	        }
	
	        if (evt == TouchEvent.GESTURE)
	        {
	    		TouchGesture gestureEvent = message.getGesture();
	    		int event = gestureEvent.getEvent();
	            switch (event)
	            {
	                // When the point is inside a child, control falls through to default and
	                // breaks, leaving the event for the base manager.
	                case 2: case 3:
	                    if(getFieldAtLocation(message.getX(1), message.getY(1)) == -1)
	                    {
	                        return true;
	                    }
	                default:
	                    break;
	            }
	        }
    	}

        boolean retvalue = super.touchEvent(message);
        if (!retvalue && mUseGestMan && mGestMan != null)
        {
        	int x = message.getX(1);
        	int y = message.getY(1);
        	XYRect extent = new XYRect();
        	getExtent(extent);
        	// Touch coordinates are local to this manager, so the extent is moved to the origin
        	// before the containment test.
        	extent.x = 0;
        	extent.y = 0;
        	if (extent.contains(x, y))
        	{
        		return mGestMan.touchEvent(message, this);
        	}
        }
        
        return retvalue;
    }
    
    public boolean onClick()
	{
    	// Delegates to the base navigationClick with a fixed status value and no time, so touch
    	// clicks share the trackpad click path.
    	return navigationClick(1 << 30, 0);
	}
    
    public int getFieldAtLocation(int x, int y)
	{
		XYRect rect = new XYRect();
        int countFields = getFieldCount();
        // Scans from the last child to the first, so where extents overlap the later child wins.
        // Returns -1 when no child contains the point, including when there are no children.
        for(int i = countFields-1; i >= 0; i--)
        {
            Field field = getField(i);
            field.getExtent(rect);
            if(rect.contains(x, y))
            {
                return i;
            }
        }
        return -1;
	}
}
