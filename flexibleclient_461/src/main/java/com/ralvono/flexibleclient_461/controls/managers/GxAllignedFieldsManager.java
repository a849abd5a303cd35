/*
 * Lays out one label field and one value field as a pair, stacked or side by side according to
 * mIsVertical. The horizontal and vertical alignment comes either from a cell definition or from
 * explicit values. Padding and field margins are kept as edge objects for the layout methods, and
 * an optional domain icon can be attached.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.base.metadata.layout.CellDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.NullField;

public class GxAllignedFieldsManager extends GxFieldManager 
{
  private Field mLabel;
  private Field mField;
  
  private long mHAllgin;
  private long mVAllgin;
  
  private boolean mIsVertical;
  private Field mDomainIcon;
  protected XYEdges mFieldMargins;
  protected XYEdges mPadding;
  protected int mPreferredH;
  protected boolean mUseFieldMargins;        
  public boolean mAutoSizeField;
  
  /**
   * Starts from zero alignment and takes both values from the cell only when a cell is given; with
   * a null cell, both stay 0.
   */
  public GxAllignedFieldsManager(Field label, Field field, CellDefinition cell, boolean isVertical, long style) 
  {
      this(label, field, isVertical, 0, 0,style);
      if (cell!=null)
      {
          mHAllgin = cell.getHAlign();
          mVAllgin = cell.getVAlign();
      }
  }

  /**
   * A null label or field is replaced by a non-focusable NullField, so the manager always starts
   * with two children: the label at index 0 and the field at index 1. It uses super.add because
   * this class overrides add.
   */
  public GxAllignedFieldsManager(Field label, Field field, boolean isVertical, long hAlign, long vAlign, long style)
  {
      super(style);
      mPadding = new XYEdges();
      mFieldMargins = new XYEdges();
      mIsVertical = isVertical;

      mHAllgin = hAlign;
      mVAllgin = vAlign;

      mLabel = label;
      if (mLabel == null)
          mLabel = new NullField(Field.NON_FOCUSABLE);
      
      mField = field;
      if (mField == null)
          mField = new NullField(Field.NON_FOCUSABLE); 
      super.add(mLabel);
      super.add(mField);
  }

  public native void add(Field field);
  
  public native int getPreferredHeight();

  public native void setIcon(Field c);

  public native void setPadding(int leftPadding, int rightPadding, int topPadding, int bottomPadding);

  public native void setPadding(XYEdges padding);

  protected native void setPaddedPositionChild(Field field, int availableHeight, int availableWidth);

  public native void useFieldMargins();
  
  protected native void sublayout(int maxWidth, int maxHeight);

  private native void horizontalSublayout(int maxWidth, int maxHeight);

  private native void verticalSublayout(int maxWidth, int maxHeight);

  public native boolean isFocusable();

  protected native void setCurrentVisualState();

  protected native void paint(Graphics graphics);
  public native void setVisible(boolean isVisible);

}
