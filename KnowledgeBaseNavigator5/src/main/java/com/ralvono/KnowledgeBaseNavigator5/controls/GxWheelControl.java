/*
 * Draws a spin-wheel picker inside a horizontal manager: one gauge holds the integer values and,
 * when decimal steps exist, a second gauge holds the decimal part. The base class fills the choice
 * vectors and description arrays. This class keeps mSelectedChoice and mDecimalSelectedChoice as
 * indexes into them, moves them on key presses and paints the current description, with the
 * previous and next ones when there is more than one integer value. setGx_Value maps a string such
 * as "12.5" onto those indexes and getGx_Value rebuilds it. The container fires doValueChanged
 * when focus leaves with a value that differs from the one it had on entering.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.component.GaugeField;

public class GxWheelControl extends GxWheelControlBase
{
	GaugeField mGauge;
	private GaugeField mDecimalGauge;
	private int itemWidth;

	private static final int UNIT_WIDTH = 20;
	private static final int UNIT_PADDING = 20;

	/**
	 * Wraps to the last entry when the step back leaves the array, e.g. current 0 of three values
	 * gives index -1 and returns values[2]; values must not be empty.
	 */
	final String getPreviousValue(String[] values, int current)
	{
		int index = current - 1;
		if ((index < 0) || (index >= values.length))
			index = values.length - 1;

		return values[index];
	}

	/**
	 * Wraps to the first entry past the end, e.g. current 2 of three values gives index 3 and
	 * returns values[0].
	 */
	final String getNextValue(String[] values, int current)
	{
		int index = current + 1;
		if ((index > (values.length - 1)) || index < 0)
			index = 0;

		return values[index];
	}
	
	public GxWheelControl(int initValue, int maxValue, String decimalSteps, String cyclic, boolean editable,  String gx_value, String includedInPicker)	
	{
		super(initValue, maxValue, decimalSteps, cyclic, editable,gx_value, includedInPicker);
	}
	public GxWheelControl(int initValue, int maxValue, int unit, String cyclic, boolean editable, String gx_value, String includedInPicker)	
	{			
		super(initValue, maxValue, unit, cyclic, editable,gx_value, includedInPicker);
	}

	public GxWheelControl(DomainDefinition definition, String cyclic, boolean editable, String gx_value, String includedInPicker)	
	{
		super(definition, cyclic, editable, gx_value, includedInPicker);
	}

	/**
	 * Width from the current description's length: "123" gives 3 * 20 - 10 = 50 pixels.
	 */
	public int getItemWidth(int index, boolean decimal)	
	{
		return (this.getGx_Text(decimal).length() * UNIT_WIDTH) - (UNIT_WIDTH / 2);
	}
	/**
	 * Caches in itemWidth the character count of the longest integer description, at least 2, and
	 * returns it times UNIT_WIDTH, clamped to 20 less than the matching gauge's width; e.g.
	 * longest "100" gives 60, and a 50-pixel gauge cuts that to 30.
	 */
	public int getItemWidth(boolean decimal)
	{
		int toReturn= itemWidth * UNIT_WIDTH;
		if (toReturn <= 0)
		{
			int maxLength = 1;
			for (int index = 0 ; index < mSpinValues.length; index ++)
			{					
				int temporalLength = mSpinValues[index].length();
				if (temporalLength > maxLength)
				{
					maxLength = temporalLength;
				}
			}
			this.itemWidth = maxLength;
			if (itemWidth <= 1)
				itemWidth = 2;
			toReturn= itemWidth * UNIT_WIDTH;
		}

		if (!decimal)
		{
			if (toReturn >= mGauge.getWidth())
			{
				toReturn = mGauge.getWidth() - UNIT_WIDTH;
			}
		} else
		{
			if (toReturn >= mDecimalGauge.getWidth())
			{
				toReturn = mDecimalGauge.getWidth() - UNIT_WIDTH;
			}
		}
		return toReturn;
	}
	
	/**
	 * The third argument becomes the integer gauge's start value; the decimal gauge spans 0 to
	 * mDecimalSteps and is created only when mDecimalSteps is positive, so mDecimalGauge stays
	 * null otherwise and getGx_Value then omits the decimal part.
	 */
	protected void initControl(int initValue, int maxValue, int unit, String gx_value, String includedInPicker)
	{
		mContainer= new GxHorizontalFieldManager(){
			protected String mOldVisualValue;

			// A null value counts as empty on both sides, so a change from null to "" does not
			// fire doValueChanged.
			@Override
			protected void onUnfocus() {
				super.onUnfocus();
				String gx_value = getGx_Value();
				if (gx_value == null)
					gx_value = "";
				if (mOldVisualValue == null)
					mOldVisualValue = "";
				if (!(mOldVisualValue.equals(gx_value)))
					doValueChanged();
				
			}

			@Override
			protected void onFocus(int direction) {
				// Remembers the value on entry so onUnfocus can tell whether the selection changed
				// while focused.
				mOldVisualValue = getGx_Value();
				super.onFocus(direction);
			}

		};
		mGauge = createSingleGaugeControl(initValue, maxValue, unit, mEnabled, false);

		mContainer.add(mGauge);		

		if (mDecimalSteps > 0)
		{
			mDecimalGauge = createSingleGaugeControl(0, mDecimalSteps, 0, mEnabled, true);
			mContainer.add(mDecimalGauge);		
		}

		// The first choices are selected until setGx_Value matches a value.
		mSelectedChoice = 0;
		mDecimalSelectedChoice = 0;
	}

	/**
	 * Disabled gauges are non-focusable and ignore keys; the decimal flag picks which choice array
	 * and selection index the painting and key handling use.
	 */
	private GaugeField createSingleGaugeControl(int minValue, int maxValue, int startValue, final boolean enabled, final boolean decimal)
	{
		GaugeField element= new GaugeField("", minValue, maxValue, startValue, (enabled ? Field.FOCUSABLE : Field.NON_FOCUSABLE))
		{
			// Builds a twelve-point path around the box, with a curve control point at each corner
			// whose radius is positive, and fills it with the given colours at the given alpha.
			protected void drawOptionallyRoundedGradientFilledBox(Graphics graphics, int x, int y, int width, int height, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int startRed, int endRed, int startGreen, int endGreen, int alpha)
			{
				final int xEnd = x + width - 1;
				final int yEnd = y + height - 1;

				final int[] xPoints = {x,	x,		x+topLeftRadius,	xEnd-topRightRadius,	xEnd,	xEnd,		xEnd,	xEnd,	xEnd-bottomRightRadius,		x+bottomLeftRadius,	x,		x};
				final int[] yPoints = {y+topLeftRadius, y, y, 	y,		y,		y+topRightRadius,	yEnd-bottomRightRadius, yEnd, yEnd,	yEnd, yEnd,	yEnd-bottomLeftRadius};
				final int[] rgbPoints = {startRed, startRed, startRed, endRed, endRed, endRed, startGreen, startGreen, startGreen, endGreen, endGreen,	endGreen};
				final byte[] pointTypes = {0, (topLeftRadius > 0 ? (byte)1 : (byte)0) , 0, 0, (topRightRadius > 0 ? (byte)1 : (byte)0), 0, 0, (bottomRightRadius > 0 ? (byte)1 : (byte)0), 0, 0, (bottomLeftRadius >0 ? (byte)1 : (byte)0), 0};
				graphics.setGlobalAlpha(alpha);
				graphics.drawShadedFilledPath(xPoints, yPoints, pointTypes, rgbPoints, null);
			}
			
			protected void layout(int width, int height)
			{	
				// Lays out at the halved preferred width, not the width offered by the manager.
				super.layout(this.getPreferredWidth(), height);				
			}
			
			public int getPreferredWidth()
			{
				return (super.getPreferredWidth() / 2);
			}

			protected void paint(Graphics graphics)
			{
				graphics.setBackgroundColor(Color.WHITE);
				int roundedRadius= 10;
				int itemWidth= getItemWidth(decimal);
				int alpha= 255;
				int color= Color.WHITE;
				String[] choices= (decimal ? mSpinDecimalValues : mSpinValues);
				int itemSelectedIndex= (decimal ? mDecimalSelectedChoice : mSelectedChoice);
				// With more than one integer value, faint boxes at alpha 15 show the previous and
				// next values; a single value is instead drawn in a blue box at alpha 45.
				if (mSpinValues.length > 1)
				{
					drawOptionallyRoundedGradientFilledBox(graphics, 0, 0, itemWidth, mGauge.getHeight(), roundedRadius, roundedRadius, roundedRadius, roundedRadius, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, 15);
					graphics.setColor(Color.BLACK);
					graphics.drawText(getPreviousValue(choices, itemSelectedIndex), 0, 0);
							
					drawOptionallyRoundedGradientFilledBox(graphics, UNIT_WIDTH, 0, itemWidth + UNIT_WIDTH, mGauge.getHeight(), roundedRadius, roundedRadius, roundedRadius, roundedRadius, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, 15);
					graphics.setColor(Color.BLACK);
					graphics.drawText(getNextValue(choices, itemSelectedIndex), UNIT_WIDTH, 0);
				}
				else
				{
					alpha= 45;
					color= Color.BLUE;
				}
				drawOptionallyRoundedGradientFilledBox(graphics, UNIT_WIDTH, 0, itemWidth, mGauge.getHeight(), roundedRadius, roundedRadius, roundedRadius, roundedRadius, color, color, color, color, alpha);
			
				graphics.setGlobalAlpha(alpha);
				graphics.setColor(Color.BLACK);
				graphics.drawText(getGx_Text(decimal), UNIT_WIDTH + (UNIT_PADDING / 2), 0);
			}

			// Returns true for every key while disabled, so no key reaches default handling;
			// handled step keys also return true, and any other key returns false.
			public boolean keyDown(int keycode, int status)
			{
				if (!enabled)
					return true;

				switch (Keypad.key(keycode))
				{
					case Keypad.KEY_BACKSPACE:
					case Keypad.KEY_DELETE:
					case 258:
					{
						// Steps back; at index 0 the cyclic mode wraps to the last entry, e.g.
						// three values go from 0 to 2, while non-cyclic stays at 0.
						if ((mSelectedChoice > 0) && (!decimal)) 
						{
							mSelectedChoice--;
							invalidate();
						}
						else if ((mDecimalSelectedChoice > 0) && decimal)
						{
							mDecimalSelectedChoice--;
							invalidate();
						}
						else if (mCyclic)
						{
							if (decimal)
								mDecimalSelectedChoice = mSpinDecimalValues.length - 1;
							else
							{
								mSelectedChoice = mSpinValues.length - 1;
							}
							invalidate();
						}
						
						return true;
					}
					case Keypad.KEY_ENTER:
					case 18:
					case 20:
					case 256:
					{
						// Steps forward; on the last entry cyclic mode wraps to 0, otherwise the
						// index stays put.
						if (mSpinValues.length > (mSelectedChoice + 1) && (!decimal))
						{
							mSelectedChoice++;
							invalidate();
						}
						else if (mSpinDecimalValues.length > (mDecimalSelectedChoice + 1) && decimal)
						{
							mDecimalSelectedChoice++;
							invalidate();
						}
						else if (mCyclic)
						{
							if (decimal)
								mDecimalSelectedChoice = 0;
							else
								mSelectedChoice = 0;
							invalidate();
						}
						
						return true;
					}
				}

				return false;
			}

		};
		return element;
	}

	public void setGx_Value(String gx_value)
	{
		if (mSpinValues == null)
			return;
		if (Services.Strings.hasValue(gx_value))
		{
			// The integer part is matched by description or by value, e.g. "12.5" selects
			// "12"; with no match the selection is kept.
			String integerPart = gx_value;
			if (StringUtil.contains(gx_value,"."))
				integerPart = Services.Strings.split(gx_value, '.')[0];
			for (int counter = 0; counter < mSpinValues.length;	counter++)
			{
				// mChoices and mSpinValues share indexes, so the counter selects the entry whose
				// description or value matches.
				if (mSpinValues[counter].equalsIgnoreCase(integerPart) || integerPart.equalsIgnoreCase(((EnumValuesDefinition)mChoices.elementAt(counter)).getValue()))
				{
					mSelectedChoice = counter;
					break;
				}
			}
			
			// The decimal part is matched by description, e.g. "12.25" selects "25" if that is a
			// decimal step, and a match returns at once.
			if (mSpinDecimalValues != null && StringUtil.contains(gx_value,"."))
			{
				String[] parts = Services.Strings.split(gx_value, '.');
				if (parts.length > 1)
				{
					String decimalPart = parts[1];

					for (int counter = 0; counter < mSpinDecimalValues.length; counter++)
					{
						if (mSpinDecimalValues[counter].equalsIgnoreCase(decimalPart))
						{
							mDecimalSelectedChoice = counter;
							return;
						}
					}
				}
			}
			// When no decimal matched, a negative decimal index is reset to the first step.
			if (mSpinDecimalValues != null && mDecimalSelectedChoice < 0)
				mDecimalSelectedChoice = 0;
		}
	}

	public String getGx_Value()
	{
		// Needs a valid mSelectedChoice; e.g. integer value "12" with decimal value "5" gives
		// "12.5".
		String toReturn = ((EnumValuesDefinition)mChoices.elementAt(mSelectedChoice)).getValue();
		if (mDecimalGauge != null)
		{
			toReturn += "." + ((EnumValuesDefinition)mDecimalChoices.elementAt(mDecimalSelectedChoice)).getValue();
		}
		return toReturn;
	}

	public String getGx_Text(boolean decimal)
	{
		if (!decimal)
		{
			return ((EnumValuesDefinition)mChoices.elementAt(mSelectedChoice)).getDescription();
		}
		else
		{
			return ((EnumValuesDefinition)mDecimalChoices.elementAt(mDecimalSelectedChoice)).getDescription();
		}
		
	}
	
	public Field getField() 
	{
		return mContainer;
	}
		
	public void setGxFieldActions(GxFieldActionsCallback actionManager) 
	{
	}
	
	protected IGxThemeField mCaptionDelegate;
	public void setCaptionField(IGxThemeField captionDelegate) 
	{
		this.mCaptionDelegate = captionDelegate;
	}
	/**
	 * Has an effect only after setCaptionField has supplied a delegate.
	 */
	public void setCaption(String value)
	{
		if (mCaptionDelegate != null)
		{
			mCaptionDelegate.setGx_Value(value);
		}
	}
	protected void layout(int width, int height) {
	}
	
}
