package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Graphics;

/**
 * Enum combo that shows, at its right end, the image of the selected value: images[i] belongs to
 * the i-th value of the domain. Values without an image show only their text.
 */
public class GxEnumImageField extends GxEnumComboBox
{
	private final EncodedImage[] mImages;

	public GxEnumImageField(String fieldId, DomainDefinition enumDef, String[] images, String preLoadValue, long style, boolean enabled)
	{
		super(fieldId, enumDef, preLoadValue, style);
		// Sized by images, not by the domain, so values past the end of images get no image; paint
		// checks this bound.
		mImages = new EncodedImage[images.length];
		for (int i = 0; i < images.length; i++)
		{
			String image = images[i].trim();
			// Blank or whitespace-only names leave a null slot, so that value shows only its text.
			if (image.length() > 0)
				mImages[i] = MyApplication.getInstance().getDefaultImageLoader().GetResourceImage(image);
		}
		setEditable(enabled);
	}

	public void paint(Graphics graphics)
	{
		super.paint(graphics);

		int selected = getSelectedIndex();
		if (selected >= 0 && selected < mImages.length && mImages[selected] != null)
		{
			EncodedImage image = mImages[selected];
			// An image taller than the field is cut to the field height. The drawn part is centred
			// vertically and its right edge meets the field's right edge.
			int height = Math.min(getHeight(), image.getScaledHeight());
			graphics.drawImage(getWidth() - image.getScaledWidth(), (getHeight() - height) / 2, image.getScaledWidth(), height, image, 0, 0, 0);
		}
	}
}
