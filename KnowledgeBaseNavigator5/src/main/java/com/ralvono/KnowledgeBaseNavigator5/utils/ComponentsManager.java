/*
 * Maps control names and external-object names to fully qualified class names, and creates
 * instances of those classes by reflection. The constructor fills two Hashtables, always with
 * lowercased keys, and then calls an overridable hook so that subclasses can add or replace
 * entries. Each lookup lowercases the requested name, fetches the class name, loads it with
 * Class.forName and newInstance, and casts the result to the expected type. Dashboard views and
 * control builders fall back to defaults when the name is empty or loading fails, while
 * external-object creation throws "Api Not implemented". The transition methods do nothing, and
 * touch support is reported as false.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.APIClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiAddressbookAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiAudio;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiCalendarAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiCamera;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiClipboard;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiFacebook;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiHTTPClient;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiInterop;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiLocalNotification;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiOperations;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiPhotoLibrary;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiProgressIndicator;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDSession;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiScanner;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiTwitter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GXWheelControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxActionBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxAdvancedImageBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxAllContentBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxBarCodeScannerBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxCheckBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDateBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainAudioBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainFeedBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainLocationControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainUrlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainVideoBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDynamicComboBoxBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxEnumBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGaugeBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridChartBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridGalleryBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridImageMapBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridMagazineViewerBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridMapBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridSparkLineBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGroupBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxHTMLFieldBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxHorizontalGridBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxImageBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxListBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxLocationControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxOneContentBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxPagedGridBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxPhotoEditorBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxRadioButtonBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxStarRatingBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTabBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTableBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextBlockBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextEmailBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextPhoneBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxWebComponentBuilder;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.view.DashboardListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.view.DashboardTableView;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.WWListScreenView;

import java.util.Hashtable;

import net.rim.device.api.ui.Screen;

/**
 * Registry and factory for UI control builders, dashboard views, external API actions and screen
 * views, with every name-based lookup being case-insensitive.
 */
public class ComponentsManager implements IComponentsUtil {
	/**
	 * Lowercased control name to builder or view class name, both held as Strings in a raw
	 * Hashtable.
	 */
	protected Hashtable mUserControls;
	/**
	 * Lowercased external-object name to the class name of an ApiAction implementation.
	 */
	protected Hashtable mExternalObjects;

