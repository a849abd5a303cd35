/*
 * Ties a layout item definition to an int field specifier, both final and fixed at construction,
 * and carries a control data id that can change later. equals is overridden.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;

public class GxControlLayoutData
{
    private final LayoutItemDefinition mLayoutItemDefinition;
    private final int mFieldSpecifier;
    /**
     * The only field that is not final, so it may be reassigned after construction.
     */
    private String mControlDataId;

    public GxControlLayoutData(LayoutItemDefinition item, int specifier)
    {
        mLayoutItemDefinition = item;
        mFieldSpecifier = specifier;
    }
    
    public native String getControlName();
    public native String getControlDataId();
    public native void setControlDataId(String id);
    public native int getFieldSpecifier();
    public native LayoutItemDefinition getLayoutItemDefinition();

    @Override
    public native boolean equals(Object obj);
}
