/*
 * Builds a horizontal gauge control from a collection of range nodes. Each range becomes a colored
 * GaugeField segment, and the segments are placed in one table row inside a horizontal manager,
 * which is the Field handed out. The manager paints a black marker and the current value over the
 * segments. generateColumns works out the column pixel widths from each range's Length and also
 * sets mLineSize, the marker's x offset; setGx_Value calls it again and repaints. When the form
 * offers less width than mWidth, the manager's sublayout rebuilds columns, gauges and table, and
 * key presses on any segment step the value within min and max through currentKeyChar.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.component.GaugeField;

public class GxGaugeField implements IGxEdit, IGxThemeField {

	/**
	 * The returned Field; its anonymous subclass supplies size, painting and layout, and holds the
	 * table of gauge segments.
	 */
	GxHorizontalFieldManager mGaugeContainer;
	/**
	 * Bounds of the value span; the marker position is the value's share of max minus min, and key
	 * steps keep the value inside it.
	 */
	float mMinValue;
	float mMaxValue;

	protected boolean mVisible = true;
	protected boolean mEnabled ;

	private String fieldId;

	/**
	 * When true, paint draws the min and max numbers in a small font at the top corners.
	 */
	boolean mShowMinMax;
	
	/**
	 * One GaugeField per range node, in node order; initializeGauges replaces the whole Vector on
	 * each rebuild.
	 */
	private Vector mGauges;
	/**
	 * Range nodes read through the optional string keys Length, Color and Name; the count also
	 * sets the table's column count.
	 */
	private INodeCollection mRanges;

	/**
	 * Color for a range without a Color key; applyTheme replaces it, but only gauges built
	 * afterwards pick it up.
	 */
	private int mLineColor = 0xFF0000;

	/**
	 * Marker x offset in pixels, written only by generateColumns.
	 */
	int mLineSize;
	int mGaugeHeight;
	
	/**
	 * Height every segment reports and is forced to in its layout.
	 */
	int mControlHeight;
	/**
	 * Current value as text; paint, generateColumns and currentKeyChar parse it with
	 * Float.parseFloat, so it must stay numeric.
	 */
	String mValue = "0";
	/**
	 * Target width; every column width is a share of it, and sublayout lowers it when the form is
	 * narrower.
	 */
	int mWidth = 0;
	
	/**
	 * Theme font, null until applyTheme runs with FONT; while null, height and painting use the
	 * container's font.
	 */
	Font mGaugeFont;
	protected ThemeClassDefinition mClassDefinition;
	
	/**
	 * Every setting must be stored before generateColumns, because it reads mRanges, mWidth,
	 * mValue and the bounds and also sets mLineSize.
	 */
	public GxGaugeField(long mControlTheme, String value, int controlHeight,
			int gaugeHeight, int controlWidth, boolean isEnabled,
			float minValue, float maxValue, INodeCollection ranges,
			boolean showMinMax) {
		mRanges = ranges;
		mMinValue = minValue;
		mMaxValue = maxValue;
		mValue = value;
		mWidth = controlWidth;
		mGaugeHeight = gaugeHeight;
		mControlHeight = controlHeight;
		mShowMinMax = showMinMax;
		mEnabled = isEnabled;

		final int columns [] = generateColumns();
		
		mGaugeContainer = new GxHorizontalFieldManager(3461755198332993536L) {

			public int getPreferredHeight() { 
				// Room for the label line above and the value line below the gauge.
				int aux = 0;
				if (mGaugeFont != null)
					aux += mGaugeFont.getHeight();
				else
					aux += mGaugeContainer.getFont().getHeight();
				// Example: font height 20 and gauge height 30 give 2*20 + 10 + 30 = 80.
				return 2* aux + 10 + mGaugeHeight; 
			}

			public int getPreferredWidth() {
				return mWidth;
			}

			protected void paint(Graphics g)
			{
				super.paint(g);
				// Marker and value text appear only when the value lies within min and max
				// inclusive; otherwise only the segments and optional labels are drawn.
				if (Float.parseFloat(mValue) >= mMinValue
						&& Float.parseFloat(mValue) <= mMaxValue) {
					g.setColor(0x000000);
					// Drawn after super.paint so it sits over the segments; yStart skips one line
					// of the current font plus 5 pixels, the same gap the segments use.
					int yStart = g.getFont().getHeight() + 5;
					// A 6 pixel wide bar centred on mLineSize that runs 4 pixels below the colored
					// band.
					g.fillRect(mLineSize - 3, yStart, 6, mGaugeHeight + 4);
					if (mGaugeFont != null)
						g.setFont(mGaugeFont);
					int currentX = mLineSize;
					// Text that would pass the right edge is pulled left: mWidth 300, mLineSize
					// 280 and advance 40 give x = 300 - 50 = 250.
					if (mLineSize + g.getFont().getAdvance(mValue) > mWidth)
						currentX = mWidth - (g.getFont().getAdvance(mValue) + 10);
					g.drawText(mValue, currentX, yStart + mGaugeHeight);
				}
				if (mShowMinMax) {
					Font f = g.getFont();
					// The small font is 15 pixels shorter than the current one, with a minimum of
					// 1; each label's bottom lines up with the current font's height.
					int size = f.getHeight() - 15;
					Font smallFont = f.getFontFamily().getFont(f.getStyle(), size > 0 ? size : 1);
					g.setFont(smallFont);
					g.drawText(String.valueOf(mMinValue), 2, f.getHeight()- smallFont.getHeight());
					g.drawText(String.valueOf(mMaxValue), mWidth - (smallFont.getAdvance(String.valueOf(mMaxValue))+5), f.getHeight()- smallFont.getHeight());
					// Restores the font so later drawing is unaffected.
					g.setFont(f);
				}
			}
			
			// A rebuild happens only for a positive width below mWidth. Example: mWidth 400 and
			// formWidth 320 set mWidth to 300, and a later 320 no longer triggers one. Either way
			// the manager lays out at, and takes, its own preferred size.
			protected void sublayout(int formWidth, int height) {
				if (formWidth > 0 && formWidth < mWidth)
				{
					mWidth = formWidth - 20;
					// The old table is removed before the new one is added, so only one row of
					// gauges is shown.
					deleteAll();
					int[] columns = generateColumns();
					initializeGauges(mControlTheme, isEnabled , ranges);
					TableLayoutManager tablaFields = getGaugeTable(columns);
					this.add(tablaFields);
				}
				super.sublayout(getPreferredWidth(), getPreferredHeight());
				this.setExtent(getPreferredWidth(), getPreferredHeight());
			}
		};
		mGaugeContainer.setPadding(0, 0, 0, 0);
		initializeGauges(mControlTheme, isEnabled, ranges);
		TableLayoutManager fields = getGaugeTable(columns);
		mGaugeContainer.add(fields);
		// Runs after the table is built, so columns come from the constructor's value, not from
		// later calls.
		setGx_Value(value);

	}

	/**
	 * Wraps the current gauges in a factory table with one column per range and the given pixel
	 * widths; it reads mGauges, so initializeGauges must run first.
	 */
	final TableLayoutManager getGaugeTable(final int[] columns) {
		TableLayoutManager fields = MyApplication
				.getInstance().getControlsFactory()
				.CreateGenericTableLayout(mRanges.length(), columns);
		fields.setPadding(0, 0, 0, 0);
		for (int i = 0; i < mGauges.size(); i++) {
			fields.add(((GaugeField) mGauges.elementAt(i)));
		}
		return fields;
	}
	
	/**
	 * Column widths follow each range's Length, with 100 when it is absent. Example: lengths 30
	 * and 70 with mWidth 200 give 60 and 140, and a value of 25 in a 0 to 100 span gives porMax 25
	 * and mLineSize 50. Widths are truncated, so their sum can fall short of mWidth.
	 */
	final int[] generateColumns()
	{
		int[] columns = new int[mRanges.length()];
		
		int total = 0 ;
		for (int count = 0 ; count < mRanges.length() ; count ++)
		{
			float number = 100 ;
			if (mRanges.optNode(count).getString("Length") != null)
				number = Float.parseFloat(mRanges.optNode(count).getString("Length"));

			// total is an int, so the compound assignment truncates each Length before adding it.
			total += number ;
		}
		
		double porMax = 0 ;
		// A value at or below mMinValue puts the marker at x 0. Equal min and max divide by zero.
		if (Float.parseFloat(mValue) > mMinValue)
			porMax = 100 * (Float.parseFloat(mValue) - mMinValue) / (mMaxValue - mMinValue);

		mLineSize = (int) (porMax* mWidth / 100);
		for (int count = 0 ; count < mRanges.length() ; count ++)
		{
			float number = 100 ;
			if (mRanges.optNode(count).getString("Length") != null)
				number = Float.parseFloat(mRanges.optNode(count).getString("Length"));

			float porc = 100 * number / total;
			columns[count] = (int) (porc* mWidth / 100);
		} 

		return columns;
	}

	/**
	 * Each range starts at mMinValue plus the Lengths before it and ends after its own Length: min
	 * 0 with lengths 30 and 70 gives 0..30 and 30..100. A negative resolved color falls back to
	 * getDefaultColor by index. A single range gets a gauge running from 0 to twice its end.
	 */
	final void initializeGauges(final long mControlTheme, final boolean isEnabled ,
			INodeCollection ranges) {
		mGauges = new Vector();
		int rangesLength =  mRanges.length() ;

		float auxMin = 0 ;
		float auxMax = 0;
		for (int i = 0; i < rangesLength; i++) {
			int color = mLineColor;
			if (mRanges.optNode(i).getString("Color") != null)
				color = ThemeUtils.getColorId(mRanges.optNode(i).getString("Color"));
			if (color < 0)
				color = getDefaultColor(i);
			String nombre = "";
			if (mRanges.optNode(i).getString("Name") != null)
				nombre = mRanges.optNode(i).getString("Name");
			float minimo = mMinValue + auxMin;
			float maximo = mMinValue;
			float length = 100 ;
			if (mRanges.optNode(i).getString("Length") != null)
				length = Float.parseFloat(mRanges.optNode(i).getString("Length"));
			auxMin += length;
			maximo += auxMin;
			GaugeField gf = null;
			int widthPorcentaje = (int) (length * mWidth / (mMaxValue));

			if (mRanges.length() > 1)
				gf = createGaugeField(isEnabled, nombre, color,
						mRanges.length(), i, (int) minimo, (int) maximo,
						(int) minimo, widthPorcentaje, mControlTheme);
			else
				gf = createGaugeField(isEnabled, nombre, color,
						mRanges.length(), i, 0, (int) maximo * 2,
						(int) minimo, widthPorcentaje, mControlTheme);
			mGauges.addElement(gf);
		}
	}
	
	/**
	 * Cycles blue, green, red and yellow by index, so index 5 recurses to 1 and returns green;
	 * negative indexes take the first color.
	 */
	private int getDefaultColor(int i){
		switch (i) {
		case 0:
			return 0x0000FF;
		case 1:
			return 0x008000;
		case 2:
			return 0xFF0000;
		case 3:
			return 0xFFFF00;

		default:
			if (i < 0) 
				return getDefaultColor(0);
			else
				return getDefaultColor(i - 4);
		}
	}

	/**
	 * The platform gauge gets an empty label, with the range start as minimum and initial value
	 * and the range end as maximum. The range name is drawn by the overridden paint instead.
	 */
	private GaugeField createGaugeField(boolean isEnabled,final String label, final int backgroundColor,
			final int segments, final int maxSegment, int minPCurrent,
			int currentPFade, int minPFade, int widthLabel,
			long backgroundStyle) {
		GaugeField gaugeField = new GaugeField("", minPCurrent, currentPFade,
				minPFade, backgroundStyle) {

			public int getPreferredHeight() {
				return mControlHeight;
			}

			// Keeps the height at mControlHeight whatever height the manager offers.
			protected void layout(int width, int height) {
				super.layout(width, getPreferredHeight());
				this.setExtent(width, getPreferredHeight());
			}

			// Fills the band in the range color at alpha 60, then a solid strip as many pixels
			// wide as there are ranges, then the label centred on the first line, or at x 0 when
			// it is wider. super.paint is not called, and changeBackgroundColor leaves alpha at
			// 150 for the label text.
			protected void paint(Graphics g) {
				if (mGaugeFont != null)
					g.setFont(mGaugeFont);
				int alpha = g.getGlobalAlpha();
				int labelWidth = g.getFont().getAdvance(label);
				int aux = g.getFont().getHeight() + 5;
				g.setGlobalAlpha(60);
				g.setColor(backgroundColor);
				g.fillRect(0, aux, this.getContentWidth(), mGaugeHeight);
				g.setGlobalAlpha(alpha);
				g.setColor(backgroundColor);
				g.fillRect(0, aux, segments, mGaugeHeight);
				changeBackgroundColor(backgroundColor, g);
				int xString = labelWidth > this.getContentWidth() ? 0
						: (this.getContentWidth() / 2) - (labelWidth / 2);
				g.drawText(label, xString, 0);
			}

			protected void paintBackground(Graphics g) {
				changeBackgroundColor(backgroundColor, g);
			}

			private void changeBackgroundColor(int colorBg, Graphics g) {
				g.setGlobalAlpha(150);
				g.setBackgroundColor(colorBg);
			}

			// While mEnabled is false it returns false so the key is not consumed; otherwise
			// currentKeyChar handles it.
			public boolean keyChar(final char key, int status, int time) {
				if (!mEnabled)
					return mEnabled;
				return currentKeyChar(key, status, time);
			}

			// Backspace and delete become a '-' and enter becomes a '+' through keyChar, so the
			// same enabled check and bounds apply; unlisted keys return false.
			public boolean keyDown(int keycode, int time) {
				if (!mEnabled)
					return mEnabled;

				int strippedKC = Keypad.key(keycode);
				switch (strippedKC) {
				case Keypad.KEY_BACKSPACE:
				case Keypad.KEY_DELETE:
				case 258:
					keyChar('-', 0, 0);
					return true;
				case Keypad.KEY_ENTER:
				case 18:
				case 20:
				case 256:
					keyChar('+', 0, 0);
					return true;
				}
				return false;
			}

		};
		gaugeField.setPadding(0, 0, 0, 0);
		return gaugeField;
	}
	
	public String getGxId() {
		return fieldId;
	}

	public String getGx_Value() {
		return mValue;
	}

	/**
	 * Only mLineSize is refreshed; the returned columns are dropped, so segment widths stay as
	 * built until a rebuild.
	 */
	public void setGx_Value(String value) {
		mValue = value;
		generateColumns();
		mGaugeContainer.invalidate();
	}
	
	public void setGXId(String idField) {
		fieldId = idField;
	}
	
	public void setGxFieldActions(GxFieldActionsCallback actions) {
	}

	public Field getField() {
		return mGaugeContainer;
	}
	
	public void applyTheme(ThemeClassDefinition themeClass) {
		applyTheme(themeClass, IGxThemeField.FONT);
	}
	
	/**
	 * mLineColor only reaches gauges made by a later rebuild, while mGaugeFont is read on every
	 * paint and size query.
	 */
	public void applyTheme(ThemeClassDefinition themeClass, int flags) {
		mGaugeContainer.applyTheme(themeClass, flags);
		mClassDefinition = themeClass;
		if (mClassDefinition != null) {
			int color = ThemeUtils.getColorId(mClassDefinition.getColor());
			if (color != -1) mLineColor = color;
			
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) {
				Font auxFont = mGaugeContainer.getFont();
				mGaugeFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), auxFont);
			}
		}
	}
	
	/**
	 * Digits 1 to 9 add their amount if the sum stays within max, the increment keys add 1 while
	 * below max, and the decrement keys subtract 1 if the result stays at or above min. Example:
	 * value 8, max 10 and key 5 give 13, so nothing changes, while '+' gives "9.0". It returns
	 * true for every key.
	 */
	final boolean currentKeyChar(char key, int status , int time) {
		float current = Float.parseFloat(getGx_Value());
		if (key == '1' || key == '2' || key == '3' || key == '4'
				|| key == '5' || key == '6' || key == '7' || key == '8'
				|| key == '9') {
			int mInt = Integer.parseInt(String.valueOf(key));
			if (current + mInt <= mMaxValue)
				setGx_Value(String.valueOf((current + mInt)));
		}
		if (key == '\u1000' || key == ' ' || key == '+') {
			if (current < mMaxValue)
				setGx_Value(String.valueOf((current + 1)));
		}
		if (key == '\u1001' || key == '-') {
			if (current - 1 >= mMinValue)
				setGx_Value(String.valueOf((current - 1)));
		}
		return true;
	}

	@Override
	public void setVisible(boolean state) {
		// Only the flag is recorded; the container's display is not changed here.
		mVisible = state;
	}
	
	@Override
	public boolean getVisibility() {
		return mVisible;
	}

	@Override
	public void setEditable(boolean state) {
		// Each segment's key handlers read this flag, so the change applies from the next key
		// press.
		mEnabled = state;
	}
}
