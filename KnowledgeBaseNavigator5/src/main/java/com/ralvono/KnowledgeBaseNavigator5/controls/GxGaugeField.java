/*
 * Draws a value gauge: a row of colored range bands, a black marker at the current value with its
 * text, and optional min and max labels. generateColumns turns each range's Length (100 when
 * absent) into a column width and sets mLineSize, the marker's x offset. initializeGauges builds
 * one GaugeField band per range, and getGaugeTable lays the bands out in mGaugeContainer, whose
 * paint draws the marker on top. Keys pressed on a band reach setGx_Value through currentKeyChar,
 * which recomputes mLineSize and repaints. setGx_Value needs the container to exist, so the
 * constructor calls it last.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.component.GaugeField;

public class GxGaugeField implements IGxThemeField
{

	/**
	 * Current value kept as text; every read parses it with Float.parseFloat, so it must hold a
	 * number.
	 */
	String mValue = "0";
	float mMaxValue, mMinValue;
	private INodeCollection mRanges;
	private String fieldId;
	private int mLineColor = 0xFF0000;
	/**
	 * Total pixel width shared by the columns, the marker and the labels; sublayout may shrink it.
	 */
	private int mWidth = 0;
	boolean mShowMinMax;
	/**
	 * mLineSize is the marker's x offset from the left edge and is recomputed by generateColumns.
	 */
	int mLineSize, mGaugeHeight, mControlHeight;
	protected IGxThemeField mCaptionDelegate;
	protected ThemeClassDefinition mClassDefinition;
	protected IGxThemeField mCellDelegate;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	/**
	 * Themed font set by applyTheme; when it is null, painting keeps the graphics or container
	 * font.
	 */
	Font mGaugeFont;
	protected GxControlLayoutData mControlLayoutData;
	GxHorizontalFieldManager mGaugeContainer;
	/**
	 * One GaugeField per range, in range order, rebuilt each time initializeGauges runs.
	 */
	private Vector mGauges;
	
	public GxGaugeField(long style, String value, int rowHeight, int gaugeHeight, int width, boolean isEditable, float minValue, float maxValue, INodeCollection ranges, boolean showMinMax) 
	{
		mRanges = ranges;
		mMinValue = minValue;
		mMaxValue = maxValue;
		mValue = value;
		mWidth = width;
		mGaugeHeight = gaugeHeight;
		mControlHeight = rowHeight;
		mShowMinMax = showMinMax;
		mEnabled = isEditable;
		
		// The widths can be computed before mGaugeContainer exists because generateColumns only
		// reads fields; they are reused for the first table below.
		final int[] columnWidths = generateColumns();
		mGaugeContainer = new GxHorizontalFieldManager(3461755198332993536L)
		{
			public int getPreferredHeight()
			{
				int ph = 0;
				//Height for text
				if (mGaugeFont != null)
					ph += mGaugeFont.getHeight();
				else
					ph += mGaugeContainer.getFont().getHeight();
				
				ph *= 2;//Returns height needed by gauge and total min and max values (so as the applied value itself)						
				// Two text lines, plus 10 pixels of spacing, plus the band height: a 20 pixel font
				// and a 12 pixel gauge give 20*2+10+12 = 62.
				return ph + 10 + mGaugeHeight;
			}
			public int getPreferredWidth() 
			{
				return mWidth;
			}
			protected void paint(Graphics g)
			{
				super.paint(g);

				// The marker and the value text are drawn only when the value lies between min and
				// max inclusive.
				if ((Float.parseFloat((mValue)) >= mMinValue) && (Float.parseFloat(mValue) <= mMaxValue))	
				{
					//Draw black box
					g.setColor(0x000000);
					// The marker top sits 5 pixels plus one text line down, the same offset the
					// bands use. y is taken before the themed font is set.
					int y = 5 + g.getFont().getHeight();
					// A 6 pixel wide bar centered on mLineSize, 4 pixels taller than a band.
					g.fillRect(mLineSize-3,y,6,mGaugeHeight+4);
					
					if (mGaugeFont!=null)
						g.setFont(mGaugeFont);
					
					//Algorithm to compute correctly the textLeftMargin.
					int textLeftMargin = mLineSize;
					int valueLenght = g.getFont().getAdvance(mValue);
					// Keeps the value text inside the width: with mWidth 200, mLineSize 180 and
					// text 40 wide, the text starts at 200-(40+10) = 150.
					if ((textLeftMargin + valueLenght) > mWidth)
						textLeftMargin = mWidth - (valueLenght + 10);
					
					g.drawText(mValue, textLeftMargin, y + mGaugeHeight);
				}
				
				if (mShowMinMax)
				{
					Font currentFont = g.getFont();
					
					// The labels use a font 15 pixels shorter than the current one, clamped to at
					// least 1 so getFont gets a positive height.
					int minMaxHeight = currentFont.getHeight() -15; 
					
					FontFamily fp = currentFont.getFontFamily();
					Font optionsFont = fp.getFont (currentFont.getStyle(), minMaxHeight > 0 ? minMaxHeight : 1);
					
					g.setFont(optionsFont);
					// Drawing at the current font height minus the label height bottom-aligns the
					// small labels with the first text line.
					g.drawText(String.valueOf(mMinValue), 2, currentFont.getHeight() - optionsFont.getHeight());
					
					// Right-aligns the max label 5 pixels from the right edge.
					int maxDrawingLenght = mWidth - (optionsFont.getAdvance(String.valueOf(mMaxValue)) + 5);
					
					g.drawText(String.valueOf(mMaxValue), maxDrawingLenght, currentFont.getHeight() - optionsFont.getHeight());
					
					g.setFont(currentFont);
				}
			}

			protected void sublayout(int width, int height) 
			{
				// Rebuilds only when offered less than mWidth. mWidth then drops to width-20, so a
				// later pass with the same width skips this block and the bands are not rebuilt
				// again.
				if (width>0 && width < mWidth){
					mWidth = width-20;
					mGaugeContainer.deleteAll();
					int[] w = generateColumns();
					// Rebuilt bands read mLineColor again, so a color set by applyTheme reaches
					// the bands created here.
					initializeGauges(style, isEditable, mRanges);
					mGaugeContainer.add(getGaugeTable(w));
				}
				// Lays out and sizes the container at its preferred size, whatever space was
				// offered.
				super.sublayout(this.getPreferredWidth(), this.getPreferredHeight()); 
				this.setExtent(this.getPreferredWidth(),this.getPreferredHeight());
			}
		};
		mGaugeContainer.setPadding(0, 0, 0, 0);
		
		// Initialize Gauges
		initializeGauges(style, isEditable, ranges);

		//Create Gauge Table
		TableLayoutManager gaugeTable = getGaugeTable(columnWidths);
		mGaugeContainer.add(gaugeTable);		

		setGx_Value(value);
	}

	final TableLayoutManager getGaugeTable(int[] columnWidths)
	{
		// One table column per range, using widths from generateColumns; mGauges must already be
		// filled by initializeGauges.
		TableLayoutManager gaugeTable = MyApplication.getInstance().getControlsFactory().CreateGenericTableLayout(mRanges.length(), columnWidths);
		gaugeTable.setPadding(0,0,0,0);
		for (int i=0; i < mGauges.size(); i++) 
			gaugeTable.add((GaugeField)mGauges.elementAt(i));
	    return gaugeTable;
	}
	
	/**
	 * Returns each range's share of mWidth and sets mLineSize as a side effect. With lengths 30
	 * and 70, min 0, max 100, value 40 and width 200: rangeAmount is 100, currentAmount is 40
	 * percent, mLineSize is 80 and the columns are 60 and 140.
	 */
	final int[] generateColumns() 
	{
		int[] columns = new int[mRanges.length()];	
		int rangeAmount = 0;
		double currentAmount = 0;

		for (int i=0; i < mRanges.length(); i++)
			rangeAmount +=(mRanges.optNode(i).getString("Length") !=null?Float.parseFloat((mRanges.optNode(i).getString("Length"))):100);

		float diff = mMaxValue - mMinValue;
		
		// A value at or below the minimum leaves currentAmount at 0, which places the marker at
		// the left edge.
		if (Float.parseFloat(mValue)>mMinValue)
			currentAmount = ((Float.parseFloat(mValue))-mMinValue)*100/(diff);

		mLineSize = (int)(currentAmount*mWidth/100.0);

		for (int i=0; i < mRanges.length(); i++)
			columns[i] = (int)((mRanges.optNode(i).getString("Length") !=null?Float.parseFloat((mRanges.optNode(i).getString("Length"))):100)*100/(rangeAmount)*mWidth/100);
										
		return columns;
	}
	
	/**
	 * Each band covers a consecutive slice of the scale and starts at its own minimum: with min 0
	 * and lengths 30 and 70, band 0 spans 0 to 30 and band 1 spans 30 to 100. A single range
	 * instead spans 0 to twice its maximum.
	 */
	final void initializeGauges(long style, boolean isEditable, INodeCollection ranges) 
	{
		mGauges = new Vector();	
		float currentMin=0, currentMax=0, minRange=0;
		for (int i=0; i < mRanges.length(); i++)
		{
			int color;
			
			color = (mRanges.optNode(i).getString("Color") !=null?ThemeUtils.getColorId(mRanges.optNode(i).getString("Color")):mLineColor);
			
			// A getColorId result below zero is replaced by a per-index default color.
			if ((color < 0))
				color = getDefaultColor(i);

			String name = (mRanges.optNode(i).getString("Name") !=null?mRanges.optNode(i).getString("Name"):"");	

			// currentMin holds the summed lengths of earlier ranges, so minRange is where this
			// band starts.
			minRange = mMinValue+currentMin;
			float maxRange = mMinValue;
			
			//Get range length
			float rangeLenght = mRanges.optNode(i).getString("Length") !=null?Float.parseFloat((mRanges.optNode(i).getString("Length"))):100;
			//Acumulate range length
			currentMax = rangeLenght + currentMin ;
			maxRange += currentMax;
			currentMin+=rangeLenght;
			
			GaugeField gauge;
			int widthFactor = (int) (rangeLenght*mWidth/(mMaxValue)); // Max repres. the total rangelength (Max-min)
			if (mRanges.length()>1)
				gauge = createGaugeField(isEditable, name, color, mRanges.length(), i, (int)minRange,(int)maxRange, (int)minRange, widthFactor, style);
			else
				gauge = createGaugeField(isEditable, name, color, mRanges.length(), i, 0,(int)maxRange * 2, (int)minRange, widthFactor, style);
					
			mGauges.addElement(gauge);
		}
	}
		
	private int getDefaultColor(int i) 
	{
		switch(i) 
		{
		case 0:
			return 0xFF;
		case 1:
			return 0x8000;
		case 2:
			return 0xFF0000;
		case 3:
			return 0xFFFF00;
		default:
			// Indexes past 3 wrap every four; index 5, for example, gets the color of index 1.
			return i<0?getDefaultColor(0):getDefaultColor(i-4);
		}
	}
	
	private GaugeField createGaugeField(final boolean isEditable, final String label, final int color, final int countWidth, final int idx, int minValue, int maxValue, int initialValue, final int fieldWidth, long style) 
	{
		GaugeField field = new GaugeField("", minValue, maxValue, initialValue, style) {
			
			public int getPreferredHeight() 
			{							
				return mControlHeight;
			}
			
			protected void layout(int width, int height) 
			{   
				super.layout(width, this.getPreferredHeight());
				this.setExtent(width, this.getPreferredHeight()); 
			}
			
			protected void paint(Graphics g) 
			{
				if (mGaugeFont!=null)
					g.setFont(mGaugeFont);
				
				int oldAlpha = g.getGlobalAlpha();
				int textWidth = g.getFont().getAdvance(label);
				
				int y = 5 + g.getFont().getHeight();
								
				// Fills the whole band at alpha 60, then restores alpha before the opaque fill and
				// the label.
				g.setGlobalAlpha(60);
				g.setColor(color);
				g.fillRect(0, y, this.getContentWidth(), mGaugeHeight);	
				g.setGlobalAlpha(oldAlpha);
				g.setColor(color);
				// The opaque fill is countWidth pixels wide, and initializeGauges passes the
				// number of ranges as countWidth.
				g.fillRect(0, y, countWidth, mGaugeHeight);	
				changeBackgroundColor(color, g);
				int leftMargin = 0;
				// Centers the label when it fits; a wider label starts at the left edge.
				if (textWidth <= this.getContentWidth())
					leftMargin = this.getContentWidth()/2 - (textWidth/2);
				g.drawText(label, leftMargin, 0);
			}
			
			protected void paintBackground(Graphics g) {
				changeBackgroundColor(color, g);
			}
			
			private void changeBackgroundColor(int backgroundColor, Graphics g) 
			{
				g.setGlobalAlpha(150);
				g.setBackgroundColor(backgroundColor);				
			}
			
			public boolean keyChar(char ch, int status, int time) 
			{ 
				// Returning mEnabled here returns false, so the key stays unhandled when the field
				// is not editable.
				if (!mEnabled) return mEnabled;
				return currentKeyChar(ch, status, time);
			}
			
			public boolean keyDown(int keyCode, int time) 
			{
				if (!mEnabled) return mEnabled;
				int key = Keypad.key(keyCode);
				switch(key) 
				{
				// keys that increase the value
				case Keypad.KEY_ENTER:
				case 18:
				case 20:
				case 256:
					// Goes through keyChar, so the editable check and currentKeyChar apply to both
					// key paths.
					keyChar('+', 0, 0);
					return true;
				// keys that decrease the value
				case Keypad.KEY_BACKSPACE:
				case Keypad.KEY_DELETE:
				case 258:
					keyChar('-', 0, 0);
					return true;
				}
				// Any other key is left unhandled.
				return false;
			}
		};
		
		field.setPadding(0, 0, 0, 0);
		return field;
	}
		
	public String getGxId() {
		return this.fieldId;
	}
	
	@Override
	public String getGx_Value() 
	{
		return mValue;
	}
	
	public GxControlLayoutData getControlLayoutData()
	{
		return this.mControlLayoutData;
		
	}
	
	public void setControlLayoutData(GxControlLayoutData controlLayoutData)
	{
		mControlLayoutData = controlLayoutData;
	}
	
	public void setGx_Value(String value) {
		this.mValue = value;
		generateColumns();
		mGaugeContainer.invalidate();
	}
	public void setGXId(String idField) {
		this.fieldId = idField;
	}
	
	public void setCaptionField(IGxThemeField caption)
	{
		mCaptionDelegate = caption;
	}

	public void setCaption(String value)
	{
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(value);
	}
	
	public void setPropertyValue (String name, Object value)
	{
	}
	
	public void setGxFieldActions(GxFieldActionsCallback gxFieldActions) {
		//Nothing to do here yet
	}
	
	public Field getField ()
	{
		return mGaugeContainer;
	}
	
	public void applyTheme (ThemeClassDefinition aClass)
	{	    
		applyTheme(aClass, IGxThemeField.FONT);
	    
	}
	
	/**
	 * applyFlags is a bit set, and only the FONT bit is tested here.
	 */
	public void applyTheme (ThemeClassDefinition aClass, int applyFlags)
	{
		mGaugeContainer.applyTheme(aClass, applyFlags);
		mClassDefinition = aClass;
		if (mClassDefinition != null)
		{
			// Themes support.
			int color = ThemeUtils.getColorId(mClassDefinition.getColor());
			// A getColorId result of -1 keeps the previous line color.
			if (color!=-1) mLineColor = color;
			// bit 1 requests the font to be applied
			if ((applyFlags&IGxThemeField.FONT)==IGxThemeField.FONT)
			{
				Font defaultFont = mGaugeContainer.getFont();
				// defaultFont is passed to ThemeUtils as the fallback.
				mGaugeFont =  ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), defaultFont);				
			}
		}
	}
	
	/**
	 * Adjusts the value from a typed character. Digits 1 to 9 add their value if the result stays
	 * at or below max; plus-type keys add 1 while the value is below max; minus-type keys subtract
	 * 1 if the result stays at or above min. For example, value "40" and key '3' store "43.0",
	 * since the text comes from String.valueOf(float). The key is always reported as handled.
	 */
	final boolean currentKeyChar(char ch, int status, int time) 
	{
		float currentVal = Float.parseFloat(getGx_Value());

		if (ch >= '1' && ch <= '9')
		{
			int charval = Integer.parseInt(String.valueOf(ch));
			if (currentVal+charval <= mMaxValue)
				setGx_Value(String.valueOf(currentVal+charval));
		}
		else if ((ch == '\u1000' || ch == ' ' || ch == '+') && (currentVal < mMaxValue))
			setGx_Value(String.valueOf(currentVal+1));
		else if ((ch == '\u1001' || ch == '-') && (currentVal-1 >= mMinValue))
			setGx_Value(String.valueOf(currentVal-1));
		
			return true;
	}

	public void setVisible(boolean aBool)
	{		
		// Visibility is stored and passed on to the caption and cell delegates when they are set.
		mVisible = aBool;
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	
	public void setCellField(IGxThemeField cell)
	{
		mCellDelegate = cell; 
	}
	
	public boolean getVisibility()
	{
		return mVisible;
	}
	
	public void setEditable(boolean aBool)
	{
		mEnabled = aBool;
	}
	
	public boolean isEditable()
	{
		return mEnabled;
	}
	

}
