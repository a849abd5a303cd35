/*
 * Builds the table container for one layout. The constructor reads FORM_LAYOUT and its cells from
 * the shared table. getManager lazily creates the container once, and doLayout fills it through
 * SingleLayoutCreator. mIsListControl must be set before getManager, which reads it for the focus
 * flag, and before doLayout, which passes it on. getManager must also be called before doLayout,
 * which uses mContainer directly.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.SingleLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.ui.Field;

public class SingleLayoutView
{
	private GxTableLayoutManager mContainer;
	private Vector mCells;
	private GxIntHashtable mUCContext;
	/**
	 * True by default, which makes the container FOCUSABLE; callers that embed a plain form set it
	 * to false.
	 */
	public boolean mIsListControl;

	protected LayoutDefinition mLayout;

	public SingleLayoutView(GxIntHashtable uCContext)
	{
		mUCContext = uCContext;
		mLayout = (LayoutDefinition)mUCContext.get(IWWView.FORM_LAYOUT);
		mCells = mLayout.getTable().getCells();
		mIsListControl = true;
	}

	public GxIntHashtable getContext()
	{
		return mUCContext;
	}

	public GxTableLayoutManager getManager()
	{
		if (mContainer == null)
		{
			GxControlFactory factory = GxControlFactory.getFactory();
			long managerFlag = Field.NON_FOCUSABLE;
			if(mIsListControl)
				managerFlag = Field.FOCUSABLE;

			mContainer = factory.CreateLayoutManager(managerFlag, mLayout.getTable(), true);
			mContainer.updatePrefeeredSize();
		}
		return mContainer;
	}

	public void doLayout()
	{
		// When the table has no ENTITY, an entity over an empty structure is used, so controls lay
		// out with no values. The cell list is laid out starting from index 0.
		Entity currentEntity = (Entity) mUCContext.get(GxUserControlBuilder.ENTITY);
		if (currentEntity == null)
			currentEntity = new Entity(new StructureDefinition());

		SingleLayoutCreator masterCreator = new SingleLayoutCreator(mUCContext, mContainer, mCells, currentEntity);
		masterCreator.mIsListControl = mIsListControl;
		masterCreator.doLayout(0);
	}
}
