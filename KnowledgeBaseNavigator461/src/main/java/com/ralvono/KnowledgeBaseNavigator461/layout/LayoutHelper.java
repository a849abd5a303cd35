package com.ralvono.KnowledgeBaseNavigator461.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ContentDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinitionFactory;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabControlDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class LayoutHelper
{
    public static final int AdsSizeDpi      = 32;
	public static final int ScreenWidth     = Display.getWidth();
	public static final int ScreenWidthPlusOne = Display.getWidth() + 1;
	public static final int ScreenWidthMinusOne = Display.getWidth() - 1;
	public static final int ScreenHeight    = Display.getHeight();
	public static final int ScreenHeightPlusOne = Display.getHeight() + 1;
	public static final int ScreenHeightMinusOne = Display.getHeight() - 1;

	//convert DIP to pixels
	public static int convertDipToPixels(int dip)
	{
		//Look for resolution for landscape (for both landscape and portrait)
        float _160DPI = Display.getHorizontalResolution() / 39.37f / 160 ;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        int columnsPx = (int)(dip * _160DPI + 0.5f);

		// A result one pixel off the screen width is snapped to the exact width, so rounding
		// doesn't leave a gap or overflow. Example: on a 480 px screen, 479 or 481 becomes 480.
		if (columnsPx == ScreenWidthPlusOne || columnsPx == ScreenWidthMinusOne)
			columnsPx = ScreenWidth;

		// This check runs after the width check, so a width-snapped value can be snapped again if
		// it also lies next to the screen height.
		if (columnsPx == ScreenHeightPlusOne || columnsPx == ScreenHeightMinusOne)
			columnsPx = ScreenHeight;

		return columnsPx;
	}

	//return DIP from pixels
	public static int convertPixelsToDip(int pixels)
    {
		//Look for resolution for landscape (for both landscape and portrait)
        float _160DPI = Display.getHorizontalResolution() / 39.37f / 160 ;
        // Rounds to the nearest DIP; it is not an exact inverse of convertDipToPixels, so a round
        // trip can be off by one.
        return (int)(pixels / _160DPI + 0.5f);
    }

	/**
	 * Sets the complete layout absolute bounds. its inner and child items.
	 * @param layoutDef Layout definition for which the bounds will be set.
	 * @param parentWidth Parent width in pixels.
	 * @param parentHeight Parent height in pixels.
	 * 
	 */
	public final static void setLayoutBounds(TableDefinition layoutDef, int parentWidth, int parentHeight)
	{
		// Convert parentWidth and parentHeight to DIP
		parentWidth  = LayoutHelper.convertPixelsToDip(parentWidth);
		// calculateBounds expects DIP, so both sizes must be converted first.
		parentHeight = LayoutHelper.convertPixelsToDip(parentHeight);
		
		layoutDef.calculateBounds(parentWidth,parentHeight);
	}

    /**
	 * Give the table bounds available to put all the inner table cells and rows.
	 * @return a CellDefinition, it contains the useful height and width availables for the inner
	 * cells and rows.
	 * @param cell container in pixels.
     * @param containerInfo style properties.
	 */
	public static CellDefinition getTableInnerBounds(CellDefinition cell, ThemeClassDefinition containerInfo )
	{
        CellDefinition inTable = new CellDefinition( null,null);

		inTable.AbsoluteHeight = cell.AbsoluteHeight;
		inTable.AbsoluteWidth = cell.AbsoluteWidth;

        // With no style info, the inner bounds equal the cell bounds.
        if( containerInfo != null ) {
    		LayoutBoxMeasures margin = containerInfo.getMargins();
            LayoutBoxMeasures padding = containerInfo.getPadding();

    		// Margins and padding on both sides are removed. Example: 2+2 margin and 3+3 padding
    		// on a 100 high cell leaves 90.
    		int height = margin.bottom + margin.top + padding.bottom + padding.top;
    		int width = margin.left + margin.right + padding.left + padding.right;

            inTable.AbsoluteHeight -= height;
            inTable.AbsoluteWidth -= width;

            Integer borderWidth = new Integer( 0 );
            borderWidth = ThemeUtils.getBorderWidth( containerInfo.getBorderWidth() );
            int border = 0;
            if( borderWidth != null ) {
                border = borderWidth.intValue();
            }
            // The border is counted on both sides. Results can go negative when the decorations
            // exceed the cell size.
            inTable.AbsoluteHeight -= (2 * border);
            inTable.AbsoluteWidth -= (2 * border);
        }
		return inTable;
	}
	
	/**
     * Sets table absolute bounds based on bounds and client height and width.
     * @param container Container.
     * @param table Table definition.
	 */
	public static void setTableInitialSize(Manager container, TableDefinition table)
	{
		// The bounds come back in pixels and are converted to DIP before table sizing.
		CellDefinition cell  = getFieldBounds(container);
		// Convert cell sizes to DIP.
		cell.AbsoluteHeight = LayoutHelper.convertPixelsToDip(cell.AbsoluteHeight);
		cell.AbsoluteWidth = LayoutHelper.convertPixelsToDip(cell.AbsoluteWidth);
        setTableInitialSize( cell, table );
	}


    /**
     * The bounds must already be in DIP.
     */
    public static void setTableInitialSize( CellDefinition bounds, TableDefinition table )
    {
		table.calculateBounds(bounds.AbsoluteWidth, bounds.AbsoluteHeight);
	}

	/**
	 *  Looks for the bounds of the field, limited by the display size and the sizes of its managers.
	 * @param field the object will be checked for its Absolute Bounds
	 * @return Absolute(Height/Width) in pixels
	 */
	public static CellDefinition getFieldBounds(Field field)
	{
		CellDefinition cell = new CellDefinition(null, null);

		cell.AbsoluteHeight = Display.getHeight();
		cell.AbsoluteWidth = Display.getWidth();

	    // Walks up the manager chain and keeps the smallest non-zero size, starting from the
	    // display size. Fields not yet laid out report 0 and are skipped.
	    while (field != null)
        {                       	
	    	int height = field.getHeight();

			if (height < cell.AbsoluteHeight && height != 0)
				cell.AbsoluteHeight = height;

			int width = field.getWidth();

			if (width < cell.AbsoluteWidth && width != 0)
				cell.AbsoluteWidth = width;

			field = field.getManager();
		}

		return cell;
	}
	
	public static LayoutItemDefinition getRowWithCell(LayoutDefinition definition, LayoutItemDefinition parent,
			String cellDef,
			String rowHeight, String x, String y, String xRel, String yRel,
			String w, String h, String wRel, String hRel)
	{
		String type = "row";
		// Values are pasted into the JSON text unescaped; cellDef must itself be a valid JSON
		// member fragment.
		String layout_row = "{ \"@rowHeight\": \"" + rowHeight + "\", " 
		+ "\"cell\": { \"@rowSpan\": \"1\", \"@colSpan\": \"1\", \"@hAlign\": \"Default\", \"@vAlign\": \"Default\", "
		+ cellDef + ", "
		+ " \"CellBounds\": { \"@x\": \"" + x + "\", \"@y\": \"" + y + "\", "
		+ "\"@xRelative\": \"" + xRel + "\", \"@yRelative\": \"" + yRel + "\", "
		+ "\"@width\": \"" + w + "\", "
		+ " \"@height\": \"" + h + "\", \"@widthRelative\": \"" + wRel + "\", \"@heightRelative\": \"" + hRel
		+ "\"  } } } "; 
		// Returns null on malformed JSON; the method then returns null as well.
		NodeObject node = getNodeObjectFromJsonObjectString(layout_row);

		if (node != null)
		{
			LayoutItemDefinition row = LayoutItemDefinitionFactory.createDefinition(definition, parent, type);
		    
			if (row != null)
		    { 
				row.setType(type);
		    	row.readData(node);
		    	LayoutDefinition.readLayoutItems(node, definition, row);
		    	return row;
		    }
		}
		return null;
	}

	public static NodeObject getNodeObjectFromJsonObjectString(String objectString)
	{
		NodeObject nodeObject = null;

		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(objectString);
		}
		catch (JSONException e)
		{
			// Parse errors are only logged; callers get null.
			e.printStackTrace();
		}

		if (jsonObject != null)
			nodeObject = new NodeObject(jsonObject);

		return nodeObject;
	}	
	
	public static void getActionBar(Vector childItems, LayoutController ctrl)
	{
		if (childItems == null)
			return;
		
		// Recurses depth-first, gathering actions from containers in child order.
		for (int i = 0; i < childItems.size(); i++)
		{
			LayoutItemDefinition item = (LayoutItemDefinition) childItems.elementAt(i);
			String type = item.getType();
			
			//never add actions from data views.
			if (type.equalsIgnoreCase("Data") || type.equalsIgnoreCase("Grid"))
				continue;
			
			if (type.equalsIgnoreCase("OneContent"))
			{
				//add the actions from the unique visible Section.
				ContentDefinition oc = (ContentDefinition)item;
				SectionDefinition s = (SectionDefinition)oc.getDataView();
				ctrl.addActions(s.getActions());				
			}
			else
			{
				if (type.equalsIgnoreCase("Tab"))
				{
					//add the actions from the selected tab.
					TabControlDefinition tc = (TabControlDefinition)item;
					// SELECTED_TAB is stored as a string; an empty or unparsable value falls back
					// to the first tab.
					String str =  (String)ctrl.getControlContext(tc.getName()).get("SELECTED_TAB");
					int index;
			    	
					try
			    	{
			    		index = 0;
			    		if (Services.Strings.hasValue(str))
			    			index= Integer.parseInt(str);
			    	}
					catch (Exception e)
			    	{
			    		index = 0;
			    	}
			    	
					Vector tabItems = tc.getChildItems();
					// An out-of-range index or a non-tab child is silently ignored, so no actions
					// are added for it.
					try
			    	{
						TabItemDefinition tabItem = (TabItemDefinition) tabItems.elementAt(index);
						getActionBar(tabItem.getChildItems(), ctrl);
			    	}
					catch (Exception e){}					
				}
				else
				{
					getActionBar(item.getChildItems(), ctrl);
				}
			}
		}
	}

}
