/*
 * Base for field actions: each subclass appends its clickable icon fields to bmpFields in
 * makeActionIcons, depending on the input mode. The parent builder is optional and is set only
 * through setParentBuilder.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;

import java.util.Vector;

public abstract class GxDomainActionInvoker {
	/**
	 * Taken when the instance is constructed, so the application instance and its factory must
	 * already exist.
	 */
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();
	protected GxUserControlBuilder mParentControlBuilder;

	public void setParentBuilder(GxUserControlBuilder parentControlBuilder) {
		mParentControlBuilder = parentControlBuilder;
	}

	public abstract void makeActionIcons(Vector bmpFields,
			LayoutItemDefinition fieldDefinition, IGxEdit edit, String value, IScreenClosedCallBack callBack, short inputMode);

}
