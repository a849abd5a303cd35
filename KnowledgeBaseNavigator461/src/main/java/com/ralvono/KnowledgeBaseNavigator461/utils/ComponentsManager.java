/*
 * Builds a registry from case-insensitive control and external-object names to fully qualified
 * class names, and creates instances by reflection from those names. The constructor fills two
 * tables once, resolving most class names through lazily cached static Class fields so that a
 * missing class fails construction at once. The factory methods lower-case the requested name,
 * look up the class name, call Class.forName and newInstance, and cast to the expected type.
 * Builder, dashboard and external-object creation each handle a lookup or load failure
 * differently: by a fallback, a null result or an exception. Screen views and the control factory
 * are created directly, without the tables.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.view.DashboardTableView;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.WWListScreenView;

import java.util.Hashtable;

import net.rim.device.api.ui.Screen;

/**
 * Implements IComponentsUtil by reflection over name-to-class tables, so every class named in them
 * must have a public no-argument constructor for newInstance to succeed.
 */
public class ComponentsManager implements IComponentsUtil
{

	/** Lower-cased control and external object names mapped to class names */
	protected Hashtable mUserControls;
	/**
	 * Keys are lower-cased member names of external APIs, and values are class names that must
	 * resolve to ApiAction subclasses, since CreateExternalObject casts the new instance to
	 * ApiAction.
	 */
	protected Hashtable mExternalObjects;
	
