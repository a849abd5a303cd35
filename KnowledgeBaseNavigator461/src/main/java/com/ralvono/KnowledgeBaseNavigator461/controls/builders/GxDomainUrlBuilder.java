/*
 * Builds URL attribute controls. Enabled attributes get an editable field holding the formatted
 * value. Disabled values that start with http or www, ignoring case, show a clickable label beside
 * the attribute icon in a two-column table, and the click opens the raw value in the browser
 * through the base processCurrentItem. Any other value is shown in an HTML component sized from
 * the cell or the screen.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxHTMLComponentField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.system.Display;

public class GxDomainUrlBuilder extends GxDomainBaseBuilder {
	@Override
	protected String getImage() {
		return "action_url.png";
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		GxEditText field = null;
		if (mIsEnabled) {
			// The editable field is built from mFormatedValue, while the read-only branches show
			// mRawValue.
			field = new GxEditText("", mFormatedValue, 1000000, 4503599627370496L);
			setTheme(field, 0);
			addEditableField(field);
			return createFieldManager(field);
		} else {
			if (Services.Strings.hasValue(mFormatedValue)
					&& (mFormatedValue.toLowerCase().startsWith("http") || mFormatedValue
					.toLowerCase().startsWith("www"))) {
				GxLabelField urlField = new GxLabelField(mRawValue,
						9007199254740998L);
				if (Services.Strings.hasValue(mRawValue)) {
					urlField.setGxFieldActions(new GxFieldActionsCallback() {
						@Override
						public boolean navigationClick(int status, int time) {
							return processCurrentItem(mRawValue);
						}
					});
				}
				setTheme(urlField, 0);
				IGxEdit iconImage = getAttIcon(urlField);

				TableLayoutManager layout = new TableLayoutManager(new int[] { 4, 8 },
						new int[] { 0, 30 }, 0, 18014398509481984L);
				layout.add(urlField.getField());
				layout.add(iconImage.getField());

				return layout;
			} else {
				int width = Display.getWidth();
				// Default height is 150, or 300 when the screen is taller than it is wide; a
				// positive cell height or width, converted from dip to pixels, replaces the
				// default. Example: a landscape screen with a cell height of 0 keeps 150.
				int height = 150;

				if (Display.getHeight() > Display.getWidth()) {
					height = 300;
				}

				CellDefinition cellDefinition = (CellDefinition) mItemLayout
						.getParent();

				if (cellDefinition.AbsoluteHeight > 0)
					height = LayoutHelper
							.convertDipToPixels(cellDefinition.AbsoluteHeight);

				if (cellDefinition.AbsoluteWidth > 0) {
					width = LayoutHelper
							.convertDipToPixels(cellDefinition.AbsoluteWidth);
				}

				IGxThemeField webField = getHTMLComponentField(mRawValue, true,
						width, height);
				addEditableField(webField);

				return createFieldManager(webField);
			}
		}
	}

	/**
	 * Subclasses can override this to supply a different component.
	 */
	protected IGxThemeField getHTMLComponentField(String text,
			boolean readOnly, int width, int height) {
		return new GxHTMLComponentField(mRawValue, true);
	}
}
