/*
 * Shows a list one record at a time, with a footer row holding one page indicator image per
 * record. The index of the shown record is kept in mSelected. Horizontal movement on the container
 * or on the selected indicator moves it forward or back, bounded by mRecordCount from the last
 * data set. Each move writes the index under SELECTED_PAGE into the shared control context and
 * asks the layout controller to refresh. setControlContext must be called before any move, because
 * updateLayout uses the context and controller it stores, and it also restores a saved page.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.IHorizontalMovement;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;

public class ItemLayoutCreator extends ListTableLayoutCreator
{
	/**
	 * Item most recently passed to setItemActions. The selected page indicator opens this item
	 * when clicked.
	 */
	protected GxListFieldItem mItem;
	/**
	 * Indicator field of the selected record, reassigned each time setFooter builds the footer.
	 */
	protected WebBitmapField mCurrentItem;
	/**
	 * Size of the data last given to buildGrid. It bounds displayNextElement.
	 */
	protected int mRecordCount;
	protected boolean mShowPageController = true;
	protected String mPageControllerBackgroundColor;
	
	public ItemLayoutCreator(GxListContainer container, Vector iWWModels, short controlId, GridDefinition gridDefinition,
								 ActionInvoker actionInvoker, IListAction listAction, LayoutController layoutController, boolean isMainScreen) 
	{
		super(container, iWWModels, controlId, gridDefinition, actionInvoker, listAction, layoutController, isMainScreen);
		
		// A positive dx advances and a negative dx goes back. A zero dx changes nothing but is
		// still reported as handled.
		mContainer.mHorizontalMovement = new IHorizontalMovement()
		{
			public boolean navigationMovement(int dx, int dy, int status)
			{
				if (dx > 0)
					displayNextElement();
				if (dx < 0)
					displayPreviousElement();
				return true;
			}
		};
	}
	
	protected void setItemActions(final GxListFieldItem item, GxTableLayoutManager layoutManager) 
	{
		mItem = item;
		((GxFieldManager)layoutManager).setGxFieldActions(new GxFieldActionsCallback()
		{
			@Override
			public boolean navigationClick(int status, int time)
			{
				// While loading is not allowed, the click is consumed without opening anything.
				// When openItem reports success it is consumed too; otherwise it falls through to
				// the default handling.
				if (!mListAction.doCanLoad())
					return true;

				if (mListAction.openItem(item, mGridDefinition, (short) 0))
					return true;

				return super.navigationClick(status, time);
			}

			@Override
			public boolean keyChar(char key, int status, int time)
			{
				// Only Enter opens the item, with the same guards as a click. Other keys go
				// straight to the default handler.
				if (key == '\n')
				{
					if (!mListAction.doCanLoad())
						return true;

					if (mListAction.openItem(item, mGridDefinition, (short) 0))
						return true;					
				}

				return super.keyChar(key, status, time);
			}
		});	
	}

	protected void displayPreviousElement()
	{
		// Stops at the first record.
		if (mSelected == 0) return;
		mSelected--;
		updateLayout();
	}

	protected void displayNextElement()
	{
		// For example, with mRecordCount 3 and mSelected 2, the check 3 >= 3 returns and the
		// selection stays on the last record.
		if (mSelected + 1 >= mRecordCount) return;
		mSelected++;
		updateLayout();
	}
	
	protected void displayElement(short elementId)
	{
		if (mSelected > mRecordCount ) return;
		// elementId is stored as given. buildGrid later moves an index past the end to the last
		// record and builds nothing for a negative one.
		mSelected = elementId;
		updateLayout();
	}
	
	protected void updateLayout()
	{
		// Stored as a decimal string so that setSelectedPage can parse it back when the context is
		// handed over again.
		mControlContext.put("SELECTED_PAGE", mSelected + "");
		mController.refresh();		
	}
	
	/**
	 * Left empty so this paged view draws no load-more row.
	 */
	@Override
	protected void drawLoadMore() 
	{
	}

	/**
	 * Left empty so no rule lines are drawn between cells.
	 */
	@Override
	protected void drawRules(int columnsCount) 
	{
	}


	/**
	 * An index past the end of the data is moved to the last record; a negative index or empty data
	 * leaves the container empty. mRecordCount always follows the data.
	 */
	@Override
	protected void buildGrid(int width, int height, Vector data)
	{
		// With 5 records and mSelected 7, the selection becomes 4. With 0 records it is left
		// unchanged and the check below returns.
		mRecordCount = data.size();
		if (mRecordCount > 0 && mSelected >= mRecordCount)
			mSelected = (short)(mRecordCount - 1);

		if (mSelected < 0 || mSelected >= data.size())
			return;

		Vector controls = new Vector();
		Entity entity = (Entity)data.elementAt(mSelected);
					
		// The footer is built before the item, so mCurrentItem refers to this build's indicator.
		// It is added to the container after the item.
		Manager footer = setFooter(data);

		buildItem(controls, entity, mSelected, width, height);
		
		mContainer.add(footer);
	}
	@Override
	protected void setFocus(GxTableLayoutManager gx){
		
	}
	/**
	 * Builds one indicator per record, comparing each record index i-1 with mSelected to choose
	 * the checked image and the style.
	 */
	protected Manager setFooter(Vector data) 
	{
		Manager pageControllerPanel = new GxHorizontalFieldManager(12884901888L);

		// The null field is always added first, so the panel has a child even when the page
		// controller is hidden.
		pageControllerPanel.add(new GxNullField());
		
		if (mShowPageController)
		{
			if (Services.Strings.hasValue(mPageControllerBackgroundColor))
				ThemeUtils.setBackgroundColor(mPageControllerBackgroundColor, pageControllerPanel);

			// With 3 records and mSelected 1, only the second indicator, i = 2, gets the checked
			// image and the overriding handlers.
			for (int i = 1; i <= mRecordCount; i++)
			{
				String image = "pg-grid-uncheck-box.png";
				long style = 64424509440L;

				if (i-1 == mSelected)
				{
					// the selected page indicator is also focusable
					image = "pg-grid-checked-box.png";
					style = 18014462933991425L;
				}

				WebBitmapField img;

				if (i-1 == mSelected)
				{
					// Only the selected indicator overrides input. Horizontal movement steps
					// records as the container does and is then still passed on. Click and Enter
					// open mItem with the same guards as setItemActions.
					img = new WebBitmapField(null, image, ActionsHelper.ActionsImageLoader, true, style)
					{
						protected boolean navigationMovement(int dx, int dy, int status, int time)
						{
								if (dx > 0)
									displayNextElement();
								if (dx < 0)
									displayPreviousElement();
							return super.navigationMovement(dx, dy, status, time);
						}
						public boolean navigationClick(int status, int time) 
						{
							if (!mListAction.doCanLoad())
								return true;

							if (mListAction.openItem(mItem, mGridDefinition, (short) 0))
								return true;
							
							return super.navigationClick(status, time);
						}
						public boolean keyChar(char key, int status, int time)
						{
							if (key == '\n')
							{
								if (!mListAction.doCanLoad())
									return true;

								if (mListAction.openItem(mItem, mGridDefinition, (short) 0))
									return true;					
							}
							return super.keyChar(key, status, time);
						}
					};
				}
				else
					img = new WebBitmapField(null, image, ActionsHelper.ActionsImageLoader, true, style);

				if (i-1 == mSelected)
					mCurrentItem = img;

				img.setPadding(new XYEdges(0,1,0,0));
				pageControllerPanel.add(img);
			}
		}
		return pageControllerPanel;
	}

	@Override
	public int getFooterSize() 
	{
		// Reserves 30 for the footer while the page controller is shown, otherwise nothing.
		return mShowPageController ? 30 : 0;
	}

	@Override
	protected GxTableLayoutManager getTableContainer() 
	{
		return mControlFactory.CreateLayoutManager(18014398509481986L, mTable);
	}

	public void setSelectedPage(String pageId)
	{
		// A null or empty id keeps the current selection. A non-numeric id makes Short.parseShort
		// throw NumberFormatException. The value is not range-checked here, since buildGrid
		// adjusts it.
		if (Services.Strings.hasValue(pageId))
			mSelected = Short.parseShort(pageId);
	}

	private Hashtable mControlContext;
	private LayoutController mController;
	
	/**
	 * Must be called before any navigation. It also restores a selection previously saved under
	 * SELECTED_PAGE.
	 */
	public void setControlContext(Hashtable gridContext, LayoutController controller)
	{
		mControlContext = gridContext;
		mController = controller;
		setSelectedPage((String)mControlContext.get("SELECTED_PAGE")); 
	}

	public void setPageController(boolean showPageControllerValue, String backgroundColor) 
	{
		// The background color is applied only when it has a value.
		mShowPageController = showPageControllerValue;
		mPageControllerBackgroundColor = backgroundColor;
	}
}
