/*
 * Builds the on-screen control for a layout action: a button with image and caption, an image-only
 * bitmap, or a text-only button, placed in a GxButtonsManager. buildDetailUserControl resolves the
 * action to run, where a prompt rule's action replaces the layout action whenever the controller
 * returns one. A single click callback records the item name in view data and hands the action to
 * the invoker stored under ACTION_CONTROLLER. Field size comes from the layout width and height,
 * capped by the parent cell's absolute size, minus theme border and margins. List rendering reuses
 * the detail build; the text-only branch returns a composed field, the other branches the buttons
 * manager.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.PromptRuleDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxActionButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComposedField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import net.rim.device.api.ui.Field;

public class GxActionBuilder extends GxUserControlBuilder
{
	/**
	 * Only assigned here; it picks how the text-only button is sized, either the cell-capped size
	 * minus theme insets or the layout's raw width and height.
	 */
	private static boolean sUseAllWidth = true;

	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}

	/**
	 * Builds the pressed-state bitmap at the same size as the normal image and starts its download
	 * at once, so it is ready before the first press.
	 */
	private WebBitmapField getHighlightedImage(String image, int width, int height)
	{
		String imagePressedUri = Services.Resources.getImageUri(image);
		WebBitmapField highlightedImage = new WebBitmapField(imagePressedUri, image, ActionsHelper.ActionsImageLoader, false, 18014450049089537L);

		// Seteo width y height para que se descargue la imagen con esas dimensiones
		highlightedImage.setFixedSize(width, height, 4);
		highlightedImage.StartDownload();
		
		return highlightedImage;
	}
	

	protected IGxEdit buildDetailUserControl()
	{
		int nPromptWidth;
		int nPromptHeight;

		final LayoutActionDefinition actionDetailLayout = (LayoutActionDefinition) mItemLayout;
		// Salida posible para los PROMPT

		PromptRuleDefinition pr = mController.getPromptDefinition(actionDetailLayout);

		CellDefinition action_Cell = (CellDefinition) actionDetailLayout.getParent();
		ActionDefinition action = actionDetailLayout.getAction();

		ThemeClassDefinition themeClass = actionDetailLayout.getThemeClass();

		// Declared final so the click callback can capture it.
		final ActionDefinition realAction = (pr == null) ? action : pr.getPromptAction();

		GxFieldActionsCallback callback = new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				try
				{
					// A failure to store the item name is swallowed, so the action still runs.
					mController.putViewData(15, mItemLayout.getName());
				}
				catch (Exception e)
				{
				}

				((ActionInvoker) get(ACTION_CONTROLLER)).onAction(realAction, actionDetailLayout);
				return true;
			}
		};

		GxButtonsManager fmActions;

		String sImageUnpressed = action.getImage();
		String sImagePressed = null;
		String sPosition = action.optStringProperty("@imagePosition");
		String sThemeImage = "";
		boolean bVisible = mItemLayout.getVisibility();

		// The manager's visibility follows the layout item; the image branch later overrides it
		// with the bitmap's own visibility.
		fmActions = new GxButtonsManager(1, Field.USE_ALL_WIDTH);
		fmActions.setVisible(bVisible);

		//se inicializan los valores para obtener el padding y border
		int nWidth = 0;
		int nHeight = 0;
		int nBorderWidth = 0;
		// Only padding is replaced from the theme; border is never reassigned, so its sides add
		// whatever a fresh LayoutBoxMeasures holds.
		LayoutBoxMeasures padding = new LayoutBoxMeasures();
		LayoutBoxMeasures border = new LayoutBoxMeasures();

		if(themeClass!= null) 
		{
			sImagePressed = themeClass.getHighlightedImage();

			sThemeImage = themeClass.getBackgroundImage();


			Integer borderTemp = ThemeUtils.getBorderWidth(themeClass.getBorderWidth());
			
			if(borderTemp != null) nBorderWidth = borderTemp.intValue();
			
			padding = themeClass.getMargins();

			// Estos valores se generan en DIP, se deben convertir
			int innerWidth = nBorderWidth * 2 + padding.left + padding.right + border.left + border.right;
			int innerHeight = nBorderWidth * 2 + padding.top + padding.bottom + border.top + border.bottom;


			// The insets are summed in DIP and converted once: border width 1 with left and right
			// margins of 4 gives 1*2+4+4 = 10 DIP before conversion.
			nWidth = LayoutHelper.convertDipToPixels(innerWidth);
			nHeight = LayoutHelper.convertDipToPixels(innerHeight);			
		}

		nPromptWidth = actionDetailLayout.getWidth();
		nPromptHeight = actionDetailLayout.getHeight();

		// Zero means unset; a set width is converted and capped by the cell, so a layout width of
		// 200 DIP in a 150 DIP cell yields the cell's pixel width.
		if (nPromptWidth != 0)
		{
			nPromptWidth = LayoutHelper.convertDipToPixels(nPromptWidth);

			nPromptWidth = nPromptWidth > LayoutHelper.convertDipToPixels(action_Cell.AbsoluteWidth) ? LayoutHelper
					.convertDipToPixels(action_Cell.AbsoluteWidth) : nPromptWidth;
		}
		if (nPromptHeight != 0)
		{
			nPromptHeight = LayoutHelper.convertDipToPixels(nPromptHeight);

			nPromptHeight = nPromptHeight > LayoutHelper.convertDipToPixels(action_Cell.AbsoluteHeight) ? LayoutHelper
					.convertDipToPixels(action_Cell.AbsoluteHeight) : nPromptHeight;
		}

		// Unset dimensions fall back to the full cell size in pixels.
		nPromptWidth = nPromptWidth != 0 ? nPromptWidth : LayoutHelper.convertDipToPixels(action_Cell.AbsoluteWidth);
		nPromptHeight = nPromptHeight != 0 ? nPromptHeight : LayoutHelper.convertDipToPixels(action_Cell.AbsoluteHeight);

		// If there is image and text in the property, a button with both is created
		if ((Services.Strings.hasValue(sImageUnpressed) || Services.Strings.hasValue(sThemeImage)) && Services.Strings.hasValue(action.getCaption()))
		{
			// The caption button is itself a horizontal manager; its theme bounds are copied to
			// fmActions after it is added.
			GxHorizontalFieldManager fldActions = new GxActionButtonField(action.getCaption(), sImageUnpressed, sPosition, nPromptWidth - nWidth, nPromptHeight - nHeight, false, Field.FIELD_VCENTER);
			fldActions.setGxFieldActions(callback);

			setTheme(fldActions, 0);
			addEditableField(fldActions);

			fmActions.add(fldActions);
			fmActions.setGXId(fldActions.getGxId());
			fmActions.setVisible(bVisible);

			fmActions.applyTheme(fldActions.getClassDefinition(), IGxThemeField.BOUNDS);
		}
		else
		// if the property to image has a value it means only image is displayed else if the caption has value means only text is displayed
		{
			if (Services.Strings.hasValue(sImageUnpressed) || Services.Strings.hasValue(sThemeImage))
			{
				int nWidthAux = nPromptWidth - nWidth;
				int nHeightAux = nPromptHeight - nHeight;
				
				// The action's own image takes priority; the theme background image is used only
				// when the action has none.
				WebBitmapField fldActions = new WebBitmapField(Services.Resources.getImageUri((Services.Strings.hasValue(sImageUnpressed)? sImageUnpressed:sThemeImage)), (Services.Strings.hasValue(sImageUnpressed)? sImageUnpressed:sThemeImage), ActionsHelper.ActionsImageLoader, false, 18014450049089537L);
				
				// A pressed image is attached only when the theme class defines a highlighted
				// image.
				if(Services.Strings.hasValue(sImagePressed))
					fldActions.setHiglightedImage(getHighlightedImage(sImagePressed, nWidthAux, nHeightAux));
				
				fldActions.setFixedSize(nWidthAux, nHeightAux, 4);
				fldActions.StartDownload();
				fldActions.setVisible(bVisible);
				setTheme(fldActions, 0);
		
				fmActions.setVisible(fldActions.getVisibility());
		
				fldActions.setGxFieldActions(callback);
				addEditableField(fldActions);
							
				fmActions.add(fldActions);
				fmActions.setGXId(fldActions.getGxId());
				
				fmActions.applyTheme(fldActions.getClassDefinition(), IGxThemeField.BOUNDS);
				
				// Only the image-only branch attaches the layout item to the manager as its
				// actions metadata.
				ExtendedVector v = new ExtendedVector();
				v.append(mItemLayout);
				fmActions.setActionsMetadata(v);
			}
			else
			{
				// This is the control for a text-only button
				if (!sUseAllWidth)
				{
					// In this mode the layout's width and height are used as stored, without DIP
					// conversion, cell capping or inset subtraction.
					nPromptWidth = actionDetailLayout.getWidth();
					nPromptHeight = actionDetailLayout.getHeight();
				}
				else
				{
					nPromptWidth = nPromptWidth - nWidth;
					nPromptHeight = nPromptHeight - nHeight;
				}
				int fieldHeight = nPromptHeight;
				int fieldWidth = nPromptWidth;
				
				// The button is created without a size; the fixed width and height set just below
				// size it instead.
				GxButtonField fldActions = mControlFactory.createGxButtonField(action.getCaption(), 0, 0, 0L);
				GxComposedField compositeField = new GxComposedField(fldActions, 15, fmActions, 8);
				fldActions.setGxFieldActions(callback);

				fldActions.setFixedWidth(fieldWidth);
				fldActions.setFixedHeight(fieldHeight);
				
				addEditableField(compositeField);

				setTheme(compositeField, 15);

				// Margin adjustment of the fixed size happens only in all-width mode, where the
				// size already came from the cell.
				if (sUseAllWidth)
					fldActions.adjustFixedSizeWithMargins();

				fmActions.add(fldActions);

				fldActions.setButtonManager(fmActions);
				fmActions.setPadding(0, 0, 0, 0);
				// The text-only branch returns the composed field, which holds fmActions, instead
				// of the manager itself.
				return compositeField;
			}

		} // else
		
		return fmActions;

	}
}
