/*
 * An action that adds no icons in any input mode, leaving bmpFields unchanged. It also ignores
 * every argument, including the callback.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;

import java.util.Vector;

public class NotImplementedDomainAction extends GxDomainActionInvoker {
	@Override
	public void makeActionIcons(Vector bmpFields,
			LayoutItemDefinition fieldDefinition, IGxEdit edit, String value, IScreenClosedCallBack callBack, short inputMode) {
	}
	
}
