/*
 * Shows a grid's rows as a drop-down list inside a vertical manager. The list's values come from
 * the grid's loaded instances: the first child item of the grid's first cell gives the caption,
 * and the second child, if any, gives the key. When a theme is present, the manager is fixed to
 * the container size minus the theme's borders, padding and margins. Choosing an entry with change
 * context 2 wraps the entity at the selected index in a list item and opens it through
 * mListOpenAction. This works because the entries are added in the same order as mInstancesList.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEnumComboBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;

public class GxSDTComboBoxBuilder extends GxGridBaseBuilder
{
	@Override
	protected IGxEdit IGxEditGridControl()
	{
		GxVerticalFieldManager manager = new GxVerticalFieldManager(1153220571769602048L);
		ThemeClassDefinition uctheme = mItemLayout.getThemeClass();
		manager.applyTheme(uctheme, 14);

		CellDefinition container = (CellDefinition)mItemLayout.getParent();
		
		int uctHorizontalPadding = 0;
		int uctVerticalPadding = 0;

		// Without a theme the manager keeps its default sizing.
		if (uctheme != null)
		{							
			int borderWidth = 0;
			
			// A border width that cannot be resolved counts as 0.
			Integer mybborderWidth = ThemeUtils.getBorderWidth(uctheme.getBorderWidth()); 
			if (mybborderWidth != null)
				borderWidth = mybborderWidth;

			LayoutBoxMeasures padding = uctheme.getPadding();
			LayoutBoxMeasures margins = uctheme.getMargins();
					
			// Example: border 1, padding 4+4 and margins 2+2 give 2+8+4 = 14, so a 200-dip-wide
			// container becomes 186 dips before pixel conversion.
			uctHorizontalPadding = borderWidth*2 + padding.left + padding.right + margins.left + margins.right;				
			uctVerticalPadding = borderWidth*2 + padding.top + padding.bottom + margins.top + margins.bottom;				
	
			int width = container.AbsoluteWidth;
			int height = container.AbsoluteHeight;			
			
			manager.setFixedSize(LayoutHelper.convertDipToPixels(width - uctHorizontalPadding), LayoutHelper.convertDipToPixels(height - uctVerticalPadding));
		}
		
		DomainDefinition defEnum = getDefEnumFromDataSource();				
		final GxEnumComboBox cmb = new GxEnumComboBox(mItemLayout.getDataId(), "", defEnum, "", 1152921569031356416L);
		cmb.setChangeListener(new FieldChangeListener(){
			
			@Override
			public void fieldChanged(Field field, int context)
			{
				switch(context)
				{
				// Only change context 2 opens an item; the selected index maps straight to the
				// same position in mInstancesList.
				case 2:
					GxListFieldItem item = new GxListFieldItem();
					item.setContent((Entity)mInstancesList.elementAt(cmb.getSelectedIndex()));
					mListOpenAction.openItem(item	, mGridDefinition, mFormMode);
					break;
				default:
					break;
				}
				
			}
		});
		// The theme is read again and applied to the combo box itself as well as to the manager.
		ThemeClassDefinition ucTheme = mItemLayout.getThemeClass();		
		if (ucTheme != null)
			cmb.applyTheme(ucTheme);

		manager.add(cmb);

		return manager;
	}
	
	private DomainDefinition getDefEnumFromDataSource(){
		// The grid's item table must have at least one cell with at least one child item;
		// otherwise elementAt throws.
		CellDefinition contAux = (CellDefinition)mGridDefinition.getItemTable().getCells().elementAt(0);
		LayoutItemDefinition captionItem = (LayoutItemDefinition)contAux.getChildItems().elementAt(0);
		// With a single child item, the caption field also serves as the key.
		LayoutItemDefinition keyItem = captionItem;
		if (contAux.getChildItems().size() > 1)
			keyItem = (LayoutItemDefinition)contAux.getChildItems().elementAt(1);
		
		JSONObject jobjEnum = new JSONObject(); 
		NodeObject nodeEnum = new NodeObject(jobjEnum);				
    	DomainDefinition defEnum =new DomainDefinition(nodeEnum);
		
    	// With no instances the domain is returned with an empty value list.
    	if(mInstancesList == null)
    		return defEnum;
    	
    	EnumValuesDefinition enumValue = null;
		String caption = null;
		String value = null ;
		for(int i = 0; i < mInstancesList.size(); i++){
			Entity next = (Entity)mInstancesList.elementAt(i);
			// The data ids are looked up with the row index i, so each row can resolve its own
			// ids.
			String captionAux = captionItem.getDataId(i);
			String keyItemAux = keyItem.getDataId(i);			
				value = next.optStringProperty(keyItemAux);
				caption = next.optStringProperty(captionAux);
				// The caption fills both text slots of the enum value.
				enumValue =  new EnumValuesDefinition(value, caption, caption);
				defEnum.getEnumValues().addElement(enumValue);
		}	
		
		return defEnum;
	}

}
