/*
 * Builds the paged-grid list control. It creates an item layout creator with page-controller
 * settings read from the control's properties, then hands that creator the controller's stored
 * context for this grid. It also replaces load-more with an empty hook.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ItemLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ListTableLayoutCreator;

import java.util.Hashtable;

import net.rim.device.api.ui.XYPoint;

public class GxPagedGridBuilder extends GxListBuilder
{
	protected static final String PropertyShowPageController = "ShowPageController";
	protected static final String PropertyControllerColor = "PageControllerBackColor";
	public static final String SELECTED_PAGE = "SELECTED_PAGE";

	public static final int PAGE_CONTROLLER_HEIGHT_PX = 30;

	protected String getUCName()
	{
		return "@SDPagedGrid";
	}

	protected ListTableLayoutCreator createLayoutManayer(GxListContainer container, boolean disableBackground)
	{
		ItemLayoutCreator creator = new ItemLayoutCreator(container, mGroupInstancesList, (short) 0, mGridDefinition, mActionInvoker,
													mListOpenAction, mController, disableBackground);
		// The page controller is shown unless ShowPageController is set to false. Its back color
		// comes from the PageControllerBackColor property, passed as read.
		creator.setPageController(getControlBooleanProperty(PropertyShowPageController, true), getControlStringProperty(PropertyControllerColor));

		return creator;
	}


	protected XYPoint getFixedDimensions()
	{
        return new XYPoint(0, 24);
	}

	protected void setControlContext(ListTableLayoutCreator creator)
	{
		Hashtable ctx = mController.getControlContext(mGridDefinition.getName());
		((ItemLayoutCreator)creator).setControlContext(ctx, mController);
	}

	@Override
	protected void doLoadMore(ListTableLayoutCreator creator)
	{
	}

}
