/*
 * A ListTableLayoutCreator that adds paging over list items: previous, next and by-page-id
 * display, a footer, an optional page controller with its own background colour, and a control
 * context. The constructor passes every argument to the superclass unchanged, then replaces the
 * container's horizontal-movement handler with an anonymous one declared here.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.controls.list.GxListContainer;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.controls.managers.GxTableLayoutManager;
import com.ralvono.flexibleclient_461.controls.managers.IHorizontalMovement;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Manager;

public class ItemLayoutCreator extends ListTableLayoutCreator
{	
	protected GxListFieldItem mItem;
	protected int mRecordCount;
	/**
	 * The page controller is shown by default, while its background colour starts null;
	 * setPageController takes both a show flag and a colour.
	 */
	protected boolean mShowPageController = true;
	protected String mPageControllerBackgroundColor;
	 protected WebBitmapField mCurrentItem;
	 
	 protected native void setItemActions( GxListFieldItem fieldItem, GxTableLayoutManager tableLayout);

	public ItemLayoutCreator(GxListContainer baseContainer, Vector items, short recordCount, final GridDefinition gridDef, ActionInvoker invoker, IListAction listActionHandler, LayoutController layoutController, boolean drawLoadMore)
	{
		// The superclass constructor runs first, and mContainer is used right after it, so it must
		// be non-null once super returns, or the assignment below throws NullPointerException.
		super(baseContainer, items, recordCount, gridDef, invoker, listActionHandler, layoutController, drawLoadMore);

		
		// An anonymous inner class created in the constructor, so the handler holds a reference to
		// this creator and can reach its members.
		mContainer.mHorizontalMovement = new IHorizontalMovement()
		{
			
			public native boolean navigationMovement(int keyCode, int time, int status);
		};


	}

	protected native void drawLoadMore();

	protected native void updateLayout();

	protected native void drawRules(int columns);

	public native void setPageController(boolean show, String color);

	public native void setSelectedPage(String page);

	protected native void setFocus(GxTableLayoutManager mContainer);

	protected native Manager setFooter(Vector mainList);

	protected native void buildGrid(int rows, int columns, Vector mainList);

	protected native void displayPreviousElement();

	protected native void displayNextElement();

	protected native void displayElement(short pageId);

	public native int getFooterSize();

	protected native GxTableLayoutManager getTableContainer();

	public native void setControlContext(Hashtable coltrolContext, LayoutController container);


	private Hashtable mControlContext;

	private LayoutController mController;
	
}
