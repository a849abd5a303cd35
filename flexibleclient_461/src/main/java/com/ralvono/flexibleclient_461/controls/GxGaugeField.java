/*
 * A gauge control that shows a value between a minimum and a maximum, with an optional collection
 * of ranges, inside a horizontal manager that draws a rounded frame and sizes itself from the
 * control layout data. The class does not extend Field; getField returns that manager, which is
 * what a screen adds. The constructor stores range, size and display options, picks the column
 * layout, builds the manager, creates the gauges, adds a table holding them and finally applies
 * the initial value through setGx_Value. Identifier, layout data, delegate and visibility
 * accessors are plain field reads and writes, while gauge creation, theming and value updates are
 * declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.serialization.INodeCollection;
import com.ralvono.flexibleclient_461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.GaugeField;

public class GxGaugeField implements IGxThemeField
{    
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
	private String fieldId;

	protected GxControlLayoutData mControlLayoutData;
	private Vector mGauges;

	private INodeCollection mRanges;
	private boolean mShowMinMax;
    private int mLineSize;
    private float mMinValue, mMaxValue;
    private int mWidth = 0, mGaugeHeight, mControlHeight;
    private int mLineColor = 0xFF0000;
	/**
	 * Starts as "0" but is overwritten by the constructor argument, which may be null.
	 */
	private String mValue = "0";
	private Font mGaugeFont;

	/**
	 * The manager that getField returns; the gauge table is added to it.
	 */
	private GxHorizontalFieldManager mGaugeContainer;

	protected IGxThemeField mCaptionDelegate;
	protected ThemeClassDefinition mClassDefinition;
	protected IGxThemeField mCellDelegate;

	public GxGaugeField(final long style,
						final String value,
						final int controlHeight, final int mGaugeHeight, final int width,
						final boolean isEditable,
						final float minValue, final float maxValue,
						final INodeCollection ranges,
						final boolean showMinMax)
	{
		mRanges = ranges;
		mMinValue = minValue;
		mMaxValue = maxValue;
		mValue = value;
		mWidth = width;
        // The parameter has the same name as the field, so this. is needed. Without it the
        // parameter would be assigned to itself and the field would stay 0.
        this.mGaugeHeight = mGaugeHeight;
        mControlHeight = controlHeight;
        mShowMinMax = showMinMax;
        
        // The column layout is chosen before the manager is built and is used later for the gauge
        // table.
        int[] columns = generateColumns();
        
        // The long literal is passed as the manager's style bits.
        mGaugeContainer = new GxHorizontalFieldManager(3461755198332993536L)
        {
            //The width of the gauge is set using the extents of the preferred width of the gauge field object
            public int getPreferredWidth() {
        	    // Each size query also re-applies padding from the layout data, so padding follows
        	    // layout changes without a separate call. Width precedence is an explicit width,
        	    // then the screen width, then the manager's own preference. For example, width 0
        	    // with screen width 320 returns 320.
        	    if(mControlLayoutData != null)
        	    {
        	    	setPadding(mControlLayoutData.m_nPaddingLeft,
               			   mControlLayoutData.m_nPaddingRight,
               			   mControlLayoutData.m_nPaddingTop,
               			   mControlLayoutData.m_nPaddingBottom);
        	    	if(mControlLayoutData.getWidth() > 0)
        	    		return mControlLayoutData.getWidth();
        	    	else if (mControlLayoutData.getScreenWidth() > 0)
        	    		return mControlLayoutData.getScreenWidth();
        	    }
        	    
        	    return super.getPreferredWidth();
            }

            public int getPreferredHeight() {
        	    if(mControlLayoutData != null)
        	    {
        	    	setPadding(mControlLayoutData.m_nPaddingLeft,
               			   mControlLayoutData.m_nPaddingRight,
               			   mControlLayoutData.m_nPaddingTop,
               			   mControlLayoutData.m_nPaddingBottom);
        	    	// When the layout height equals ThemeUtils.CONTROL_HEIGHT_ATUO, that constant
        	    	// is returned as is. Otherwise the larger of the current height and
        	    	// mControlHeight wins; for example, current 40 and control height 60 gives 60.
        	    	if(mControlLayoutData.getHeight() == ThemeUtils.CONTROL_HEIGHT_ATUO)
        	    		return mControlLayoutData.getHeight();
        	    	else
        	    		return Math.max(getHeight(), mControlHeight);
        	    }

        	    // Without layout data, the current extent height is the preference.
        	    return getHeight();
            }

            // Draws a rounded frame on a white background before the gauges
            protected void paint(Graphics graphics)
            {
        		graphics.setBackgroundColor(Color.WHITE);

                int x = 0, y = 0;
                if(mControlLayoutData != null)
            	    {
            	    	setPadding(mControlLayoutData.m_nPaddingLeft,
            	    			   mControlLayoutData.m_nPaddingRight,
            	    			   mControlLayoutData.m_nPaddingTop,
            	    			   mControlLayoutData.m_nPaddingBottom);
            	    }

        		// y stays 0, so the frame spans the full preferred size with 10-pixel corner arcs.
        		// super.paint then draws the children over the frame.
        		graphics.drawRoundRect(x, y, getPreferredWidth(), getPreferredHeight()-y, 10, 10);
                super.paint(graphics);
            }

           //We have to calculate the new extent of the gaugefield
	    	protected void sublayout(int width, int height) {
				// The width and height offered by the parent are ignored. Children are laid out in
				// the preferred size, and the extent is set to match it.
				super.sublayout(getPreferredWidth(), getPreferredHeight());
				setExtent(getPreferredWidth(), getPreferredHeight());
			}
 		};

 		// Starts with no padding; the size methods set padding once layout data exists.
 		mGaugeContainer.setPadding(0, 0, 0, 0);
 		initializeGauges(style, isEditable, ranges);

		TableLayoutManager gaugeTable = getGaugeTable(columns);
		mGaugeContainer.add(gaugeTable);
		// Runs last, after the gauge table has been added to the container.
		setGx_Value(value);
	}
	
	private native TableLayoutManager getGaugeTable(int[] columns);

	private int[] generateColumns()
	{
		// A single-entry column array: 2 when mShowMinMax is true, 1 otherwise.
		if (mShowMinMax)
			return new int[] { 2 };

		return new int[] { 1 };
	}

	private native void initializeGauges(long p_lStyle,
			 boolean isEditable,
			 INodeCollection ranges);

	/**
	 * Maps indices 1 to 8 to fixed RGB colors; any other index, including 0 and negatives, gets
	 * 0x8f8f8f. For example, 3 returns 0x009600 and 9 returns 0x8f8f8f.
	 */
	private int getDefaultColor(int i)
	{
		int color = 0;

		switch (i)
		{
		 	case 1:
		 	{
		 		color = 0xF30000;
		 		break;			 		
		 	}
		 	case 2:
		 	{
		 		color = 0xF5F500;
		 		break;			 		
		 	}
		 	case 3:
		 	{
		 		color = 0x009600;
		 		break;			 		
		 	}
		 	case 4:
		 	{
		 		color = 0x007200;
		 		break;			 		
		 	}
		 	case 5:
		 	{
		 		color = 0x4A8AE2;
		 		break;			 		
		 	}
		 	case 6:
		 	{
		 		color = 0x1957E3;
		 		break;			 		
		 	}
		 	case 7:
		 	{
		 		color = 0xFAAC5A;
		 		break;			 		
		 	}
		 	case 8:
		 	{
		 		color = 0xE37319;
		 		break;			 		
		 	}
		 	default:
		 	{
		 		color = 0x8f8f8f;
		 		break;
		 	}
				        	
		}
		return color;
	}
	
	private native GaugeField createGaugeField(boolean isEditable,
										final String rangeCaption,
										final int value, final int minValue, final int maxValue,
										int divisions,
										final int fontSize,
										final int height,
										final int width,
										final long p_lStyle);

	/**
	 * Returns the stored string without reading the gauges.
	 */
	public String getGx_Value()
	{
		return mValue;
	}

	public native void setGx_Value(String value);

	public String getGxId()
	{
		return fieldId;
	}

	public void setGXId(String id)
	{
		fieldId = id;
	}

	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData controlLayoutData)
	{
		mControlLayoutData = controlLayoutData;
	}

	public void setCaptionField(IGxThemeField delegate)
	{
		mCaptionDelegate = delegate;		
	}

	public void setCaption(String caption)
	{
		// setCaptionField must have been called with a non-null delegate first, because the
		// caption is passed straight to it.
		mCaptionDelegate.setCaption(caption);	
	}

	/**
	 * The callback is discarded, so no field actions are attached to this control.
	 */
	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
	}

	/**
	 * This manager, not the GxGaugeField object, is what goes into a screen's layout.
	 */
	public Field getField()
	{
		return mGaugeContainer;
	}

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	private native boolean currentKeyChar(char key, int status, int time);

	public native void setVisible(boolean isVisible);

	public void setCellField(IGxThemeField delegate)
	{
		mCellDelegate = delegate;		
	}

	public boolean getVisibility()
	{
		return mVisible;
	}
	
	public native void setEditable(boolean isEnabled);
	
	/**
	 * Reports mEnabled, which starts false.
	 */
	public boolean isEditable()
	{
		return mEnabled;
	}
	
	/**
	 * Has no effect for any property name.
	 */
	public void setPropertyValue(String propertyName, Object propertyValue)
	{
	}
}
