/*
 * Builds a tab control from a tab-control layout definition: a horizontal strip of tab buttons
 * plus the content of the selected tab only, both held in a GxTabsManager. The selected index
 * comes from the controller's control context entry "SELECTED_TAB" and defaults to the first tab;
 * clicking any other tab calls setSelectedPage on the manager with that tab's index. The selected
 * tab's first child table is built with the inherited buildTable, after mItemLayout is switched to
 * that table and then switched back. A theme property "tabs_position" equal to "bottom" puts the
 * strip after the content instead of before it, and list mode builds the same control as detail
 * mode.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TabControlDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TabItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTabsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import java.util.Vector;

public class GxTabBuilder extends GxTableBuilder 
{
	protected IGxEdit buildDetailUserControl() 
	{		
		GxTabsManager tabManager = new GxTabsManager(mController);
		
		//construye HZ
		GxHorizontalFieldManager horizontalManager = mControlFactory.CreateTabsManager(mFormMode);		
		
		//Build controls
		buildTabsControl(tabManager, horizontalManager);
		
    	// Registered only after the strip and content are added; the content table has already
    	// registered its own layout manager inside buildTable.
    	addEditableField(tabManager);
		return tabManager;
	}
	
	private void buildTabsControl(final GxTabsManager tabManager, GxHorizontalFieldManager horizontalManager)
	{
		TabControlDefinition item = (TabControlDefinition)mItemLayout;
		// The selection is stored as a string index and compared with each loop index as text, so
		// "2" selects the third tab.
		String selectedTab = (String)mController.getControlContext(item.getName()).get("SELECTED_TAB");
		
		ThemeClassDefinition controlTheme = item.getThemeClass();
		ThemeClassDefinition themeSelectedPage = null;
		ThemeClassDefinition themeUnSelectedPage = null;
		
		if (controlTheme != null){
			horizontalManager.applyTheme(controlTheme);
			themeSelectedPage = controlTheme.getThemeSelectedTabPageClass();
			themeUnSelectedPage = controlTheme.getThemeUnSelectedTabPageClass();
		}
		
		TabItemDefinition selectedTabItem = null;
		int selectedTabIndex = -1;
		boolean hasImages =false;
		Vector childs = item.getChildItems();
		
		// This first pass creates no fields: it only picks the selected tab and notes whether any
		// tab has an image. With no stored selection the first iteration sets selectedTab to "0",
		// so later iterations compare against that.
		for(int i=0; i < childs.size(); i++)
		{
			TabItemDefinition tabItem = (TabItemDefinition)childs.elementAt(i);
			String tabIndex = i + "";
			
			if (selectedTab == null){ //hay que poner el primero por defecto
				selectedTabItem = tabItem;
				selectedTabIndex = 0;
				selectedTab = tabIndex;
			}
			
			if (selectedTab.equalsIgnoreCase(tabIndex)){
				selectedTabIndex = i;
				selectedTabItem = tabItem;
			}

			if (Services.Strings.hasValue(tabItem.getImage()))
				hasImages = true;
		}
		
		// A stored selection that matches no index falls back to the first tab.
		if (selectedTabItem == null && childs.size() > 0){
			selectedTabIndex = 0;
			selectedTabItem = (TabItemDefinition)childs.elementAt(0);
		}
		
		CellDefinition cellTabs = (CellDefinition)item.getParent();
		// Worked numbers: six tabs in a 328 px cell give (328 - 8) / 4 = 80 px each, so the strip
		// is wider than the cell; three tabs in a 300 px cell give 300 / 3 + 3 = 103 px each.
		int fixedTabWidth;
		//si hay mas de 4 tabs, cada una ocupa un cuarto del ancho disponible.
		if(childs.size() > 4)
			fixedTabWidth = (LayoutHelper.convertDipToPixels(cellTabs.AbsoluteWidth) - 8) / 4;
		else
		{
			fixedTabWidth = LayoutHelper.convertDipToPixels(cellTabs.AbsoluteWidth) / childs.size();
			fixedTabWidth += childs.size();
			//se adiciona el numero de pestañas.
		}

		//Height from font
        int heightFromFont = mControlFactory.getTabFixedHeight(tabManager.getFont(), hasImages);
        // The pixel height, which grows when any tab has an image, is stored in dip on the
        // definition before calculateBounds is run with the cell's size.
        item.mWidgetHeight  = LayoutHelper.convertPixelsToDip(heightFromFont);
	    item.calculateBounds(cellTabs.AbsoluteWidth, cellTabs.AbsoluteHeight);
	    
	    for(int i=0; i < childs.size(); i++)
	    {
	    	TabItemDefinition tabItemDef = (TabItemDefinition)childs.elementAt(i);
	    	// The image reference is resolved to a name through MetadataLoader, and single quotes
	    	// are removed from the caption.
	    	String tabImage = MetadataLoader.getAttributeName(tabItemDef.getImage()); 
	    	String tabText = tabItemDef.getCaption();
	    	tabText = Services.Strings.replace(tabText, "'", "");
	    	
	    	//Pestaña Theme Class	    	
	    	ThemeClassDefinition tabClassSelected = tabItemDef.getSelectedThemeClass() != null ? tabItemDef.getSelectedThemeClass() : themeSelectedPage; //selected
	    	// A tab's own selected or unselected class overrides the control's page class; either
	    	// can stay null when the control has no theme.
	    	ThemeClassDefinition tabClassUnselected = tabItemDef.getUnselectedThemeClass() != null ? tabItemDef.getUnselectedThemeClass() : themeUnSelectedPage; //unselected
			
			// The selected tab gets no click callback, so clicking it triggers nothing here.
			if (i == selectedTabIndex){
				horizontalManager.add(mControlFactory.CreateTab(tabText, tabImage, fixedTabWidth, heightFromFont, mFormMode, GxControlFactory.STYLE_BUTTON_TAB_SELECTED_UNSELECTED, tabClassSelected).getField());
			}
			else{
				int style = GxControlFactory.STYLE_BUTTON_TAB_UNSELECTED_UNSELECTED;
				
				// The tab just before the selected one gets its own style; with tab 2 selected,
				// tab 1 gets UNSELECTED_SELECTED and tab 0 gets UNSELECTED_UNSELECTED.
				if (i + 1 == selectedTabIndex){
					style = GxControlFactory.STYLE_BUTTON_TAB_UNSELECTED_SELECTED; 
				}
					
				IGxEdit selTab = mControlFactory.CreateTab(tabText, tabImage, fixedTabWidth, heightFromFont, mFormMode, (short)style, tabClassUnselected);
				
				// A final string copy of the loop index for the callback to capture; the callback
				// returns true to report the click as handled.
				final String sCurrentPage = i + "";
				
				selTab.setGxFieldActions(new GxFieldActionsCallback()
				{
					public boolean navigationClick(int status, int time) 
					{
						tabManager.setSelectedPage(sCurrentPage);
						
						return true;
					}
				});
				horizontalManager.add(selTab.getField());
	        }        
	    }
	    
	    //por defecto los tabs van arriba; la clase del theme puede ponerlos abajo.
	    boolean onTopPosition = true;
	    
	    PropertiesObject themeClassDefinition = item.getThemeClass();
    	if (themeClassDefinition != null)
	    {
	    	//tabs_position
	    	String posValue = themeClassDefinition.optStringProperty("tabs_position");
	    	
	    	if (Services.Strings.hasValue(posValue) && posValue.equalsIgnoreCase("bottom"))
	    	{
	    		onTopPosition = false;
	    	}
	    }
	    
	    if (onTopPosition)
	    	tabManager.add(horizontalManager);
	    
	    // Only the first child of the selected tab is built, and it must be a TableDefinition; a
	    // tab with no children shows only the strip.
	    if (selectedTabItem.getChildItems().size() > 0)
	    {
	    	// createTableField looks up the .Tap action on mItemLayout, so mItemLayout must point
	    	// at the table while buildTable runs, and it is restored right after so the rest of
	    	// this builder still sees the tab control.
	    	TableDefinition tableDef = (TableDefinition)selectedTabItem.getChildItems().elementAt(0);
			mItemLayout = tableDef; //cambia item layout (importante!)
			
			boolean autoHeight = tableDef.isAutoGrow();
			// The cell takes the table's auto-grow setting before the table is built;
			// adaptCellSize is passed as false, so buildTable does not resize the cell.
			cellTabs.setAutoHeight(autoHeight);
			
			IGxEdit tblctrl = buildTable(false, tableDef,cellTabs, false);			
			
			mItemLayout = item; //restaura
			tabManager.add(tblctrl.getField()); //agrega la tabla		
	    }
	    
	    if (!onTopPosition)
	    	tabManager.add(horizontalManager);
	}	
	
	public IGxEdit buildListUserControl() 
    {
		return buildDetailUserControl(); //se arma igual	
    }
}
