/*
 * Builds a list screen around a ListLayoutView, to which it passes data-loading updates, and adds
 * a footer action bar, a title banner and a typed search filter. Keystrokes the base screen does
 * not handle edit the filter field mTitle and restart a one-second timer. When the timer fires on
 * the UI thread, or when Enter is pressed, the text is stored under key 1511 in the list
 * component's data table and the controller is notified. Before the list loads more, doCanLoad
 * asks whether to apply an unapplied filter edit. initialize must run before updateNonData and
 * close, since both rely on mController.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.view;

import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.SearchDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ListLayoutView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.Menu;

public class WWListScreenView extends BaseSimpleScreen
	implements IWWListView
{
	protected ListLayoutView mListComponent;
	protected IWWListController mController;

	protected GxEditText mTitle;
	protected boolean mFilterChanged;
	protected String mLastFilter;
	protected SearchDefinition mSearchDefinition;
	protected Manager mFooterManager;
	protected Manager mActionBar;

	protected Manager mPaginManager;
	protected GxVerticalFieldManager mTitleContent;
	protected Timer mFilterTimer;
	protected TimerTask mFilterTimerTask;


	/**
	 * Theming is applied only after the delegated constructor has built and added the list
	 * component.
	 */
	public WWListScreenView()
	{
		this(Color.WHITE);
		ThemeUtils.applyApplicationTheme(this);
	}

	/**
	 * Only the list component is built here; the controller and data table arrive later through
	 * initialize.
	 */
	public WWListScreenView(int backColor)
	{
		super(backColor);
		setTransparentBackgroundColor(backColor, 0xA7);
		initComponent();
	}

	/**
	 * Key 1511 holds the applied filter text (see searchFilterChanged), so it starts empty.
	 */
	public void initialize(IWWListController controller, GxIntHashtable hashTable)
	{
		mListComponent.initialize(controller, hashTable);
		putData(1511, "");
		mController = controller;
	}

	private void initComponent()
	{
		mListComponent = createListComponent();
		mListComponent.setViewScreen(this);
		mListComponent.setThemedParent(this);

		this.add(mListComponent);
	}

	/**
	 * Loading is refused when checkFilterUpdates applied the pending filter itself. It is allowed
	 * when there was no pending edit or the user discarded it.
	 */
	protected ListLayoutView createListComponent()
	{
		return new ListLayoutView()
		{
			public boolean doCanLoad()
			{
				return !checkFilterUpdates();
			}
		};
	}

	public GxIntHashtable getDataHashTable()
	{
		return mListComponent.getDataHashTable();
	}

	protected Object getData(int key)
	{
		return mListComponent.getDataHashTable().get(key);
	}

	private void putData(int key, Object value)
	{
		mListComponent.getDataHashTable().put(key, value);
	}

	public Screen getViewScreen()
	{
		return this;
	}

	public void updateDataLoaded()
	{
		mListComponent.updateDataLoaded();

		// Set the transparent background color again once data is loaded.
		setTransparentBackgroundColor(mBackColor, 0xA7);
	}

	public void updateLoadingData()
	{
		mListComponent.updateLoadingData();
	}

	/**
	 * The footer and action bar are created only on the first call. Actions from the form layout
	 * are added to the action bar on every call, and FORM_LAYOUT must already be in the data
	 * table.
	 */
	public void updateNonData()
	{
		if (mFooterManager == null)
		{
			mFooterManager = new GxVerticalFieldManager();
			mActionBar = new GxVerticalFieldManager();
			ThemeUtils.applyApplicationTheme(mClassDefinition, PlatformHelper.getApplicationBarsClass(), mActionBar);

			mFooterManager.add(mActionBar);

			DataViewDefinition dataView = (DataViewDefinition)getData(IWWView.WORKWITH_LIST_DEFINITION);
			mControlFactory.createFooterAds(dataView, mFooterManager);

			setStatus(mFooterManager);
			mListComponent.setActionBarManager(mActionBar);
		}

		LayoutDefinition layout = (LayoutDefinition)getData(IWWView.FORM_LAYOUT);
		mActionBar.add(ActionsHelper.buildScreenActions(layout.getActionBarActions(), mListComponent.getActionInvoker()));

		mListComponent.updateNonData();

		// Without a FilterDefinition under key 1514, mSearchDefinition stays null and keyChar
		// leaves typed characters to the base screen.
		FilterDefinition filter = (FilterDefinition)getDataHashTable().get(1514);
		if (filter != null)
			mSearchDefinition = filter.getSearch();

		// This must follow the search lookup above, because buildTitle uses mSearchDefinition to
		// decide whether the search row is shown.
		this.buildTitle();
	}

	public void close()
	{
		super.close();
		mController.onClose();
	}

	/**
	 * Each call creates a new search field in mTitle. The banner shows the caption, or an image
	 * around it when a title image is set. The search row becomes the screen title now only if
	 * search is always visible; otherwise startSearchTimer shows it once text is typed.
	 */
	private void buildTitle()
	{
		mTitleContent = new GxVerticalFieldManager(22517998136852480L);
		mTitle = mControlFactory.CreateBasicText(getString(77) ,null,0,GxControlFactory.STYLE_TEXT_WW_FILTER_DEF);
		mTitleContent.add(mTitle);
		DataViewDefinition view = (DataViewDefinition)getData(IWWView.WORKWITH_LIST_DEFINITION);
		LayoutDefinition layout = (LayoutDefinition)getData(IWWView.FORM_LAYOUT);

		if (layout.getShowApplicationBar())
		{
			MergedEntity entity = mController.getMergedDataEntity();
			ThemeClassDefinition themeClass = layout.getApplicationBarClass();
			if (themeClass == null)
				themeClass = PlatformHelper.getApplicationBarsClass();

			IGxEdit titleEdit = mControlFactory.CreateDetailTitle(view.getCaption(), entity, themeClass);

			String imSource = view.getTitleImage();
			if (!Services.Strings.hasValue(imSource))
			{
				this.setBanner(titleEdit.getField());
			}
			else
				setBanner(mControlFactory.createTitleImage(titleEdit.getField(), imSource, ""));
		}

		mControlFactory.createTitleAds(view, mTitleContent);

		if (mSearchDefinition != null)
		{
			if (mSearchDefinition.isAlwaysVisible())
				this.setTitle(mTitleContent);
		}
		invalidate();
	}

	protected DataSourceData getMainDataSourceData()
	{
		return (DataSourceData)getData(IWWView.LIST_DATA);
	}

	/**
	 * The pending timer is cancelled first so it cannot fire again for the same text. Clearing
	 * mFilterChanged stops checkFilterUpdates from asking about an edit that is already applied.
	 */
	protected void searchFilterChanged()
	{
		this.stopSearchTimer();

		mFilterChanged = false;
		this.putData(1511, mTitle.getText());
		mController.searchFilterChanged();
	}

	/**
	 * Setting mFilterTimer to null also makes a runnable already queued by the task skip its work,
	 * through its null check.
	 */
	protected void stopSearchTimer()
	{
		if (this.mFilterTimer != null)
		{
			this.mFilterTimer.cancel();
			this.mFilterTimerTask.cancel();

			this.mFilterTimer = null;
			this.mFilterTimerTask = null;
		}
    }

	/**
	 * Debounces typing: each keystroke restarts a 1000 ms delay. For example, typing "a" then "b"
	 * within a second triggers one search, one second after "b".
	 */
	protected void startSearchTimer()
	{
		if (mTitle.getText().length()>0)
			this.setTitle(mTitleContent);

		this.stopSearchTimer();  // By Safety.
		this.mFilterTimer = new Timer();
		this.mFilterTimerTask = new TimerTask()
		{
			public void run()
            {
				// The TimerTask runs on the timer's thread, so the work is posted to the
				// application's event thread, where the fields may be changed.
				MyApplication.getInstance().invokeLater(new Runnable()
				{
					public void run()
					{
						if (mFilterTimer != null)
						{
							// Clearing the text hides the search row again unless the search
							// definition keeps it always visible.
							if (mTitle.getText().length() == 0)
							{
								if (!mSearchDefinition.isAlwaysVisible())
									setTitle((Field)null);
							}
							searchFilterChanged();
						}
					}
				});
            }
        };

        this.mFilterTimer.schedule(mFilterTimerTask, 1000);

    }

    public boolean keyChar(char ch, int status, int time)
    {
        boolean handled = super.keyChar(ch, status, time);

        if (!handled && mSearchDefinition!=null)
        {

			// mLastFilter is captured only at the first keystroke of an unapplied edit run. This
			// lets checkFilterUpdates restore the text from before that run.
			if (!this.mFilterChanged && mTitle != null)
				this.mLastFilter = this.mTitle.getText();

			if (ch == Characters.BACKSPACE)
			{
				mTitle.backspace(1);
				mFilterChanged = true;
				this.startSearchTimer();

				return true;
			}
			else if (ch == Characters.ENTER)
			{
				this.searchFilterChanged();

				return true;
			}
			else if (ch > 31 && ch < 126)
			{
				this.mTitle.insert(ch + "");
				this.mFilterChanged = true;
				this.startSearchTimer();
				return true;
			}
        }
        return handled;
    }

    /**
     * Stopping the timer leaves mFilterChanged set, so a typed edit stays pending and
     * checkFilterUpdates will ask about it before the next load.
     */
    protected boolean navigationClick(int status, int time)
    {
    	this.stopSearchTimer();
    	return super.navigationClick(status, time);
    }

	/**
	 * Returns true only when the user picks the first option, which applies the filter. Any other
	 * answer restores mLastFilter and drops the edit, and the method returns false.
	 */
	protected boolean checkFilterUpdates()
	{
		if (this.mFilterChanged)
		{
			if (Dialog.ask(getString(14),
				new String[]{getString(15), getString(16)},
				0) == 0)
			{
				this.mFilterChanged = false;
				this.putData(1511, mTitle.getText());
				mController.searchFilterChanged();

				return true;
			}
			else
			{
				this.mTitle.setText(this.mLastFilter);
				this.mFilterChanged = false;
			}
		}

		return false;
	}

    /**
     * Exceptions are swallowed, so if any builder throws, for example while mTitle is still null
     * before buildTitle, the menu keeps only the items added so far.
     */
    protected void makeMenu(Menu menu, int instance)
    {
		try
		{
	        super.makeMenu(menu, instance);
	        this.mListComponent.makeActionsMenu(menu, instance);
	        this.mListComponent.makeSearchMenu(menu, instance, this.mTitle.getText());
	        this.mListComponent.makeOrdersMenu(menu, instance, 300150);
		}
		catch (Exception ex) {}
    }


}
