/*
 * Builds a detail's sections as a row of tabs above the content of one selected section. The
 * selected section's index is kept as a string in the layout controller's control context for this
 * item. Clicking a tab stores that tab's index and refreshes the controller. Tabs are hidden in BC
 * mode or when there is only one section, and then the section content is returned on its own. The
 * section content comes from the parent builder's buildSection.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;

import java.util.Hashtable;
import java.util.Vector;

///////////////////////////////////////////////////////////////////
//
// GxAllContentBuilder
//
/**
 * Builds the detail's sections as tabs, showing the content of the
 * selected section below them.
 * 
 */
public class GxAllContentBuilder extends GxOneContentBuilder
{
	/**
	 * Key under which the selected tab's index string is kept in the control context.
	 */
	public static final String SELECTED_TAB = "SELECTED_TAB";

    /**
     * Creates the tabs and the selected section's content.
     */
    @Override
    protected IGxEdit buildDetailUserControl() {
        // The tabs are added first so that the section content sits below them in the vertical
        // manager.
        GxVerticalFieldManager manager = new GxVerticalFieldManager();

        final GxHorizontalFieldManager tabsManager = mControlFactory.CreateTabsManager(mFormMode);
        manager.add(tabsManager);

        return buildSectionsControl(manager, tabsManager);
    }
	
    private IGxEdit buildSectionsControl(final GxVerticalFieldManager root, final GxHorizontalFieldManager tabsManager)
    {
    	final LayoutController controller = getLayoutController();
    	final Hashtable controlContext = controller.getControlContext(mItemLayout.getName());
    	// This is null until a tab has been clicked, and the loop below then picks section 0.
    	String selectedTab = (String)controlContext.get(SELECTED_TAB);

    	int tabNumber = -1;
    	boolean hideTabs = false;
    	final String mode = (String)get(1303);
    	if (Services.Strings.hasValue(mode)&& mode.equals("BCMODE")) 	{
    		hideTabs =true;
    	}
    	DetailDefinition detail = (DetailDefinition)get(IWWView.WORKWITH_DETAIL_DEFINITION);

    	//Retrieve selected section
    	SectionDefinition selectedSection = null;
    	boolean existImage = false;

    	Vector sections = detail.getSections();
    	for (int i=0 ; i < sections.size(); ++i)
    	{
    		SectionDefinition section = (SectionDefinition)sections.elementAt(i);
    		// A section's key is its index as text, for example "2".
    		String sectionKey = String.valueOf(i) + "";

    		// With no stored selection, the first section is selected and its key is kept in the
    		// local variable, so later iterations compare against "0".
    		if (selectedTab == null)
    		{
    			selectedSection = section;
    			tabNumber = 0;
    			selectedTab = sectionKey;
    		}

    		// A key stored by a tab click selects that section and its tab.
    		if (selectedTab.equalsIgnoreCase(sectionKey)){
    			tabNumber=i;
    			selectedSection = section;
    		}	

    		// If any section has an image, the tab height is fixed with that in mind for every
    		// tab.
    		if(Services.Strings.hasValue(section.getImage()))
    			existImage = true;
    	}

    	// A single section needs no tab strip.
    	if (sections.size() == 1)
    		hideTabs = true;

    	if (!hideTabs)
    	{
    		CellDefinition parent = (CellDefinition) mItemLayout.getParent();
    		int tabWidth;
    		int tabFixedHeight = 0;

    		tabFixedHeight = mControlFactory.getTabFixedHeight(root.getFont(),existImage);

    		// Up to four sections share the cell width plus one pixel per section; for example, 3
    		// sections in 300 px give 100+3 = 103 px each. With more than four sections, each tab
    		// gets a quarter of the width.
    		int cellWidth = (sections.size() > 4) ? LayoutHelper.convertDipToPixels(parent.AbsoluteWidth)/4 : LayoutHelper.convertDipToPixels(parent.AbsoluteWidth)/sections.size()+sections.size();            

    		// Create the tab controls.        

    		for (int i=0; i < sections.size(); i++) 
    		{
    			SectionDefinition section = (SectionDefinition)sections.elementAt(i);

    			String imageName = MetadataLoader.getAttributeName(section.getImage());

    			String tabCaption = section.getCaption();
    			// Single quotes are removed from captions.
    			tabCaption = Services.Strings.replace(tabCaption, "'", "");

    			IGxEdit tab;
    			// Platform tab classes replace the item's theme when they are defined: the
    			// selected class for the selected tab and the unselected class for the others.
    			ThemeClassDefinition theme = mItemLayout.getThemeClass();  
    			if (PlatformHelper.getTabPageSelectedClass() != null)
    				theme = PlatformHelper.getTabPageSelectedClass();

    			ThemeClassDefinition thStyle = mItemLayout.getThemeClass();
    			if (PlatformHelper.getTabPageUnselectedClass() != null)
    				thStyle = PlatformHelper.getTabPageUnselectedClass();

    			if (i == tabNumber)
            	{
            		// Selected page.
    				tabWidth = cellWidth;
            		tab = mControlFactory.CreateTab(tabCaption, imageName, tabWidth, tabFixedHeight, mFormMode, GxControlFactory.STYLE_BUTTON_TAB_SELECTED_UNSELECTED, theme); 
            		tabsManager.add(tab.getField());           		            		
            	}
            	else
            	{
            		// Normal or first-left.
            		tabWidth = cellWidth;
            	
            		// Style 322 goes to the tab directly before the selected one, and 323 goes to
            		// every other tab that is not selected.
            		final short tabStyle = (tabNumber == i + 1) ? (short) 322 : (short) 323;	
            		tab = mControlFactory.CreateTab(tabCaption, imageName, tabWidth, tabFixedHeight, mFormMode, tabStyle, thStyle); 
            		// The index is captured as text so that each callback stores its own tab's
            		// key.
            		final String iText = i+"";

            		// Only tabs that are not selected get a click handler; it saves the key and
            		// asks the controller to refresh.
            		tab.setGxFieldActions(new GxFieldActionsCallback() {
            			public boolean navigationClick(int deltaX, int deltaY) {
            				// Save tab as selected item, and refresh.
            				controlContext.put(SELECTED_TAB, iText);  
                    
            				controller.refresh();
            				return true;
            			}
            		});

            		tabsManager.add(tab.getField());         		
            	}            			        	            	
            }
        }

    	try
    	{
    		// The selected section's content is built after the tabs; when tabs are hidden, it is
    		// returned alone and the root is dropped.
    		IGxEdit section = super.buildSection(selectedSection);

    		if (hideTabs){
    			return section;
    		}
    		else{
    			root.add(section.getField());
    		}
    	}
    	catch (Exception ex){
    		// If building the content fails, the error is logged and the root is returned with
    		// only the tabs.
    		Services.Log.Error("UserControl Error: ","Problems found building section content", ex);
    	}

    	return root;
    }	

	/**
	 * Same as the detail control.
	 */
	@Override
	public IGxEdit buildListUserControl(){
		return buildDetailUserControl();
	}
}
