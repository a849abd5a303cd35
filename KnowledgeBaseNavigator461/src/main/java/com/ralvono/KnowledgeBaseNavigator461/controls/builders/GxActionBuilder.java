/*
 * Builds the on-screen control for a layout action and wires a click so that it runs the action
 * through the action invoker. An image or background image together with a caption gives an image
 * button, an image alone gives a bitmap, and anything else gives a plain caption button. Sizes
 * come from the action layout in dips; they are converted to pixels and capped at the parent
 * cell's size. The theme's border, margins and padding are subtracted only for the image button.
 * Before the action runs, the click handler records the control's id in the layout controller's
 * view data.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxActionButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;

import net.rim.device.api.ui.Field;

///////////////////////////////////////////////////////////////////
//
// GxActionBuilder
//
/**
 * This is an Action Builder. We will use it for get an action display element.
 * 
 */
public class GxActionBuilder extends GxUserControlBuilder {
	/**
	 * To display an action, buildListUserControl is just the same as
	 * buildDetailUserControl.
	 */
	@Override
	public IGxEdit buildListUserControl() {
		return buildDetailUserControl();
	}

	/**
	 * Returns a manager that wraps the chosen field; every branch registers the field as editable
	 * and copies its id to the returned manager.
	 */
	private IGxThemeField getActionControl(ActionDefinition action, ThemeClassDefinition themeClass, CellDefinition parent) {
		final int mPadding = 0;
		LayoutActionDefinition actionLayout = (LayoutActionDefinition)mItemLayout;
		String imageLabel = action.getImage();
		String imageHlgt = null;
		String serverImagePos = action.optStringProperty("@imagePosition");
		String strImageBg = "";
		int marginH = 0;
		int marginV = 0;
		int borderWidth = 0;
		GxHorizontalFieldManager manager = new GxHorizontalFieldManager(1152921504606846976L);
		manager.setVisible(mItemLayout.getVisibility());
		LayoutBoxMeasures padding = new LayoutBoxMeasures();
		LayoutBoxMeasures margins = new LayoutBoxMeasures();

		// Without a theme class, the insets stay zero and no highlight or background image is
		// used.
		if (themeClass != null) {

			imageHlgt = themeClass.getHighlightedImage();
			strImageBg = themeClass.getBackgroundImage();
			Integer theme_borderWidth = ThemeUtils.getBorderWidth(themeClass.getBorderWidth());
			if (theme_borderWidth != null)
				borderWidth = theme_borderWidth;
			padding = themeClass.getPadding();
			margins = themeClass.getMargins();
			// The horizontal inset is both borders plus the left and right margins and paddings;
			// for example, border 1, margins 2+2 and padding 3+3 give 12 dips before conversion to
			// pixels.
			marginH = borderWidth * 2 + margins.left + margins.right + padding.left + padding.right + 0;
			marginV = borderWidth * 2 + margins.top + margins.bottom + padding.top + padding.bottom + 0;
			marginH = LayoutHelper.convertDipToPixels(marginH);
			marginV = LayoutHelper.convertDipToPixels(marginV);
		}

		int width = actionLayout.getWidth();
		int height = actionLayout.getHeight();
		// A zero width or height means the size is not set. A set value is converted and capped at
		// the parent cell's absolute size, so 300 dips in a 200-dip cell become the pixels of 200
		// dips.
		if (width != 0) {
			width = LayoutHelper.convertDipToPixels(width) <= LayoutHelper.convertDipToPixels(parent.AbsoluteWidth)? LayoutHelper.convertDipToPixels(width) :  LayoutHelper.convertDipToPixels(parent.AbsoluteWidth);
		}
		if (height != 0) {
			height = LayoutHelper.convertDipToPixels(height) <= LayoutHelper.convertDipToPixels(parent.AbsoluteHeight) ? LayoutHelper.convertDipToPixels(height) : LayoutHelper.convertDipToPixels(parent.AbsoluteHeight);
		}

		// A background image alone is enough for this branch, but the bitmap branch below needs an
		// actual image.
		if ((Services.Strings.hasValue(imageLabel) || Services.Strings.hasValue(strImageBg))&& Services.Strings.hasValue(action.getCaption())) {

			// Sizes that are not set take the whole parent cell.
			if (width == 0) {
				width = LayoutHelper.convertDipToPixels(parent.AbsoluteWidth);
			} 
			if (height == 0) {
				height = LayoutHelper.convertDipToPixels(parent.AbsoluteHeight);
			}

			// The theme inset is subtracted here, so the button plus its border, margins and
			// padding fit the computed size.
			GxActionButtonField gx_button = new GxActionButtonField(action.getCaption(), imageLabel, serverImagePos, width - marginH, height - marginV, false, Field.FIELD_VCENTER);
			setTheme(gx_button, mPadding);
			addEditableField(gx_button);
			manager.add(gx_button);
			manager.setGXId(gx_button.getGxId());
			return manager;
		} else if (Services.Strings.hasValue(imageLabel)) {
			if (width == 0) {
				width = LayoutHelper.convertDipToPixels(parent.AbsoluteWidth);
			} 
			if (height == 0) {
				height = LayoutHelper.convertDipToPixels(parent.AbsoluteHeight);
			}

			String strImage = Services.Resources.getImageUri(imageLabel);
			WebBitmapField image = new WebBitmapField(strImage, imageLabel, ActionsHelper.ActionsImageLoader, false, 18014450049089537L);
			// A highlighted image, when the theme gives one, is built at the same size as the main
			// image.
			if (Services.Strings.hasValue(imageHlgt))
				image.setHiglightedImage(getHighlightedImage(imageHlgt, width, height));
			image.setFixedSize(width,height,4);
			// The fixed size is set before the download starts.
			image.StartDownload();
			setTheme(image, mPadding);
			addEditableField(image);
			image.setVisible(mItemLayout.getVisibility());
			manager.add(image);
			manager.setGXId(image.getGxId());
			return manager;
		} else {
			// Plain button with the action's caption
			GxButtonField button = new GxButtonField(action.getCaption(), 0L);
			// Unlike the image branches, a size that is not set leaves the button at its natural
			// size.
			if (width != 0)
				button.setFixedWidth(width);
			if (height != 0)		
				button.setFixedHeight(height);

			setTheme(button, mPadding);
			addEditableField(button);
			GxAllignedFieldsManager fieldManager = createFieldManager(button, null,
					parent, true, 0);
			fieldManager.setGXId(button.getGxId());
			fieldManager.setVisible(button.getVisibility());
			return fieldManager;
		}
	}

