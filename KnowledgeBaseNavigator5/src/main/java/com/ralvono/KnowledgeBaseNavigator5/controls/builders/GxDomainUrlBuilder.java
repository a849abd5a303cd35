/*
 * Builds the URL domain control. When enabled, it is an editable text field whose tap action stays
 * off while the field is editable. When disabled, a value that starts with "http" or "www" becomes
 * a label plus icon that opens the URL on tap; any other value, including an empty one, is shown
 * in an HTML component sized from the display or the parent cell. Subclasses can replace the HTML
 * component through getHTMLComponentField.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxHTMLComponentField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;

public class GxDomainUrlBuilder extends GxDomainBaseBuilder {
	protected String getImage() {
		return "action_url.png";
	}

	/**
	 * The field's editable state is set before the callback is attached. isActionEnabled reads
	 * that state later, so a tap can act only on a read-only field.
	 */
	protected void setGXActions(IGxThemeField gx) {
		gx.setEditable(mIsEnabled);
		gx.setGxFieldActions(new GxFieldActionsCallback(mController, mControlLayoutData) {
			protected boolean isActionEnabled() {
				return !gx.isEditable();
			}

			// The base callback handles the action first. The URL is opened only when that returns
			// false, the signature is ".Tap" in any case, the field is not editable, and its value
			// is non-empty. The result of processCurrentItem then becomes the return value.
			public boolean invokeGXAction(String actionSignature) {
				boolean result = super.invokeGXAction(actionSignature);
				if (!result) {
					if (actionSignature.equalsIgnoreCase(".Tap") && isActionEnabled()) {
						String sText = gx.getGx_Value();
						if (Services.Strings.hasValue(sText)) {
							result = processCurrentItem(sText);
						}
					}
				}
				return result;
			}
		});
	}

	protected IGxThemeField createEditField() {
		GxEditText gx = mControlFactory.createGxEditText(1000000, 0x10000000000000L, false);
		gx.setGx_Value(mFormatedValue);
		return gx;
	}

	protected IGxThemeField createLabelField() {
		return mControlFactory.createGxLabelField(mRawValue, 0x20000000000006L);
	}

	protected IGxEdit buildDetailUserControl() {
		IGxEdit control;
		if (mIsEnabled) {
			// The edit field starts from the formatted value and is registered as editable before
			// it is wrapped and given actions.
			IGxThemeField txtValue = createEditField();
			addEditableField(txtValue);

			GxAllignedFieldsManager mgr = createFieldManager(txtValue);
			txtValue.setCaptionField(mLabelField);

			setGXActions(txtValue);

			setTheme(txtValue, 0);
			control = mgr;
		} else {
			if (!Services.Strings.hasValue(mFormatedValue) || !mFormatedValue.toLowerCase().startsWith("http") && !mFormatedValue.toLowerCase().startsWith("www")) {
				int width = Display.getWidth();
				int height = 150;
				// The height defaults to 150, or to 300 on a portrait display. For example, a
				// 360x480 display gives 360 by 300. A positive absolute height or width on the
				// parent cell replaces these values after conversion from dips to pixels.
				if (Display.getHeight() > Display.getWidth())
					height = 300;
				CellDefinition parentCell = (CellDefinition) mItemLayout.getParent();
				if (parentCell.AbsoluteHeight > 0)
					height = LayoutHelper.convertDipToPixels(parentCell.AbsoluteHeight);
				if (parentCell.AbsoluteWidth > 0)
					width = LayoutHelper.convertDipToPixels(parentCell.AbsoluteWidth);

				IGxThemeField htmlfield = getHTMLComponentField(mRawValue, true, width, height);
				addEditableField(htmlfield);
				GxAllignedFieldsManager mgr = createFieldManager(htmlfield);
				control = mgr;
			} else {
				// The read-only link is a themed label with the tap action, placed in a two-column
				// table beside the icon returned by getAttIcon.
				IGxThemeField txtValue = createLabelField();
				setGXActions(txtValue);
				setTheme(txtValue, 0);
				IGxEdit imgControl = getAttIcon(txtValue);
				TableLayoutManager mgr = new TableLayoutManager(new int[] { 0x4, 0x8 }, new int[] { 0x0, 0x1e }, 0, Field.FOCUSABLE);
				mgr.add(txtValue.getField());
				mgr.add(imgControl.getField());
				control = mgr;
			}
		}
		return control;
	}

	protected IGxThemeField getHTMLComponentField(String url, boolean autoDetectUrl, int width, int height) {
		return new GxHTMLComponentField(mRawValue, true);
	}
}
