/*
 * Shared icon logic for browser- and media-backed field actions. In mode 0 it adds one icon,
 * styled by getStyleDomImage, that opens the build-time value in the browser. In modes 1 and 3 it
 * also adds a file-picker icon and a play icon, but only if hasMultimediaActions returns true.
 * Both of those icons hand work to the control returned by getMultimediaActions. Subclasses supply
 * the style, that control and the flag.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public abstract class GxDomainBrowserInvoker extends GxDomainActionInvoker {
	protected short getStyleDomImage() {
		return GxControlFactory.STYLE_DOM_ACT_GEN;
	}
	protected abstract GxMultimediaControl getMultimediaActions(IGxEdit finalField);

	@Override
	public void makeActionIcons(final Vector bmpFields,
			LayoutItemDefinition fieldDefinition,  final IGxEdit finalField, final String value, IScreenClosedCallBack callBack, short inputMode) {

		IGxEdit wbf = null;

		if (inputMode == 0) {
			wbf = mControlFactory.CreateDomainAction(getStyleDomImage(),null);
			bmpFields.addElement(wbf.getField());
			wbf.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time) 
				{
					// Uses the value captured at build time, not the field's current value. The
					// default handler runs only when launchBrowser returns false.
					return Utils.launchBrowser(value) || super.navigationClick(status, time);
				}
			});
		}

		if ((inputMode == 1 || inputMode == 3) && hasMultimediaActions())
		{	
			IGxEdit pickerIcon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_OPEN_PIC,null);
			bmpFields.addElement(pickerIcon.getField());
			pickerIcon.setGxFieldActions(new GxFieldActionsCallback(){

				@Override
				public boolean navigationClick(int status, int time) {
					// getMultimediaActions is called again on each click rather than cached.
					return getMultimediaActions(finalField).openFilePicker();	
				}
			});

			final IGxEdit playIcon = mControlFactory.CreateDomainAction(getStyleDomImage(),null);
			bmpFields.addElement(playIcon.getField());
			playIcon.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time) 
				{
					// The play icon passes itself as the block, so the factory must return a
					// WebBitmapField for this style or the cast throws. An empty vector is passed
					// as the order.
					return getMultimediaActions(finalField).processAction((WebBitmapField) playIcon, new Vector());
				}
			});
		}

	}

	/**
	 * Defaults to false, so subclasses whose getMultimediaActions returns null never reach the
	 * picker or play icons.
	 */
	protected boolean hasMultimediaActions()
	{
		return false;
	}
}
