/*
 * Lays out fields on an absolute grid read from a table definition, converting every cell's
 * position and size from dip to pixels. A placeholder field sits at index 0, and each added field
 * is followed by its own separator, so the layout walks the children two at a time while it walks
 * rows and cells in order. Rows whose cells have automatic height are laid out again at their
 * grown height, and the extra height is carried down to shift the rows below. The column recorded
 * for each cell also decides when horizontal navigation is handed to an external listener.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxSeparatorField;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.component.NullField;

public class GxTableLayoutManager extends GxFieldManager
{
	protected TableDefinition mTableDefinition;
	protected NullField mNullField;
	/**
	 * Count of children that are not table cells. The layout starts at this index, and a field
	 * count equal to it means there is nothing to lay out.
	 */
	protected int mFakeFields=0;
	boolean mHasFocus;
	
	private boolean mHasFieldFocusable;
	private int mPreferredH;
	private int mPreferredW;
	private int mBorderIntWidth;
	
	protected boolean mShowRules;
	protected GxSeparatorField[] mRules;
	protected int mSeparatorColor;
	protected boolean mIsAutoGrowTable;
	/**
	 * Column and row of each cell field, indexed like the children; the entries for the
	 * placeholder and the separators are left unset.
	 */
	protected XYPoint[] mTablePosition;
	/**
	 * While true, sublayout recomputes every cell. Once cleared, later layouts only reapply the
	 * extent and keep the earlier child positions.
	 */
	protected boolean mIsLoading=true;
	public IHorizontalMovement mHorizontalMovement;
	
	public GxTableLayoutManager(long style, TableDefinition tableDefinition, boolean showRules)
	{
		// Only one style bit is passed to the base manager. The literal compared below equals that
		// mask, so the branch runs exactly when that bit was given.
		super(style & 0x40000000000000L);
		mTableDefinition= tableDefinition;
		// The theme is applied first because updatePrefeeredSize subtracts margins, padding and
		// border only when a class definition is present.
		applyTheme(mTableDefinition.getThemeClass());
		updatePrefeeredSize();
		mIsAutoGrowTable = mTableDefinition.isAutoGrow();
		if ((style & 0x40000000000000L)==18014398509481984L)
		{
			mIsSingleControl = true;
			// the whole table acts as one control: focus on the placeholder highlights every child
			mNullField = new NullField(18014398509481984L)
			{
				protected void onFocus(int direction)
				{
					super.onFocus(direction);
					mHasFocus = true;
					setSubVisualState(Field.VISUAL_STATE_FOCUS);
				}

				protected void onUnfocus()
				{
					super.onUnfocus();
					mHasFocus = false;
					setSubVisualState(Field.VISUAL_STATE_NORMAL);
				}
			};
		}
		else
		{
			mIsSingleControl = false;
			mNullField = new NullField(36028797018963968L);
		}
		// Added through super.add so the placeholder gets no separator. It stays at index 0, which
		// sublayout lays out separately and setSubVisualState skips.
		super.add(mNullField);
		
		mFakeFields=1;
		
		if (showRules)
		{
			showHorizontalRules();
		}
	}
	
	public void updatePrefeeredSize()
	{
		// Example: an absolute height of 100 dip with margins 5+5, padding 2+2 and border 1 gives
		// convert(100) minus convert(16), since the border counts on both sides. Without a class
		// definition the full absolute size is used.
		mPreferredH= LayoutHelper.convertDipToPixels(mTableDefinition.AbsoluteHeight);
		mPreferredW= LayoutHelper.convertDipToPixels(mTableDefinition.AbsoluteWidth);
		
		if (mClassDefinition != null)
		{
			LayoutBoxMeasures margin = mClassDefinition.getMargins();
			LayoutBoxMeasures padding = mClassDefinition.getPadding();
			mBorderIntWidth = 0;
			// calculate borders separately
			Integer borderWidth = ThemeUtils.getBorderWidth(mClassDefinition.getBorderWidth());
			if (borderWidth != null)
				mBorderIntWidth = borderWidth;
			
			mPreferredH = mPreferredH - LayoutHelper.convertDipToPixels(margin.bottom + margin.top + padding.bottom + padding.top + 2 * mBorderIntWidth);
			mPreferredW = mPreferredW - LayoutHelper.convertDipToPixels(margin.left + margin.right + padding.left + padding.right + 2 * mBorderIntWidth);
			// From here the border width is held in pixels, as used when offsetting children and
			// the highlight.
			mBorderIntWidth = LayoutHelper.convertDipToPixels(mBorderIntWidth);
		}
	}
	
	@Override
	public int getPreferredWidth()
	{
		return mPreferredW;
	}
	
	@Override
	public int getPreferredHeight()
	{
		return mPreferredH;
	}

	protected void setSubVisualState(int state)
	{
		setVisualState(state);
		int c= getFieldCount();
		// A table holding only the placeholder returns early and skips invalidate. Otherwise every
		// child from index 1, separators included, gets the same state.
		if (c==1) return;
		for (int i=1;i<c;i++)
		{
			Field f= getField(i);
			f.setVisualState(state);
		}
		invalidate();
	}

	protected void setPaddedPositionChild(Field child, int x, int y)
	{
		// Example: x 10, a child left margin of 3 and a border of 2 pixels place the child at 11.
		x= x + child.getMarginLeft() - mBorderIntWidth;
		y= y + child.getMarginTop() - mBorderIntWidth;
		setPositionChild(child, x, y);
	}
	
	@Override
	public void add(Field field)
	{
		super.add(field);
		// Every cell gets a separator right after it, colored with the current mSeparatorColor.
		// Rules already created are not recolored by a later applyTheme.
		GxSeparatorField rule = new GxSeparatorField(36028797019029504L);
		rule.setColor(mSeparatorColor);
		if (mClassDefinition != null)
		{
			rule.applyTheme(mClassDefinition.getThemeHorizontalLineClass());
		}
		
		super.add(rule);
	}
	
	public void setIsLoading(boolean isLoading)
	{
		mIsLoading=isLoading;
		// Only switching loading on forces a repaint.
		if(isLoading)
			invalidate();
	}
	
	@Override
	protected void sublayout(int width, int height)
	{
		// Zero sizes fall back to the preferred ones.
		if(height==0)
			height = getPreferredHeight();
		
		if(width==0)
			width = getPreferredWidth();
		
		int c= getFieldCount();
		// Positions are rebuilt on each loading pass, or whenever the child count has changed.
		if (mIsLoading || mTablePosition == null || mTablePosition.length != c)
			mTablePosition= new XYPoint[c];
		// With only the placeholder, or when the children run out before the defined cells, the
		// method returns without calling setExtent.
		if (c==mFakeFields) return;
		layoutChild(getField(0), width, height);
		setPaddedPositionChild(getField(0), 0, 0);
		int i=mFakeFields;
		int autoGrowDiff=0;
		int rows = mTableDefinition.Rows.size();
		// Extra height added by grown rows above; each cell's y is shifted by it.
		int carryY=0;
		if(mIsLoading)
		{
			for (int row=0; row<rows;row++)
			{
				RowDefinition r= (RowDefinition)mTableDefinition.Rows.elementAt(row);
				int dcCount = r.Cells.size();
				boolean isAutogrow = false;
				int auxH = 0;
				int newAutoGrowRowHeight=0;
				int startWithRow = i; 
				int h = 0;
				for (int dc=0;dc<dcCount;dc++)
				{
					if (i>=c)
						return;
					Field f = getField(i);
					mTablePosition[i]= new XYPoint(dc, row);
					mHasFieldFocusable = mHasFieldFocusable || f.isFocusable();
					
					CellDefinition dcDef = (CellDefinition)r.Cells.elementAt(dc);
					int dcW = LayoutHelper.convertDipToPixels(dcDef.AbsoluteWidth);
					h = LayoutHelper.convertDipToPixels(dcDef.AbsoluteHeight);
					int x=LayoutHelper.convertDipToPixels(dcDef.AbsoluteX);
					int y=LayoutHelper.convertDipToPixels(dcDef.AbsoluteY) + carryY;
					
					// margins are not used in bb by layout
					// we need subvars for correctly placing the controls
					XYEdges margins = new XYEdges(); 
					f.getMargin(margins);
					
					// The space the child is laid out in is the cell's box minus the child's
					// margins and padding, clamped to zero.
					int subH=h - ( margins.top + margins.bottom + f.getPaddingTop() + f.getPaddingBottom() );
					int subW=dcW - ( margins.left + margins.right + f.getPaddingLeft() + f.getPaddingRight() );
					if (subH<0) subH=0; if (subW<0) subW=0; 
					layoutChild(f, subW, subH);
					setPaddedPositionChild(f, x, y);
					if (dcDef.getAutoHeight()){
						isAutogrow = true;
						
						// Uses the child's preferred height, or its laid-out height when the
						// preferred height is zero or smaller. The row minimum adds the top and
						// bottom margins, or keeps the cell height when both heights are zero.
						// Cells spanning two or more rows never raise the row.
						auxH= getPreferredHeightOfChild(f);
						int auxHR= f.getHeight();
						if (auxH==0 || auxHR>auxH)auxH=auxHR;
						
						int minRowH= auxH==0?h:auxH + margins.top + margins.bottom; 
						if (minRowH>newAutoGrowRowHeight && dcDef.getRowSpan()<2)
							newAutoGrowRowHeight= minRowH;
					}
					i++;
					// First-row separators are not laid out; later ones take the cell's origin and
					// width. The index advances twice per cell, over the field and its separator.
					if (i<c && mShowRules && row>0)
					{
						Field separator = getField(i);
						layoutChild(separator, dcW, height);
						setPaddedPositionChild(separator, x, y);
					}
					i++;
				}
				// h holds the last cell's height. Example: cells of 40 grown to 55 add 55 and
				// trigger doRowAutoGrow; a row without growth adds h.
				if (isAutogrow && (newAutoGrowRowHeight!=h)){
					autoGrowDiff+= newAutoGrowRowHeight;
					carryY = doRowAutoGrow(row, startWithRow, newAutoGrowRowHeight, carryY);
				}else
					autoGrowDiff+= h;
			}
			// The summed row heights raise the preferred height only for auto-grow tables, and
			// never lower it here.
			if(autoGrowDiff>mPreferredH && mIsAutoGrowTable)
				mPreferredH=autoGrowDiff;
		}
		
		int gxHeight = getPreferredHeight();
		// The height is clipped to the space offered; the width is not.
		gxHeight = Math.min(gxHeight, height);
		int gxWidth = getPreferredWidth();
		setExtent(gxWidth, gxHeight);
	}

	private int doRowAutoGrow(int row, int fieldIndex, int newAutoGrowRowHeight, int carryY)
	{
		// Only the row's first cell supplies the reference height.
		RowDefinition r = (RowDefinition)mTableDefinition.Rows.elementAt(row);
		CellDefinition dcDef = (CellDefinition)r.Cells.elementAt(0);
		int defH = LayoutHelper.convertDipToPixels(dcDef.AbsoluteHeight);
		int diff = defH;
			
		int c= getFieldCount();
		int i= fieldIndex;
		// Rows below their defined height are not laid out again and add no carry. Example:
		// defined height 40, new height 55 and carry 10 return 25; a new height of 30 returns 10.
		if (newAutoGrowRowHeight>=diff)
		{
			int dcCount = r.Cells.size();
			for (int dc=0;dc<dcCount;dc++)
			{
				Field f = getField(i);
				
				CellDefinition dcDef1 = (CellDefinition)r.Cells.elementAt(dc);
				int dcW = LayoutHelper.convertDipToPixels(dcDef1.AbsoluteWidth);
				int x=LayoutHelper.convertDipToPixels(dcDef1.AbsoluteX);
				
				int y=LayoutHelper.convertDipToPixels(dcDef1.AbsoluteY) + carryY;
				
				XYEdges margins = new XYEdges(); 
				f.getMargin(margins);
				
				// Here the child gets the full grown row height, without the margin and padding
				// subtraction of the first pass.
				int subH=newAutoGrowRowHeight;
				int subW=dcW - ( margins.left + margins.right + f.getPaddingLeft() + f.getPaddingRight() );
				if (subH<0)
					subH=0;
				
				if (subW<0)
					subW=0; 
				
				layoutChild(f, subW, subH);
				setPaddedPositionChild(f, x, y);
				
				// The preferred height is stretched to reach the grown row's bottom, whether or
				// not the table is auto-grow.
				if (y+newAutoGrowRowHeight > mPreferredH)
					mPreferredH = y+newAutoGrowRowHeight;
				
				i++;
				if (i<c && mShowRules && row>0)
				{
					Field separator = getField(i);
					layoutChild(separator, dcW, newAutoGrowRowHeight);
					setPaddedPositionChild(separator, x, y);
				}
				i++;
			}
			diff = newAutoGrowRowHeight;
		}
		return carryY + (diff - defH);
	}
	
	@Override
	protected void paint(Graphics graphics)
	{
		super.paint(graphics);
		// The highlight area is inset by the border width on every side and sized from the
		// preferred dimensions. mHasFocus is set only by the single-control placeholder.
		drawHighlightRegion(graphics, 1, mHasFocus,  0 +  mBorderIntWidth,  0 +  mBorderIntWidth, getPreferredWidth() -  2 * mBorderIntWidth, getPreferredHeight()-  2 * mBorderIntWidth);
	}

	private void showHorizontalRules()
	{
		// Only sets the flag. Separators are always created by add, and this flag decides whether
		// sublayout positions them.
		if (!mShowRules)
		{
			mShowRules = true;
		}
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int flags)
	{
		super.applyTheme(themeClass, flags);

		// Stays -1 without a theme. A theme can turn rules on here but never turns them off.
		mSeparatorColor = -1;
		if (themeClass != null)
		{
			mSeparatorColor = ThemeUtils.getColorId(themeClass.getBorderColor());
			if (themeClass.getRowHorizontalLineSeparator())
				showHorizontalRules();
		}
	}
	
	@Override
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{

		int fieldWithFocus = getFieldWithFocusIndex();
		boolean result = super.navigationMovement(dx, dy, status, time); 
		int newFieldWithFocusIndex =  getFieldWithFocusIndex();
		// A horizontal move goes to the listener when the manager could not move focus, or when
		// focus landed in a different column. In both cases the listener's answer is returned
		// instead.
		if (dx != 0 && mHorizontalMovement != null)
        {
            if (!result)
            {
				return mHorizontalMovement.navigationMovement(dx, status, time);
            }
			else {
				if (mTablePosition[fieldWithFocus].x != mTablePosition[newFieldWithFocusIndex].x)
				{
					return mHorizontalMovement.navigationMovement(dx, status, time);
				}
			}
        }
		return result;
	}
}
