/*
 * Builds an image control, and the detail form reuses the list form. The "@image" property gives
 * the image name, which is resolved to a URI. A WebBitmapField is fixed to the parent cell's inner
 * bounds, converted to pixels, and its download starts at once. The field is then wrapped in a
 * field manager that is themed, tagged with the layout item's name and registered as an editable
 * field.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

/**
 * @brief The Image Builder
 *
 */
public class GxImageBuilder extends GxUserControlBuilder
{
	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition parent = (CellDefinition)mItemLayout.getParent();
		ThemeClassDefinition itemThemeClass = mItemLayout.getThemeClass();

		String imgName = MetadataLoader.getAttributeName(mItemLayout.optStringProperty("@image"));
		String imagen = Services.Resources.getImageUri(imgName);

		// explicacion: mientras la fotoclass no esta aplicada acá, el mItemLayout no conoce su abs
		CellDefinition innerDefinition = LayoutHelper.getTableInnerBounds(parent, itemThemeClass);

		// Both inner dimensions are converted from dip to pixels before they size the bitmap.
		int width = LayoutHelper.convertDipToPixels(innerDefinition.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(innerDefinition.AbsoluteHeight);

		long fieldFlags = 0x3000000000000000L;

		// The content mode stays "" when there is no theme class or the class has no
		// "content_mode" property.
		String contentMode = "";
		if (itemThemeClass != null)
		{
			if (itemThemeClass.getProperty("content_mode") != null)
				contentMode = itemThemeClass.getProperty("content_mode").toString();
		}

		WebBitmapField bitmapField = new WebBitmapField(imagen, imgName, MyApplication.getInstance().getDefaultImageLoader(),
				false, true, 0L);
		bitmapField.setFixedSize(width, height, contentMode);
		// The download starts as soon as the field is built and sized, before the manager is
		// created.
		bitmapField.StartDownload();

		GxFieldManager result = createFieldManager(bitmapField, null, parent, true, fieldFlags);
		setTheme(result, 14);
		result.setGXId(mItemLayout.getName());
		addEditableField(result);

		return result;
	}

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// Detail mode returns a new control built exactly as in list mode.
		return buildListUserControl();
	}
}
