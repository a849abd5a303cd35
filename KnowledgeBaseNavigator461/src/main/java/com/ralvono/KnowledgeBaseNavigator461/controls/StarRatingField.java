package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.FocusChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BitmapField;

public class StarRatingField extends GxField implements FieldChangeListener, FocusChangeListener {
	/**
	 * The BitmapField objects
	 */
	private BitmapField[] mStars;

	/**
	 * The current status of the BitmapField objects 1- Selected 0 - Not
	 * selected
	 */
	int[] mStatus;

	/**
	 * The index of the current BitmapField.
	 */
	int mCurrentIndex = -1;

	/**
	 * Internal flag to know whether the control is ready.
	 */
	private boolean isDataLoaded;

	private boolean enabled;
	/**
	 * The width of the star images (0 keeps the original size)
	 */
	private int mSingleImageWidth = 0;

	/**
	 * The height of the star images (0 keeps the original size)
	 */
	private int mSingleImageHeight = 0;

	// Custom number of stars (0 uses the default)
	private int customStars;

	// Default number of stars
	public static final int STARS = 5;

	private String fieldId;

	private int scale;

	private int maxValue;

	public StarRatingField(int stars, boolean enableEdit) {
		// Negative counts become 0, which getStars turns into the default of STARS.
		if (stars < 0)
			stars = 0;

		customStars = stars;

		// A custom count starts with every star selected.
		if (customStars > 0)
			mCurrentIndex = customStars - 1;

		enabled = enableEdit;
		scale = 1;
	}

	public void initializeControlData() {
		isDataLoaded = false;

		InitializeControl();

		// When no positive maximum was given, it defaults to the number of stars.
		if (maxValue <= 0 && getStars() > 0)
			maxValue = mStars.length;

		isDataLoaded = true;
	}

	/**
	 * Sets the height of the star images.
	 * 
	 * @param imageHeight
	 *            The height of the images.
	 */
	public void setSingleImageHeight(int imageHeight) {
		mSingleImageHeight = imageHeight;
	}

	/**
	 * Sets the width of the star images.
	 * 
	 * @param imageWidth
	 *            The width of the images.
	 */
	public void setSingleImageWidth(int imageWidth) {
		mSingleImageWidth = imageWidth;
	}

	public void setMaxValue(String value) {
		try {
			maxValue = Integer.parseInt(value);
		} catch (Exception ex) {
			// Text that fails to parse gives a maximum of 1.
			maxValue = 1;
		}
	}

	public void setScale(String value) {
		try {
			scale = Integer.parseInt(value);
		} catch (Exception ex) {
			// Text that fails to parse gives a scale of 1.
			scale = 1;
		}
	}

	/**
	 * Gets the number of stars
	 */
	public int getStars() {
		return customStars > 0 ? customStars : STARS;
	}

	/**
	 * Gets a container with the stars for display
	 */
	public GxHorizontalFieldManager getStarsContainer() {
		GxHorizontalFieldManager stars = new GxHorizontalFieldManager(3458764513820540928L);
		
		if (mStars != null) {
			for (int i = 0; i < mStars.length; i++) {
				stars.add(mStars[i]);
			}
		}

		return stars;
	}	

	/**
	 * Loads a star image resource, resized when a fixed height has been set.
	 */
	private EncodedImage getEncodedImage(String encodedImageName) {
		EncodedImage image = EncodedImage.getEncodedImageResource(encodedImageName);

		// Resizing happens only when a height is set; the width passes as given, even 0.
		if (mSingleImageHeight > 0) {
			image = ImageLoader.resizeFile(image, mSingleImageWidth, mSingleImageHeight);
		}

		return image;
	}

