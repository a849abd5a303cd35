/*
 * Builds a tabbed detail control with one tab per section of the work-with detail definition, set
 * in a row above the content. Only the selected section's content is built. The selected index is
 * read from the controller's control context for this layout, and the first section is used when
 * none is stored. Tapping an unselected tab passes its index string to the tabs manager's
 * setSelectedPage. With a single section no tabs are added and the section content is returned on
 * its own. List builds take the same path.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTabsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;

import java.util.Vector;

public class GxAllContentBuilder extends GxOneContentBuilder
{
	/**
	 * The key looks up the selected tab as a decimal index string, such as "2", in the layout's
	 * control context.
	 */
	public final static String SELECTED_TAB = "SELECTED_TAB";
	/**
	 * @Override builder
	 */
	protected IGxEdit buildDetailUserControl()
	{
		// The tab row is added before the section content, which buildSectionsControl adds later,
		// so the row comes first in the manager.
		final GxTabsManager tabManager = new GxTabsManager(mController);
		GxHorizontalFieldManager tabsRow = mControlFactory.CreateTabsManager(mFormMode);
		tabManager.add(tabsRow);
		addEditableField(tabManager);		
		return buildSectionsControl(tabManager, tabsRow);
	}
	
	private IGxEdit buildSectionsControl(final GxTabsManager tabManager, GxHorizontalFieldManager tabsRow) {
		
		boolean singleSection = false;
		int tabHeight = 0;
		// This is null when no tab has been chosen for this layout yet, and the loop below then
		// selects section 0.
		String selectedTab = (String)mController.getControlContext(mItemLayout.getName()).get(SELECTED_TAB);
		SectionDefinition selectedSection = null;
		int selectedIndex = -1;
		boolean hasImages = false;
		
		DetailDefinition details = (DetailDefinition) get(IWWView.WORKWITH_DETAIL_DEFINITION);
		
		Vector sections = details.getSections();
		// The selected section is found by comparing each index string case-insensitively. If
		// nothing matches, selectedSection stays null and selectedIndex stays -1. Any section
		// image makes every tab use the taller image height.
		for (int i=0; i<sections.size();i++)
		{
			SectionDefinition section = (SectionDefinition)sections.elementAt(i);
			String iText = i + "";
			
			//If there is no selected tab, select the first one.
			if (selectedTab == null)
			{
				selectedTab = iText;
				selectedSection = section;
				selectedIndex = 0;
			}
			
			if (selectedTab.equalsIgnoreCase(iText))
			{
				selectedIndex = i;
				selectedSection = section;
			}
			
			if (Services.Strings.hasValue(section.getImage()))
				hasImages = true;
		}
		
		if (sections.size() == 1)
			singleSection = true;

		CellDefinition parent = (CellDefinition) mItemLayout.getParent();

		if (!singleSection)
		{
			int tabWidth;
	
			
			// With more than four sections, each tab is a quarter of the parent width minus 8,
			// e.g. (320-8)/4 = 78. Otherwise the width is split evenly plus the count, e.g. 3
			// sections on 320 give 106+3 = 109.
			if (sections.size() > 4)
				tabWidth = (LayoutHelper.convertDipToPixels(parent.AbsoluteWidth) - 2*4) / 4;
			else
				tabWidth = (LayoutHelper.convertDipToPixels(parent.AbsoluteWidth) / sections.size()) + sections.size();
	
			
			tabHeight = mControlFactory.getTabFixedHeight(tabManager.getFont(), hasImages);
	
			for (int index=0; index < sections.size(); index++)
			{
				 SectionDefinition section = (SectionDefinition)sections.elementAt(index);
				 String image = MetadataLoader.getAttributeName(section.getImage());
				 String caption = section.getCaption();
				 caption = Services.Strings.replace(caption, "'", "");
				 
				 // Each tab uses the platform's selected or unselected tab-page class when one is
				 // defined, and the item layout's theme class otherwise.
				 final ThemeClassDefinition defaultTabClass = mItemLayout.getThemeClass();
					
				ThemeClassDefinition selectedTabClass = PlatformHelper.getTabPageSelectedClass();
				selectedTabClass = (selectedTabClass != null) ? selectedTabClass : defaultTabClass;
				ThemeClassDefinition unselectedTabClass = PlatformHelper.getTabPageUnselectedClass();
				unselectedTabClass = (unselectedTabClass != null) ? unselectedTabClass : defaultTabClass;
				 
				 if (index == selectedIndex)
				 {
					 tabsRow.add(mControlFactory.CreateTab(caption, image, tabWidth, tabHeight, mFormMode, GxControlFactory.STYLE_BUTTON_TAB_SELECTED_UNSELECTED, selectedTabClass).getField());
				 }
				 else
				 {
					 // The tab just before the selected one gets a different orientation style
					 int orientation = (index+1 == selectedIndex) ? GxControlFactory.STYLE_BUTTON_TAB_UNSELECTED_SELECTED : GxControlFactory.STYLE_BUTTON_TAB_UNSELECTED_UNSELECTED;
					
					 IGxEdit tab = mControlFactory.CreateTab(caption, image, tabWidth, tabHeight, mFormMode, (short) orientation, unselectedTabClass);

					 // Each callback captures its own index string, so a tap selects the tab
					 // created at this position.
					 final String iText = index + "";
					 
					 tab.setGxFieldActions(new GxFieldActionsCallback()
					 {
						public boolean navigationClick(int status, int time)
						{
							tabManager.setSelectedPage(iText);
							return true;
						}					 
					 });
					 
					 tabsRow.add(tab.getField());
				 }
			}
		}

		// If building the section fails, the error is logged and the tabs manager is returned
		// without content.
		try
		{

			// The tab height is converted back to dip for the inherited section builder. It is
			// still 0 when there is only one section.
			IGxEdit tabContent = super.buildSection(selectedSection, LayoutHelper.convertPixelsToDip(tabHeight));
			if (singleSection)
				return tabContent;
			
			tabManager.add(tabContent.getField());
			
		}
		catch (Exception e)
		{
			Services.Log.Error("UserControl Error: ", "Problems found building section content", e);
		}		
		
		return tabManager;
	}

	@Override
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}	
}
