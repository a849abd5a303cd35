/*
 * Popup that shows one map location's entity, laid out with the grid's item table and followed by
 * a row of buttons. The constructor takes the list item from the location's content and the entity
 * from that item, then builds the table and buttons. An open button appears only when the grid has
 * a default action; it closes the popup and then asks the list action to open the item. A cancel
 * button always closes it.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.SingleLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.PopupScreen;

public class GxGoogleMapInfoScreen extends PopupScreen
{	
	protected TableDefinition mTableDefinition;
	protected GridDefinition mGridDefinition;
	protected MapLocation mMapLocation;
	protected Entity mEntity;
	protected GxListFieldItem mListFieldItem;
	protected int mItemIndex;

	protected ActionInvoker mActionInvoker;
	protected IListAction mListAction;

	public GxGoogleMapInfoScreen(Manager manager, GridDefinition gridDefinition, MapLocation mapLocation, int index, 
			ActionInvoker actionInvoker, IListAction listAction, long style)
	{
		super(manager, style);
		
		mActionInvoker = actionInvoker;
		mListAction = listAction;
		
		mGridDefinition = gridDefinition;
		// Needs a non-null grid definition and a location whose content is a GxListFieldItem
		// holding an Entity, for the casts below.
		mTableDefinition = mGridDefinition.getItemTable();

		mMapLocation = mapLocation;
		mItemIndex = index;

		mListFieldItem = (GxListFieldItem) mMapLocation.getContent();
		mEntity = (Entity) mListFieldItem.getContent();

		buildInfoScreen();
	}
	
	/**
	 * Returns false when there is no list action. If the list action cannot load, it returns true
	 * without opening anything, so the click counts as handled; otherwise openItem's result
	 * decides.
	 */
	protected boolean openLocation() {

		boolean handled = false;

		if (mListAction != null)
		{
	        if (!mListAction.doCanLoad())
	        	return true;

			if (mListAction.openItem((GxListFieldItem) mMapLocation.getContent(), mGridDefinition, (short) 0))
				handled = true;
		}
		return handled;
	}
	
	private void buildInfoScreen() {

		GxTableLayoutManager tlm = MyApplication.getInstance().getControlsFactory()
				.CreateLayoutManager(2L, mTableDefinition);

		ThemeClassDefinition theme = mTableDefinition.getThemeClass();
		if (theme != null)
		{
			tlm.applyTheme(theme);
		}

		CellDefinition internalCell = new CellDefinition(null, null);
		
		// Set the popup maximun size.
		int height = (int) (Display.getHeight() * 0.8);
		// The popup limit is 80% of each display dimension, converted to dip for the cell, e.g. a
		// 480-pixel-high display gives 384 before conversion.
		int width = (int) (Display.getWidth() * 0.8);

		internalCell.AbsoluteHeight = LayoutHelper.convertPixelsToDip(height);
		internalCell.AbsoluteWidth = LayoutHelper.convertPixelsToDip(width);
		// The table definition is sized from this cell before the table manager is added and asked
		// to update its preferred size.
		LayoutHelper.setTableInitialSize(internalCell, mTableDefinition);

		// Once we have cell table definition, add table.
		add(tlm);

		tlm.updatePrefeeredSize();

		// The created controls receive the action invoker under the builder's action-controller
		// key.
		GxIntHashtable controlsRef = new GxIntHashtable();
		controlsRef.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);

		SingleLayoutCreator creator = new SingleLayoutCreator(controlsRef, tlm, mTableDefinition.getCells(), mEntity);
		creator.mIsListControl = false;
		// Fills the table with controls bound to the entity for this item index, with the
		// list-control flag off.
		creator.doLayout(mItemIndex);

		// Set the map item id and content in the table.
		tlm.setGXId(mListFieldItem.getItemId());
		tlm.setGXContent(mListFieldItem);

		ActionDefinition defaultAction = mGridDefinition.getDefaultAction();

		int buttonWidth = LayoutHelper.convertDipToPixels(mTableDefinition.AbsoluteWidth);
		buttonWidth = buttonWidth - 4;

		// One column for cancel alone, two when an open button comes first.
		int divisions = 1;
		if (defaultAction != null)
		{
			divisions = 2;
		}

		GxButtonsManager btns = new GxButtonsManager(divisions, 1152921504606846976L);

		add(btns);

		if (defaultAction != null)
		{
			GxButtonField btnOpen = new GxButtonField(defaultAction.getCaption(), 1152921504606846976L);

			btns.add(btnOpen);

			// When present, the open button takes the initial focus.
			btnOpen.setFocus();

			btnOpen.setGxFieldActions(new GxFieldActionsCallback() {
				public boolean navigationClick(int status, int time) {

					// The popup is closed before openLocation runs, and the click result is
					// whatever openLocation returns.
					GxGoogleMapInfoScreen.this.close();

					return GxGoogleMapInfoScreen.this.openLocation();
				}
			});
		}

		GxButtonField btnCancel = new GxButtonField(MyApplication.getString(149), 1152921504606846976L);

		btns.add(btnCancel);

		btnCancel.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {

				GxGoogleMapInfoScreen.this.close();

				return true;
			}
		});

	}
}
