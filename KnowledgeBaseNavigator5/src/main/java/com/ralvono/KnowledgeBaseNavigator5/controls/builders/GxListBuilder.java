/*
 * Builds a paged list control. It creates the list container, binds the grid definition and
 * instance data to it, and applies the theme and dynamic properties. If the container is visible,
 * it creates a ListTableLayoutCreator, sets it up, and lays it out within the parent cell minus
 * border, padding, margin and any subclass offsets. When the data source has more records, a
 * load-more callback fetches the next page on a background thread and rebuilds the list on the
 * event thread. A static flag shared by all list builders keeps loads from overlapping.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ListTableLayoutCreator;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYPoint;

public class GxListBuilder extends GxGridBaseBuilder
{
	protected ListTableLayoutCreator mListCreator;
	protected GxListContainer mListContainer;
	
	/**
	 * Shared by every list builder: reset whenever doLoadMore runs, set when a fetch starts, and
	 * cleared on the event thread after the rebuild.
	 */
	protected static boolean IsLoadingMore = false;
	
	/**
	 * Kept in fields so that the load-more rebuild lays out again with the same available size.
	 */
	protected int mAvailableW;
	protected int mAvailableH;

	@Override
	protected IGxEdit buildGridControl()
	{
		mListContainer = new GxListContainer(1153220571769602048L);
		
		mListContainer.setDefintion(mGridDefinition);
		
		mListContainer.setGridData(mInstancesList);

		ThemeClassDefinition tClass  = mItemLayout.getThemeClass();
		
		
		((GxVerticalFieldManager)mListContainer).applyTheme(tClass, 14);
		applyDynamicProperties(mListContainer);
		
		// Reads back the class actually applied after the theme and dynamic properties, and uses
		// it for the separator, padding and border below.
		tClass = ((GxVerticalFieldManager)mListContainer).getAppliedClassDefinition();
		
		if (((GxVerticalFieldManager)mListContainer).getVisibility())
		{
			int selMode = mGridDefinition.getSelectionMode();
			boolean horizontalLine = true;
			// Without a theme class, rows keep a horizontal separator line.
			if (tClass != null)
				horizontalLine = tClass.getRowHorizontalLineSeparator();
			
			mListCreator = createLayoutManayer(mListContainer, horizontalLine);
			
			mListCreator.setTheme(tClass);
			mListCreator.setSelectionMode(selMode);
			
			doLoadMore(mListCreator);
			
			setControlContext(mListCreator);
			
			mListCreator.setAttributesList(mAttributesList);

			CellDefinition c = (CellDefinition)mItemLayout.getParent();
			int sepW = 0;
			int sepH = 0;			
			if (tClass != null)
			{
				int borderWidth = 0;
				Integer bw = ThemeUtils.getBorderWidth(tClass.getBorderWidth());
	
				if (bw != null)
					borderWidth = bw;
				LayoutBoxMeasures mesPadding = tClass.getPadding();
				LayoutBoxMeasures mesMargin = tClass.getMargins();
			
				// Space the theme takes on each axis in dip. For example, border 1, padding 4 and
				// 4, and margin 2 and 2 give sepW = 2 + 8 + 4 = 14.
				sepW = ( 2 * borderWidth) + mesPadding.left + 
						mesPadding.right + 
						mesMargin.left + 
						mesMargin.right;
				sepH = ( 2 * borderWidth) + mesPadding.top+ 
						mesPadding.bottom + 
						mesMargin.top + 
						mesMargin.bottom;
				
				((GxVerticalFieldManager)mListContainer).setFixedSize(LayoutHelper.convertDipToPixels(c.AbsoluteWidth - sepW), LayoutHelper.convertDipToPixels(c.AbsoluteHeight - sepH));
			}
				
			// Subclass-defined space reserved inside the list; zero in this class.
			XYPoint offsets = getFixedDimensions();
			// Without a theme class both separations stay 0, so the whole parent cell is available
			// apart from the offsets.
			mAvailableW = LayoutHelper.convertDipToPixels(c.AbsoluteWidth - sepW) - offsets.x;
			mAvailableH = LayoutHelper.convertDipToPixels(c.AbsoluteHeight - sepH)- offsets.y;
			mListCreator.doLayout(mAvailableW, mAvailableH);
		}
		
		applyDynamicProperties(mListContainer);
		addEditableField(mListContainer);
		return mListContainer;
	}

	/**
	 * Hook for subclasses that need room beside the list; this class reserves none.
	 */
	protected XYPoint getFixedDimensions()
	{
		return new XYPoint(0,0);
	}
	/**
	 * Factory hook for the layout creator; it passes the grouped instances, the grid definition,
	 * the invokers and the separator choice.
	 */
	protected ListTableLayoutCreator createLayoutManayer(GxListContainer root, boolean horizontalLine)
	{
		return new ListTableLayoutCreator(root, mGroupInstancesList , (short)-1, mGridDefinition, mActionInvoker, mListOpenAction, mController, horizontalLine);
	}


	/**
	 * Asks the data source for a page of rowsPerPage records and attaches a load-more callback
	 * only when more records remain. Without more records, mMoreLoader is left as it was.
	 */
	protected void doLoadMore(ListTableLayoutCreator cc)
	{
		IsLoadingMore = false;
		DataSourceData info = mController.getDataSourceData(mGridDefinition.getDataSource(), mGridDefinition.getRowsPerPage());
		
		if (info.hasMoreRecords())
		{
			cc.mMoreLoader = new GxFieldActionsCallback()
			{
				@Override
				public boolean navigationClick(int status, int time)
				{
					// Clicks made while a load is running are ignored, but the click is still
					// reported as handled.
					if (!IsLoadingMore)
					{
						// Loading screen is scheduled with a 300 ms delay.
						ModalScreenHelper.PushLoadingScreenAfter(300);
						
						IsLoadingMore = true;
						new Thread()
						{
							@SuppressWarnings("synthetic-access")
							@Override
							public void run()
							{
								// The lock is held during the fetch and the rebuild and is
								// released on the event thread.
								LayoutHelper.LoadingScreenLock = true;
								DataSourceData dsData = mController.getDataSourceData(mGridDefinition.getDataSource());
								// Selects the index equal to the number of records already loaded,
								// for example 20 when 20 rows are shown, before the next page is
								// fetched.
								mListCreator.setSelected(dsData.getRecordCount());
								final DataSourceData dsData2 = mController.getMoreDataSourceData(mGridDefinition.getDataSource());
								ModalScreenHelper.CloseLoadingScreen();
								// All container changes happen on the event thread; the background
								// thread only fetches data.
								ActionRunner.runOnEventThread(new Runnable() { @Override public void run()
								{
									((Manager)mListContainer).deleteAll();
									
									// Drops the loader once the source reports no further records,
									// so the next layout has no load-more entry.
									if(!dsData2.hasMoreRecords())
										mListCreator.mMoreLoader = null;
									
									mListCreator.doLayout(mAvailableW, mAvailableH);
									
									LayoutHelper.LoadingScreenLock = false;
									((Manager)mListContainer).add(new GxNullField());
									IsLoadingMore = false;
								}});
						
							}}.start();
						

						
					}
					return true;
				}
			};

		}

		
	}


	/**
	 * Hook for subclasses to pass extra context to the layout creator; it does nothing here.
	 */
	protected void setControlContext(ListTableLayoutCreator cc)
	{
	}	

}
