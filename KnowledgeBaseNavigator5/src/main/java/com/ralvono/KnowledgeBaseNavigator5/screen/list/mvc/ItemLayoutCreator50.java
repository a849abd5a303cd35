/*
 * Extends the one-record paged list with touch handling. getTableContainer creates a touchable
 * table manager, keeps it in mTableContainer and attaches a gesture manager to it. That gesture
 * manager turns swipe values into next or previous record moves through the inherited navigation
 * methods, and forwards clicks to the container's onClick. Touch-screen devices get different
 * layout flags for the container.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.GxTableLayoutManagerTouchable;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.ui.GxGestureManager;

import java.util.Vector;

public class ItemLayoutCreator50 extends ItemLayoutCreator
{
	/**
	 * Replaced on every getTableContainer call. The gesture handler always uses the current one.
	 */
	private GxTableLayoutManagerTouchable mTableContainer;
	/**
	 * Rotation, move, scale, cancel and contact interactions are all left unhandled by returning
	 * false.
	 */
	class PagedGridGestureManager extends GxGestureManager
	{
		protected boolean interactionRotate(int angle) 
		{
			return false;
		}

		protected boolean interactionMove(int distanceX, int distanceY) 
		{
			return false;
		}

		protected boolean interactionScale(int scaleRatio, int distance)
		{
			return false;
		}

		protected boolean interactionCanceled()
		{
			return false;
		}

		protected boolean interactionClick(boolean isPrimaryClick) 
		{
			// A primary click counts as handled only when the container's onClick returns true.
			return isPrimaryClick && mTableContainer.onClick();
		}

		protected boolean interactionContact(int count, boolean isFarthest)
		{
			return false;
		}

		protected void interactionComplete() 	
		{	
		}

		protected boolean interactionGesture(Gesture gesture) 
		{
			int gestureEvent = gesture.getEvent();

			//Si hay un gesture
			if (gestureEvent == 13572)
			{
				// swipe direction flags
				switch (gesture.getGestureValue(1073755396))
				{
				// Values 1 and 8 move to the next record, 2 and 4 to the previous one. Any other
				// value changes nothing but is still reported as handled.
				case 1:
					displayNextElement();
					break;
				case 2:
					displayPreviousElement();
					break;
				case 4:
					displayPreviousElement();
					break;
				case 8:
					displayNextElement();
					break;
				}
				return true;
			}
			else
			{
				// Events 2 and 3 call onClick and are consumed whatever it returns. Event 13573
				// and every other event are reported as unhandled.
				if (gestureEvent == 2 || gestureEvent == 3)
				{
					mTableContainer.onClick();
					return true;
				}
				else if (gestureEvent == 13573)
				{
					return false;
				}
			}
			return false;
		}
	}

	public ItemLayoutCreator50(GxListContainer container,
			Vector iWWModels, short controlId, GridDefinition gridDefinition,
			ActionInvoker actionInvoker, IListAction listAction,
			LayoutController layoutController, boolean isMainScreen) 
	{
		super(container, iWWModels, controlId, gridDefinition, actionInvoker, listAction,
			layoutController, isMainScreen);
	}

	@Override
	protected GxTableLayoutManager getTableContainer()
	{
		long flags = 18014398509481986L;

		// touch screen devices use different layout flags
		if (MyApplication.getInstance().getExtensionUtils().isTouchsSreenSupported())	
			flags = 2L;
		
		// The container is stored before the gesture manager is attached, so interactionClick and
		// interactionGesture find it set.
		mTableContainer = new GxTableLayoutManagerTouchable(flags, mTable,false);
		mTableContainer.setGestureManager(new PagedGridGestureManager());
		return mTableContainer;
	}
}
