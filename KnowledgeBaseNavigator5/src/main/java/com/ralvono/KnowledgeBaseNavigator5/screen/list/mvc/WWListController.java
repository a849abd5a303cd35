/*
 * Controller for a list screen, sharing one data hashtable with its view: setView binds the view
 * and stores itself and the edited attribute list in that table, and setWWMetadata fills it with
 * the level or section definition, main data source, layout and exit action. navigate,
 * refreshData, onDeleteEnding and screen callbacks all end in getData. setView must run before any
 * other call, because getViewData and every metadata step dereference the bound view.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

public final class WWListController extends LayoutController implements IScreenClosedCallBack{

    private IWWListView mListViewM;

    @Override
    public Action buildAction(ActionDefinition actionDef, GxIntHashtable anHashtable) {
    	
        return ActionFactory.GetAction(
        		anHashtable, actionDef, (Entity)getViewData().get(IWWView.SELECTED_INSTANCE), mSectionMetadata);
    }

    public void setView(IWWListView aView, GxIntHashtable anHashtable) {
        this.mListViewM = aView;
        
        // Save this screen in list data hashtable
        ParametersHelper.saveContextScreen(anHashtable, mListViewM.getViewScreen());
        mListViewM.initialize(this, anHashtable);
        putViewData(GxIntHashtable.CONTROLLER, this);
        putViewData(GxUserControlBuilder.ATTRIBUTES_LIST, mEditedAttributesList);
    }

    public GxIntHashtable getViewData() {
        return mListViewM.getDataHashTable();
    }

    public IWWView getView() {
        return mListViewM;
    }

	public void initialize(){
		mListViewM.updateNonData();
	}

    public void navigate()
    {
        navigate(true);
    }

    public void navigate(boolean aPush)
    {
		// The push flag is recorded before fetching so the inherited getData can read it.
		mPush = aPush;
        getData();
    }

    public void setWWMetadata(WorkWithDefinition wwMetadata, String levelName, SectionDefinition sectionMetadata)
    {
        mWorkWithDefinition = wwMetadata;
        mSectionMetadata = sectionMetadata;
        getViewData().put(IWWView.SECTION_METADATA, mSectionMetadata);
        getViewData().put(IWWView.WORKWITH_DEFINITION, mWorkWithDefinition);
        // With a work-with definition, the named level's list becomes the data definition and its
        // name becomes the view's id.
        if(mWorkWithDefinition != null)
        {
        	mWWLevelDef = mWorkWithDefinition.getLevel(levelName);
            mDataDefinition = mWWLevelDef.getList();
            getViewData().put(IWWView.WORKWITH_LEVEL_DEFINITION, mWWLevelDef);
            mListViewM.setGXId(mDataDefinition.getName());
        }
        if(mSectionMetadata != null)
            mDataDefinition = mSectionMetadata; //Se esta utilizado uma section no worwith
        Vector dataSources = mDataDefinition.getDataSources();
        // Only the first collection data source becomes the main one; an active order index of 0
        // is set only when it has orders.
        for (int i = 0; i < dataSources.size(); i++)
        {
            IDataSourceDefinition ds = (IDataSourceDefinition)dataSources.elementAt(i);
            if(ds.isCollection())
            {

                setMainDataSourceDefinition(ds);
                Vector orders = (Vector)ds.getOrders();
                if(orders.size() > 0)
                    getViewData().put(IWWView.ACTIVE_ORDER_IDX, new Integer(0));
                break;
            }
        }
        getViewData().put(IWWView.WORKWITH_LIST_DEFINITION, mDataDefinition);

        // The layout named "View" is used and its action bar actions are stored alongside it.
        mLayout = mDataDefinition.getLayout("View");
        getViewData().put(IWWView.FORM_LAYOUT, mLayout);
        getViewData().put(1517, mLayout.getActionBarActions());
        if(mDataDefinition != null)
        {
            Vector actions = mDataDefinition.getActions();
            for(int i = 0; i < actions.size(); i++)
            {
                ActionDefinition actionDef = (ActionDefinition)actions.elementAt(i);
                // Matched case-insensitively; only the first such action is kept as the close
                // action.
                if(actionDef.getName().equalsIgnoreCase("onbbexit"))
                {
                    mOnCloseAction = actionDef;
                    break;
                }
            }
            initVariables(mDataDefinition);
        }
    }

    public void setEntityBC(StructureDefinition anEntityDefinition)
    {
        getViewData().put(IWWListView.ENTITY_BC, anEntityDefinition);
    }

    protected void onDeleteStarted(Thread deleteThread)
    {
    }

    protected void onDeleteEnding()
    {
        // Errors from the delete are shown in a dialog; otherwise the list is reloaded from its
        // first record.
        if(hasErrors()){
        	ModalScreenHelper.PushDialogScreenOnUI(getErrors(), null);
        }
        else{
            refreshData();
        }
    }

	public void refreshData(){
		// Forcing a refresh and resetting the record start to 0 makes the reload start over rather
		// than continue paging.
		mForceRefresh = true;
		setRecordStart(0);
		getData();

	}

	@Override
	public void onScreenCallback(Object data) {
		// Reloads data whenever a screen this controller waited on closes.
		getData();
	}
}
