/*
 * Lays out child fields at absolute cell positions read from a table definition, converting dips
 * to pixels and growing rows whose cells ask for automatic height. Children are held as an index-0
 * focus placeholder followed by one content field and one separator per add call, and sublayout
 * walks rows and cells in that same order, advancing two child indices per cell. The grid column
 * and row of each content field it reaches are stored in mTablePosition, which navigationMovement
 * uses to spot column changes and hand them to an IHorizontalMovement handler. Positions are
 * recomputed only while mIsLoading is true.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxSeparatorField;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.component.NullField;

public class GxTableLayoutManager extends GxFieldManager {

    protected TableDefinition mTableDefinition;
    protected NullField mFocusFieldTop;
    /**
     * Number of leading children that are not table cells; sublayout starts its cell walk at this
     * index and skips layout when the child count equals it.
     */
    protected int mFakeFields = 0;
    boolean mHasFocus ;
    private boolean mHasFieldFocusable;
    /*
     * Determina si alguno de los fields dentro del layout puede tener el foco.
     * */    
    
    private int mPreferredH;
    /**
     * Preferred size in pixels, already reduced by the theme's margins, padding and both borders;
     * sublayout may raise the height for auto-grow rows.
     */
    private int mPreferredW;
    /**
     * Holds the border width in dips while updatePrefeeredSize subtracts it, then in pixels, the
     * unit setPaddedPositionChild and paint use.
     */
    private int mBorderIntWidth;

    protected boolean mShowRules;
    protected GxSeparatorField[] mRules;
    private ThemeClassDefinition sepThemeClass;
    protected int mSeparatorColor = -1;
    /**
     * Vertical gap in pixels left for a separator between rows; reset from the theme in
     * applyTheme.
     */
    protected int mSeparatorHeight;

    protected boolean mIsAutoGrowTable;

    /**
     * Indexed like the children: each content field's entry holds (cell column, row), and entries
     * for the placeholder and separators stay null.
     */
    protected XYPoint[] mTablePosition;
    /**
     * -1 means no highlight color came from the theme, and paint then always draws the highlight
     * region.
     */
    protected int mHighlightColor = -1;
    /**
     * Starts at -1 so the first paint of a single-control table always pushes its visual state to
     * the children.
     */
    protected int mLastVisualState = -1;

    public IHorizontalMovement mHorizontalMovement;

    /**
     * True on creation, so the first sublayout computes every cell position.
     */
    protected boolean mIsLoading=true;

    public GxTableLayoutManager(long style, TableDefinition tableDefinition, boolean showRules)
    {
        // Only the FOCUSABLE bit of the style reaches the superclass; focus behaviour is otherwise
        // carried by the placeholder field below.
        super(style & Field.FOCUSABLE);

        mTableDefinition = tableDefinition;
        // updatePrefeeredSize reads mClassDefinition, so the theme is applied before the size is
        // computed.
        applyTheme(mTableDefinition.getThemeClass());
        updatePrefeeredSize();
        mIsAutoGrowTable = mTableDefinition.isAutoGrow();

        if ((style & Field.FOCUSABLE) == Field.FOCUSABLE)
        {
        	// A focusable table acts as one control: an invisible focusable field at index 0 takes
        	// the focus for the whole table, and its focus and unfocus handlers scroll the parent
        	// and switch every child's visual state.
        	mIsSingleControl = true;
            mFocusFieldTop = new NullField(Field.FOCUSABLE) {
                protected void onFocus(int direction) {
                    super.onFocus(direction);
                    scrollManager(direction);
                    mHasFocus = true;
                    // Focused visual state.
                    setSubVisualState(Field.VISUAL_STATE_FOCUS);
                }

                protected void onUnfocus() {
                    super.onUnfocus();
                    mHasFocus = false;
                    // Normal visual state.
                    setSubVisualState(Field.VISUAL_STATE_NORMAL);
                }
            };
        }
        else
        {
        	mIsSingleControl = false;
            mFocusFieldTop = new NullField(Field.NON_FOCUSABLE);
        }
        // Added through super.add so no separator follows the placeholder; mFakeFields then tells
        // sublayout to skip it.
        super.add(mFocusFieldTop);
        mFakeFields = 1;
        
        if (showRules)
            this.showHorizontalRules();

    }

    /**
     * Scrolls the parent manager just enough to bring this table into view when the placeholder
     * gains focus. Direction 1 aligns the table's right and bottom edges with the visible area's;
     * any other direction moves the view back by the table's own width or height, clamped at 0.
     * Example: parent width 320 scrolled to 0 and table spanning 100..400 gives a horizontal
     * scroll of 400 - 320 = 80.
     */
    protected void scrollManager(int direction) {
        Manager manager = getManager();
        if(manager != null) {
            int topHorizontal = 0;
            int manWidth = manager.getWidth();
            int manTopH = manager.getHorizontalScroll();
            int manBottomH = manTopH + manWidth;
            int currLeft = this.getLeft();
            int currRight = currLeft + this.getWidth();

            int manHeight = manager.getHeight();
            int manTopV = manager.getVerticalScroll();
            int manBottomV = manTopV + manHeight;
            int currTop = this.getTop();
            int currBottom = currTop + this.getHeight();

            int isChangeHorizontal = 0;
            int isChangeVertical = 0;

            if(direction == 1) {
                if(currRight > manBottomH) {
                    topHorizontal = currRight - manWidth;
                    isChangeHorizontal = 1;
                } else {
                    topHorizontal = manTopH;
                }
                if(currBottom > manBottomV) {
                    currTop = currBottom - manHeight;
                    isChangeVertical = 1;
                }
            } else {
                if(currLeft < manTopH) {
                    topHorizontal = manTopH - this.getWidth();
                    if(topHorizontal < 0) {
                        topHorizontal = 0;
                    }
                    isChangeHorizontal = 1;
                } else {
                    topHorizontal = manTopH;
                }
                if(currTop < manTopV) {
                    currTop = manTopV - this.getHeight();
                    if(currTop < 0) {
                        currTop = 0;
                    }
                    isChangeVertical = 1;
                }
            }

            // Each axis is set in its own try block, so an exception from one scroll call does not
            // stop the other.
            try
            {
                if(isChangeHorizontal == 1)
                    manager.setHorizontalScroll(topHorizontal);
            } catch (Exception e) {}
            try
            {
                if(isChangeVertical == 1)
                    manager.setVerticalScroll(currTop);
            } catch (Exception e) {}
        }
    }

    /**
     * Converts the table's absolute size to pixels and removes the theme box on each axis.
     * Example: height 100 dips with top+bottom margins 4, padding 6 and border 1 subtracts the
     * pixel value of 4 + 6 + 2 = 12 dips.
     */
    public void updatePrefeeredSize()
    {
        mPreferredH = LayoutHelper.convertDipToPixels(mTableDefinition.AbsoluteHeight);
        mPreferredW = LayoutHelper.convertDipToPixels(mTableDefinition.AbsoluteWidth);
        if (mClassDefinition != null)
        {
            LayoutBoxMeasures margins = mClassDefinition.getMargins();
            LayoutBoxMeasures pads = mClassDefinition.getPadding();

            mBorderIntWidth = 0;
            Integer border = ThemeUtils.getBorderWidth(mClassDefinition.getBorderWidth());
            if (border != null)
                mBorderIntWidth = border;
            
            mPreferredH = mPreferredH -
                    LayoutHelper.convertDipToPixels((margins.bottom + margins.top) +
                    (pads.bottom  + pads.top) +
                    (2 * mBorderIntWidth));

            mPreferredW = mPreferredW -
                    LayoutHelper.convertDipToPixels((margins.left + margins.right) +
                    (pads.left + pads.right) +
                    (2 * mBorderIntWidth));

            mBorderIntWidth = LayoutHelper.convertDipToPixels(mBorderIntWidth);
        }
    }

    /**
     * A hidden table reports zero size in both getters, and sublayout gives it a zero extent.
     */
    public int getPreferredWidth()
    {
        if (!mVisible)
            return 0;

        return mPreferredW;

    }

    public int getPreferredHeight()
    {
        if (!mVisible)
            return 0;

        return mPreferredH;
    }

    /**
     * Index 0 is the placeholder, so the state is copied to every content field and separator from
     * index 1 on.
     */
    protected void setSubVisualState(int state){
        setVisualState(state);
        int count = getFieldCount();
        if (count == 1)
            return;
        for(int i = 1; i < count; i++)
        {
            Field field = getField(i);
            field.setVisualState(state);
        }
        invalidate();
    }

    /**
     * Offsets the child by its own top and left margins and pulls it back by the table border
     * width in pixels.
     */
    protected void setPaddedPositionChild(Field f, int x, int y){
        setPositionChild(f, (x + f.getMarginLeft()) - mBorderIntWidth, (y + f.getMarginTop()) - mBorderIntWidth);
    }
    
    /**
     * Every content field is followed by its own separator, which keeps the two-children-per-cell
     * order that sublayout and doRowAutoGrow rely on; the separator takes the theme's border color
     * and horizontal-line class.
     */
    public void add(Field field){
        super.add(field);
        GxSeparatorField sep = new GxSeparatorField(36028797019029504L);
        sep.setColor(mSeparatorColor);
        sep.applyTheme(sepThemeClass);
        super.add(sep);
    }

    /**
     * Turning loading on invalidates so the next layout pass recomputes positions; turning it off
     * keeps the positions from the last loading pass.
     */
    public void setIsLoading(boolean isLoading)
    {
        mIsLoading = isLoading;
        if (isLoading)
            invalidate();
    }
    
    /**
     * A zero width or height offered by the parent is replaced by the preferred value. Outside
     * loading passes the row loop is skipped and only the extent and the placeholder are laid out.
     */
    protected void sublayout(int width, int height)
    {
    	if (!mVisible)
    	{
    		this.setExtent(0, 0);
    		return;
    	}
    		
        if (height == 0)
            height = getPreferredHeight();

        if (width == 0)
            width = getPreferredWidth();

        int count = getFieldCount();
        // The position array is reallocated on loading passes (or when the child count changes),
        // so entries are null for children not reached in that pass.
        if (mIsLoading || mTablePosition == null || mTablePosition.length != count)
            mTablePosition = new XYPoint[count];

        // With only the placeholder present it returns before setting an extent or laying out the
        // placeholder.
        if (count == mFakeFields)
            return;
        
        int auxH = 0;
        // Extra vertical offset in pixels added to each cell's absolute Y; it grows only when an
        // auto-height row is enlarged or a separator gap is inserted, since rows otherwise keep
        // their absolute positions.
        int currPos = 0;

        int fieldIdx = mFakeFields;
        int rowIdx = 0;
        
        int tableHeight = 0;
        int rowSize = mTableDefinition.Rows.size();

        if (!mIsLoading)
        {
        	// No hacer nada si la tabla no se esta cargando.
        }
        else
        {
        	// Loop over rows.
	        for (rowIdx = 0;rowIdx < rowSize;rowIdx++)
	        {        	
	            RowDefinition currRow = (RowDefinition)mTableDefinition.Rows.elementAt(rowIdx);
	            boolean autoHeight = false;
	            auxH = 0;
	            // Overwritten by each cell's pixel height, so after the cell loop it holds the
	            // last cell's height, which the row-height choice compares against.
	            int cellH = currRow.getDipHeight();
	            int auxFieldIdx = fieldIdx;
	            
	            // Loop over cells in current row.
	            for (int cellIdx = 0; cellIdx < currRow.Cells.size(); cellIdx++)
	            {
	                // Runs out of children before cells: layout stops here without setting an
	                // extent.
	                if (fieldIdx >= count)
	                    return;
	
	                Field field = getField(fieldIdx);

	               	mTablePosition[fieldIdx] = new XYPoint(cellIdx, rowIdx);
	                mHasFieldFocusable = mHasFieldFocusable || field.isFocusable();
	                
	                CellDefinition cellDef = (CellDefinition) currRow.Cells.elementAt(cellIdx);
	               	int cellW = LayoutHelper.convertDipToPixels(cellDef.AbsoluteWidth);
	                cellH = LayoutHelper.convertDipToPixels(cellDef.AbsoluteHeight);
	                
	                int cellX = LayoutHelper.convertDipToPixels(cellDef.AbsoluteX);
	                int verticalOffset = LayoutHelper.convertDipToPixels(cellDef.AbsoluteY) + currPos;

	               	XYEdges margins = new XYEdges();
	                field.getMargin(margins);
	                int mw = margins.top + margins.bottom;
	               	// Negative results from small cells are clamped to zero just below.
	               	int fieldW = cellW - (margins.left + margins.right + field.getPaddingLeft() + field.getPaddingRight());
	                int fieldH = cellH - (mw + field.getPaddingTop() + field.getPaddingBottom());
	               	// si es negativo setear en cero
	                if (fieldH < 0)
	                    fieldH = 0;
	                if (fieldW < 0)
	                    fieldW = 0;
	                
	                layoutChild(field, fieldW, fieldH);
	                setPaddedPositionChild(field, cellX, verticalOffset);
	                
	                // Auto height and row span.
	                if (cellDef.getAutoHeight())
	                {
	                    autoHeight = true;
	                    // The auto height is the larger of the child's preferred height and its
	                    // laid-out height, plus vertical margins, falling back to the cell height
	                    // when both are zero. Example: preferred 40, laid-out 30, margins 4 gives
	                    // 44. Cells spanning two or more rows do not raise the row height.
	                    int autoH = getPreferredHeightOfChild(field);
	                    int fieldH2 = field.getHeight();
	                    if (autoH == 0 || fieldH2 > autoH)
	                        autoH = fieldH2;
	                    if (autoH == 0)
	                    	autoH = cellH;
	                    else
	                    	autoH += mw;
	                    if ((autoH >  auxH) && (cellDef.getRowSpan() < 2))
	                        auxH = autoH;
	                }
	                // The child after each content field is its separator; it is laid out only
	                // from the second row on, placed one separator height above the cell.
	                if (++fieldIdx < count && mShowRules && rowIdx>0) {
	                    Field rule = getField(fieldIdx);
	                    layoutChild(rule, cellW, height);
	                    setPaddedPositionChild(rule, cellX, (verticalOffset - mSeparatorHeight));
	                }
	                fieldIdx++;
	            }
	
	            // Row height (with auto-height support and row span).
	            if (autoHeight && auxH != cellH)
	            {
	                tableHeight += auxH;
	                currPos = doRowAutoGrow(rowIdx, auxFieldIdx, auxH, currPos);
	            }
	            else {
	                tableHeight += cellH;        	
	            }
	
	            // A separator gap is added below each row from the second on while children
	            // remain.
	            if (fieldIdx < count && mShowRules && rowIdx>0)
	                currPos += mSeparatorHeight; 
	        }
	        
	        // Arreglo dinámico de PreferredHeight
	        if (tableHeight > mPreferredH && mIsAutoGrowTable)
	            mPreferredH = tableHeight;
        }
        
        // Set table extent.
        this.setExtent(getPreferredWidth(), Math.min(getPreferredHeight(),height));
        // The placeholder is laid out last, over the whole offered area at the origin.
        layoutChild(mFocusFieldTop, width, height);
        setPaddedPositionChild(mFocusFieldTop, 0, 0);
    }

    // Re-layout a row if it has auto-height.
    private int doRowAutoGrow(int rowIdx, int fieldIdx, int totalHeight, int currPos)
    {
        RowDefinition row = (RowDefinition)mTableDefinition.Rows.elementAt(rowIdx);
        int zeroCellHeight = LayoutHelper.convertDipToPixels(((CellDefinition)row.Cells.elementAt(0)).AbsoluteHeight);
        
        if (zeroCellHeight > totalHeight)
            return currPos;

        int count = getFieldCount();
        
        for (int cellIdx = 0; cellIdx < row.Cells.size(); ++cellIdx)
        {
            Field field = getField(fieldIdx);
            CellDefinition cell = (CellDefinition) row.Cells.elementAt(cellIdx);
            int cellW = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
            int cellX = LayoutHelper.convertDipToPixels(cell.AbsoluteX);
            int cellY = LayoutHelper.convertDipToPixels(cell.AbsoluteY) + currPos;

            // Compute appropriate height and layout the field.
            XYEdges margins = new XYEdges();
            field.getMargin(margins);
            int fieldW = cellW - (margins.left + margins.right + field.getPaddingLeft() + field.getPaddingRight());
            // Only vertical margins are removed here, not the field's vertical padding.
            int fieldH = totalHeight - (margins.top + margins.bottom);
            
            if (fieldH < 0)
                fieldH = 0;
            if (fieldW < 0)
                fieldW = 0;
            
            layoutChild(field, fieldW, fieldH);
            setPaddedPositionChild(field, cellX, cellY);
            
            // Each grown cell raises the preferred height to cover its bottom, whether or not the
            // table is auto-grow.
            if (cellY + totalHeight > mPreferredH)
            {
                mPreferredH = cellY + totalHeight;
            }
            
            ++fieldIdx;
            if (fieldIdx < count && mShowRules && rowIdx > 0) {
                Field rule = getField(fieldIdx);
                layoutChild(rule, cellW, totalHeight);
                setPaddedPositionChild(rule, cellX, cellY);
            }
            // Steps over the separator so the next cell reads its own content field.
            ++fieldIdx;
        }

        return currPos + (totalHeight - zeroCellHeight);
    }

    protected void paint(Graphics graphics)
    {
        // A single-control table copies its own visual state to the children whenever that state
        // changes between paints.
        if(mIsSingleControl) {
            if(mLastVisualState != getVisualState()) {
                mLastVisualState = getVisualState();
                setSubVisualState(mLastVisualState);
            }
        }
        super.paint(graphics);
        
        if (mHasFocus && mHighlightColor != -1) {
            ;//Layout tables does not change color
        } 
        else {
            // Draw highlight region.
            drawHighlightRegion(graphics, 1, mHasFocus, 0 + mBorderIntWidth, 0 + mBorderIntWidth, getPreferredWidth() - 2 * mBorderIntWidth, getPreferredHeight() - 2 * mBorderIntWidth);
        }
    }

    private void showHorizontalRules()
    {
        if (!mShowRules)
            mShowRules = true;
    }

    /**
     * The separator height first gets the default pixel value, then the theme's horizontal-line
     * class value when a theme is present. The highlight color changes only when the theme's
     * highlighted background resolves to a color other than -1.
     */
    public void applyTheme(ThemeClassDefinition classDefinition, int modes)
    {
        super.applyTheme(classDefinition,modes);
        mSeparatorHeight                = ThemeUtils.getPixelSeparatorHeight();
        if (mClassDefinition != null)
        {
            mSeparatorColor = ThemeUtils.getColorId(mClassDefinition.getBorderColor());
            if (mClassDefinition.getRowHorizontalLineSeparator())
                showHorizontalRules();
            sepThemeClass = mClassDefinition.getThemeHorizontalLineClass();
            mSeparatorHeight                = ThemeUtils.getHeight(sepThemeClass, ThemeUtils.getPixelSeparatorHeight());
            int bgc = ThemeUtils.getColorId(mClassDefinition.getHighlightedBackgroundColor());
            if (bgc != -1)
                mHighlightColor = bgc; 
        }
    }

    /**
     * Lets the superclass move focus first, then passes horizontal movement to the handler, either
     * when the superclass did not consume it or when focus moved to a child in another column. In
     * the second case the handler's result replaces the superclass result.
     */
    protected boolean navigationMovement(int dx, int dy, int status, int time)
    {
        int focusedIdx = getFieldWithFocusIndex();
        boolean ret = super.navigationMovement(dx, dy, status, time);
        int newFocusIdx = getFieldWithFocusIndex();

        if(dx != 0 && mHorizontalMovement != null) {
            if(!ret) {
                ret = mHorizontalMovement.navigationMovement(dx, status, time);
            } else {
                if(mTablePosition[focusedIdx].x != mTablePosition[newFocusIdx].x) {
                    ret = mHorizontalMovement.navigationMovement(dx, status, time);
                }
            }
        }
        return ret;
    }
    
    public GxFieldActionsCallback getActions()
    {
        return mActions;
    }

}
