/*
 * Lays out a label and a value field side by side or stacked, with an optional icon kept at the
 * right edge, inside padding set on this manager. sublayout first lays each child out at the full
 * padded size to measure it. It then passes the width left over to horizontalSublayout or
 * verticalSublayout, which read the measured sizes, apply the stored alignment codes and lay the
 * children out again. Each of those passes records mPreferredH, which getPreferredHeight returns
 * when it is larger than the base height. Painting copies this manager's visual state to the label
 * and field first.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.NullField;

/**
 * This class is used to position two fields alligned
 * 
 */
public class GxAllignedFieldsManager extends GxFieldManager {

	private Field mLabel;
	private Field mField;
	private Field mDomainIcon;

	/**
	 * Alignment codes are compared with fixed constants in the sublayout methods; any other value,
	 * including 0, leaves the children at the padded left and top.
	 */
	private long mHAllgin;
	private long mVAllgin;

	private boolean mIsVertical;

	/**
	 * Height needed by the last layout pass, written only by the two sublayout methods and zero
	 * until one of them has run.
	 */
	protected int mPreferredH;
	protected XYEdges mPadding = new XYEdges();

	public boolean mAutoSizeField; // In vertical layout, give the field all the space left below the label.
	
	/**
	 * Alignment comes from the cell; with a null cell both codes stay 0, so the children sit at
	 * the padded top-left.
	 */
	public GxAllignedFieldsManager(Field label, Field field, CellDefinition cell, boolean isVertical, long style)
	{
		this(label, field, isVertical, 0, 0, style);
		if (cell != null) {
			mHAllgin = cell.getHAlign();
			mVAllgin = cell.getVAlign();
		}
	}

	/**
	 * A null label or field is replaced by a non-focusable NullField, so later code reads mLabel
	 * and mField sizes without null checks; both go through super.add because this class's add
	 * ignores its argument.
	 */
	public GxAllignedFieldsManager(Field label, Field field, boolean isVertical, long hAllgin, long vAllgin, long style)
	{
		super(style);

		mIsVertical = isVertical;
		mHAllgin = hAllgin;
		mVAllgin = vAllgin;

		mLabel = label;
		if (mLabel == null)
		{
			// Placeholder when no label is given.
			mLabel = new NullField(Field.NON_FOCUSABLE);
		}

		mField = field;
		if (mField == null)
		{
			// Placeholder when no field is given.
			mField = new NullField(Field.NON_FOCUSABLE);
		}

		super.add(mLabel);
		super.add(mField);
	}

	/**
	 * Ignores every field, so the children stay label, field and the icon from setIcon.
	 */
	public void add(Field field)
	{
		// Disabled on purpose.
	}

	/**
	 * Returns the larger of the base preferred height and the height recorded by the last layout.
	 */
	public int getPreferredHeight() {
		int height = super.getPreferredHeight();
		if (mPreferredH > height) {
			return mPreferredH;
		}
		return height;
	}

	/**
	 * A non-null icon is added as a further child, and sublayout then keeps its width at the
	 * right; a later call with null clears only the reference.
	 */
	public void setIcon(Field icon) {
		mDomainIcon = icon;
		if (mDomainIcon != null) {
			super.add(mDomainIcon);
		}
	}
	
	public void setPadding(int left, int top, int right, int bottom) {

		// Padding is read only during layout and positioning, so a change shows at the next
		// layout.
		mPadding = new XYEdges(left, top, right, bottom);
	}

	public void setPadding(XYEdges padding) {

		// A null argument leaves a fresh XYEdges in place of the previous padding.
		mPadding = new XYEdges();
		if (padding != null)
			mPadding = padding;
	}

	/**
	 * Adds the left and top padding and the child's own left and top margins, e.g. padding 4 and
	 * margin 2 put x=10 at 16.
	 */
	protected void setPaddedPositionChild(Field field, int x, int y) {
		int paddingX = x + mPadding.left;
		int paddingY = y + mPadding.top;
		setPositionChild(field, paddingX + field.getMarginLeft(), paddingY + field.getMarginTop());
	}

	protected void sublayout(int width, int height)
	{
		// A hidden manager takes no space and does not lay out its children.
		if (!mVisible)
		{
			setExtent(0, 0);
			return;
		}

		// The extent always takes all the given space; padding is removed only from the size given
		// to the children.
		setExtent(width, height);

		width = width - (mPadding.left + mPadding.right);
		height = height - (mPadding.top + mPadding.bottom);

		// Layout label.
		layoutChild(mLabel, width, height);
		setPaddedPositionChild(mLabel, 0, 0);

		// Layout field.
		layoutChild(mField, width, height);
		setPaddedPositionChild(mField, 0, 0);
		
		int containerWidth = width;
		// The icon is first laid out at full width to learn its natural width; if narrower than
		// the area, that width is cut from the right and the icon is laid out again as a square at
		// the cut, e.g. width 200 and icon 24 put it at x=176 and leave 176. Otherwise it stays at
		// the origin and the area is not reduced.
		if (mDomainIcon != null){
			layoutChild(mDomainIcon, containerWidth, height);
			setPaddedPositionChild(mDomainIcon, 0, 0);
			
			int iconWidth = mDomainIcon.getWidth();
			
			if (iconWidth < containerWidth) {
				containerWidth -= iconWidth;
				
				layoutChild(mDomainIcon, iconWidth, iconWidth);
				setPaddedPositionChild(mDomainIcon, containerWidth, 0);
			}
		}

		if (mIsVertical) {
			verticalSublayout(containerWidth, height);
		} else {
			horizontalSublayout(containerWidth, height);
		}

	}

