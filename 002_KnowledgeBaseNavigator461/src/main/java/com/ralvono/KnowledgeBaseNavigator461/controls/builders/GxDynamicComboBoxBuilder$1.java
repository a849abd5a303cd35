package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;

import net.rim.device.api.ui.Field;

/**
 * Dynamic combo box whose changes fire the owning builder's trigger events.
 */
class GxDynamicComboBoxBuilder$1 extends GxDynamicComboBoxBuilder.GxDynamicEnumComboBox {

	private final GxDynamicComboBoxBuilder this$0;

	GxDynamicComboBoxBuilder$1(GxDynamicComboBoxBuilder this$, String att, String dfltvalue, DomainDefinition domainValues, String value, long style){
	    // The inner-class constructor is called on the outer builder instance passed in.
	    this$.super(att, dfltvalue, domainValues, value, style);	
	    this.this$0 = this$;
	}

	/**
	 * Every selection change fires the builder's triggers.
	 */
	public void fieldChanged(Field field, int context){
		this$0.raiseTriggerEvents();
	}

	
}
