/*
 * Builds the image control for a layout item and returns it wrapped in an aligned field manager.
 * The image id and URI come from the item's "@image" resource, or from the raw value when the item
 * type is Data. It creates the main bitmap field and, if a matching resource exists, a highlighted
 * variant. Both are sized to the container's inner bounds before their downloads start. An enabled
 * control gets a column with take-picture and open-file actions, whose results are stored as blob
 * media. A disabled control routes taps through a GxFieldActionsCallback instead.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.decor.BorderFactory;

public class GxImageBuilder extends GxUserControlBuilder
{
	/**
	 * Layout property whose value names the image resource shown by the control.
	 */
	protected static final String mImageKey = "@image";
	/**
	 * Appended to the image id to look up an optional highlighted variant, so "logo" is looked up
	 * as "logo_Highlighed_Image".
	 */
	private static final String HighlightedImageSufix = "_Highlighed_Image";
	/**
	 * Theme class property whose value is passed to both bitmap fields as their placeholder image.
	 */
	private static final String PlaceholderProperty = "placeholder_image";
	
	protected WebBitmapField mImageField;

	/**
	 * Stays null unless a resource named by the image id plus the highlight suffix exists.
	 */
	protected WebBitmapField mHImageField;
	/**
	 * Created only for enabled controls and handed to the field manager as its icon; for a
	 * disabled control it is null when passed.
	 */
	protected Manager mActionsManager;
	
	
	protected String mImageUrl;
	protected String mImageId;


	
	protected String mPlaceHolder;
	/**
	 * Set to true only when the theme supplies a placeholder value; nothing here sets it back to
	 * false.
	 */
	protected boolean mUsePlaceHolder;


	public GxImageBuilder()
	{
		super();
	}
		
	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition container = (CellDefinition)mItemLayout.getParent();
		ThemeClassDefinition tclass  = mItemLayout.getThemeClass();

		// The resource URI is resolved from the id, so both hold the resource-based value unless
		// the Data branch below replaces them.
		mImageId = MetadataLoader.getAttributeName( mItemLayout.optStringProperty(mImageKey));
		mImageUrl = Services.Resources.getImageUri(mImageId);
		
		String domain = mItemLayout.getType();

		// For a Data item with a raw value, the value itself is the image path. The id is derived
		// from it by getImageName, and the URI is built by the application's URI maker, overriding
		// the resource lookup.
		if(domain != null && domain.equalsIgnoreCase("Data"))
		{
			if(Services.Strings.hasValue(mRawValue))
			{
				mImageId = getImageName(mRawValue); 
				mImageUrl = Services.Application.getUriMaker().MakeImagePath(mRawValue);
			}
		}
		
		buildHilightedImage();
		
		// Bounds of the container after the theme class is applied; the image is sized to these,
		// not to the raw cell.
		CellDefinition c = LayoutHelper.getTableInnerBounds(container, tclass);

		int h = LayoutHelper.convertDipToPixels(c.AbsoluteHeight);
		int w = LayoutHelper.convertDipToPixels(c.AbsoluteWidth);
		
		long style = 3458764513820540928L;
		
		String mode = "";
		if(tclass != null)
		{
			mode = tclass.getImageContentMode();
		}
		
		// Uses the theme property's string form, or an empty string when there is no theme class
		// or no such property.
		mPlaceHolder = (tclass != null  && tclass.getProperty(PlaceholderProperty) != null? tclass.getProperty(PlaceholderProperty).toString() : "");
		if(Services.Strings.hasValue(mPlaceHolder))
		{
			mUsePlaceHolder = true;
		}
		
		buildBitmap();
		
		// Focus border drawn only when the image is focusable
		if(getImageFocusStyle()!=0)
			mImageField.setBorder(2, BorderFactory.createSimpleBorder(new XYEdges(1, 1, 1, 1), new XYEdges(0, 0, 0, 0), 4));
		
		// An enabled control gets a vertical action column, and the image width shrinks by 40
		// pixels alongside it.
		if (mIsEnabled)
		{
			mActionsManager = new GxVerticalFieldManager(18014398509481985L);
			setActions();
		    w -= 40;
		}
		else
		{
			mImageField.setGxFieldActions (new GxFieldActionsCallback(mController, mControlLayoutData));
		}
        
	    // Sizes are set before StartDownload, so each field receives its final width, height and
	    // content mode first.
	    mImageField.setHiglightedImage(mHImageField);
	    mImageField.setFixedSize(w, h, mode);
		mImageField.StartDownload();
		
		if(mHImageField != null)
		{
			mHImageField.setFixedSize(w, h, mode);
			mHImageField.StartDownload();
		}

		
		GxAllignedFieldsManager field =  createFieldManager(
				mImageField,
				null, 
				container, 
				false,
				style);

		field.setIcon(mActionsManager);
		setTheme(field, 14);
		((GxFieldManager)field).setDelegatedField(mImageField);
		((GxFieldManager)field).setGXId(mItemLayout.getName());
		
		// Si es edicion deberia agregar al manager un field hijo que realmente pueda editar, para validaciones y eso
		addEditableField(field);
		// Registers the image under the item name as a local image, so the blob media follows this
		// field.
		putBlobMedia(new BlobMedia(mItemLayout.getName(), BlobMedia.FILE_TYPE_LOCAL_IMAGE, mImageField));
		return field;
		
	}
	/**
	 * Does nothing when the image id is empty; otherwise it creates the highlighted field only if
	 * the suffixed resource exists.
	 */
	private void buildHilightedImage() {
		
		if(Services.Strings.hasValue(mImageId))
		{
			String hImageId = new StringBuffer().append(mImageId).append(HighlightedImageSufix).toString();
			if(Services.Resources.isResource(hImageId))
			{
				String hImageUrl = Services.Resources.getImageUri(hImageId);
				mHImageField =  new WebBitmapField(hImageUrl, hImageId, MyApplication.getInstance().getDefaultImageLoader(), false, mUsePlaceHolder, mPlaceHolder, getImageFocusStyle());
			}
		}
	}
	
	/**
	 * Returns a nonzero focus style only on devices without touch support, and only when the item
	 * has a ".Tap" action. Both bitmap fields use this style, and it also decides whether the
	 * focus border is drawn.
	 */
	protected long getImageFocusStyle()
	{
		if (!MyApplication.getInstance().getExtensionUtils().isTouchsSreenSupported() && mController.getActionDefinition(".Tap", mItemLayout) != null)
			return 18014398509481985L;
		
		return 0;
	}
	/**
	 * Overridable step that creates the main field; subclasses swap in another field type here.
	 */
	protected void buildBitmap()
	{
		mImageField = new WebBitmapField(mImageUrl, mImageId,MyApplication.getInstance().getDefaultImageLoader(), false, mUsePlaceHolder, mPlaceHolder, getImageFocusStyle());
		mImageField.setGXId(mItemLayout.getName());
	}
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		return buildListUserControl();
		
	}
	/**
	 * Flattens a path into an id by replacing slashes and dots, so "img/photo.png" becomes
	 * "img_photo_png".
	 */
	protected String getImageName(String rawValue) {
		return rawValue.replace('/', '_').replace('.', '_');
	}

	/**
	 * Adds both picture actions only when the control is enabled and the item has auto-link set;
	 * otherwise the action column stays empty.
	 */
	protected void setActions()
	{
		if (mIsEnabled){
			if(mItemLayout.getAutoLink())
			{
			IGxEdit edit = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_TAKE_PIC, null);
			edit.setGxFieldActions(
					new GxFieldActionsCallback()
					{
						@Override
						public boolean navigationClick(int status, int time)
						{
							return takeImage();
						}
					}
			);
			mActionsManager.add(edit.getField());
			
			edit = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_OPEN_PIC, null);
			edit.setGxFieldActions(
					new GxFieldActionsCallback()
					{
						@Override
						public boolean navigationClick(int status, int time)
						{
							return openFilePicker();
						}
					}
			);
			mActionsManager.add(edit.getField());
		}	
		}
	}

	/**
	 * Opens a file picker on the device images folder, filtered to the listed extensions, and
	 * always returns true. An empty selection is ignored. A chosen file is loaded, narrowed if
	 * needed, shown in the image field and stored as an image blob under the field's id. Any
	 * exception during this shows an alert naming the path.
	 */
	public boolean openFilePicker()
	{
		GxControlFactory.IFilePickerDone filePickerCallback = new GxControlFactory.IFilePickerDone()
		{
			@Override
			public void selectionDone(String path)
			{
				try
				{
					
					if (Services.Strings.hasValue(path))
					{
						EncodedImage image = mImageLoader.GetFromFile(path);
						
						// Files wider than 640 pixels are passed to resizeFile with width 640 and
						// height 0, so a 1280-wide image comes back at the 640 setting; narrower
						// images are kept as loaded.
						if(image.getWidth()>640)
						{
								image = ImageLoader.resizeFile(image, 640, 0);
						}
						
						mImageField.setEncodedImage(image);
						BlobMedia media = new BlobMedia(mImageField.getGxId(), BlobMedia.FILE_TYPE_IMAGE, image );
						putBlobMedia(media);
						// Re-registers the field after its content changes so the new image is
						// part of the editable data.
						addEditableField(mImageField);
					}
				}
				catch (Exception e)
				{
					String msg = new StringBuffer().append("Error Loading ").append(path).toString();
					Dialog.alert(msg);
				}
			}
		};
		mControlFactory.createFilePicker(Utils.getDeviceImagesPath(),
				".jpg:.jpeg:.bmp:.png:.gif:.tiff:", filePickerCallback);
		return true;
	}
	/**
	 * Delegates capture to a GxMultimediaControl bound to this builder and returns its result for
	 * the current image field.
	 */
	public boolean takeImage()
	{
		GxMultimediaControl control = new GxMultimediaControl(mImageLoader, this);
		return control.processAction(mImageField, mMultimediaList);
	}
	
	

}
