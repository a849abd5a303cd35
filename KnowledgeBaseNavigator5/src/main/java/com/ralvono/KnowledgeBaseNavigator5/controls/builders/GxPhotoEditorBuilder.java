/*
 * Builds the image control for a photo-editor attribute, in list and detail form. Both forms turn
 * the raw value into an image path through UriMaker and size a WebBitmapField to the cell's inner
 * bounds in pixels. Both then start its download and register it as local-image blob media under
 * the item name. The detail form also wraps the image in a manager that carries an actions
 * manager. Read-only images with a cached copy open in the browser on click, and editable ones get
 * the inherited actions and a rounded border.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.BorderFactory;

public class GxPhotoEditorBuilder extends GxImageBuilder
{
	/**
	 * Theme property whose value is passed to WebBitmapField as the placeholder image. A missing
	 * theme or property gives an empty string instead.
	 */
	private final static String PlaceholderProperty = "placeholder_image";

	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition columnDefinition = (CellDefinition)mItemLayout.getParent();
		// An empty raw value yields a GxNullField, so a list row without a photo gets no image
		// field and no blob media.
		if (Services.Strings.hasValue(mRawValue))
		{
			String imageName = getImageName(mRawValue);

			String photoUrl = MyApplication.getApp().UriMaker.MakeImagePath(mRawValue);
			imageName = Utils.getImageName(imageName, (short)0, columnDefinition);
			
			ThemeClassDefinition themeClass = mItemLayout.getThemeClass();
			CellDefinition cell = LayoutHelper.getTableInnerBounds(columnDefinition, themeClass);
			// getTableInnerBounds gives sizes in dip, which are converted to pixels before
			// setFixedSize.
			int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
			int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
			
			String imageContentMode = themeClass != null ? themeClass.getImageContentMode() : "";
			String placeholderImage = (themeClass != null && themeClass.getProperty(PlaceholderProperty) != null) 
					? themeClass.getProperty(PlaceholderProperty).toString() : "";

			long style = 0;

			mImageField = new WebBitmapField(photoUrl, imageName, MyApplication.getInstance().getDefaultImageLoader(), false, true,
					placeholderImage, style);
			
			if (!Services.Strings.hasValue(mRawValue) && !Services.Strings.hasValue(placeholderImage))
			{
				mImageField = new WebBitmapField(mImageLoader.GetNoImage().getBitmap(), style);
			}
			mImageField.setFixedSize(width, height, imageContentMode);
			mImageField.StartDownload();
			// The field is registered as local-image blob media keyed by the item layout name,
			// after its download has been started.
			BlobMedia media = new BlobMedia(mItemLayout.getName(), BlobMedia.FILE_TYPE_LOCAL_IMAGE, mImageField);
			putBlobMedia(media);
			
			return createFieldManager(mImageField);
		}
		else
		{
			return createFieldManager(new GxNullField());			
		}
	}
	

	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		CellDefinition columnDefinition = (CellDefinition)mItemLayout.getParent();
		
		// Created before the branch so the actions added below have a container. It is set to null
		// further down if nothing was added.
		mActionsManager = new GxHorizontalFieldManager(18014398509481985L);
		if (Services.Strings.hasValue(mRawValue))
		{
			String imageName = getImageName(mRawValue);

			String imagePath = MyApplication.getApp().UriMaker.MakeImagePath(mRawValue);

			// nombreImagen is the image name when getImageName returns one, otherwise the full
			// path. It is also the key used to find the cached file for the browser action.
			String nombreImagen = getPictureFormated(imageName, imagePath);
			
			ThemeClassDefinition themeClass = mItemLayout.getThemeClass();
			CellDefinition cell = LayoutHelper.getTableInnerBounds(columnDefinition, themeClass);
			int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
			int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
			
			String imageContentMode = themeClass != null ? themeClass.getImageContentMode() : "";
			String placeholderImage = (themeClass != null && themeClass.getProperty(PlaceholderProperty) != null) 
					? themeClass.getProperty(PlaceholderProperty).toString() : "";

			long style = 18014398509481985L;

			mImageField = new WebBitmapField(imagePath, nombreImagen, mImageLoader, false, true,
					placeholderImage, style);
			mImageField.setFixedSize(width, height, imageContentMode);
			mImageField.StartDownload();

			// Read-only fields get a click that opens the cached image. Editable ones get the
			// inherited actions instead.
			if (!mIsEnabled)
				setActionOpenBrowser(mImageField, nombreImagen);
			else
				setActions();
		}
		else
		{
			// With no raw value the field shows the loader's no-image bitmap. setActions runs here
			// whether or not the control is enabled.
			mImageField = new WebBitmapField(mImageLoader.GetNoImage().getBitmap(), 18014398509481985L);
			setActions();
		}
		
		// Id and raw value are set in both branches, so the field carries the raw value even when
		// it is empty.
		mImageField.setGXId(mItemLayout.getDataId());
		mImageField.setGx_Value(mRawValue);
		if(mIsEnabled)
			((Field)mImageField).setBorder(2,  BorderFactory.createRoundedBorder(new XYEdges(1,1,1,1), 0x8B, 4));

		// An empty actions manager is replaced by null, so main.setIcon receives null rather than
		// an empty manager.
		if (mActionsManager.getFieldCount() == 0)
			mActionsManager = null;

		// The image goes into an inner auto-sizing manager aligned to the column cell. That
		// manager is in turn wrapped by the outer manager that holds the actions.
		GxAllignedFieldsManager fieldManager = createFieldManager(mImageField, null, columnDefinition, true, 3458764513820540928L);
		fieldManager.mAutoSizeField = true;
		GxAllignedFieldsManager main = createFieldManager(fieldManager);
		main.mAutoSizeField = true;
		main.setIcon(mActionsManager);
		
		BlobMedia media = new BlobMedia(mItemLayout.getName(), BlobMedia.FILE_TYPE_LOCAL_IMAGE, mImageField);
		putBlobMedia(media);
		
		return (main);
	}
	
	/**
	 * Launch the image in BlackBerry browser
	 * 
	 * @param control
	 * @param LocalPath
	 */
	private void setActionOpenBrowser(IGxEdit control, final String LocalPath)
	{
		// The local path is mapped to its cache location. The click action is attached only when
		// that cached file exists, so an uncached image gets no browser action.
		String imagePath = mImageLoader.getCacheImagePath(LocalPath);

		final String imageUrl = imagePath;
		
		if (mImageLoader.existsFileCacheImage(imagePath))
		{

			control.setGxFieldActions(new GxFieldActionsCallback()
			{

				public boolean navigationClick(int status, int time)
				{
					Utils.launchBrowser(imageUrl);
					// Returning true marks the navigation click as handled.
					return (true);
				}
				
			});
		}
	};

	
	/**
	 * Returns the main name of the image
	 * 
	 * @param nombreImagen
	 * @param imageUrl
	 * @return String
	 */
	public String getPictureFormated(String nombreImagen, String imageUrl)
	{
		// Returns the first non-null of the name and the URL, or the literal INVALID when both are
		// null. For example, (null, "img/a.png") gives "img/a.png".
		if (nombreImagen != null)
			return (nombreImagen);
				
		if (imageUrl != null)
			return (imageUrl);
				
		return ("INVALID");
	}	
	

}