	/**
	 * Builds a second bitmap for the highlighted state, with the same loader and fixed-size mode
	 * as the main image.
	 */
	private WebBitmapField getHighlightedImage(String imvGx_Value, int width, int height) {
		String strImage = Services.Resources.getImageUri(imvGx_Value);
		WebBitmapField image = new WebBitmapField(strImage, imvGx_Value, ActionsHelper.ActionsImageLoader , false , 18014450049089537L);
		image.setFixedSize(width, height, 4);
		image.StartDownload();
		return image;
	}

	/**
	 * Builds the action's control and runs the action when it is clicked.
	 */
	@Override
	protected IGxEdit buildDetailUserControl() {
		final LayoutController control = getLayoutController();
		// Assumes the item layout is a LayoutActionDefinition whose parent is a CellDefinition;
		// any other type throws ClassCastException.
		final LayoutActionDefinition actionLayout = (LayoutActionDefinition)mItemLayout;	
		CellDefinition parent = (CellDefinition) actionLayout.getParent();
		final ActionDefinition actDefin = actionLayout.getAction();
		ThemeClassDefinition themeClass = actionLayout.getThemeClass();

		final IGxThemeField gx = getActionControl(actDefin, themeClass, parent);
		gx.setGxFieldActions(new GxFieldActionsCallback() {

			@Override
			public boolean navigationClick(int deltaX, int deltaY)
			{
				try
				{
					// Stores the clicked control's id before running the action; any exception
					// here is swallowed, so the action still runs.
					control.putViewData(15, gx.getGxId());
				}
				catch (Exception e) {}

				// Go ahead and run the action.
				ActionInvoker actionInvoker = (ActionInvoker) get(ACTION_CONTROLLER);
				actionInvoker.onAction(actDefin);
				// Returning true marks the click as handled.
				return true;
			}

		}		
				);		
		long theme = 3458764513820540928L;
		// The control is wrapped once more in a field manager for the parent cell before it is
		// returned.
		return createFieldManager(gx, null, parent, true, theme);

	}

}
