/*
 * Lays out one label field and one value field, plus an optional icon, inside a single cell,
 * either side by side or stacked. Alignment comes from a CellDefinition or from explicit
 * horizontal and vertical style constants. sublayout removes padding, measures each child at the
 * full content size, reserves room at the right for the icon, and then hands off to
 * horizontalSublayout or verticalSublayout, which compute offsets and lay the children out again.
 * Both of those store a combined height in mPreferredH, so getPreferredHeight reflects the most
 * recent layout. Children enter only through the constructor and setIcon, and painting first
 * pushes the manager's visual state down to them.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.NullField;

public class GxAllignedFieldsManager extends GxFieldManager
{
	/**
	 * After construction mLabel and mField are never null, because a missing argument is replaced
	 * by a non-focusable NullField.
	 */
	private Field mLabel;
	private Field mField;
	private Field mDomainIcon;
	/**
	 * Compared by equality, so any value other than FIELD_HCENTER or FIELD_RIGHT lays out as left;
	 * likewise mVAllgin treats anything except FIELD_VCENTER or FIELD_BOTTOM as top.
	 */
	private long mHAllgin;
	private long mVAllgin;
	private boolean mIsVertical;
	/**
	 * Written by each sublayout pass; it stays zero until the first layout.
	 */
	protected int mPreferredH;
	protected boolean mUseFieldMargins;
	/**
	 * Stays all zero unless useFieldMargins was called, in which case every layout copies the
	 * value field's margins into it.
	 */
	protected XYEdges mFieldMargins = new XYEdges();
	protected XYEdges mPadding = new XYEdges();
	
	public boolean mAutoSizeField = false;
	
	
	public GxAllignedFieldsManager(Field label, Field field, CellDefinition cellDef, boolean isVertical, long style)
	{
		// With a null cellDef both alignments stay 0, which takes the left and top branches.
		this(label, field, isVertical, 0, 0, style);
		
		if (cellDef != null)
		{
			mHAllgin = cellDef.getHAlign();
	
			mVAllgin = cellDef.getVAlign();
		}
	}
	
	public GxAllignedFieldsManager(Field label, Field field, boolean isVertical, long hAllgin, long vAllgin, long style)
	{
		super(style);
		mIsVertical = isVertical;
		mHAllgin = hAllgin;
		mVAllgin = vAllgin;
		mLabel = label;
		
		if (mLabel == null)
			mLabel = new NullField(Field.NON_FOCUSABLE);
		
		mField = field;
		if (mField == null)
			mField = new NullField(Field.NON_FOCUSABLE);
		
		// super.add is used because this class's own add ignores its argument.
		super.add(mLabel);
		super.add(mField);
	}
	
	public void add(Field toAdd)
	{
		//Everything must be done by gx engine
		return;
	}	
	
	@Override
	public int getPreferredHeight()
	{
		int height = super.getPreferredHeight();
		
		// For example, if the last layout stored 40 and the base manager reports 30, the result is
		// 40.
		if (mPreferredH > height)
			return mPreferredH;
		
		return height;
	}
	
	public void setIcon(Field domainIcon)
	{
		mDomainIcon = domainIcon;
		
		if (mDomainIcon != null)
			super.add(mDomainIcon);
	}
	
	public void setPadding(int pleft, int ptop, int pright, int pbottom)
	{
		mPadding = new XYEdges(pleft, ptop, pright, pbottom);
	}
	
	public void setPadding(XYEdges padding)
	{
		// A null argument resets the padding to zero; otherwise the passed object itself is kept.
		mPadding = new XYEdges();
		if (padding != null)
			mPadding = padding;
	}
	
	protected void setPaddedPositionChild(Field field, int x, int y)
	{
	    // Offsets are relative to the padded content area, and the child's own left and top
	    // margins shift it further.
	    x += mPadding.left;
	    y += mPadding.top;
	    
	    // Take the requested margins into account.
	    x += field.getMarginLeft();
	    y += field.getMarginTop();
	    
	    this.setPositionChild(field, x, y);
	}
	
	public void useFieldMargins()
	{
		mUseFieldMargins = true;
	}
	
	
	protected void sublayout(int width, int height)
	{
		// A hidden manager takes no space at all.
		if (super.mVisible == false)
		{
			setExtent(0, 0);
			return;
		}
		
		// The manager claims the whole offered area; only the content area is then reduced by
		// padding, e.g. width 320 with left and right padding of 10 leaves 300.
		setExtent(width, height);
		
		// Update in the padding	    
	    width = width - (mPadding.left + mPadding.right);
	    height = height - (mPadding.top + mPadding.bottom);

	    if (mUseFieldMargins && (mField != null))
	    	mField.getMargin(mFieldMargins);
	    
		// This first pass measures the children at full size; their final sizes and positions are
		// set by the horizontal or vertical pass.
		layoutChild(mLabel, width, height);
		setPaddedPositionChild(mLabel, 0, 0);

		layoutChild(mField, 
				width - (mFieldMargins.left + mFieldMargins.right), 
				height - (mFieldMargins.top + mFieldMargins.bottom));
		setPaddedPositionChild(mField, 0, 0);
		
		int finalWidth = width;
		
		// The icon is measured at full width; when it is narrower than the content, it is pinned
		// to the right edge and that width is taken away, e.g. width 300 and icon 40 give
		// finalWidth 260 with the icon at x 260.
		if (mDomainIcon != null)
		{
			layoutChild(mDomainIcon, width, height);
			setPaddedPositionChild(mDomainIcon, 0, 0);
			int vdomain = mDomainIcon.getWidth();
			if (vdomain < width)
			{
				finalWidth = finalWidth - vdomain;
				layoutChild(mDomainIcon, vdomain, height);
				setPaddedPositionChild(mDomainIcon, finalWidth, 0);
			}
		}
		
		if (mIsVertical)
			verticalSublayout(finalWidth, height);
		else
			horizontalSublayout(finalWidth, height);
	}

	private void horizontalSublayout(int width, int height)
	{
		int labelWidth = mLabel.getWidth();
		int labelHeight = mLabel.getHeight();
		
		int fieldWidth = mField.getWidth();
		int fieldHeight = mField.getHeight();
		
		// The field shrinks so the pair fits, e.g. width 260, label 100 and field 200 give field
		// 160.
		if (labelWidth + fieldWidth > width)
		{
			fieldWidth = width - labelWidth;
		}
		
		int poslabelx = 0;
		int poslabely = 0;
		int posfieldx = 0;
		int posfieldy = 0;
				
		if (mHAllgin == Field.FIELD_HCENTER)
		{
			poslabelx = (width - (fieldWidth + labelWidth ))/2;
		}
		else if (mHAllgin == Field.FIELD_RIGHT)
		{
			poslabelx = width - (fieldWidth + labelWidth );
		}
		posfieldx = poslabelx + labelWidth;
		
		if (mVAllgin == Field.FIELD_VCENTER)
		{
			poslabely = (height - labelHeight)/2;
			posfieldy = (height - fieldHeight)/2;
		}
		else if (mVAllgin == Field.FIELD_BOTTOM)
		{
			poslabely = height - labelHeight;
			posfieldy = height - fieldHeight;
		}
		
		// Set label and field sizes.
		layoutChild(mLabel, labelWidth, labelHeight);
		setPaddedPositionChild(mLabel, poslabelx, poslabely);
		
		// The field is stretched to fill the rest of the row, e.g. posfieldx 100 in width 260
		// gives at least 160.
		fieldWidth = Math.max(width - posfieldx, fieldWidth);
		layoutChild(mField, fieldWidth, fieldHeight);
		setPaddedPositionChild(mField, posfieldx, posfieldy);
		// --
		
		mPreferredH = getPreferredHeightOfChild(mLabel);
		if (getPreferredHeightOfChild(mField) > mPreferredH)
			mPreferredH = getPreferredHeightOfChild(mField);
		if (mField.getHeight() > mPreferredH)
			mPreferredH = mField.getHeight();		
	}
	
	
	private void verticalSublayout(int width, int height)
	{
		int labelWidth = mLabel.getWidth();
		int labelHeight = mLabel.getHeight();
		
		int fieldWidth = mField.getWidth();
		int fieldHeight = mField.getHeight();
		
		int poslabelx = 0;
		int poslabely = 0;
		int posfieldx = 0;
		int posfieldy = 0;
				
		if (mVAllgin == Field.FIELD_VCENTER)
		{
			// The label sits above the field, and the vertical alignment moves the whole stack.
			poslabely = (height - (fieldHeight + labelHeight ))/2;
		}
		else if (mVAllgin == Field.FIELD_BOTTOM)
		{
			poslabely = height - (fieldHeight + labelHeight);
		}
		posfieldy = poslabely + labelHeight;
		
		if (mHAllgin == Field.FIELD_HCENTER)
		{
			poslabelx = (width - labelWidth)/2;
			posfieldx = (width - fieldWidth)/2;
		}
		else if (mHAllgin == Field.FIELD_RIGHT)
		{
			poslabelx = width - labelWidth;
			posfieldx = width - fieldWidth;
		}
		
		// Set label and field sizes.
		layoutChild(mLabel, labelWidth, labelHeight);
		setPaddedPositionChild(mLabel, poslabelx, poslabely);
		
		// In auto-size mode the field gets exactly the remaining width and height; otherwise it
		// gets the remaining space, but never less than its measured size.
		if (mAutoSizeField)
		{
			layoutChild(mField, width, height - posfieldy);
		}
		else
		{
			fieldWidth = Math.max(width - posfieldx, fieldWidth);
			fieldHeight = Math.max(height - posfieldy, fieldHeight);
			layoutChild(mField, fieldWidth, fieldHeight);
		}
		
		setPaddedPositionChild(mField, posfieldx, posfieldy);
		// --
		
		mPreferredH = getPreferredHeightOfChild(mLabel) + getPreferredHeightOfChild(mField);
		int ah = mLabel.getHeight() + mField.getHeight();
		if (ah > mPreferredH)
			mPreferredH = ah;		
	}
	
	
	@Override
	public boolean isFocusable()
	{
		// Revisar el isFocusable de la cell.
		return mField.isFocusable() || mLabel.isFocusable() || (mDomainIcon != null && mDomainIcon.isFocusable());
	}

	/**
	 * Propaga el estado visual de esta cell a sus componentes internos.
	 */
	@Override
	protected void setCurrentVisualState()
	{
		int state = getVisualState();
		
		if (mField != null) mField.setVisualState(state);
		if (mLabel != null) mLabel.setVisualState(state);
		if (mDomainIcon != null) mDomainIcon.setVisualState(state);
	}
	
	/**
	 * Propaga el estado visual a los componentes antes de pintar.
	 */
	@Override
	protected void paint(Graphics graphics)
	{
		// The state is pushed before painting so the children draw in the manager's current focus
		// or active state.
		setCurrentVisualState();
		super.paint(graphics);
	}
	
	
	public void setVisible(boolean field){
		super.setVisible(field);
		// A relayout lets sublayout's zero-extent branch take effect at once.
		updateLayout();
	}
}
