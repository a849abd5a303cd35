/*
 * Holds a layout definition and its table cells, both taken from a view-data table, and lays them
 * out into a table manager. ListLayoutView creates one instance each time it builds its screen.
 * mIsListControl is set to true for every instance.
 */
package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxTableLayoutManager;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class SingleLayoutView
{
  private static final String sTableDefaultName = "MAIN_TABLE";
  private GxTableLayoutManager mContainer;
  private Vector mCells;
  private GxIntHashtable mUCContext;
  public boolean mIsListControl;
  protected LayoutDefinition mLayout;

  public SingleLayoutView(GxIntHashtable ucContext)
  {
    this.mUCContext = ucContext;
    // The view data must hold a layout under FORM_LAYOUT; the cells of its table are captured once
    // here and are not re-read.
    this.mLayout = ((LayoutDefinition)this.mUCContext.get(IWWView.FORM_LAYOUT));

    this.mCells = this.mLayout.getTable().getCells();
    this.mIsListControl = true;
  }

  public GxIntHashtable getContext()
  {
    return this.mUCContext;
  }

  public native GxTableLayoutManager getManager();

  public native void doLayout();
}