	public ComponentsManager()
	{
		// Both tables are built before any put call, because putUserControl and putExternalObject
		// write straight into these fields.
		mUserControls = new Hashtable();
		mExternalObjects = new Hashtable();
		// Each entry resolves its class once through the shared static cache and stores only
		// getName(). If the class cannot be loaded, classForName throws NoClassDefFoundError and
		// the whole constructor fails.
		putUserControl("GX.Dashboard.Table", (dashboardTableViewClass == null ? (dashboardTableViewClass = classForName("com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.view.DashboardTableView")) : dashboardTableViewClass).getName());
		putUserControl("GX.Dashboard.List", (dashboardListViewClass == null ? (dashboardListViewClass = classForName("com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.view.DashboardListView")) : dashboardListViewClass).getName());
		putUserControl("SD LinearGauge", (gxGaugeBuilderClass == null ? (gxGaugeBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGaugeBuilder")) : gxGaugeBuilderClass).getName());
		// "TextBox" and "NumericTextBox" here share one cached GxTextBuilder class, so both names
		// create the same builder type.
		putUserControl("TextBox", (gxTextBuilderClass == null ? (gxTextBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextBuilder")) : gxTextBuilderClass).getName());
		putUserControl("EmailTextBox", (gxTextEmailBuilderClass == null ? (gxTextEmailBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextEmailBuilder")) : gxTextEmailBuilderClass).getName());
		putUserControl("PhoneNumericTextBox", (gxTextPhoneBuilderClass == null ? (gxTextPhoneBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextPhoneBuilder")) : gxTextPhoneBuilderClass).getName());
		putUserControl("NumericTextBox", (gxTextBuilderClass == null ? (gxTextBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextBuilder")) : gxTextBuilderClass).getName());
		// Spelled variants such as "Check Box" and "CheckBox" are stored as separate keys ("check
		// box" and "checkbox") because lower-casing does not remove spaces.
		putUserControl("Check Box", (gxCheckBuilderClass == null ? (gxCheckBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxCheckBuilder")) : gxCheckBuilderClass).getName());
		putUserControl("CheckBox", (gxCheckBuilderClass == null ? (gxCheckBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxCheckBuilder")) : gxCheckBuilderClass).getName());
		putUserControl("Radio Button", (gxRadioButtonBuilderClass == null ? (gxRadioButtonBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxRadioButtonBuilder")) : gxRadioButtonBuilderClass).getName());
		putUserControl("RadioButton", (gxRadioButtonBuilderClass == null ? (gxRadioButtonBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxRadioButtonBuilder")) : gxRadioButtonBuilderClass).getName());
		putUserControl("Combo Box", (gxEnumBuilderClass == null ? (gxEnumBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxEnumBuilder")) : gxEnumBuilderClass).getName());
		putUserControl("ComboBox", (gxEnumBuilderClass == null ? (gxEnumBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxEnumBuilder")) : gxEnumBuilderClass).getName());
		putUserControl("EnumCombo", (gxEnumBuilderClass == null ? (gxEnumBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxEnumBuilder")) : gxEnumBuilderClass).getName());
		putUserControl("Dynamic Combo Box", (gxDynamicComboBoxBuilderClass == null ? (gxDynamicComboBoxBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDynamicComboBoxBuilder")) : gxDynamicComboBoxBuilderClass).getName());
		putUserControl("DateBox", (gxDateBuilderClass == null ? (gxDateBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDateBuilder")) : gxDateBuilderClass).getName());
		putUserControl("PhotoEditor", (gxPhotoEditorBuilderClass == null ? (gxPhotoEditorBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxPhotoEditorBuilder")) : gxPhotoEditorBuilderClass).getName());
		putUserControl("SD Wheel", (gxWheelControlBuilderClass == null ? (gxWheelControlBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GXWheelControlBuilder")) : gxWheelControlBuilderClass).getName());
		putUserControl("SDWheel", (gxWheelControlBuilderClass == null ? (gxWheelControlBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GXWheelControlBuilder")) : gxWheelControlBuilderClass).getName());
		putUserControl("Rating", (gxStarRatingBuilderClass == null ? (gxStarRatingBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxStarRatingBuilder")) : gxStarRatingBuilderClass).getName());
		putUserControl("SDGeolocation", (gxLocationControlBuilderClass == null ? (gxLocationControlBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxLocationControlBuilder")) : gxLocationControlBuilderClass).getName());
		putUserControl("LocationControl", (gxDomainLocationControlClass == null ? (gxDomainLocationControlClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDomainLocationControl")) : gxDomainLocationControlClass).getName());		
		putUserControl("Scanner", (gxBarCodeScannerBuilderClass == null ? (gxBarCodeScannerBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxBarCodeScannerBuilder")) : gxBarCodeScannerBuilderClass).getName());
		putUserControl("TextBlock", (gxTextBlockBuilderClass == null ? (gxTextBlockBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextBlockBuilder")) : gxTextBlockBuilderClass).getName());
		putUserControl("Image", (gxImageBuilderClass == null ? (gxImageBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxImageBuilder")) : gxImageBuilderClass).getName());
		putUserControl("html", (gxHTMLFieldBuilderClass == null ? (gxHTMLFieldBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxHTMLFieldBuilder")) : gxHTMLFieldBuilderClass).getName());		
		putUserControl("component", (gxWebComponentBuilderClass == null ? (gxWebComponentBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxWebComponentBuilder")) : gxWebComponentBuilderClass).getName());			
		putUserControl("WebView", (gxDomainUrlBuilderClass == null ? (gxDomainUrlBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDomainUrlBuilder")) : gxDomainUrlBuilderClass).getName());
		putUserControl("AudioListen", (gxDomainAudioBuilderClass == null ? (gxDomainAudioBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDomainAudioBuilder")) : gxDomainAudioBuilderClass).getName());
		putUserControl("feed", (gxDomainFeedBuilderClass == null ? (gxDomainFeedBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDomainFeedBuilder")) : gxDomainFeedBuilderClass).getName());
		putUserControl("VideoView", (gxDomainVideoBuilderClass == null ? (gxDomainVideoBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDomainVideoBuilder")) : gxDomainVideoBuilderClass).getName());			
		putUserControl("Action", (gxActionBuilderClass == null ? (gxActionBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxActionBuilder")) : gxActionBuilderClass).getName());
		putUserControl("Table", (gxTableBuilderClass == null ? (gxTableBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTableBuilder")) : gxTableBuilderClass).getName());
		putUserControl("Group", (gxGroupBuilderClass == null ? (gxGroupBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGroupBuilder")) : gxGroupBuilderClass).getName());
		putUserControl("Grid", (gxListBuilderClass == null ? (gxListBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxListBuilder")) : gxListBuilderClass).getName());
		putUserControl("SDPagedGrid", (gxPagedGridBuilderClass == null ? (gxPagedGridBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxPagedGridBuilder")) : gxPagedGridBuilderClass).getName());
		putUserControl("SD Maps", (gxGridMapBuilderClass == null ? (gxGridMapBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGridMapBuilder")) : gxGridMapBuilderClass).getName());
		putUserControl("SD ImageGallery", (gxGridGalleryBuilderClass == null ? (gxGridGalleryBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGridGalleryBuilder")) : gxGridGalleryBuilderClass).getName());
		putUserControl("SD Charts", (gxGridChartBuilderClass == null ? (gxGridChartBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGridChartBuilder")) : gxGridChartBuilderClass).getName());
		putUserControl("SDSparkLine", (gxGridSparkLineBuilderClass == null ? (gxGridSparkLineBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGridSparkLineBuilder")) : gxGridSparkLineBuilderClass).getName());
		putUserControl("Tab", (gxTabBuilderClass == null ? (gxTabBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTabBuilder")) : gxTabBuilderClass).getName());		
		putUserControl("AllContent", (gxAllContentBuilderClass == null ? (gxAllContentBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxAllContentBuilder")) : gxAllContentBuilderClass).getName());
		putUserControl("OneContent", (gxOneContentBuilderClass == null ? (gxOneContentBuilderClass = classForName("com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxOneContentBuilder")) : gxOneContentBuilderClass).getName());
		// External-object registrations follow the same cached pattern but go into
		// mExternalObjects, which CreateExternalObject reads rather than the control table.
		putExternalObject("calendar", (apiCalendarActionClass == null ? (apiCalendarActionClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiCalendarAction")) : apiCalendarActionClass).getName());
		putExternalObject("addressbook", (apiAddressbookActionClass == null ? (apiAddressbookActionClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiAddressbookAction")) : apiAddressbookActionClass).getName());
		putExternalObject("sdactions", (apiSDActionClass == null ? (apiSDActionClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction")) : apiSDActionClass).getName());
		putExternalObject("sdsession", (apiSDSessionClass == null ? (apiSDSessionClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDSession")) : apiSDSessionClass).getName());
		putExternalObject("interop", (apiInteropClass == null ? (apiInteropClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiInterop")) : apiInteropClass).getName());
		putExternalObject("geolocation", (apiGeolocationClass == null ? (apiGeolocationClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiGeolocation")) : apiGeolocationClass).getName());
		putExternalObject("geolocationapi", (apiGeolocationClass == null ? (apiGeolocationClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiGeolocation")) : apiGeolocationClass).getName());
		putExternalObject("cameraapi", (apiCameraClass == null ? (apiCameraClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiCamera")) : apiCameraClass).getName());
		// The mixed-case key is stored as "photolibraryapi", so a lookup of "PhotoLibraryAPI" or
		// any other casing finds it.
		putExternalObject("photoLibraryapi", (apiPhotoLibraryClass == null ? (apiPhotoLibraryClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiPhotoLibrary")) : apiPhotoLibraryClass).getName());
		putExternalObject("sdhttpapi", (apiHTTPClientClass == null ? (apiHTTPClientClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiHTTPClient")) : apiHTTPClientClass).getName());
		putExternalObject("progressindicator", (apiProgressIndicatorClass == null ? (apiProgressIndicatorClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiProgressIndicator")) : apiProgressIndicatorClass).getName());
		putExternalObject("facebook", (apiFacebookClass == null ? (apiFacebookClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiFacebook")) : apiFacebookClass).getName());
		// "bbinterop" and "interop" reuse the same cached ApiInterop class, so both names yield
		// the same action type.
		putExternalObject("bbinterop", (apiInteropClass == null ? (apiInteropClass = classForName("com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiInterop")) : apiInteropClass).getName());		
		// These five entries store class names as plain strings without loading them. A missing
		// class here is not caught at construction; it only surfaces when CreateUserControlBuilder
		// tries to load it, which logs the error and falls back.
		putUserControl("SDComboSDTGrid", "com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxSDTComboBoxBuilder");
		putUserControl("SD Google Maps", "com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxGridGoogleMapBuilder");
		putUserControl("SDBanner", "com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxBannerField");
		putUserControl("SDComboImages", "com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxEnumImageBuilder");
		putUserControl("SDBBShopNumber", "com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxSDShopNumberControlBuilder");
	}

	/**
	 * The name is lower-cased before storage, and a second put with the same lower-cased name
	 * replaces the earlier class name. A null name or null class name throws, because toLowerCase
	 * is called on the name and Hashtable rejects null values.
	 */
	public void putExternalObject(String msmbr_name, String class_name) {mExternalObjects.put(msmbr_name.toLowerCase(), class_name);}
	/**
	 * Resolves the action's GX object name to a class, instantiates it and initialises it with the
	 * context, definition and source entity before returning it. getGxObject() is called outside
	 * the try, so a failure there propagates unchanged.
	 */
	public ApiAction CreateExternalObject(GxIntHashtable ctx, ActionDefinition actDef, Entity actSrc) throws Exception
	{
		String extObjName = actDef.getGxObject();
		ApiAction obj = null;
		try
		{
			// An unregistered name makes cls null. Class.forName(null) then throws inside the try
			// and is reported as "Api Not implemented", as are load failures and a class that is
			// not an ApiAction.
			String cls = (String) mExternalObjects.get(extObjName.toLowerCase());
			// Any exception here is replaced by a generic message, so the original cause does not
			// reach the caller.
			obj = (ApiAction) Class.forName(cls).newInstance();
		} catch (Exception e){throw new Exception("Api Not implemented");}  
		if (obj != null)
			obj.InitAction(ctx, actDef, actSrc);
		else
			throw new Exception("Api Not implemented");
		return obj;
	}
	
	/**
	 * Same lookup and instantiation as the other overload, but InitAction is not called, so the
	 * caller must initialise the returned action before using it.
	 */
	public ApiAction CreateExternalObject(String extObjName) throws Exception
	{
		ApiAction obj = null;
		try
		{
			// A null name throws on toLowerCase inside the try, so it is also reported as "Api Not
			// implemented".
			String cls = (String) mExternalObjects.get(extObjName.toLowerCase());
			obj = (ApiAction) Class.forName(cls).newInstance();
		} catch (Exception e){throw new Exception("Api Not implemented");}  
		return obj;
	}
	
	
	/**
	 * Keys are stored lower-cased so that getUserControl can match any casing. Registering an
	 * existing name again replaces its class name, which lets later registrations override earlier
	 * ones.
	 */
	public void putUserControl(String msmbr_name, String class_name) {mUserControls.put(msmbr_name.toLowerCase(), class_name);}
	/**
	 * Returns null for a name that was never registered. The reflective callers treat that as a
	 * load failure, because Class.forName(null) throws.
	 */
	public String getUserControl(String msmbr_name) {return (String)mUserControls.get(msmbr_name.toLowerCase());}
	
	/**
	 *  Screen transitions are not applied.
	 */
	public void setTransition(Screen calling, Screen dest, short dir)
	{
	}

	/**
	 * Returns a new factory on every call; no factory instance is kept by this manager.
	 */
	public GxControlFactory CreateControlFactory()
	{
		return new GxControlFactory();
	}
	
	/**
	 * Creates the dashboard view for a user-control name. This never returns null: any lookup,
	 * load or cast failure is silently swallowed and replaced by a DashboardTableView.
	 */
	public IDashboardView CreateDashboardView(String ucName)
	{
		// A blank name selects the table dashboard. For example, when Services.Strings.hasValue
		// reports no value for ucName, the lookup key becomes "gx.dashboard.table", which maps to
		// DashboardTableView.
		if (!Services.Strings.hasValue(ucName))
			ucName = "GX.Dashboard.Table";
    	
		IDashboardView dashboardView = null;
		try
		{
			String cls = getUserControl(ucName);
			Class c = Class.forName(cls);
			dashboardView = (IDashboardView) c.newInstance();
		}
		catch (Exception e){}
    	
		// Covers an unregistered name, a class that fails to load, and a registered class that is
		// not an IDashboardView. In each case the exception leaves dashboardView null, and this
		// fallback applies.
		if (dashboardView == null)
			dashboardView = new DashboardTableView();

		return dashboardView;
	}
	
	public IGxEdit CreateDetailUserControl(String ucName, GxIntHashtable ctx)
	{
		// Passing true makes CreateUserControlBuilder fall back to GxTextBuilder, so the builder
		// here is never null even for an unknown name.
		GxUserControlBuilder builder = CreateUserControlBuilder(ucName, ctx, true); 
		return builder.getDetailUserControl(ctx);
	}
	
	public IGxEdit CreateListControl(String ucName, GxIntHashtable ctx)
	{
		// Passing false disables the text-builder fallback, so an unknown or unloadable name
		// yields a null builder here.
		GxUserControlBuilder builder = CreateUserControlBuilder(ucName, ctx, false); 
		// The null check turns a missing builder into a null list control, so callers must handle
		// null.
		return builder != null? builder.getListControl(ctx) : null;
	}
	
	/**
	 * Resolves ucName to a builder class and instantiates it. SDTLayout only controls what happens
	 * on failure. Trace: "SD Maps" becomes "sd maps", which maps to GxGridMapBuilder. For "Foo",
	 * getUserControl returns null, forName throws, the error is logged, and the result is a
	 * GxTextBuilder when SDTLayout is true or null when it is false.
	 */
	public GxUserControlBuilder CreateUserControlBuilder(String ucName, GxIntHashtable ctx, boolean SDTLayout)
	{
		// A blank name defaults to "TextBox", so the common case of an unspecified control gets
		// the plain text builder without reaching the fallback.
		if (!Services.Strings.hasValue(ucName)) ucName = "TextBox";
		GxUserControlBuilder cntrl = null;
		try {
			Class c = Class.forName(getUserControl(ucName));
			cntrl = (GxUserControlBuilder) c.newInstance();
		} catch (Exception ex) {Services.Log.info("Error loading UC: ", ucName);}
		// The fallback covers only the true case; the list path relies on receiving null for
		// unknown controls.
		if (cntrl == null && SDTLayout)			
			cntrl = new GxTextBuilder();
		
		return cntrl;
	}
	
	/**
	 * Always reports false; nothing in this manager depends on the returned value.
	 */
	public boolean isTouchsSreenSupported()
	{
		return false;
	}
	
	/**
	 * Each call returns a new detail view; no instance is cached or shared.
	 */
	public WWDetailScreenView CreateWWDetailView()
	{
		return new WWDetailScreenView();
	}

	/**
	 * Each call returns a new WWListScreenView through its IWWListView interface.
	 */
	public IWWListView CreateWWListView()
	{
		return new WWListScreenView();
	}
	
	// Cached class lookups used by the constructor
	static Class dashboardTableViewClass;
	/**
	 * These fields are static, so one class resolution is shared by every ComponentsManager
	 * instance; a later constructor finds them non-null and skips Class.forName.
	 */
	static Class dashboardListViewClass;
	static Class gxGaugeBuilderClass;
	static Class gxTextBuilderClass;
	static Class gxTextEmailBuilderClass;
	static Class gxTextPhoneBuilderClass;
	static Class gxCheckBuilderClass;
	static Class gxRadioButtonBuilderClass;
	static Class gxEnumBuilderClass;
	static Class gxDynamicComboBoxBuilderClass;
	static Class gxDateBuilderClass;
	static Class gxPhotoEditorBuilderClass;
	static Class gxWheelControlBuilderClass;
	static Class gxStarRatingBuilderClass;
	static Class gxLocationControlBuilderClass;
	static Class gxDomainLocationControlClass;
	static Class gxBarCodeScannerBuilderClass;
	static Class gxTextBlockBuilderClass;
	static Class gxImageBuilderClass;
	static Class gxHTMLFieldBuilderClass;
	static Class gxWebComponentBuilderClass;
	static Class gxDomainUrlBuilderClass;
	static Class gxDomainAudioBuilderClass;
	static Class gxDomainFeedBuilderClass;
	static Class gxDomainVideoBuilderClass;
	static Class gxActionBuilderClass;
	static Class gxTableBuilderClass;
	static Class gxGroupBuilderClass;
	static Class gxListBuilderClass;
	static Class gxPagedGridBuilderClass;
	static Class gxGridMapBuilderClass;
	static Class gxGridGalleryBuilderClass;
	static Class gxGridChartBuilderClass;
	static Class gxGridSparkLineBuilderClass;
	static Class gxTabBuilderClass;
	static Class gxAllContentBuilderClass;
	static Class gxOneContentBuilderClass;
	static Class apiCalendarActionClass;
	static Class apiAddressbookActionClass;
	static Class apiSDActionClass;
	static Class apiSDSessionClass;
	static Class apiInteropClass;
	static Class apiGeolocationClass;
	static Class apiCameraClass;
	static Class apiPhotoLibraryClass;
	static Class apiHTTPClientClass;
	static Class apiProgressIndicatorClass;
	static Class apiFacebookClass;

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the
	 * constructor can resolve classes inline in expressions without declaring or catching
	 * exceptions.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Being an Error rather than an Exception, this passes through catch (Exception)
			// blocks. A missing class therefore aborts construction instead of being swallowed.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