	/**
	 * This method performs the initialization of the internal components of the
	 * rating field.
	 * 
	 */
	private void InitializeControl() {
		EncodedImage image = null;
		// Each star gets an equal share of the preferred width, falling back to the display width
		// when that share is 0.
		int distribute = getPreferredWidth() / getStars();
		
		if (distribute == 0)
			distribute = Display.getWidth() / getStars();

		int[] alignment = new int[getStars()];
		int[] columns = new int[getStars()];
		
		for (int i = 0; i < getStars(); i++) {
			alignment[i] = 8;
			columns[i] = distribute;			
		}

		this.mStars = new BitmapField[getStars()];
		this.mStatus = new int[mStars.length];

		for (int i = 0; i < getStars(); i++) {
			Bitmap bitmap = null;

			// A read-only field with no current index shows every star unlit; with an index, every
			// star uses Star1.
			if (i > mCurrentIndex) {
				if (enabled || mCurrentIndex <= -1) {
					image = getEncodedImage("Star0.png");
					bitmap = image.getBitmap();					
					mStatus[i] = 0;
				} else {
					image = getEncodedImage("Star1.png");
					bitmap = image.getBitmap();					
					mStatus[i] = 1;
				}
			} else {
				if (enabled) {
					image = getEncodedImage("Star1.png");
					bitmap = image.getBitmap();					
					mStatus[i] = 1;
				} else {
					image = getEncodedImage("Star1.png");
					bitmap = image.getBitmap();					
					mStatus[i] = 1;
				}
			}

			if (enabled) {
				mStars[i] = new BitmapField(bitmap, 18014462933991424L) {
					public boolean navigationClick(int status, int time) {
						// Clicking the only lit first star clears the rating instead of keeping
						// one star.
						if (mCurrentIndex == 0 && mStatus[0] == 1 && currentFocus() == 0)
							mCurrentIndex = -1;
						else
							mCurrentIndex = currentFocus();
						
						updateControlImages();
						return true;
					}

					public boolean keyChar(char key, int status, int time) { 
						return currentKeyChar(key, status, time);
					}
				};
			} else {
				mStars[i] = new BitmapField(bitmap, 64424509440L);
			}

			if (enabled) {
				mStars[i].setFocusListener(this);
				mStars[i].setChangeListener(this);
			}
		}
	}

	/**
	 * Gets the field that currently has focus
	 */
	final int currentFocus() {
		for (int i = 0; i < getStars(); i++) {
			if (mStars[i].isFocus())
				return i;
		}

		// Returns 0 when no star has focus, so it matches the first star.
		return 0;
	}

	/**
	 * Updates the images displayed in the control depending on the current
	 * index.
	 */
	final void updateControlImages() {
		isDataLoaded = false;
		EncodedImage image = null;
		int i = 0;

		// Index -1 clears every star and then resets the index to 0 without setting isDataLoaded
		// back to true.
		if (mCurrentIndex == -1) {
			image = getEncodedImage("Star0.png");
			
			for (i = 0; i < getStars(); i++) {
				mStars[i].setImage(image);
				mStatus[i] = 0;
			}

			mCurrentIndex = 0;
			return;
		}

		for (i = 0; i < getStars(); i++) {
			image = getEncodedImage("Star0.png");
			mStatus[i] = 0;

			if (i <= mCurrentIndex) {
				image = getEncodedImage("Star1.png");
				mStatus[i] = 1;
			}

			mStars[i].setImage(image);
		}

		isDataLoaded = true;
	}
	

	public void fieldChanged(Field field, int context) {
		// Change contexts 1 and 3 on the first or last star are ignored, so they never move the
		// rating.
		if (context == 1 || context == 3)
		{
			if (field.equals(mStars[0]) || field.equals(mStars[mStars.length - 1]))
				return;
		}			
		
		// Changes only apply after initialization or a completed image update has set this flag.
		if (isDataLoaded) {
			for (int i = 0; i < getStars(); i++) {
				if (mStars[i] != null) {
					if (field.equals(mStars[i])) {
						if (mCurrentIndex != i) {
							mCurrentIndex = i;
							updateControlImages();
						}
					}
				}
			}
		}
	}

	public void focusChanged(Field field, int eventType) {

	}

	/**
	 * This method manages the keyboard navigation.
	 */
	final boolean currentKeyChar(char key, int status, int time) {
		// The first star toggles between lit and cleared; any other focused star selects itself.
		isDataLoaded = true;
		if (currentFocus() > 0)
			fieldChanged(mStars[currentFocus()], 2500);
		else {
			if (mStatus[0] == 0) {
				mCurrentIndex = 0;
			} else {
				mCurrentIndex = -1;
			}

			updateControlImages();                      
		}

		return true;

	}

	public String getGx_Value() {
		String value = "0";
		
		if (mCurrentIndex >= 0)
			value = ((mCurrentIndex + mStatus[0]) * scale) + "";

		return value;
	}

	public void setGx_Value(String value) {
		int newValue = -1;
		
		try {
			if (scale > 0)
				newValue = (Integer.parseInt(value) / scale) - 1;
			else
				newValue = (Integer.parseInt(value)) - 1;			
		} catch (Exception ex) {
			newValue = -1;
		}
		
		mCurrentIndex = newValue;
		updateControlImages();
	}
	
	public void setColor(int color) {
		mFontColor = color;
	}

	public String getGxId() {
		return fieldId;
	}

	public void setGXId(String id) {
		fieldId = id;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions) {
	}

	public Field getField() {
		return this;
	}

	public void applyTheme(ThemeClassDefinition classDefinition) {
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	protected void layout(int width, int height) {
	}
	
	public void paint(Graphics dc) {
		dc.setColor(mFontColor);
	}
}
