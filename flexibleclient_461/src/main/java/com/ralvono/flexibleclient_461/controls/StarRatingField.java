/*
 * Shows a five-star rating control whose stored value maps to a highlighted star index and back
 * again. setGx_Value stores the text and rebuilds the whole star row through
 * initializeControlData, which turns the value into mCurrentIndex, recreates the star fields,
 * focuses the current star and repaints the on and off images. Each star forwards clicks and the
 * space key to currentKeyChar, which advances the index and writes a new value, and that write
 * triggers another rebuild. The first layout builds the row lazily, and theme or color changes
 * only repaint the star images.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.FocusChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.BitmapField;

public class StarRatingField extends GxField implements FieldChangeListener, FocusChangeListener {

	/**
	 * Target star size in pixels. Zero on both means no scaling; in that case
	 * initializeControlData fills them from the old star bitmaps before it replaces them.
	 */
	private int mSingleImageHeight = 0;
	private int mSingleImageWidth = 0;
	private BitmapField mStars[];
	/**
	 * Clamped star count from the constructor. Only getStars reports it; the row itself is built
	 * with STARS fields.
	 */
	private int customStars;
	private int scale;
	private int maxValue;
	/**
	 * Index of the last lit star, from -1 (none lit) to STARS - 1.
	 */
	private int mCurrentIndex;
	public static final int STARS = 5;
	private boolean isDataLoaded;
	private boolean enabled;
	private int[] mStatus;

	/**
	 * A negative count is clamped to zero. A positive count lights the stars up to count - 1 until
	 * a value replaces it; for example, 3 gives index 2.
	 */
	public StarRatingField(int starCount, boolean enabled) {

		mCurrentIndex = -1;
		if (starCount < 0) {
			starCount = 0;
		}
		customStars = starCount;
		if (starCount > 0) {
			mCurrentIndex = starCount - 1;
		}

		this.enabled = enabled;
		scale = 1;
	}

	public void initializeControlData() {

		try {
			String mValue = this.getGx_Value();
			if (mValue == null || mValue.equals("")) {
				mCurrentIndex = -1;
			}
			// With maxValue 10 each star spans 2. A value of 5 falls in step 3, giving stepValue
			// 50 and percentage 10, which is not above 10, so index becomes 1.
			if (maxValue > 0) {

				// stepDelta is the value span of one star, and ranges is the percentage span of
				// one star divided by scale. A value that lies in the first half of its star's
				// span falls back to the previous star.
				double stepDelta = (double) maxValue / (double) STARS;
				double ranges = ((double) 100 / (double) STARS) / (double) scale;
				int index = -1;
				// When the value exceeds maxValue, no step matches and mCurrentIndex keeps its
				// earlier value.
				for (int step = 1; step <= STARS; step++) {
					if (Double.valueOf(mValue) <= (stepDelta * step)) {
						double nextRange = (step - 1) * ranges;
						double stepValue = (Double.valueOf(mValue)
								/ (double) maxValue * 100);
						double percentage = (stepValue - nextRange);
						if (percentage <= ranges / 2) {
							// On step 1 this yields -1, so a small value lights no star; for
							// example, maxValue 10 and value 1 give a percentage of 10, which is
							// not above 10.
							index = step - 2;
						} else {
							index = step - 1;
						}
						if (index > STARS - 1) {
							index = STARS - 1;
						}
						mCurrentIndex = index;
						break;
					}
				}
			}

		} catch (Exception e) {
			Logger.getLogger().warn(
					"Catch Exception-->StarRatingField-->initializeControlData");
			e.printStackTrace();
		}

		// The size is read from the previous star bitmaps, so this must happen before the array is
		// replaced below. Sizes given through the setters win, because only zero on both counts as
		// unset.
		if (mSingleImageHeight == 0 && mSingleImageWidth == 0) {
			if (mStars != null) {
				for (int i = 0; i < mStars.length; i++) {
					if (mStars[i] != null
							&& mStars[i].getBitmap().getWidth() > 0
							&& mStars[i].getBitmap().getHeight() > 0) {
						mSingleImageHeight = mStars[i].getBitmap().getHeight();
						mSingleImageWidth = mStars[i].getBitmap().getWidth();
						break;
					}
				}
			}
		}

		mStars = new BitmapField[STARS];
		mStatus = new int[STARS];

		// stars container
		GxHorizontalFieldManager mgrStars = new GxHorizontalFieldManager(
				Manager.NO_HORIZONTAL_SCROLL);

		GxHorizontalFieldManager space = new GxHorizontalFieldManager();
		space.setWeight(5);
		mgrStars.add(space);

		for (int i = 0; i < STARS; i++) {
			mStars[i] = new StarBitmapField(this,
					this.getEncodedImage(ImageKeys.USERCONTROL_STAROFF).getBitmap(), Field.FOCUSABLE);
			mgrStars.add(mStars[i]);
			// Adds a horizontal space between stars
			space = new GxHorizontalFieldManager();
			space.setWeight(5);
			mgrStars.add(space);
		}
		mgrStars.setLeftMargin(2);
		// Replaces the previous stars container
		this.deleteAll();
		this.add(mgrStars);
		// Focus and images are refreshed only after the new row is attached, so the star that
		// receives focus belongs to this control.
		initializeControl();
		this.updateControlImages();
	}

	private EncodedImage getEncodedImage(String acImage) {
		// Looks the key up with an "app." prefix. scaleImage32 takes the ratio of source size to
		// target size, so a 32-pixel star with a target width of 16 gets factor 2 and is drawn at
		// half size.
		EncodedImage image = ImagesCache.getImageEncodedFromApp("app." + acImage);
		// Scales the star to the configured size
		if (image != null && mSingleImageWidth > 0 && mSingleImageHeight > 0) {
			image = image.scaleImage32(
					Fixed32.div(Fixed32.toFP(image.getWidth()), Fixed32.toFP(mSingleImageWidth)),
					Fixed32.div(Fixed32.toFP(image.getHeight()), Fixed32.toFP(mSingleImageHeight)));
		}
		return image;
	}

	/**
	 * When the control is enabled, an empty selection becomes the first star, so after this call
	 * an enabled control has a focused star.
	 */
	private void initializeControl() {
		if (mCurrentIndex < 0 && enabled)
			mCurrentIndex = 0;
		if (mCurrentIndex >= 0 && enabled)
			mStars[mCurrentIndex].setFocus();
	}

	// Index of the star that has the focus, or the current one if none has it
	private int currentFocus() {
		for (int i = 0; i < STARS; i++) {
			if (mStars[i].isFocus())
				return i;
		}
		return mCurrentIndex;
	}

	/**
	 * Stars up to and including mCurrentIndex get the on image and the rest get the off image;
	 * with index -1 every star is off. Images are reloaded, and so rescaled, on each call.
	 */
	private void updateControlImages() {
		if (mStars == null)
			return;
		for (int i = 0; i < STARS; i++) {
			if (i > mCurrentIndex)
				mStars[i].setImage(this.getEncodedImage(ImageKeys.USERCONTROL_STAROFF));
			else
				mStars[i].setImage(this.getEncodedImage(ImageKeys.USERCONTROL_STARON));
		}
	}

	/**
	 * Moving focus onto a star lights that star and every star before it. Events for other fields,
	 * or on a disabled control, are ignored.
	 */
	public void focusChanged(Field starRatingField, int eventType) {
		if (starRatingField instanceof BitmapField && enabled) {
			if (eventType == 1) {
				for (int i = 0; i < STARS; i++) {
					if (starRatingField == mStars[i]) {
						mCurrentIndex = i;
						updateControlImages();
						break;
					}
				}
			}
		}
	}

	public void fieldChanged(Field field, int context) {
	}

	/**
	 * Only the space key is handled; for any other key it returns false, reporting the key as not
	 * consumed.
	 */
	private boolean currentKeyChar(char key, int status, int time) {
		if (key == Characters.SPACE) {
			mCurrentIndex = currentFocus();

			mCurrentIndex++;
			// Pressing space on the last star wraps to -1, which clears the rating.
			if (mCurrentIndex >= STARS) {
				mCurrentIndex = -1;
			}
			updateControlImages();
			double stepDelta = (double) maxValue / (double) STARS;
			// With maxValue 10 and a new index of 2, the value is 3 * 2.0, giving the text "6.0".
			// The rebuild maps it back to index 2, because its percentage of 20 is above 10.
			String value = ((mCurrentIndex + 1) * stepDelta) + "";

			if (maxValue > 0) {
				this.setGx_Value(value);
			} else {
				// STARS is the constant 5, so only the five-entry list is used. The entry at
				// mCurrentIndex is chosen, so index 2 picks the 55 entry, and -1 gives an empty
				// value.
				switch (STARS) {
				case 1:
					value = "0";
					break;
				case 2:
					value = "0, 50";
					break;
				case 3:
					value = "0, 35, 75";
					break;
				case 4:
					value = "0, 30, 60, 80";
					break;
				case 5:
					value = "0, 30, 55, 75, 90";
					break;
				default:
					value = "0";
					break;
				}
				String[] positions = StringUtil.splitString(value, ',', false);
				setGx_Value(mCurrentIndex >= 0 ? positions[mCurrentIndex] : "");
			}
			initializeControl();
			return true;
		} else {
			return false;
		}
	}

	// Lets the star fields forward their key and click events to this control
	static boolean starKeyChar(StarRatingField field, char key, int status, int time) {
		return field.currentKeyChar(key, status, time);
	}

	/**
	 * On the first read, this takes the value from getZombie's attribute when one exists.
	 * setGx_Value marks the data as loaded before it rebuilds, so the getGx_Value call inside that
	 * rebuild does not load again.
	 */
	public String getGx_Value() {
		if (!this.isDataLoaded && this.getZombie() != null) {
			this.setGx_Value(this.getZombie().getAttributeAsString());
			this.isDataLoaded = true;
		}
		return super.getGx_Value();
	}

	public void setGx_Value(String value) {
		super.setGx_Value(value);
		this.isDataLoaded = true;
		this.initializeControlData();
	}

	/**
	 * The focus listener is attached only to the star fields that exist at the moment of this
	 * call.
	 */
	@Override
	public void setGxFieldActions(GxFieldActionsCallback callback) {
		super.setGxFieldActions(callback);

		if (mStars != null)
			for (BitmapField star : mStars) {
				star.setFocusListener(this);
			}
		
	}

	@Override
	public Field getField() {
		return this;
	}

	/**
	 * Builds the stars on the first layout when no value has been set yet.
	 */
	@Override
	protected void layout(int width, int height) {	
		super.layout(width, height);
		if (mStars == null)
			initializeControlData();
	}

	@Override
	public void paint(Graphics graphics) {
		super.paint(graphics);
	}

	@Override
	public void setColor(int customColor) {
		super.setColor(customColor);
		this.updateControlImages();
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		super.applyTheme(themeClass);
		this.updateControlImages();
	}

	/**
	 * An empty string means no maximum, which makes key presses use the fixed value list. Any
	 * other text must parse as an integer, or parseInt throws NumberFormatException.
	 */
	public void setMaxValue(String acMaxValue) {
		if (acMaxValue.equals(""))
			maxValue = 0;
		else
			maxValue = Integer.parseInt(acMaxValue);
	}

	/**
	 * Scale divides the per-star percentage span, and empty means 1; for example, scale 2 cuts the
	 * span from 20 to 10.
	 */
	public void setScale(String acScale) {
		if (acScale.equals(""))
			scale = 1;
		else
			scale = Integer.parseInt(acScale);
	}

	public void setSingleImageHeight(int height) {
		mSingleImageHeight = height;
	}

	public void setSingleImageWidth(int width) {
		mSingleImageWidth = width;
	}

	public int getStars() {
		return customStars;
	}

	/**
	 * The container is the only child that initializeControlData adds, so this returns null before
	 * the first rebuild.
	 */
	public GxHorizontalFieldManager getStarsContainer() {
		return getFieldCount() > 0 ? (GxHorizontalFieldManager) getField(0) : null;
	}

	/**
	 * Star image that forwards its clicks and keys to the owning control instead of handling them
	 * itself.
	 */
	static class StarBitmapField extends BitmapField {
		final StarRatingField mOwner;

		StarBitmapField(StarRatingField mOwner, Bitmap bitmap, long style) {
			super(bitmap, style);
			this.mOwner = mOwner;
		}

		public boolean navigationClick(int status, int time) {
			// A click acts like the space key
			return StarRatingField.starKeyChar(mOwner, Characters.SPACE, status, time);
		}

		public boolean keyChar(char key, int status, int time) {
			return StarRatingField.starKeyChar(mOwner, key, status, time);
		}
	}
}
