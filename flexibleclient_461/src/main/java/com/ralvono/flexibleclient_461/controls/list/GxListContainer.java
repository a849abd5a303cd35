/*
 * Vertical list manager that also acts as a grid control: it keeps the grid definition and the
 * entity list to display. Its layout, selection and navigation handling and its runtime properties
 * are declared native.
 */
package com.ralvono.flexibleclient_461.controls.list;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.controls.IGxGridControl;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.controls.managers.IHorizontalMovement;

public class GxListContainer extends GxVerticalFieldManager implements IGxGridControl
{
    protected GridDefinition mGridDefinition;
    protected EntityList mGridData;
    /**
     * Public, so other code can assign the horizontal-movement handler directly; trackpad moves
     * reach this container through its navigationMovement override.
     */
    public IHorizontalMovement mHorizontalMovement;
    
    /**
     * The style flags go unchanged to GxVerticalFieldManager.
     */
    public GxListContainer(long style)
    {
        super(style);
    }
    
    public native void setSelectionMode(boolean selectable, ActionDefinition action);

    protected native void sublayout(int maxWidth, int maxHeight);

    public native void setDefintion(GridDefinition definition);

    public native GridDefinition getDefinition();

    public native void setGridData(EntityList gridData);

    public native EntityList getData();

    protected native boolean navigationMovement(int dx, int dy, int status, int time);
    
    
    //for runtime properties
    public native void setPropertyValue(String propertyName, Object propertyValue);
    
}
