/*
 * Builds a wheel control for an attribute, reading its step, range, cyclic flag, initial value and
 * display style from the layout's control info, with a string default for each one that is
 * missing. A non-empty raw value given to the constructor replaces the configured initial value.
 * The wheel is built from the domain when an enum domain is returned or when the minimum equals
 * the maximum. Otherwise it is built from a numeric range, and a decimal step is padded to the
 * data item's decimals. The search path creates the filter item layout first, because the detail
 * builder reads mItemLayout.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxWheelControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxWheelControlBase;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

///////////////////////////////////////////////////////////////////
//
// GXWheelControlBuilder
//
public class GXWheelControlBuilder extends GxUserControlBuilder {
	/*
	 * Empty constructor
	 */
	public GXWheelControlBuilder() {

	}

	/*
	 * Creates an enabled builder holding the given raw value.
	 */
	public GXWheelControlBuilder (AttributeDefinition definition,String value) {

		// Instances built this way are always editable, and the raw value also serves as the
		// formatted value.
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = mRawValue;
	}	


	/**
	 * Creates the filter layout only when none exists, so a layout assigned earlier is reused; the
	 * result is the same control the detail path builds.
	 */
	public IGxEdit getSearchUserControl() {		
		if(mItemLayout == null)
			setFilterItemLayout(); //need to be created here, because we do not know the fieldSeparator yet.
		return buildDetailUserControl();
	}

	protected DomainDefinition getEnumDefinition(ControlInfo info) {		
		String values = "";

		if(info.optStringProperty("@ControlValues")!= "")
			values =info.optStringProperty("@ControlValues");
		else
			values = "";		

		if(Services.Strings.hasValue(values))
			return Utils.addEnumEmptyValue(Utils.getControlValues(values), info);
		else
			return Utils.addEnumEmptyValue(null, info);
	}	

	/**
	 * Takes the step as text, unlike the integer overload, so a padded fraction such as "0.500" is
	 * passed on as built.
	 */
	protected GxWheelControlBase createControlDecimal (int start, int end, String step, String cyclic ,boolean isEnabled, String value, String style) {
		return new GxWheelControl(start, end, step, cyclic, isEnabled, value, style);
	}

	protected GxWheelControlBase createControl (int start, int end, int step, String cyclic ,boolean isEnabled, String value, String style) {
		return new GxWheelControl(start, end, step, cyclic, isEnabled, value, style);
	}

	/**
	 * Builds the wheel from a domain's values instead of a numeric range.
	 */
	protected GxWheelControlBase createControl (DomainDefinition definition, String cyclic,boolean isEnabled, String value, String style) {
		return new GxWheelControl(definition, cyclic, isEnabled, value, style);
	}	

	/**
	 * Requires mItemLayout to be set. A missing property falls back to a default: step "1", range
	 * "0" to "0", not cyclic, value "0" and style "picker".
	 */
	protected IGxEdit buildDetailUserControl() {

		DataItem item;
		ControlInfo controlInfo = mItemLayout.getControlInfo(); 
		GxWheelControlBase wheel;
		DomainDefinition domain = null;
		int size = 0;
		String step = "1";
		String start="0";
		String end="0";	
		String cyclic = "0";
		String value = "0";
		String style = "picker";	

		if(!"".equals(controlInfo.optStringProperty("@SDWheelStep")))
			step = controlInfo.optStringProperty("@SDWheelStep");
		else 
			step = "1";

		if(!"".equals(controlInfo.optStringProperty("@SDWheelMinValue")))
			start = controlInfo.optStringProperty("@SDWheelMinValue");
		else 
			start="0";

		if(!"".equals(controlInfo.optStringProperty("@SDWheelMaxValue")))
			end = controlInfo.optStringProperty("@SDWheelMaxValue");
		else 
			end = "0";

		if(!"".equals(controlInfo.optStringProperty("@SDWheelCyclic")))
			cyclic = controlInfo.optStringProperty("@SDWheelCyclic");
		else 
			cyclic = "0";

		if(!"".equals(controlInfo.optStringProperty("@SDWheelInitialValue")))
			value = controlInfo.optStringProperty("@SDWheelInitialValue");
		else 
			value = "0";	

		if(!"".equals(controlInfo.optStringProperty("@SDWheelDisplayStyle")))
			style = controlInfo.optStringProperty("@SDWheelDisplayStyle");
		else 
			style = "picker";

		// A non-empty raw value from the constructor wins over @SDWheelInitialValue.
		if(!"".equals(mRawValue))
			value = mRawValue;

		domain = getEnumDefinition(controlInfo);
		item = mItemLayout.getDataItem();

		// Equal bounds select this path even when domain is null; that includes the default 0 to 0
		// when neither bound is set.
		if((domain != null)||(start.equals(end))) {
			wheel = createControl(domain, cyclic, mIsEnabled, value,style);

		} else {			
			// A dot in the step selects the decimal overload, but start and end must still parse
			// as integers or Integer.parseInt throws NumberFormatException.
			if (StringUtil.contains(step,".")){
				size = item.getDecimals();
				String decimalPartStr[] = Services.Strings.split(step, ".");			
				String stepVar = step;

				// Pad the step's fraction with zeros up to the item's decimals.
				if (decimalPartStr[1].length()<size){
					// For example, step "0.5" with an item of 3 decimals has a one-digit fraction,
					// so two zeros are appended to it, giving "0.500".
					stepVar=decimalPartStr[0]+"."+decimalPartStr[1];
					for(int i=0;i< (size-decimalPartStr[1].length());i++)stepVar +="0";
				}
				// If the fraction already has at least as many digits as the item's decimals,
				// stepVar stays the original step text.
				wheel = createControlDecimal (Integer.parseInt(start),Integer.parseInt(end),stepVar,cyclic,mIsEnabled, value,style);
			}
			else{						
				// All three values go through Integer.parseInt here, so a non-numeric property
				// throws NumberFormatException.
				wheel = createControl (Integer.parseInt(start),Integer.parseInt(end),Integer.parseInt(step),cyclic,mIsEnabled, value,style);
			}		
		}

		// Sets the resolved value on the built wheel after construction, on every creation path.
		wheel.setGx_Value(value);
		if (mIsEnabled)
			// Only enabled controls should be there.
			addEditableField(wheel);

		// The theme is applied with zero padding before the wheel is wrapped in its field manager.
		setTheme(wheel, 0);

		return createFieldManager(wheel);        
	}
}
