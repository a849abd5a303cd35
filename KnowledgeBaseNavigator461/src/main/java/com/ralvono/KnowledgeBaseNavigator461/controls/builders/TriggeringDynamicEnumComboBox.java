/*
 * Dynamic enum combo box that calls the owning builder's raiseTriggerEvents on every field change.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;

import net.rim.device.api.ui.Field;

class TriggeringDynamicEnumComboBox extends GxDynamicComboBoxBuilder.GxDynamicEnumComboBox {

	private final GxDynamicComboBoxBuilder builder;

	TriggeringDynamicEnumComboBox(GxDynamicComboBoxBuilder builder, String att, String dfltvalue, DomainDefinition domainValues, String value, long style){
	    // The superclass is an inner class of GxDynamicComboBoxBuilder, so its constructor must be
	    // called on a builder instance.
	    builder.super(att, dfltvalue, domainValues, value, style);	
	    this.builder = builder;
	}

	public void fieldChanged(Field field, int context){
		builder.raiseTriggerEvents();
	}

	
}
