/*
 * Hosts one WebBitmapField inside a vertical manager and resolves its source by kind at
 * construction. applyTheme reads the image content mode and an optional placeholder from the theme
 * class. initComponents then sizes the image to the box's width and height less padding and
 * border, and starts the download. sublayout centers the image in that same inner area. Because
 * initComponents passes mContentMode to the image, applyTheme must run first for the theme's
 * content mode to take effect.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.ui.XYEdges;

public class GxImageBox extends GxVerticalFieldManager {
	public static final int RESOURCE = 0;
	public static final int DATA = 1;
	public static final int URL = 2;

	protected WebBitmapField mImage;
	protected String mContentMode;
	protected String mPlaceHolderImage;
	protected boolean mShowStub;

	/**
	 * Create Bitmap field
	 * 
	 * @param kind
	 *            - type of resource
	 * @param source
	 *            - path to resource
	 */
	public GxImageBox(int kind, String source) {
		// Resource names and data paths are turned into URIs; a URL kind, or an empty source of
		// any kind, passes through unchanged.
		String sourceFixed = source;

		if (Services.Strings.hasValue(source)) {
			if (kind == RESOURCE) {
				sourceFixed = Services.Resources.getImageUri(source);
			}
			if (kind == DATA) {
				sourceFixed = Services.Application.getUriMaker().MakeImagePath(source);
			}
		}

		// The resolved URI and the original source are both handed to the image field.
		mImage = new WebBitmapField(sourceFixed, source, MyApplication.getInstance().getDefaultImageLoader(), false,
				0x0080000F00000000L);
		add(mImage);
	}

	public void initComponents() {
		XYEdges paddings = new XYEdges();
		XYEdges borders = new XYEdges();
		getPadding(paddings);
		this.getBorder(borders);

		// Example: 4 px of padding and 1 px of border on each side give 10, so a box 100 px wide
		// sizes the image to 90 px.
		int horizontalBorderSpace = paddings.left + paddings.right + borders.left + borders.right;
		int verticalBorderSpace = paddings.top + paddings.bottom + borders.top + borders.bottom;

		if (mImage != null) {
			mImage.setFixedSize(mWidth - horizontalBorderSpace, mHeight - verticalBorderSpace, mContentMode);
			mImage.StartDownload();
		}
	}

	protected void sublayout(int width, int height) {
		// With no fixed width or height set, the manager lays out its child the default way.
		if ((mWidth == 0) && (mHeight == 0)) {
			super.sublayout(width, height);
			return;
		}

		XYEdges paddings = new XYEdges();
		XYEdges borders = new XYEdges();
		getPadding(paddings);
		this.getBorder(borders);

		int horizontalBorderSpace = paddings.left + paddings.right + borders.left + borders.right;
		int verticalBorderSpace = paddings.top + paddings.bottom + borders.top + borders.bottom;

		int constrainWith = mWidth - horizontalBorderSpace;
		int constrainHeight = mHeight - verticalBorderSpace;
		if (mImage != null) {
			layoutChild(mImage, constrainWith, constrainHeight);
			int imgH = mImage.getHeight();
			int imgW = mImage.getWidth();
			// Example: a 90 by 60 inner area holding a 50 by 40 image places it at (20, 10).
			setPositionChild(mImage, (constrainWith - imgW) / 2, (constrainHeight - imgH) / 2);
		}

		setExtent(constrainWith, constrainHeight);
	}
	public void applyTheme(ThemeClassDefinition themeClass){
		// border, background and padding
		applyTheme(themeClass, 14);
	}
	public void applyTheme(ThemeClassDefinition themeClass, int options) {

		super.applyTheme(themeClass, options);
		if (mClassDefinition != null){
			mContentMode = mClassDefinition.getImageContentMode();
			// The placeholder is read and passed to the image only when the loading indicator
			// property is on; otherwise setStub is not called.
			mShowStub = mClassDefinition.optBooleanProperty("image_loading_indicator");
			if (mShowStub){
				mPlaceHolderImage = mClassDefinition.optStringProperty("placeholder_image");
				if (mImage != null){
					mImage.setStub(mPlaceHolderImage);
				}
			}
		}
	}
}
