/*
 * Shows one map location's record in a popup, laid out with the grid's item table, followed by a
 * row of buttons. The constructor takes the list item from the location's content and the entity
 * and position from that item, then builds everything at once. Below the table there is always a
 * close button. When the grid has a default action, a second button comes first and has focus;
 * clicking it closes the popup and opens the item through the list action.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.SingleLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.Field;

public class GxGoogleMapInfoScreen extends PopupScreen
{
	/**
	 * Row layout used for the popup body; it is taken from the grid's item table in the
	 * constructor.
	 */
	protected TableDefinition mTableDefinition;
	protected GridDefinition mGridDefinition;
	protected MapLocation mMapLocation;
	protected Entity mEntity;
	protected GxListFieldItem mListFieldItem;
	protected int mItemIndex;
	protected ActionInvoker mActionInvoker;
	protected IListAction mListAction;
	
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();

	public GxGoogleMapInfoScreen(Manager manager, GridDefinition gridDefinition, MapLocation mapLocation, int infoIndex, ActionInvoker actionInvoker, IListAction listAction, long style)
	{
		super(manager, style);
		mActionInvoker = actionInvoker;
		mListAction = listAction;
		mGridDefinition = gridDefinition;
		mTableDefinition = mGridDefinition.getItemTable();
		mMapLocation = mapLocation;
		// The location content must be a GxListFieldItem whose content is an Entity, or these
		// casts throw ClassCastException.
		mListFieldItem = (GxListFieldItem)mMapLocation.getContent();
		mEntity = (Entity) mListFieldItem.getContent();
		mItemIndex = mListFieldItem.getContentPosition();
		// Runs last, because building reads every field assigned above.
		buildInfoScreen();
	}

	/**
	 * Returns true when the click is handled: either the list action cannot load, which counts as
	 * handled and opens nothing, or openItem succeeds. It returns false when there is no list
	 * action or when openItem fails.
	 */
	protected boolean openLocation()
	{
		if(mListAction != null)
		{
			if (mListAction.doCanLoad())
			{
				GxListFieldItem listFieldItem = (GxListFieldItem) mMapLocation.getContent();
				if(mListAction.openItem(listFieldItem, mGridDefinition, (short)0))
					return true;
			}
			else
				return true;
		}
		return false;
	}
	
	private void buildInfoScreen()
	{
		GxTableLayoutManager infoTable = mControlFactory.CreateLayoutManager (2L, mTableDefinition);
				
		ThemeClassDefinition classDef = mTableDefinition.getThemeClass();
		if (classDef != null)
			infoTable.applyTheme(classDef);
		
		// Empty cell used only to carry the absolute popup size into setTableInitialSize.
		CellDefinition cellDef = new CellDefinition(null, null);
		
		// The info table takes 80% of the screen
		int heightDevice = (int)(Display.getHeight()*0.8);
		// For example, a 480 x 360 display gives 384 x 288 pixels, which are then converted to
		// dips below.
		int widthDevice = (int)(Display.getWidth()*0.8);
					
		cellDef.AbsoluteHeight = LayoutHelper.convertPixelsToDip(heightDevice);
		cellDef.AbsoluteWidth = LayoutHelper.convertPixelsToDip(widthDevice);
		LayoutHelper.setTableInitialSize(cellDef, mTableDefinition);
		add(infoTable);
		infoTable.updatePrefeeredSize();
		
		GxIntHashtable actionInvokers = new GxIntHashtable();
		// The only invoker registered is the one passed to the constructor, under ACTION_CONTROLLER.
		actionInvokers.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);
				
		// Fills the table with the entity's cells in non-list mode, at the item's position in the
		// list.
		SingleLayoutCreator infoViewCreator = new SingleLayoutCreator(actionInvokers, infoTable, mTableDefinition.getCells(), mEntity);
		infoViewCreator.mIsListControl = false;
		infoViewCreator.doLayout(mItemIndex);
		// Tags the table with the list item's id and content.
		infoTable.setGXId(mListFieldItem.getItemId());
		infoTable.setGXContent(mListFieldItem);
		
		ActionDefinition action = mGridDefinition.getDefaultAction();
		// Holds one slot for the close button, plus one for the default action's button when there
		// is one.
		int amountElements = action==null ? 1 : 2;
		GxButtonsManager btnsManager = new GxButtonsManager(amountElements, Field.USE_ALL_WIDTH);
		add(btnsManager);
		ExtendedVector btnsMetadata = new ExtendedVector(amountElements);
		btnsManager.setActionsMetadata(btnsMetadata);
				
		// A single cell definition is shared by every button slot, so both buttons get the same
		// alignment.
		LayoutItemDefinition btnCellDef = new CellDefinition(null, null);
		btnCellDef.mVAlign = 17179869184L;
		btnCellDef.mHAlign = Field.FIELD_HCENTER;
				
		// This first entry covers the first button added, whichever button that turns out to be.
		btnsMetadata.append(btnCellDef);
		if(action!=null)
		{
			String text = action.getCaption();
			GxButtonField goToButton = mControlFactory.createGxButtonField(text, 0, 0, Field.USE_ALL_WIDTH);
			btnsManager.add(goToButton);
			goToButton.setFocus();
			goToButton.setGxFieldActions(new GxFieldActionsCallback()
		    {
		    	public boolean navigationClick(int status, int time) 
	            {
		    		// The popup is closed before the item opens, so the opened item is not shown
		    		// underneath it; the return value reports whether the click was handled.
		    		close();
		    		return openLocation();
	            }
		    });
				
			// Second metadata entry, which pairs with the close button added after this block.
			btnsMetadata.append(btnCellDef);
		}
		GxButtonField okButton = mControlFactory.createGxButtonField(MyApplication.getString(AppStringsResource.GXM_close), 0, 0, Field.USE_ALL_WIDTH);
		btnsManager.add(okButton);
		okButton.setGxFieldActions(new GxFieldActionsCallback()
	    {
			public boolean navigationClick(int status, int time) 
            {
				close();
				return true;
            }
	    });
	}
}
