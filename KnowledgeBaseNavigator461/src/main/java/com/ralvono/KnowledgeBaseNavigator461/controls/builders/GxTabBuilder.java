package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabControlDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds a tab control: a strip of tab widgets plus the content of the selected tab only, with
 * other tabs rebuilt on a click through a refresh of the layout controller.
 */
public class GxTabBuilder extends GxTableBuilder
{
	public static final String SELECTED_TAB = "SELECTED_TAB";
	protected boolean mVisible = true;

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		GxVerticalFieldManager vf = new GxVerticalFieldManager();
		GxHorizontalFieldManager hfTabs = mControlFactory.CreateTabsManager(mFormMode);
		buildTabsControl(vf, hfTabs);

		return vf;
	}

	private void buildTabsControl(GxVerticalFieldManager vf, GxHorizontalFieldManager hfTabs)
	{
		final TabControlDefinition tdf = (TabControlDefinition) mItemLayout;
		final LayoutController controller = getLayoutController();
		final Hashtable controlContext = controller.getControlContext(tdf.getName());

		// Selected tab: if not specified, select first.
		String iSelectedTab = (String) controlContext.get(SELECTED_TAB);

		boolean hideTabs = false;
		// BCMODE hides the strip, so only the content of the selected tab is shown.
		String layoutMode = (String) get(1303);
		if (Services.Strings.hasValue(layoutMode) && layoutMode.equals("BCMODE"))
			hideTabs = true;

		ThemeClassDefinition tabPageSelectedClass = null;
		ThemeClassDefinition tabPageUnSelectedClass = null;

		ThemeClassDefinition tabClass = tdf.getThemeClass();
		if (tabClass != null)
		{
			tabPageSelectedClass = tabClass.getThemeSelectedTabPageClass();
			tabPageUnSelectedClass = tabClass.getThemeUnSelectedTabPageClass();
		}

		TabItemDefinition selectedTab = null;
		int selectedTabIndex = -1;
		boolean hasImage = false;

		Vector tabItems = tdf.getChildItems();
		for (int i = 0; i < tabItems.size(); i++)
		{
			TabItemDefinition currentItem = (TabItemDefinition) tabItems.elementAt(i);

			// Starting tab page index is a string (to be saved inside layout context)
			String currentItemIndex = i + "";

			// With no saved selection, the first item is chosen and its index string becomes the
			// selection, so later items never match it.
			if (iSelectedTab == null)
			{
				selectedTab = currentItem;
				selectedTabIndex = 0;

				// This will be used below, to set the proper context (that is, the first selected tab is driven by
				// initial context).
				// Imporant to keep this line here, since check below (equalsIgnoreCase) would not work for this first
				// element if context is uninitialized.
				iSelectedTab = currentItemIndex;
			}

			// The saved value is the item index as a string, for example "2" selects the third
			// item; a value matching no index leaves selectedTabIndex at the default from the
			// first pass, which is 0.
			if (iSelectedTab.equalsIgnoreCase(currentItemIndex))
			{
				selectedTabIndex = i;
				selectedTab = currentItem;
			}

			if (Services.Strings.hasValue(currentItem.getImage()))
				hasImage = true;
		}

		if (selectedTab == null && tabItems.size() > 0)
		{
			selectedTabIndex = 0;
			selectedTab = (TabItemDefinition) tabItems.elementAt(0);
		}

		// When only on tab, then hide the tab strip
		if (tabItems.size() == 1)
			hideTabs = true;

		CellDefinition cellDef = (CellDefinition) mItemLayout.getParent();
		int widgetFixedTabHeight;

		// Reset on every build so a build that hides the strip leaves the shared strip height at
		// zero rather than the value from a previous tab control.
		TabControlDefinition.TabControlWidgetSizeInDip = 0;

		if (!hideTabs)
		{
			// Calculate tab with
			int calculatedTabWidth;
			if (tabItems.size() > 4)
			{
				// Above four tabs each tab gets a quarter of the cell width, so the strip can be
				// wider than the cell.
				calculatedTabWidth = LayoutHelper.convertDipToPixels(cellDef.AbsoluteWidth) / 4;
			}
			else
			{
				// For example a 300 px cell with 3 tabs gives 100 + 3 = 103 px per tab; the added
				// count makes the total slightly wider than the cell.
				calculatedTabWidth = (LayoutHelper.convertDipToPixels(cellDef.AbsoluteWidth) / tabItems.size()) + tabItems.size();
			}

			// Create Tab widgets
			widgetFixedTabHeight = mControlFactory.getTabFixedHeight(vf.getFont(), hasImage);
			TabControlDefinition.TabControlWidgetSizeInDip = LayoutHelper.convertPixelsToDip(widgetFixedTabHeight); // widgetFixedTabHeight is in pixels, the stored measure is in Dip.

			for (int i = 0; i < tabItems.size(); i++)
			{
				TabItemDefinition currentTab = (TabItemDefinition) tabItems.elementAt(i);
				String tabDatName = MetadataLoader.getAttributeName(currentTab.getImage());
				String caption = currentTab.getCaption();
				// Single quotes are stripped from the caption before the tab is created.
				String tabCaption = Services.Strings.replace(caption, "'", "");

				ThemeClassDefinition selectedClass = currentTab.getSelectedThemeClass() != null ? currentTab.getSelectedThemeClass() : tabPageSelectedClass;
				ThemeClassDefinition unSelectedClass = currentTab.getUnselectedThemeClass() != null ? currentTab.getUnselectedThemeClass() : tabPageUnSelectedClass;

				// The selected tab gets facet 321 and no click action, so clicking it does not
				// trigger a rebuild.
				if (i == selectedTabIndex)
				{
					IGxEdit tab = mControlFactory.CreateTab(tabCaption, tabDatName, calculatedTabWidth, widgetFixedTabHeight, mFormMode, GxControlFactory.STYLE_BUTTON_TAB_SELECTED_UNSELECTED, selectedClass);
					hfTabs.add(tab.getField());
				}
				else
				{
					// Default facet for unselected tabs
					short tabFacet = 323;

					// When navigating from selected to unselected item, the last tab drawed will need a special style
					// with its right-bottom corner inverted to conect with the following (middle) drawed tab
					if (i + 1 ==  selectedTabIndex)
						tabFacet = 322;

					IGxEdit tab = mControlFactory.CreateTab(tabCaption, tabDatName, calculatedTabWidth, widgetFixedTabHeight, mFormMode, tabFacet, unSelectedClass);

					// Copied into a final local so the anonymous callback can capture the index of
					// this tab.
					final String iText = i + "";
					tab.setGxFieldActions(new GxFieldActionsCallback()
					{
						public boolean navigationClick(int status, int time)
						{
							// Save current selected tab in control context.
							controlContext.put(SELECTED_TAB, iText);

							// Re-render the layout controller.
							controller.refresh();

							return true;
						}
					});

					hfTabs.add(tab.getField());
				}
			}
		}

		boolean tabsOnTop = true;
		ThemeClassDefinition themeClass = mItemLayout.getThemeClass();

		if (themeClass != null)
		{
			String tabsPosition = themeClass.optStringProperty("tabs_position");
			if ((Services.Strings.hasValue(tabsPosition)) && (tabsPosition.equalsIgnoreCase("bottom")))
				tabsOnTop = false;
		}

		if (tabsOnTop)
			vf.add(hfTabs);

		// Create Content Widget
		if (selectedTab.getChildItems().size() > 0)
		{
			TableDefinition itemLayoutDef = (TableDefinition) selectedTab.getChildItems().elementAt(0);
			// mItemLayout is swapped to the child table only while buildTable runs, and is
			// restored right after so later code sees the tab control again.
			mItemLayout = itemLayoutDef;

			// The cell grows with the content only when the selected tab's table is auto-grow.
			cellDef.setAutoHeight(itemLayoutDef.isAutoGrow());

			// Build the selected tab's table as the content of the tab control.
			IGxEdit tabContent = buildTable(false, itemLayoutDef, cellDef, true);
			mItemLayout = tdf;

			vf.add(tabContent.getField());
		}

		if (!tabsOnTop)
			vf.add(hfTabs);
	}

	@Override
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}

	/**
	 * Only stores the flag; nothing in this class reads it while building.
	 */
	public void setVisibile(boolean visible)
	{
		mVisible = visible;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}
}
