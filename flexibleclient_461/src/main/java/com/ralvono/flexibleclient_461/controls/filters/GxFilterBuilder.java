/*
 * Builds the search-filter controls for one attribute and exposes them through IGxEdit, so callers
 * can read and write the filter value. Each constructor creates vfm as the outer vertical
 * container and places the built controls in it. The caption-only constructor puts a label and an
 * empty text edit into fromSection. The metadata constructor resolves a control type from the
 * DataItem, or from the attribute definition when the item gives none. It then hands off to one
 * build method per type.
 */
package com.ralvono.flexibleclient_461.controls.filters;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.loader.MetadataLoader;
import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxEditText;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.GxLabelField;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.detail.AttributesSection;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;

public class GxFilterBuilder implements IGxEdit{

    public static final String FILTER_TYPE_RANGE = "Range";

    public GxVerticalFieldManager vfm;
    

	/**
	 * Created with each instance and filled by the caption constructor; toSection has no
	 * initializer, so it stays null until something assigns it.
	 */
	public AttributesSection fromSection = new AttributesSection((short)1);
	public AttributesSection toSection; 
    
	public IGxThemeField from;
	public IGxThemeField to;
	
	public String mId;
	
	public FilterAttributeDefinition mAttFilter;
	public AttributeDefinition mAttDef;
	
    protected GxControlLayoutData mControlLayoutData;
	protected IGxThemeField mCaptionDelegate;

	/**
	 * Static, so every builder shares one table; neither constructor creates it.
	 */
	protected static Hashtable mFiltersValues;
	
	private native void setFrom(IGxEdit edit, String value);

	private native void setTo(IGxEdit edit, String value);
	
    /**
     * The order matters: setFrom runs before from.getField() is read, so from must be set by then
     * or that call throws NullPointerException. The label goes into fromSection before the edit,
     * so the caption sits above the input.
     */
    public GxFilterBuilder(String p_Id, String p_caption)
	{
    	vfm =  new GxVerticalFieldManager();
    	
		GxEditText emptyText = new GxEditText("", 1000000, 4503599627370496L);
		emptyText.setGXId(p_Id);
		
    	setFrom(emptyText,"");
    	
    	// A missing or empty caption falls back to application string FIND.
    	if (!Services.Strings.hasValue(p_caption))
        	p_caption = MyApplication.getString(AppStringsResource.FIND);
        GxLabelField lab = getLabel(p_caption);
        fromSection.add(lab);
        
        fromSection.add(from.getField());
        vfm.add(fromSection);
	}
	
	
	
	/**
	 * mAttFilter must be set before initializeAttribute and drawLabel run. The label is drawn
	 * before any input control is built, so it comes first in vfm. A null dataItem is allowed: it
	 * gives an empty control type and triggers the metadata lookup below.
	 */
	public GxFilterBuilder(FilterAttributeDefinition att, DataItem dataItem)
	{
		vfm =  new GxVerticalFieldManager();
		mAttFilter = att;
		
	    // Initialize the attribute according the filter design behaviour.
	    initializeAttribute();
	    drawLabel();
	    
    	String controlType = (dataItem != null ) ? dataItem.getControlType() : "";
	    
    	if (!Services.Strings.hasValue(controlType))
    	{
    		// Looks up the attribute definition named by the filter's attribute and wraps it in a
    		// fresh DataItem, so the type check below uses that definition's control type.
    		AttributeDefinition attDef = Services.Application.getAttribute(MetadataLoader.getAttributeName(mAttFilter.getAttribute()));
    		
    		dataItem = new DataItem(attDef);
    	    controlType = (dataItem != null ) ? dataItem.getControlType() : "";
    	}
	    
	    // Matching is exact and case-sensitive, and the spaced spellings of check and combo boxes
	    // are accepted too. For example, "Combo Box" goes to buildEnumControls, while "Radio" or
	    // an empty type falls through to buildTextControls.
	    if ("DateBox".equals(controlType))
		{
    		buildDateControls(dataItem);
	    }
	    else if ("CheckBox".equals(controlType) ||
	    		"Check Box".equals(controlType))
	    {
    		buildCheckBoxControls(dataItem);
	    }
	    else if ("ComboBox".equals(controlType) ||
	    		"Combo Box".equals(controlType) ||
	    		"EnumCombo".equals(controlType))
	    {
	    	buildEnumControls(dataItem);
	    }
	    else if ("Rating".equals(controlType))
	    {
	    	buildStarRatingControls(dataItem);
	    }
	    else 
	    {
	    	buildTextControls(dataItem);
	    }
	}
    
    
    
    protected native String getInitialValue(boolean toField);	
	
	private native void initializeAttribute();
	
	private native GxLabelField getLabel(String transformedCaption) ;
	
	private native void drawLabel();
	
	protected native void buildStarRatingControls(DataItem dataItem);
	
	protected native void buildEnumControls(DataItem dataItem);
	
	protected native void buildCheckBoxControls(DataItem dataItem);
	
	protected native void buildDateControls(DataItem dataItem);
	
	protected native void buildTextControls(DataItem dataItem);

    protected native void addStarControl(boolean fromToControl);

    protected native void addSearchControl(boolean showRemoveButton, boolean fromToControl) ;
	
	
    ////////////////
    ///// IGxEdit  
    public native void setHashValue(IGxEdit sender, String p_newValue, String p_newHashValue, boolean isField);	
	
	public native String getGx_Value();

	public native String getGx_ValueTo();

	public native void setGx_Value(String value);
	
	public native void setGx_ValueFrom(String value);

	public native void setGx_ValueTo(String value);

	public native String getGxId() ;
	
	public native void setGXId(String id);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData layoutData);

	public native void setGxFieldActions(GxFieldActionsCallback actions);

	public native Field getField();

	public native void setCaptionField(IGxThemeField caption);
	
	public native void setCaption(String caption);

	public native void setPropertyValue(String name, Object value);

}
