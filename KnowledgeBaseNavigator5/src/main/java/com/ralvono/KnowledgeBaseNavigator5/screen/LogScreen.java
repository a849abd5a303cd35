/*
 * Lists the application's log entries, filtered by a level chosen in a combo box in the title
 * area. Its menu can clear the log, mail it as a JSON attachment, or remove the debug library. The
 * level lives in the static mSelectedLogLevel, which both BuildLogs and mailLogs read, so the list
 * and the mail use the same filter. Changing the combo clears the screen and reruns Init on the
 * event thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.APIEmail;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboChoice;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Log;
import com.ralvono.KnowledgeBaseNavigator5.services.LogManager;

import java.util.Date;
import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class LogScreen extends MainScreen implements AppStringsResource
{
	/**
	 * Supplies the three menu item labels; the combo label comes through MyApplication.getString
	 * instead.
	 */
	private static ResourceBundle _res = ResourceBundle.getBundle(BUNDLE_ID,
			BUNDLE_NAME);
    private static final String LOG_MAIL_SUBJECT = "Application Logs";
    private static final String LOG_MAIL_MIME = "application/json";
    private static final String LOG_MAIL_FILE = "logs.json";
    private static final String LOG_MAIL_ADJ_TYPE = "TYPE";
    private static final String LOG_MAIL_ADJ_TAG = "TAG";
    private static final String LOG_MAIL_ADJ_TEXT = "TEXT";
    private static final String LOG_MAIL_ADJ_TS = "TIME";
    
    
	/**
	 * Resets the shared level to index 1 for every new screen, so an earlier choice is not kept.
	 */
	public LogScreen()
	{
		super(299067162755072L);
		mSelectedLogLevel = 1;
		Init();
	}
	/**
	 * Holds a combo index from 0 to 3, not the choice values 2 to 5; the filters add 2 to it to
	 * get the highest log type shown.
	 */
	private static int mSelectedLogLevel;
	private GxComboField mLogLevel;
	private HorizontalFieldManager mButtons;
	/**
	 * Each call adds a fresh log list. The combo is created only once, because mButtons stays set
	 * after deleteAll, so reruns do not add a second combo.
	 */
	public void Init()
	{
		VerticalFieldManager vfm = new VerticalFieldManager(299067162755072L);
		BuildLogs(vfm);
		add(vfm);
		if (mButtons == null)
		{
			mButtons = new HorizontalFieldManager();
			setTitle(mButtons);
			GxComboChoice _Error = new GxComboChoice("Error", 2);
			GxComboChoice _Warning = new GxComboChoice("Warning", 3);
			GxComboChoice _Info = new GxComboChoice("Info", 4);
			GxComboChoice _Debug = new GxComboChoice("Debug", 5);
			GxComboChoice[] options = new GxComboChoice[] {_Error, _Warning, _Info, _Debug};
			mLogLevel = new GxComboField(MyApplication.getString(LOG_LEVEL), options, mSelectedLogLevel, 0);
			mButtons.add(mLogLevel);
			mLogLevel.setChangeListener(new FieldChangeListener()
			{
				public void fieldChanged(Field field, int context)
				{
					InitUI();
				}
			});
		}
	}
	private void InitUI()
	{
		// Rebuilds only when the index has changed. The rebuild is queued so the fields, including
		// the combo sending this event, are removed after the listener returns.
		mLogLevel.setDirty(false);
		int selectedIndex = mLogLevel.getSelectedIndex();
		if (mSelectedLogLevel != selectedIndex)
		{
			mSelectedLogLevel = selectedIndex;
            MyApplication.getInstance().invokeLater(new Runnable()
    		{
    			public void run()
    	    	{
    		    	deleteAll();
    				Init();
    	    	}
    		});
		}
	}
	public static void BuildLogs(Manager vfm)
	{
		Vector errors = ((LogManager)Services.Log).getErrorsLog();
	    BuildLogs(vfm, errors);
	}
	public static void BuildLogs(Manager vfm, Vector errors)
	{
        // Walks from the last element to the first. An entry shows when it has text, its type is
        // not 2, and its type is at most the index plus 2. With index 1, types up to 3 pass except
        // 2; with index 3, types up to 5 pass.
        for(int index = (errors.size() - 1); index >= 0; index--) 
        {
            Log lr = (Log)errors.elementAt(index);
            String text = lr.getFullMessage();
            if (text != null && lr.type != 2 && lr.type <= (mSelectedLogLevel + 2))
            {
            	// Entries tagged [HTML], in any letter case, get a button that opens their text in
            	// HTMLScreen; other entries get a dot separator and then the full message.
            	if ("[HTML]".equalsIgnoreCase(lr.getTag()))
            		LogScreen.addHTMLNode(vfm, lr);
            	else
            	{	
                	vfm.add(new LabelField(".", Field.NON_FOCUSABLE));
                	LogScreen.addText(vfm, text);
            	}
            }
        }
	}
	private static void addHTMLNode(Manager vfm, final Log lr)
	{
		GxButtonField btnField = MyApplication.getInstance().getControlsFactory().createGxButtonField(" + ", 0, 0, 0);
		vfm.add(btnField);
		btnField.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time)
			{
				HTMLScreen hScreen = new HTMLScreen(lr.getText());
				MyApplication.getInstance().pushScreen(hScreen);
				return true;
			}
		});
	}
	/**
	 * Shows the whole text in one label, whereas addTextLines splits it into several.
	 */
	public static void addText(Manager vfm, String text)
	{
		NullField nf = new NullField();
		vfm.add(nf);
		GxLabelField tf = new GxLabelField(text);
		vfm.add(tf);
		nf = new NullField();
		vfm.add(nf);
	}
	public static void addTextLines(Manager vfm, String text)
	{
		NullField nf = new NullField();
		vfm.add(nf);
		// Each chunk ends just after the first '>', or three characters past an earlier
		// backslash-n pair, and is at most 42 characters long. For "<a>bcd" the chunks are "<a>"
		// and "bcd". Each pass takes at least one character, so the loop ends, and empty text adds
		// only the first NullField.
		for(int i = 0; text.length() > 0; text = text.substring(i))
		{
			i = text.length();
			int j = text.indexOf('>');
			if (j != -1) i = j + 1;
			j = text.indexOf("\\n");
			if (j != -1 && j < i) i = Math.min(j + 3, text.length());
			i = Math.min(i, 42);
			GxLabelField tf = new GxLabelField(text.substring(0, i));
			vfm.add(tf);
			nf = new NullField();
			vfm.add(nf);
		}
	}
	/**
	 * Uses the same filter and order as BuildLogs and builds one JSON object per entry holding
	 * type, optional tag, text and time.
	 */
	protected void mailLogs()
	{
		Vector errors = ((LogManager)Services.Log).getErrorsLog();
		JSONArray jArray = new JSONArray();
		Log log;
        //Build the JSON info about the log events info structured.
        for(int i = (errors.size() - 1); i >= 0; i--) {
            log = (Log)errors.elementAt(i);
            String text = log.getFullMessage();
            if (text != null && log.type != 2 && log.type <= (mSelectedLogLevel + 2))
            {
            	JSONObject jObject = new JSONObject();
         		try
                {
            		jObject.put(LOG_MAIL_ADJ_TYPE, log.getStringType());
            		if (log.getTag() != null)
                		jObject.put(LOG_MAIL_ADJ_TAG, log.getTag());
            		jObject.put(LOG_MAIL_ADJ_TEXT, log.getText());
             		jObject.put(LOG_MAIL_ADJ_TS, (new Date(log.timeStamp)).toString());
             		
                }
                catch(JSONException e)
                {
             		jObject.toString();
                }	
         		// Added even when a put threw, so such an entry may lack its later keys.
         		jArray.put(jObject);
             }
        }
        // The subject constant is passed twice with an empty first argument. The JSON goes as
        // logs.json, using the platform default encoding from getBytes.
        APIEmail.sendMail("", LOG_MAIL_SUBJECT, LOG_MAIL_SUBJECT, LOG_MAIL_MIME, LOG_MAIL_FILE, jArray.toString().getBytes());
	}
	/**
	 * Clears the log and then closes the screen through onClose instead of refreshing the list.
	 */
	private MenuItem _ClearLog = new MenuItem(_res.getString(KBN_DELETELOGS),899998,10){
		public void run()
		{
			((LogManager)Services.Log).clearLogs();
			LogScreen.this.onClose();
		}
	};
    private MenuItem _SendMail = new MenuItem(_res.getString(KBN_MAILLOGS), 899997, 10)
    {
        public void run()
        {
        	LogScreen.this.mailLogs();
        }
    };
	private MenuItem _DeleteDebug = new MenuItem(_res.getString(KBN_STOPDEBUG),899996,10){
		public void run()
		{
			((LogManager)Services.Log).removeDebugLibrary();
		}
	};
	protected void makeMenu(Menu menu,int data)
	{
		menu.add(_ClearLog);
		menu.add(_SendMail);
		// The debug item appears only when LogManager reports that the debug library can be
		// removed.
		if (((LogManager)Services.Log).canRemoveDebug())
			menu.add(_DeleteDebug);
	}
}
