/*
 * Builds a content item that shows a data view. When the display type is "link", the item is just
 * a label with the view's caption. Otherwise the view is embedded as a section: a layout is chosen
 * from the mode, its action-bar actions are added to the layout controller, and the shared
 * mContext receives the layout and an entity. SingleLayoutView then reads that context to build
 * and lay out a table, which is returned inside a vertical manager. Any exception raised while
 * building the section is logged and replaced by an empty label.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ContentDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.SingleLayoutView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;

public class GxOneContentBuilder extends GxUserControlBuilder
{	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		ContentDefinition content = (ContentDefinition)mItemLayout;

		String displayType = content.getDisplayType();

		// The comparison ignores case, so "Link" also matches; a missing or different display type
		// builds a section.
		if (Services.Strings.hasValue(displayType) && displayType.equalsIgnoreCase("link"))
		{
			return buildLink(content.getDataView());
		}

		return buildSection(content.getDataView());
	}
	
	protected IGxEdit buildLink(IDataViewDefinition dv)
	{
		return new GxLabelField(dv.getCaption());
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}
	
	protected IGxEdit buildSection(IDataViewDefinition dv)
	{
		LayoutDefinition viewLayout = null;

		/* Segun el tipo de modo en el que se encuentra se debe elegir el layout para la seccion */
		if (mUCMode == 0)
		{
			viewLayout = dv.getLayout("View");
		}
		if (mUCMode == 3 || mUCMode == 1)
		{
			viewLayout = dv.getLayout("Edit");
		}

		if (mUCMode == 4 || viewLayout == null)
		{
			// si no encontró legacy (View o Edit) toma el layout principal para mostrar algo.
			viewLayout = dv.getLayout("");
			// In the fallback, the form mode follows the main layout's type: "Edit" in any case
			// gives 1, and anything else gives 0.
			if (viewLayout.getType().equalsIgnoreCase("Edit"))
				mFormMode = 1;
			else
				mFormMode = 0;
		}

		// TODO: Get the visible children on more stable way
		try
		{
			((SectionDefinition)dv).getVisibleItems (viewLayout.getType ());
		}
		catch (Exception ignore)
		{}

		// Everything from here on runs inside the try, so a failure anywhere in building the
		// section yields an empty label instead of propagating.
		try
		{
			// agrega las actions al action bar
			((LayoutController)get (10100)).addActions (viewLayout.getActionBarActions ());

			// SingleLayoutView is built from mContext, so the layout and entity must be stored in
			// it before that constructor runs.
			mContext.put (FORM_LAYOUT, viewLayout);
			IDataSourceDefinition mainDS = dv.getMainDataSource ();

			// Without a declared main data source, the first data source listed is used, if any.
			if (mainDS == null && dv.getDataSources ().size () > 0)
			{
				// Default to first one
				mainDS = (IDataSourceDefinition)dv.getDataSources ().elementAt (0);
			}

			// An empty entity is stored first, so the section has an ENTITY even when no data
			// source or data exists.
			mContext.put (ENTITY, new Entity (new StructureDefinition ()));

			if (mainDS != null)
			{
				// load attributes

				DataSourceData ds = getLayoutController ().getDataSourceData (mainDS);

				// Only single-record data replaces the empty entity; collection data sources keep
				// it.
				if (ds != null && !mainDS.isCollection ())
				{
					mContext.put (ENTITY, ds.getData ());
					mContext.put (IWWView.SECTION_ENTITY_DATA, ds);
				}
			}

			SingleLayoutView singleLayout = new SingleLayoutView(mContext);
			singleLayout.mIsListControl = false;

			// The table's initial size is set from the item's parent cell before doLayout runs.
			LayoutHelper.setTableInitialSize ((CellDefinition)mItemLayout.getParent(), viewLayout.getTable());
			
			// The manager is obtained before doLayout, and the same manager is added to the
			// vertical container afterwards.
			GxTableLayoutManager table = singleLayout.getManager();
			
			singleLayout.doLayout ();
		
			GxVerticalFieldManager mVerticalLayoutManager = new GxVerticalFieldManager(299067162755072L);

			mVerticalLayoutManager.add (table);

			return mVerticalLayoutManager;

		} catch(Exception ex)
		{
			Services.Log.Error("Exception Creating List", ex.getMessage());
			Services.Exceptions.printStackTrace (ex);
			return new GxLabelField ("");
		}
	}

}
