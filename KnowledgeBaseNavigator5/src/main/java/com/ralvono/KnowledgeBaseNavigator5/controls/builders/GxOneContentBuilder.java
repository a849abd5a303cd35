/*
 * Builds the control for a content item. A "link" display type yields a label with the data view
 * caption. Any other type renders the data view's layout as an embedded section. The chosen layout
 * and entity data go into the shared context, and SingleLayoutView reads that context to build and
 * lay out the section. Failures are logged, and an empty label is returned instead.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ContentDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.SingleLayoutView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;

import java.util.Vector;

import net.rim.device.api.ui.Manager;

public class GxOneContentBuilder extends GxUserControlBuilder
{

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		ContentDefinition content  = (ContentDefinition) mItemLayout;
		String displayType = content.getDisplayType();
		IGxEdit control = null;
		// Only a case-insensitive "link" gives a caption label; a null or empty display type falls
		// through to the embedded section.
		if(Services.Strings.hasValue(displayType) && displayType.equalsIgnoreCase("link"))
		{
			control = buildLink(content.getDataView());
		}
		else
		{
			control = buildSection(content.getDataView(), 0);
		}
		return control;
	}

	protected IGxEdit buildSection(IDataViewDefinition dv, int extra)
	{
		
		LayoutDefinition layout = null;
		// Picks the layout by mode: 0 uses "View", 1 or 3 uses "Edit". Mode 4, or a missing
		// layout, falls back to the default "" layout and sets mFormMode from its type, 1 for Edit
		// and 0 otherwise.
		if(mUCMode == 0)
		{
			layout = dv.getLayout("View");
		}
		else if(mUCMode == 3 || mUCMode == 1)
		{
			layout = dv.getLayout("Edit");
		}
		if(mUCMode == 4  || layout == null)
		{
			layout = dv.getLayout("");
			if(layout.getType().equalsIgnoreCase("Edit"))
				mFormMode = 1;			
			else
				mFormMode = 0;
		}
		try
		{
			((SectionDefinition) dv).getVisibleItems(layout.getType());
			
		}
		catch(Exception ex)
		{
			
		}
		try
		{
			mController.addActions(layout.getActionBarItemsDefinitions());
			mContext.put(FORM_LAYOUT, layout);
			
			// Uses the main data source, or else the first listed one when the view has any.
			IDataSourceDefinition ds = dv.getMainDataSource();
			if(ds == null && ((Vector) dv.getDataSources()).size()>0)
				ds = (IDataSourceDefinition) ((Vector) dv.getDataSources()).elementAt(0);
			
			// An empty entity is stored first so the context always has one. It is replaced only
			// when the data source gives data and is not a collection.
			mContext.put(ENTITY,  new Entity(new StructureDefinition()));
			
			if(ds!= null)
			{
				DataSourceData dsd = mController.getDataSourceData(ds);
				if(dsd!= null && !ds.isCollection())
				{
					mContext.put(ENTITY, dsd.getData());
					mContext.put(IWWView.SECTION_ENTITY_DATA, dsd);
				}
			}
			SingleLayoutView view = new SingleLayoutView(mContext);
			view.mIsListControl = false;
			CellDefinition parent = (CellDefinition)mItemLayout.getParent(); 
			// Copy of the parent cell with its height reduced by extra; a 300 dip cell with extra
			// 40 gives the section 260 dip.
			CellDefinition cc = new CellDefinition(parent.getLayout(), parent.getParent());
			cc.AbsoluteHeight = parent.AbsoluteHeight - extra;
			cc.AbsoluteWidth = parent.AbsoluteWidth;
			LayoutHelper.setTableInitialSize(cc, layout.getTable());
			// The manager is obtained before doLayout, and the laid-out manager is then wrapped
			// for return.
			GxTableLayoutManager vf = view.getManager();
			view.doLayout();
			
			GxVerticalFieldManager back = new GxVerticalFieldManager(299067162755072L);
			
			((Manager) back).add(vf);
			return back;
			
		}
		catch(Exception ex)
		{
			Services.Log.Error("Exception Creating List ", ex.getClass().getName());
			if( ex.getMessage() != null)
				Services.Log.Error(ex.getMessage());
		}
		
		// Reached only when building the section throws; the empty label stands in for the
		// section.
		return new GxLabelField("");
	}

	protected IGxEdit buildLink(IDataViewDefinition structureDefinition)
	{
		return new GxLabelField(structureDefinition.getCaption());
	}

	/**
	 * List mode returns the same control as detail mode.
	 */
	@Override
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}

}