	/**
	 * Default registrations run first, and addExternalUserControls runs last, so any entry it puts
	 * under the same lowercased key replaces the default.
	 */
	public ComponentsManager() {
		mUserControls = new Hashtable();
		mExternalObjects = new Hashtable();

		//Add user controls
		putUserControl("GX.Dashboard.Table", DashboardTableView.class.getName());
		// The dashboard entries name view classes rather than builders, because
		// CreateDashboardView casts whatever it loads to IDashboardView.
		putUserControl("GX.Dashboard.List", DashboardListView.class.getName());
		putUserControl("SD LinearGauge", GxGaugeBuilder.class.getName());
		putUserControl("TextBox", GxTextBuilder.class.getName());
		putUserControl("EmailTextBox", GxTextEmailBuilder.class.getName());
		putUserControl("PhoneNumericTextBox", GxTextPhoneBuilder.class.getName());
		// Several names can share one builder; here TextBox and NumericTextBox both resolve to
		// GxTextBuilder.
		putUserControl("NumericTextBox", GxTextBuilder.class.getName());
		// Keys are lowercased but spaces are kept, so "Check Box" and "CheckBox" are separate keys
		// and both must be registered.
		putUserControl("Check Box", GxCheckBuilder.class.getName());
		putUserControl("CheckBox", GxCheckBuilder.class.getName());
		putUserControl("Radio Button", GxRadioButtonBuilder.class.getName());
		putUserControl("RadioButton", GxRadioButtonBuilder.class.getName());
		putUserControl("Combo Box", GxEnumBuilder.class.getName());
		putUserControl("ComboBox", GxEnumBuilder.class.getName());
		putUserControl("EnumCombo", GxEnumBuilder.class.getName());
		putUserControl("Dynamic Combo Box", GxDynamicComboBoxBuilder.class.getName());
		putUserControl("DateBox", GxDateBuilder.class.getName());
		putUserControl("PhotoEditor", GxPhotoEditorBuilder.class.getName());
		putUserControl("SD Wheel", GXWheelControlBuilder.class.getName());
		putUserControl("SDWheel", GXWheelControlBuilder.class.getName());
		putUserControl("Rating", GxStarRatingBuilder.class.getName());
		putUserControl("SDGeolocation", GxLocationControlBuilder.class.getName());
		putUserControl("LocationControl", GxDomainLocationControl.class.getName());
		putUserControl("Scanner", GxBarCodeScannerBuilder.class.getName());
		putUserControl("TextBlock", GxTextBlockBuilder.class.getName());
		putUserControl("Image", GxImageBuilder.class.getName());
		putUserControl("SD Advanced Image", GxAdvancedImageBuilder.class.getName());
		putUserControl("html", GxHTMLFieldBuilder.class.getName());
		putUserControl("component", GxWebComponentBuilder.class.getName());
		putUserControl("WebView", GxDomainUrlBuilder.class.getName());
		putUserControl("AudioListen", GxDomainAudioBuilder.class.getName());
		putUserControl("feed", GxDomainFeedBuilder.class.getName());
		putUserControl("VideoView", GxDomainVideoBuilder.class.getName());
		putUserControl("Action", GxActionBuilder.class.getName());
		putUserControl("Table", GxTableBuilder.class.getName());
		putUserControl("Group", GxGroupBuilder.class.getName());
		putUserControl("Grid", GxListBuilder.class.getName());
		putUserControl("SDPagedGrid", GxPagedGridBuilder.class.getName());
		putUserControl("SDHorizontalGrid", GxHorizontalGridBuilder.class.getName());
		putUserControl("SD Maps", GxGridMapBuilder.class.getName());
		putUserControl("SD ImageGallery", GxGridGalleryBuilder.class.getName());
		putUserControl("SD Charts", GxGridChartBuilder.class.getName());
		putUserControl("SDSparkLine", GxGridSparkLineBuilder.class.getName());
		putUserControl("SDMagazineViewer", GxGridMagazineViewerBuilder.class.getName());
		putUserControl("SD ImageMap", GxGridImageMapBuilder.class.getName());
		putUserControl("Tab", GxTabBuilder.class.getName());
		putUserControl("AllContent", GxAllContentBuilder.class.getName());
		putUserControl("OneContent", GxOneContentBuilder.class.getName());

		//Add external objects
		putExternalObject("calendar", ApiCalendarAction.class.getName());
		putExternalObject("addressbook", ApiAddressbookAction.class.getName());
		putExternalObject("sdactions",  ApiSDAction.class.getName());
		putExternalObject("sdsession", ApiSDSession.class.getName());
		// This is an alias: "clientstorageapi" creates the same class as "sdsession".
		putExternalObject("ClientStorageAPI", ApiSDSession.class.getName());
		putExternalObject("interop", ApiInterop.class.getName());
		putExternalObject("geolocation", ApiGeolocation.class.getName());
		putExternalObject("geolocationapi", ApiGeolocation.class.getName());
		putExternalObject("cameraapi", ApiCamera.class.getName());
		putExternalObject("photoLibraryapi", ApiPhotoLibrary.class.getName());
		putExternalObject("sdhttpapi", ApiHTTPClient.class.getName());
		putExternalObject("progressindicator", ApiProgressIndicator.class.getName());
		putExternalObject("facebook", ApiFacebook.class.getName());
		putExternalObject("twitterapi", ApiTwitter.class.getName());
		putExternalObject("ClientInformation", APIClientInformation.class.getName());
		putExternalObject("audioapi", ApiAudio.class.getName());
		putExternalObject("scannerapi", ApiScanner.class.getName());
		putExternalObject("clipboard", ApiClipboard.class.getName());
		putExternalObject("LocalNotifications", ApiLocalNotification.class.getName());
		putExternalObject("Operations", ApiOperations.class.getName());
		// Same class as the "interop" entry, registered under a second name.
		putExternalObject("bbinterop", com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiInterop.class.getName());

		// These classes are given as string literals, so they are only resolved when looked up; if
		// one cannot be loaded, CreateUserControlBuilder logs the failure and applies its
		// fallback.
		putUserControl("SDComboSDTGrid", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxSDTComboBoxBuilder");
		putUserControl("SD Google Maps", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridGoogleMapBuilder");
		putUserControl("SDBanner", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxBannerBuilder");
		putUserControl("SDComboImages", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxEnumImageBuilder");
		putUserControl("SDBBShopNumber", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxSDShopNumberControlBuilder");
		putUserControl("SDTextNumericCustom", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextBuilderCustomNumeric");
		putUserControl("SDBBDigitalSignatureControl", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxSignatureCaptureBuilder50");
		putUserControl("SDDVCustomDate", "com.ralvono.KnowledgeBaseNavigator5.controls.builders.DVCustomDateBuilder");

		// This is called from the constructor, so an override runs before any field initializers
		// of the subclass have run; it should rely only on this class's tables.
		addExternalUserControls();
	}


	/* User Controls */
	protected void addExternalUserControls() {
	}

	/* External Objects */
	public void putExternalObject(String key, String serviceClass)
	{		
		// A null key fails on toLowerCase, and a null serviceClass is rejected by Hashtable with a
		// NullPointerException.
		mExternalObjects.put(key.toLowerCase(), serviceClass);
	}

	/**
	 * Creates the action registered for the definition's GX object and calls InitAction on it, so
	 * the caller receives an action that is already initialized.
	 */
	public ApiAction CreateExternalObject(GxIntHashtable context, ActionDefinition actionDefinition, Entity source) throws Exception
	{
		ApiAction externalObject = null;

		String gxObject = actionDefinition.getGxObject();

		try 
		{				
			// Every failure here is rethrown as the same "Api Not implemented" message and the
			// cause is dropped. An unregistered name makes get return null, which makes
			// Class.forName throw; a class that is not an ApiAction makes the cast throw. A null
			// gxObject also fails here, because its toLowerCase call is inside the try.
			externalObject = (ApiAction)Class.forName((String)mExternalObjects.get(gxObject.toLowerCase())).newInstance();
		}
		catch (Exception e)	
		{
			throw new Exception("Api Not implemented");
		} 

		if (externalObject!=null)
		{					
			// context, actionDefinition and source are passed through unchanged, and InitAction
			// runs before the object is returned.
			externalObject.InitAction(context, actionDefinition, source);
			return externalObject;
		}
		else {
			throw new Exception("Api Not implemented");
		}
	}


	/**
	 * Unlike the overload above, this one does not call InitAction, so the returned action has not
	 * been initialized by this class.
	 */
	public ApiAction CreateExternalObject(String externalObject) throws Exception {
		ApiAction apiAction = null;
		try
		{
			apiAction = (ApiAction)Class.forName((String)mExternalObjects.get(externalObject.toLowerCase())).newInstance();
		} catch (Exception ex)
		{
			throw new Exception("Api Not implemented");
		}
		return apiAction;
	}

	/* User Controls */
	public void putUserControl(String controlName, String controlClass)
	{
		// Registering a name that differs only in case replaces the earlier entry; for example,
		// "Grid" and "GRID" both map to the key "grid".
		mUserControls.put(controlName.toLowerCase(), controlClass);
	}

	public String getUserControl(String controlName)
	{
		// Returns null when the name is not registered; a null controlName throws from
		// toLowerCase.
		return (String)mUserControls.get(controlName.toLowerCase());
	}

	/* Transitions */
	public void setTransition(Screen callerScreen, Screen calleeScreen, short transitionType)
	{

	}

	/**
	 * Both setTransition overloads have empty bodies, so screen transitions have no effect here.
	 */
	public void setTransition(Screen targetScreen, String transitionIn, boolean doTransitionIn)
	{

	}

	/* Base */
	public GxControlFactory CreateControlFactory() { return new GxControlFactory(); }

	/**
	 * Never returns null. For example, "GX.Dashboard.List" becomes the key "gx.dashboard.list" and
	 * yields DashboardListView, while an unregistered "Foo" fails to load and yields
	 * DashboardTableView.
	 */
	public IDashboardView CreateDashboardView(String controlName)
	{
		IDashboardView screenView = null;

		// An empty name, as judged by hasValue, selects the table dashboard by name; it then goes
		// through the same lookup as any other name, so a subclass can re-register that name.
		if (!Services.Strings.hasValue(controlName))
			controlName = "GX.Dashboard.Table";

		try
		{
			// Unknown names make getUserControl return null and Class.forName throw; that
			// exception, and a failed cast, are caught and leave screenView null.
			screenView = (IDashboardView)Class.forName(getUserControl(controlName)).newInstance();
		}
		catch (Exception ex) {
			screenView = null;
		}

		// This is the single fallback for every failure above.
		if (screenView == null)
			screenView = new DashboardTableView();

		return screenView;
	}

	/**
	 * Passing true guarantees a builder even for an unknown name, because it falls back to
	 * GxTextBuilder, so getDetailUserControl is never called on null.
	 */
	public IGxEdit CreateDetailUserControl(String controlName, GxIntHashtable context)
	{
		GxUserControlBuilder uc = CreateUserControlBuilder(controlName, context, true);
		return uc.getDetailUserControl(context);
	}

	/**
	 * Passing false means an unknown or unloadable name gives a null builder, so this method
	 * returns null instead of substituting a text box.
	 */
	public IGxEdit CreateListControl(String controlName, GxIntHashtable context)
	{
		GxUserControlBuilder uc = CreateUserControlBuilder(controlName, context, false);
		if (uc != null)
			return uc.getListControl(context);
		else
			return null;
	}

	/* Utils */
	public GxUserControlBuilder CreateUserControlBuilder(String controlName, GxIntHashtable context, boolean createTextBoxUC)
	{
		// An empty name defaults to "TextBox", which maps to GxTextBuilder unless a subclass has
		// replaced that entry.
		if (!Services.Strings.hasValue(controlName))
			controlName = "TextBox";

		GxUserControlBuilder service = null;
		try
		{
			// Any failure, whether an unregistered name, a missing class or a non-builder class,
			// is logged with the name and leaves service null.
			service = (GxUserControlBuilder)Class.forName(getUserControl(controlName)).newInstance();
		}
		catch (Exception ex)
		{
			Services.Log.info("Error loading UC: ", controlName);		
		}

		// For example, if the class for "SDComboSDTGrid" cannot be loaded, detail creation
		// receives a GxTextBuilder and list creation receives null.
		if (service == null && createTextBoxUC)
			service = new GxTextBuilder();

		return service;
	}

	public boolean isTouchsSreenSupported()
	{	
		// This is a constant, so callers always take their non-touch path with this manager.
		return false; 	
	}

	public WWDetailScreenView CreateWWDetailView()
	{
		// Each call constructs a new view; nothing is cached or shared.
		return new WWDetailScreenView();
	}

	public IWWListView CreateWWListView()
	{ 

		// Returns a new WWListScreenView each time, typed as the IWWListView interface.
		return new WWListScreenView(); 
	}
}
