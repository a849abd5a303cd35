/*
 * Builds the image control for a photo attribute: a list version that shows the stored image
 * fitted to its cell, and a detail version that can also add buttons to take or pick a picture.
 * Both versions turn the raw value into a URL through the app's UriMaker. Both size the image to
 * the parent cell's inner bounds in pixels and read the content mode and placeholder image from
 * the item's theme class. In the detail view, a horizontal manager collects the action fields, and
 * their click callbacks all act on the same WebBitmapField. The image and that action row are then
 * wrapped in two nested aligned-field managers, both set to auto size.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.BorderFactory;

public class GxPhotoEditorBuilder extends GxUserControlBuilder {

	/**
	 * Keys looked up in the item's theme class; when the theme or the property is missing, an
	 * empty string is used instead.
	 */
	private static final String ContentModePropery = "content_mode";
	private static final String PlaceholderProperty = "placeholder_image";
	
	@Override
	public IGxEdit buildListUserControl() {

		// The parent must be a CellDefinition, because its size decides how large the image is
		// drawn.
		CellDefinition parentCell = (CellDefinition)mItemLayout.getParent();

		IGxEdit field;
		// An empty raw value gives a GxNullField, so nothing is drawn or downloaded for that row.
		if (Services.Strings.hasValue(mRawValue))
		{
			// The cache name comes from the raw value with '/' and '.' replaced, e.g. "img/a.png"
			// becomes "img_a_png", and is then refined by Utils.getImageName with the parent cell.
			String imageName = Utils.getImageName(getImageName(mRawValue), (short) 0, parentCell);
			String imageUrl = MyApplication.getApp().UriMaker.MakeImagePath(mRawValue);
			
			ThemeClassDefinition themeClass = mItemLayout.getThemeClass();
			// Inner bounds are in dips and leave out the space the theme takes from the cell; they
			// are converted to pixels before sizing.
			CellDefinition innerBounds = LayoutHelper.getTableInnerBounds(parentCell, themeClass);
			int width = LayoutHelper.convertDipToPixels(innerBounds.AbsoluteWidth);
			int height = LayoutHelper.convertDipToPixels(innerBounds.AbsoluteHeight);
			String contentMode = (themeClass != null && themeClass.getProperty(ContentModePropery) != null) ? themeClass.getProperty(ContentModePropery).toString() : "";
			String placeholderImage = (themeClass != null && themeClass.getProperty(PlaceholderProperty) != null) ? themeClass.getProperty(PlaceholderProperty).toString() : "";
			
		    WebBitmapField imageField;
		    // List rows use the application's default image loader rather than this builder's
		    // mImageLoader.
		    imageField = new WebBitmapField(imageUrl, imageName, MyApplication.getInstance().getDefaultImageLoader(), false, true, placeholderImage, 0L);
		    if (!Services.Strings.hasValue(mRawValue) && !Services.Strings.hasValue(placeholderImage)){
		    	imageField = new WebBitmapField(mImageLoader.GetNoImage().getBitmap(), 0L);
		    }
		    // Size and content mode are set before the download starts, so the loaded bitmap is
		    // fitted to the cell.
		    imageField.setFixedSize(width, height, contentMode);
			imageField.StartDownload();
			field = imageField;
			
		}
		else
		{
			field = new GxNullField();
		}

		return createFieldManager(field);
	}

	@Override
	protected IGxEdit buildDetailUserControl() {

		CellDefinition parentCell = (CellDefinition)mItemLayout.getParent();

		// Holds the take/open action buttons; it stays empty when no action is added.
		GxHorizontalFieldManager hmanager = new GxHorizontalFieldManager(18014398509481985L);
		WebBitmapField imageField;
		if (Services.Strings.hasValue(mRawValue))
		{
			String imageName = getImageName(mRawValue);
			String imageUrl = MyApplication.getApp().UriMaker.MakeImagePath(mRawValue);

			// The name from getImageName is never null here, so picture is always the underscored
			// name, not the URL.
			String picture = getPictureFormated(imageName, imageUrl);
			
			ThemeClassDefinition themeClass = mItemLayout.getThemeClass();
			CellDefinition innerBounds = LayoutHelper.getTableInnerBounds(parentCell, themeClass);
			int width = LayoutHelper.convertDipToPixels(innerBounds.AbsoluteWidth);
			int height = LayoutHelper.convertDipToPixels(innerBounds.AbsoluteHeight);
			String contentMode = (themeClass != null && themeClass.getProperty(ContentModePropery) != null) ? themeClass.getProperty(ContentModePropery).toString() : "";
			String placeholderImage = (themeClass != null && themeClass.getProperty(PlaceholderProperty) != null) ? themeClass.getProperty(PlaceholderProperty).toString() : "";
			
		    imageField = new WebBitmapField(imageUrl, picture, mImageLoader, false, true, placeholderImage, 18014398509481985L);
		    imageField.setFixedSize(width, height, contentMode);
        	imageField.StartDownload();
			// Editable and not read-only in the current form mode gets the capture actions;
			// otherwise a click may open the cached file in the browser.
			if (mIsEnabled && !mItemLayout.getReadOnly(mFormMode))
			{
				setActions(imageField, hmanager);
			}
			else
			{
				setActionOpenBrowser(imageField, picture);
			}
		}
		else
		{
			// With no value the control shows the loader's no-image bitmap; setActions still adds
			// buttons only if mIsEnabled.
			imageField = new WebBitmapField(mImageLoader.GetNoImage().getBitmap(), 18014398509481985L);
			setActions(imageField, hmanager);
		}
		
		// The raw value is stored on the field even when it is empty.
		imageField.setGx_Value(mRawValue);
		if (mIsEnabled || !mItemLayout.getReadOnly(mFormMode))
			imageField.setBorder(2, BorderFactory.createRoundedBorder(new XYEdges(1, 1, 1, 1), 139, 4));

		// An empty action row is passed as null so createFieldManager builds no row for it.
		if(hmanager.getFieldCount() == 0)
			hmanager = null;
		
		GxAllignedFieldsManager fieldManager = createFieldManager(imageField, hmanager, parentCell, true, 3458764513820540928L);		
		fieldManager.mAutoSizeField = true;
		
		GxAllignedFieldsManager manager = createFieldManager(fieldManager);
		manager.mAutoSizeField = true;
		return manager;
	}

	/**
	 * Example: "photos/x.jpg" becomes "photos_x_jpg".
	 */
	private String getImageName(String originalName) {
		return originalName.replace('/','_').replace('.', '_');
	}

	private void setActionOpenBrowser(IGxEdit edit, String picture)
	{
		// The click action is attached only if the cached file exists when the control is built;
		// otherwise the field gets no click action.
		final String fullPath = mImageLoader.getCacheImagePath(picture);	
		
		if (mImageLoader.existsFileCacheImage(fullPath))
		{
			edit.setGxFieldActions(new GxFieldActionsCallback(){
				@Override
				public boolean navigationClick(int status, int time)
				{	
					Utils.launchBrowser(fullPath);
					return true;
				}});
		}
		
	}

	private void setActionOpenImage(IGxEdit edit, final WebBitmapField pResultBitmap )
	{
		// The gallery button delegates to openImagePicker, whose boolean is returned as the click
		// result.
		edit.setGxFieldActions(new GxFieldActionsCallback(){
			@Override
			public boolean navigationClick(int status, int time) {
				
				return openImagePicker(pResultBitmap, mMultimediaList);

			}});
	}

	private void setActionTakeImage(IGxEdit edit, final WebBitmapField pResultBitmap )
	{
		edit.setGxFieldActions(new GxFieldActionsCallback(){
			@Override
			public boolean navigationClick(int status, int time) {
				// Each click creates a new GxMultimediaControl with the shared loader and this
				// builder, passing the target image field and mMultimediaList.
				return new GxMultimediaControl(mImageLoader, GxPhotoEditorBuilder.this).processAction(pResultBitmap, mMultimediaList);
			}});
	}

	public boolean openImagePicker(WebBitmapField field, Vector multimediaList) {
		return true;
	}
	
	
	/**
	 * Returns the first non-null of name and URL, or the literal "INVALID" when both are null.
	 */
	public String getPictureFormated(String imageName, String imageUrl)
	{
		if(imageName != null) return imageName;
		if(imageUrl != null) return imageUrl;

		return "INVALID";
	}

	private void setActions(WebBitmapField field, GxHorizontalFieldManager hmanager)
	{
		if (mIsEnabled)
		{
			// The image field gets the item's data id before the two action buttons are created.
			// The buttons are added in order, so take-picture comes before open-gallery in the
			// row.
			field.setGXId(mItemLayout.getDataId());
			// Domain action: take picture
			IGxEdit editTake   = this.mControlFactory.CreateDomainAction((short) 413, null);
			setActionTakeImage(editTake, field);
			hmanager.add(editTake.getField());
			// Domain action: open gallery
			IGxEdit editOpen = this.mControlFactory.CreateDomainAction((short) 414, null);
			setActionOpenImage(editOpen, field);
			hmanager.add(editOpen.getField());
		}
	}
	
}
