/*
 * Builds the visible list for a grid definition and returns the manager to show. The constructor
 * reads the selection expression, item table and cells from the GridDefinition and loads the row
 * theme classes. When no list action is supplied, it uses a default one that answers true to both
 * open and load requests. doLayout fills mContainer through buildGrid for the requested index
 * range. It then returns that container, or, when the instance list is empty, a table laid out
 * from the layout controller's empty-data-set layout. The nested helper classes keep a reference
 * back to the creator so focus, selection and click handling can reach its state.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.TableDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxCheckBox;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.list.GxListContainer;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.controls.managers.GxTableLayoutManager;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;

public class ListTableLayoutCreator implements ILayoutCreator
{
	protected GxListContainer mContainer; //GxListContainer
	/**
	 * Entities shown by the list; doLayout hands it to buildGrid and then checks it for emptiness.
	 */
	private Vector mGroupInstancesList;//LIST of Entity
	protected GxControlFactory mControlFactory;
	protected GridDefinition mGridDefinition;
	protected String mSelectionExpression;
	protected TableDefinition mTable;
	protected Vector mCells;
	private ThemeClassDefinition gridThemeClass;
	private ThemeClassDefinition sepThemeClass;
	private ThemeClassDefinition oddItemClass;
	private ThemeClassDefinition evenItemClass;
	private ActionInvoker mListActionInvoker;
	public GxFieldActionsCallback mMoreLoader;
	protected LayoutController mLayoutController;
	protected IListAction mListAction;
	/**
	 * Starts from the constructor's short argument widened to int; setSelected can replace it
	 * later.
	 */
	protected int mSelected;
	protected boolean mAddRules;
	protected int mSelectionMode;
	private int currentItem;
	protected Vector mAttributesList;

	public ListTableLayoutCreator(GxListContainer gxListContainer,
			Vector groupInstancesList, short selected, GridDefinition gridDef,
			ActionInvoker listActionInvoker, IListAction listAction, LayoutController layoutController, boolean addRules)
	{
		mContainer = gxListContainer;
		mAddRules = addRules;
		mSelected = selected;
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mGroupInstancesList = groupInstancesList;
		mListActionInvoker = listActionInvoker;
		mLayoutController = layoutController;
		mGridDefinition = gridDef;
		// Read once here, so the creator keeps the expression the grid held at construction time.
		mSelectionExpression = mGridDefinition.getSelectionExpression();
		mTable = mGridDefinition.getItemTable();
		mCells = mTable.getCells();
		setTheme(mGridDefinition.getThemeClass());
		mListAction = listAction;
		// A null listAction is replaced so that later code can call mListAction without a null
		// check.
		if(mListAction == null)
		{
			mListAction = new IListAction()
			{
				@Override
				public boolean openItem(GxListFieldItem item, GridDefinition gridDef, short selectedIndex) 
				{
					return true;
				}

				@Override
				public boolean doCanLoad()
				{
					return true;
				}
			};
		}
	}
	
	/**
	 * Derives three theme classes from the grid class name, for example "Grid1" gives
	 * "Grid1.Row.Separator", "Grid1.Row.Odd" and "Grid1.Row.Even"; gridThemeClass must be non-null
	 * because getClassName is called on it.
	 */
	public void setTheme(ThemeClassDefinition gridThemeClass)
	{
		this.gridThemeClass = gridThemeClass;
		sepThemeClass = ThemeClassDefinition.load(gridThemeClass.getClassName() + ".Row.Separator");
		oddItemClass = ThemeClassDefinition.load(gridThemeClass.getClassName() + ".Row.Odd");
		evenItemClass = ThemeClassDefinition.load(gridThemeClass.getClassName() + ".Row.Even");
	}
	
	
	public Manager doLayout(final int startIndex, final int endIndex)
	{		
		buildGrid(startIndex, endIndex, mGroupInstancesList);
		// Emptiness is tested after buildGrid runs. If no empty-data-set layout exists, the cast
		// of null is legal and doLayout returns null.
		if(mGroupInstancesList.isEmpty())
			 return (Manager) getEmptyDataSetContainer();
		else
			return mContainer;
	}
	
	/**
	 * Returns null when there is no layout controller or it has no empty-data-set layout.
	 * Otherwise it asks the factory for a table manager tied to mContainer and fills it from that
	 * layout's item cells, bound to a new Entity of the container's data type.
	 */
	private Field getEmptyDataSetContainer()
	{
		LayoutController controller = mLayoutController;
		
		if (controller == null || controller.getEmptyDataSetLayout() == null)
			return null;
		
		GxTableLayoutManager table = mControlFactory.getTableLayoutManager(mContainer, null);
		SingleLayoutCreator lc = new SingleLayoutCreator(controller.getContext(),
				table,
				controller.getEmptyDataSetLayout().getItemTable().getCells(),
				new Entity(mContainer.getDataType()));
		lc.doLayout(-1);
		return table;
	}

	/**
	 * Counts the cells of the current item table. This matches mCells unless mTable's cell list
	 * changes after construction.
	 */
	public int getFooterSize() 
	{
		return mTable.getCells().size();
	}
	
	protected native void drawLoadMore();

	protected native void buildGrid(int startIndex, int endIndex, Vector aux);
	
	protected native void buildItem(Vector cells, Entity instance, int row, int column, int index);
	
	/**
	 * Inspects only the first child of mContainer; returns null when the container is empty or its
	 * first child is not a table manager.
	 */
	protected GxTableLayoutManager getTableContainer()
	{
		if(mContainer.getFieldCount() > 0 && mContainer.getField(0) instanceof GxTableLayoutManager)
			return (GxTableLayoutManager)mContainer.getField(0);
		return null;
	}
	
	protected void setFocus(GxTableLayoutManager tableContainer)
	{
		if(tableContainer != null)
		{
			tableContainer.requestFocus();
		}
	}

	public void setSelected(int selected)
	{
		mSelected = selected;
	}
	
	protected native void drawRules(int i);

	protected native void setItemActions(GxListFieldItem aux, GxTableLayoutManager mgr);
	
	
	public void setAttributesList(Vector attributesList)
	{
		mAttributesList = attributesList;
	}
	
	public void setSelectionMode(int selectionMode)
	{
		this.mSelectionMode = selectionMode;
	}

	/**
	 * Looks the table container up when run, not when created, so it focuses whatever the first
	 * child is at that moment.
	 */
	static class FocusTableRunnable implements Runnable
	{
		final ListTableLayoutCreator creator;

		FocusTableRunnable(ListTableLayoutCreator creator)
		{
			this.creator = creator;
		}

		public void run() 
		{
			creator.setFocus(creator.getTableContainer());
		}
	}

	/**
	 * A checkbox built with the given style that keeps a reference to its creator.
	 */
	static class SelectionCheckBox extends GxCheckBox
	{
		final ListTableLayoutCreator creator;

		SelectionCheckBox(ListTableLayoutCreator creator, long style) {
			super(style);
			this.creator = creator;
		}

		protected native void drawFocus(Graphics graphics, boolean on);
	}

	/**
	 * Binds one entity and the checkbox that shows its selection state to the creator.
	 */
	static class SelectionClickCallback extends GxFieldActionsCallback
	{
		final ListTableLayoutCreator creator;
		private final Entity instance;
		private final GxCheckBox isSelected;
		SelectionClickCallback(ListTableLayoutCreator creator, Entity instance, GxCheckBox isSelected)
		{
			this.creator = creator;
			this.instance = instance;
			this.isSelected = isSelected;
		}

		public native boolean navigationClick(int status, int time);
	}

	/**
	 * Binds one list item to the creator for click and key handling.
	 */
	static class ItemClickCallback extends GxFieldActionsCallback
	{
		final ListTableLayoutCreator creator;
		final private GxListFieldItem item;
		ItemClickCallback(ListTableLayoutCreator creator, GxListFieldItem item)
		{
			this.creator = creator;
			this.item = item;
		}
	
		public native boolean navigationClick(int status, int time);
	
		public native boolean keyChar(char character, int status, int time);
	}
}