	/**
	 * If the measured widths exceed the row, the field is narrowed to what the label leaves, e.g.
	 * row 200, label 120 and field 100 give the field 80.
	 */
	private void horizontalSublayout(int width, int height)
	{

		int labelWidth, labelHeight;
		int fieldWidth, fieldHeight;

		labelWidth = mLabel.getWidth();
		labelHeight = mLabel.getHeight();

		fieldWidth = mField.getWidth();
		fieldHeight = mField.getHeight();

		if (labelWidth + fieldWidth > width) {
			fieldWidth = width - labelWidth;
		}

		int labelX, labelY, fieldX, fieldY;

		labelX = labelY = fieldX = fieldY = 0;

		// Example: row 200, label 60 and field 80 give labelX 30 and fieldX 90.
		if (mHAllgin == 12884901888L) { // horizontal center
			labelX = (width - (labelWidth + fieldWidth)) / 2;

		} else if (mHAllgin == 8589934592L) { // right

			labelX = width - (labelWidth + fieldWidth);
		}

		fieldX = labelX + labelWidth;

		if (mVAllgin == 51539607552L) { // vertical middle

			labelY = (height - labelHeight) / 2;
			fieldY = (height - fieldHeight) / 2;
		} else if (mVAllgin == 34359738368L) { // bottom

			labelY = height - labelHeight;
			fieldY = height - fieldHeight;
		}

		layoutChild(mLabel, labelWidth, labelHeight);
		setPaddedPositionChild(mLabel, labelX, labelY);

		// The field may use the rest of the row after fieldX, but never less than its computed
		// width.
		int remainingWidth = Math.max(width - fieldX, fieldWidth);

		layoutChild(mField, remainingWidth, fieldHeight);
		setPaddedPositionChild(mField, fieldX, fieldY);
		
		// The row height is the taller preferred height, raised to the field's laid-out height if
		// that is larger.
		mPreferredH = getPreferredHeightOfChild(mLabel);
		if (getPreferredHeightOfChild(mField) > mPreferredH) {
			mPreferredH = getPreferredHeightOfChild(mField);
		}

		if (mField.getHeight() > mPreferredH) {
			mPreferredH = mField.getHeight();
		}

	}

	/**
	 * Vertical alignment moves the label and field as one block, while horizontal alignment places
	 * each on its own width.
	 */
	private void verticalSublayout(int width, int height)	{
		int labelWidth, labelHeight;
		int fieldWidth, fieldHeight;

		labelWidth = mLabel.getWidth();
		labelHeight = mLabel.getHeight();

		fieldWidth = mField.getWidth();
		fieldHeight = mField.getHeight();

		int labelX, labelY, fieldX, fieldY;
		labelX = labelY = fieldX = fieldY = 0;

		if (mVAllgin == 51539607552L) { // vertical middle

			// Example: height 100, label 20 and field 30 give labelY 25 and fieldY 45.
			labelY = (height - (labelHeight + fieldHeight)) / 2;
		} else if (mVAllgin == 34359738368L) { // bottom

			labelY = height - (labelHeight + fieldHeight);
		}

		fieldY = labelY + labelHeight;

		if (mHAllgin == 12884901888L) { // horizontal center

			labelX = (width - labelWidth) / 2;
			fieldX = (width - fieldWidth) / 2;
		} else if (mHAllgin == 8589934592L) { // right

			labelX = width - labelWidth;
			fieldX = width - fieldWidth;
		}

		layoutChild(mLabel, labelWidth, labelHeight);
		setPaddedPositionChild(mLabel, labelX, labelY);

		// With mAutoSizeField the field gets the full width and all the height below the label,
		// whatever its measured size.
		if (mAutoSizeField)
		{
			layoutChild(mField, width, height - fieldY);	
		}else{

			// Otherwise it may grow into the space to the right of and below its position, but
			// never below its measured size.
			int remainingWidth = Math.max(width - fieldX, fieldWidth);
			int remainingHeight = Math.max(height - fieldY, fieldHeight);
		
			layoutChild(mField, remainingWidth, remainingHeight);
		}
		
		setPaddedPositionChild(mField, fieldX, fieldY);
		
		// The stacked height is the sum of the preferred heights, or the sum of the laid-out
		// heights if that is larger.
		mPreferredH = getPreferredHeightOfChild(mLabel) + getPreferredHeightOfChild(mField);

		if ((mLabel.getHeight() + mField.getHeight()) > mPreferredH) {
			mPreferredH = mLabel.getHeight() + mField.getHeight();
		}
	}

	/**
	 * Focusable if either child is; the NullField placeholders were created non-focusable.
	 */
	public boolean isFocusable() {

		return mField.isFocusable() || mLabel.isFocusable();
	}


	protected void setCurrentVisualState() {

		int visualState = getVisualState();

		if (mField != null)
		{
			mField.setVisualState(visualState);
		}

		if (mLabel != null)
		{
			mLabel.setVisualState(visualState);
		}
	}

	protected void paint(Graphics graphics) {

		// The state is copied before super.paint, so the children draw with it in this same pass.
		setCurrentVisualState();

		super.paint(graphics);
	}
}
