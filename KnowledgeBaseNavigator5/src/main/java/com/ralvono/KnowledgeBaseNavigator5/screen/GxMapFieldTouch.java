/*
 * Lets the user drive a map field by touch when the map is selected, handing each touch to a
 * gesture manager that pans, recenters, selects or zooms the map. Before each touch is dispatched,
 * touchEvent turns the touch point into a world location and stores it in coordinates. The gesture
 * callbacks then read that shared field, so a touch must be converted before any callback that
 * recenters or selects. Touches the gesture manager does not consume fall through to the base map
 * field.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.ui.GxGestureManager;

import java.util.Vector;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.math.Fixed32;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYPoint;

public class GxMapFieldTouch extends ExtendedMapField
{
    /**
     * Maps gesture manager callbacks onto map operations; scale, rotate, cancel and contact are
     * left unhandled so they return false.
     */
    class MapGestureManager extends GxGestureManager
    {
        public MapGestureManager()
        {
            // Call base construction.
            super();
        }

        /**
         * dx and dy arrive in Fixed32 form. They are truncated to whole pixels and negated before
         * being passed to move.
         */
        protected boolean interactionMove(int dx, int dy)
        {
            try
            {
                move(-Fixed32.toInt(dx), -Fixed32.toInt(dy));
            }
            catch (Exception ex)
            {
                // A failed move is logged by exception class name only, and the drag is still
                // reported as consumed.
                Services.Log.debug(ex.getClass().getName());
            }
            return true;
        }

        protected boolean interactionScale(int mult, int div)
        {
            return false;
        }

        protected boolean interactionRotate(int rotate)
        {
            return false;
        }

        protected boolean interactionCanceled()
        {
            // Ignore.
            return false;
        }

        protected boolean interactionClick(boolean onOwner)
        {
            // Recenters on the world location computed in touchEvent for this same touch.
            moveTo(coordinates);
            return true;
        }

        protected boolean interactionContact(int precision, boolean isTap)
        {
            return false;
        }

        protected void interactionComplete()
        {
        }

        protected boolean interactionGesture(Gesture gesture)
        {
            // Each recognised event code returns true, so only other codes reach the base
            // handling.
            int evt = gesture.getEvent();
            if (evt == 13572)
            {
                int val = gesture.getGestureValue(1610626308);
                int modifiers = gesture.getGestureValue(1073755396);

                // Modifier bits: 1 up, 2 down, 4 left, 8 right.
                switch (modifiers)
                {
                    case 1:
                        move(0, val);
                        break;
                    case 2:
                        move(0, -val);
                        break;
                    case 4:
                        move(-val, 0);
                        break;
                    case 8:
                        move(val, 0);
                        break;
                }
                return true;
            }
            else if (evt == 2)
            {
                moveTo(coordinates);
                return true;
            }
            else if (evt == 3)
            {
                selectOnMap(coordinates);
                return true;
            }
            else if (evt == 13573)
            {
                int val = gesture.getGestureValue(-2147470075);
                // The threshold is inclusive for zooming in: a value of exactly 0x10000 or above
                // zooms in, and anything below zooms out.
                if (val < 0x10000)
                    zoomOut();
                else
                    zoomIn();
                return true;
            }

            return false;
        }
    }

    /**
     * One gesture manager per map field, created with the instance; it can reach move, moveTo and
     * coordinates because it is an inner class.
     */
    protected final GxGestureManager mGestMan = new MapGestureManager();

    public GxMapFieldTouch(MapLocation location, String name, Vector icons)
    {
        super(location, name, icons);
    }

    /**
     * World location of the most recent touch, replaced on every accepted touch and read by the
     * gesture callbacks.
     */
    private MapLocation coordinates;

    protected boolean touchEvent(TouchEvent message)
    {
        // With the map not selected the touch is refused outright, so neither the gesture manager
        // nor the base field sees it.
        if (isMapSelected() == false)
        {
            return false;
        }

        // Despite the names, xOffset holds the absolute top, which is subtracted from y, and
        // yOffset holds the left, which is subtracted from x.
        int xOffset = getFieldTop(this);
        int yOffset = this.getLeft();
        int x = message.getX(1);
        int y = message.getY(1);

        coordinates = new MapLocation(0, 0, null);
        convertFieldToWorld(new XYPoint(x - yOffset, y - xOffset), coordinates);

        // The gesture manager gets first refusal; the base map field handles the touch only when
        // the manager returns false.
        return mGestMan.touchEvent(message, this) || super.touchEvent(message);
    }

    private boolean isMapSelected()
    {
        return mIsMapSelected;
    }

    /**
     * Get the Y coordinate of the specified field.
     *
     * @param ff Field to get the Top value.
     * @return Top coordinate of given field.
     */
    protected int getFieldTop(Field ff)
    {
        // Adds the top of the field and of every enclosing manager up to the root. For example,
        // field top 10 inside a manager at top 40 inside a root at top 0 gives 50.
        int offset = ff.getTop();
        Manager manager = ff.getManager();
        while (manager != null)
        {
            offset += manager.getTop();
            manager = manager.getManager();
        }

        return offset;
    }
}
