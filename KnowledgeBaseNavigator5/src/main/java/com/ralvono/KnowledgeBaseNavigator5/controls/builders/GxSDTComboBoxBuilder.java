/*
 * Shows a grid's rows as one combo box. Each row becomes an enum value whose value comes from the
 * first column's first item and whose caption comes from its second item, or from the first item
 * when there is only one. Choosing an entry opens the matching row through the list open action in
 * the current form mode. The combo's manager is sized to the cell minus the theme's border,
 * padding and margins.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEnumComboBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;

public class GxSDTComboBoxBuilder extends GxGridBaseBuilder
{
	@Override
	protected IGxEdit buildGridControl()
	{
		GxVerticalFieldManager enumManager = new GxVerticalFieldManager(1153220571769602048L);
		ThemeClassDefinition theme = mItemLayout.getThemeClass();
		enumManager.applyTheme(theme, 14);
		
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		// Without a theme, w and h stay 0 and setFixedSize is never called on the manager.
		int w = 0, h = 0;
		
		if (theme != null)
		{
			// Al definir tamaño, hay que restarle el tamaño del borde, que queda adentro.
			int borderWidth = 0;
			Integer intBorder = ThemeUtils.getBorderWidth(theme.getBorderWidth());
			if (intBorder != null) borderWidth = intBorder;
			
			LayoutBoxMeasures padding = theme.getPadding();
			LayoutBoxMeasures margin = theme.getMargins();
			
			// For example, a border of 1, padding of 4 on each side and a margin of 2 on each side
			// give w = 2 + 8 + 4 = 14. A 100 dip cell then leaves 86 dip before conversion to
			// pixels.
			w = 2 * borderWidth + padding.left + padding.right + margin.left + margin.right;
			h = 2 * borderWidth + padding.top + padding.bottom + margin.top + margin.bottom;
			w = cell.AbsoluteWidth - w;
			h = cell.AbsoluteHeight - h;
			w = LayoutHelper.convertDipToPixels(w);
			h = LayoutHelper.convertDipToPixels(h);
			
			enumManager.setFixedSize(w, h);
		}
		
		// The grid rows are exposed as enum values so the combo box can be reused
		DomainDefinition defEnum = getDefEnumFromDataSource();
		
		final GxEnumComboBox enumField = new GxEnumComboBox(mItemLayout.getDataId(), defEnum, "", 1152921569031356416L);
		enumField.setChangeListener(new FieldChangeListener() {

			public void fieldChanged(net.rim.device.api.ui.Field field, int context)
			{
				switch (context)
				{
					// Only change context 2 opens an item. Every other context is ignored.
					case 2:
						GxListFieldItem fieldItem = new GxListFieldItem();
						// The selected index is used directly as a row index. This works because
						// getDefEnumFromDataSource adds exactly one enum value per row, in row
						// order.
						fieldItem.setContent((Entity)((Vector)mInstancesList).elementAt(enumField.getSelectedIndex()));
						mListOpenAction.openItem(fieldItem, mGridDefinition, mFormMode);
					break;
					default:
					break;
				}				
			}
		});
		// The theme is applied to the combo itself, apart from the manager's theme applied
		// earlier.
		theme = mItemLayout.getThemeClass();
		if (theme!= null)
		{
			enumField.applyTheme(theme);
		}
		enumManager.add((Field)enumField);
		return enumManager;
	}
	
	private DomainDefinition getDefEnumFromDataSource()
	{
		// Requires at least one cell with at least one child item, since elementAt throws on an
		// empty Vector.
		CellDefinition firstColumnLD = (CellDefinition)mGridDefinition.getItemTable().getCells().elementAt(0);
		LayoutItemDefinition valueItemLD = firstColumnLD.getChildItems().elementAt(0);
		LayoutItemDefinition captionItemLD = valueItemLD;
		if(firstColumnLD.getChildItems().size()>1)
			captionItemLD = firstColumnLD.getChildItems().elementAt(1);
		DomainDefinition defEnum = new DomainDefinition(new NodeObject(new JSONObject()));
		// A null instance list gives a domain with no enum values, so the combo has no entries.
		if(mInstancesList == null)
			return defEnum;
		PropertiesObject entityAux;
		String valueDataId, caption;
		String value = null, caption2 = null;
		EnumValuesDefinition enumValue;
		for(int i = 0; i < ((Vector)mInstancesList).size(); i++)
		{
			entityAux = (Entity)(((Vector)mInstancesList).elementAt(i));
			// Data ids are resolved per row index i, for both the value item and the caption item.
			valueDataId = valueItemLD.getDataId(i);
			caption = captionItemLD.getDataId(i);
			caption2 = entityAux.optStringProperty(caption);
			value = entityAux.optStringProperty(valueDataId);			
			// The value string fills both the second and third arguments. For example, a row with
			// value 7 and caption Red adds (Red, 7, 7).
			enumValue = new EnumValuesDefinition(caption2, value, value);
			defEnum.getEnumValues().addElement(enumValue);
		}
		return defEnum;
	}

}
