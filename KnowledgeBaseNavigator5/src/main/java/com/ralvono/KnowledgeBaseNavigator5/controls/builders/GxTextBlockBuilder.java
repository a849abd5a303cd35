/*
 * Builds a text block: a label showing the layout item's caption, wrapped in an aligned field
 * manager and then in a GxLabelFieldContainer, which carries visibility and dynamic properties and
 * is registered as editable. List and detail modes build the same control. Focus style bits come
 * from getFocusStyle, and subclasses can swap the label type by overriding createTextBlock.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelFieldContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.ui.component.LabelField;

public class GxTextBlockBuilder extends GxUserControlBuilder
{	
	protected GxLabelField mTextblockField;

	protected String getLabel(){return "";}	
	
	public IGxEdit buildListUserControl() 
	{
		return buildUserControl(true);
	}
	
	protected IGxEdit buildDetailUserControl() 
	{
		return buildUserControl(false);
	}
	
	public IGxEdit buildUserControl(boolean isListControl)
	{
		String caption = mItemLayout.getCaption();
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		// The focus style is used for the label and, combined with a fixed mask, for the aligned
		// manager.
		long style = getFocusStyle(); 
        long allignedStyle = 0x3000000000000000L | style;

        // Label
		this.createTextBlock(caption, style);
		mTextblockField.setGXId(mItemLayout.getName());
		((LabelField) mTextblockField).setText(caption);
		
		// A disabled text block gets an action callback built from the controller and this
		// control's layout data.
		if (!mIsEnabled)
		{
			mTextblockField.setGxFieldActions(new GxFieldActionsCallback(mController, mControlLayoutData));
		}
		
		GxAllignedFieldsManager fldGrp = createFieldManager(mTextblockField, null, cell, true, allignedStyle);	

		setTheme(mTextblockField, 9);
		setTheme(fldGrp, 6);

		GxLabelFieldContainer container = new GxLabelFieldContainer(fldGrp, mTextblockField); 		
		container.setVisible(this.mItemLayout.getVisibility());

		// Dynamic properties and registration apply to the container, not to the bare label.
		applyDynamicProperties(container);
		addEditableField(container);

		return container;
	}

	protected long getFocusStyle() 
	{
		long style = 0xA0000000000000L;

		// A .Tap action changes the style only on devices without touch support; touch devices
		// keep the default.
		if (!MyApplication.getInstance().getExtensionUtils().isTouchsSreenSupported())
		{
			if (mController.getActionDefinition(".Tap", mItemLayout) != null)
				style = 0x60000000000001L;
		}
		
		return style;
	}

	protected void createTextBlock(String caption, long style) 
	{
		mTextblockField = mControlFactory.createGxLabelField(caption, style);
		
	}
}
