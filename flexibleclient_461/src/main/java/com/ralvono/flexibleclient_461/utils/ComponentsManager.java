/*
 * Builds two registries when constructed: one pairs control type names (dashboard views,
 * elementary controls and containers) with builder or view class names, and one pairs external
 * object names with API action class names. For most entries the constructor resolves the class
 * with Class.forName, keeps the Class in a static cache field so later instances skip that lookup,
 * and passes c.getName() to putUserControl or putExternalObject. Several names alias one class. A
 * final group registers class name strings without loading them, and addExternalUserControls runs
 * last. The factory, lookup and registration methods are native, and any Throwable raised during
 * construction reaches the caller unwrapped.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.actions.apiactions.ApiAction;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.builders.GxUserControlBuilder;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardView;
import com.ralvono.flexibleclient_461.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;

import java.util.Hashtable;

import net.rim.device.api.ui.Screen;

public class ComponentsManager implements IComponentsUtil
{
	/**
	 * Table for user control registrations; the constructor allocates it before any put call runs,
	 * and it is protected, so subclasses can reach it directly.
	 */
	protected Hashtable mUserControls;
	/**
	 * Counterpart table for external object registrations, allocated alongside mUserControls.
	 */
	protected Hashtable mExternalObjects;

	/**
	 * Two native overloads that yield an ApiAction, one from a page context, action definition and
	 * entity, the other from a name alone; both declare Exception, so callers must handle a
	 * failure.
	 */
	public native ApiAction CreateExternalObject( GxIntHashtable pageContext, ActionDefinition action, Entity entity ) throws Exception;
	public native ApiAction CreateExternalObject( String name ) throws Exception;

	/**
	 * The constructor calls these registration methods once per name, each time pairing a lookup
	 * name with a fully qualified class name string rather than a Class object.
	 */
	public native void putUserControl ( String controlClassName, String builderClassName );
	public native void putExternalObject ( String objectName, String IApiClassName );

	public native String getUserControl ( String controlName );

	/**
	 * Called as the constructor's last step, after every built-in name has been put; because it is
	 * protected, a subclass may override it.
	 */
	protected native void addExternalUserControls();

	/**
	 * Native factories, each returning the interface or view type in its signature; the
	 * setTransition overloads take either two screens with a default transition code, or one
	 * screen with a transition name and a direction flag.
	 */
	public native GxControlFactory CreateControlFactory();
	public native GxUserControlBuilder CreateUserControlBuilder( String controlName, GxIntHashtable pageContext, boolean useFactory );
	public native IGxEdit CreateDetailUserControl( String controlName, GxIntHashtable pageContext );
	public native IGxEdit CreateListControl( String controlName, GxIntHashtable pageContext );
	public native IDashboardView CreateDashboardView(  String clientClass );
	public native IWWListView CreateWWListView();
	public native WWDetailScreenView CreateWWDetailView();
	public native boolean isTouchsSreenSupported ();
	public native void setTransition(Screen toScreen, Screen fromScreen, short defaultTransition);
	public native void setTransition(Screen toScreen, String transitionName, boolean direction);

	/**
	 * Static caches shared by every instance: each starts null, is filled by the first
	 * construction that resolves it, and then lets later constructions skip Class.forName; reads
	 * and writes are not synchronized.
	 */
	static Class cachedDashboardTableViewClass;
	static Class cachedDashboardListViewClass;
	static Class cachedGxGaugeBuilderClass;
	static Class cachedTextBuilderClass;
	static Class cachedGxTextEmailBuilderClass;
	static Class cachedGxTextPhoneBuilderClass;
	static Class cachedGxCheckBuilderClass;
	static Class cachedGxRadioButtonBuilderClass;
	static Class cachedGxEnumBuilderClass;
	static Class cachedGxDynamicComboBoxBuilderClass;
	static Class cachedGxDateBuilderClass;
	static Class cachedGxPhotoEditorBuilderClass;
	static Class cachedGXWheelControlBuilderClass;
	static Class cachedGxStarRatingBuilderClass;
	static Class cachedGxLocationControlBuilderClass;
	static Class cachedGxDomainLocationControlClass;
	static Class cachedGxBarCodeScannerBuilderClass;
	static Class cachedGxTextBlockBuilderClass;
	static Class cachedGxImageBuilderClass;
	static Class cachedGxAdvancedImageBuilderClass;
	static Class cachedGxHTMLFieldBuilderClass;
	static Class cachedGxWebComponentBuilderClass;
	static Class cachedGxDomainUrlBuilderClass;
	static Class cachedGxDomainAudioBuilderClass;
	static Class cachedGxDomainFeedBuilderClass;
	static Class cachedGxDomainVideoBuilderClass;
	static Class cachedGxActionBuilderClass;
	static Class cachedGxTableBuilderClass;
	static Class cachedGxGroupBuilderClass;
	static Class cachedGxListBuilderClass;
	static Class cachedGxPagedGridBuilderClass;
	static Class cachedGxHorizontalGridBuilderClass;
	static Class cachedGxGridMapBuilderClass;
	static Class cachedGxGridGalleryBuilderClass;
	static Class cachedGxGridChartBuilderClass;
	static Class cachedGxGridSparkLineBuilderClass;
	static Class cachedGxGridMagazineViewerBuilderClass;
	static Class cachedGxGridImageMapBuilderClass;
	static Class cachedGxTabBuilderClass;
	static Class cachedGxAllContentBuilderClass;
	static Class cachedGxOneContentBuilderClass;

	/**
	 * Same caching scheme for the API action classes registered as external objects.
	 */
	static Class cachedApiCalendarActionClass;
	static Class cachedApiAddressbookActionClass;
	static Class cachedApiSDActionClass;
	static Class cachedApiSDSessionClass;
	static Class cachedApiInteropClass;
	static Class cachedApiGeolocationClass;
	static Class cachedApiCameraClass;
	static Class cachedApiPhotoLibraryClass;
	static Class cachedApiHTTPClientClass;
	static Class cachedApiProgressIndicatorClass;
	static Class cachedApiFacebookClass;
	static Class cachedApiTwitterClass;
	static Class cachedAPIClientInformationClass;
	static Class cachedApiAudioClass;
	static Class cachedApiScannerClass;
	static Class cachedApiClipboardClass;
	static Class cachedApiLocalNotificationClass;
	static Class cachedApiOperationsClass;

	public ComponentsManager()
	{
		// Both tables are allocated before the try block, so they exist before the first put call
		// below.
		mUserControls = new Hashtable();
		mExternalObjects = new Hashtable();

		try
		{
			// DASHBOARD
			Class c;

			// Every cached entry follows one pattern: read the cache, load by name only when it is
			// null, store the result, then register c.getName(), which for a loaded class is the
			// same dotted name given to forName. Example: on the first construction
			// cachedDashboardTableViewClass is null, so forName loads and initializes
			// DashboardTableView and caches it; a second ComponentsManager finds the field set and
			// registers without loading. A missing class makes forName throw
			// ClassNotFoundException, and construction stops at the catch below.
			c = cachedDashboardTableViewClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.screen.dashboard.view.DashboardTableView"); cachedDashboardTableViewClass = c; }
			putUserControl( "GX.Dashboard.Table",c.getName());

			c = cachedDashboardListViewClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.screen.dashboard.view.DashboardListView"); cachedDashboardListViewClass = c; }
			putUserControl( "GX.Dashboard.List",c.getName());

			c = cachedGxGaugeBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGaugeBuilder"); cachedGxGaugeBuilderClass = c; }
			putUserControl( "SD LinearGauge",   c.getName());

			// ELEMENTARY CONTROLS.
			c = cachedTextBuilderClass;
			// The text builder is loaded here and reused below for NumericTextBox.
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTextBuilder"); cachedTextBuilderClass = c; }
			putUserControl("TextBox",           c.getName());

			c = cachedGxTextEmailBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTextEmailBuilder"); cachedGxTextEmailBuilderClass = c; }
			putUserControl("EmailTextBox",      c.getName());

			c = cachedGxTextPhoneBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTextPhoneBuilder"); cachedGxTextPhoneBuilderClass = c; }
			putUserControl("PhoneNumericTextBox",  c.getName());

			c = cachedTextBuilderClass;
			// The TextBox step already set this cache, so the null check fails and forName is not
			// called again; both names map to GxTextBuilder.
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTextBuilder"); cachedTextBuilderClass = c; }
			putUserControl("NumericTextBox",   c.getName());

			c = cachedGxCheckBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxCheckBuilder"); cachedGxCheckBuilderClass = c; }
			// Two spellings, with and without a space, register the same builder, so either name
			// finds it.
			putUserControl("Check Box",         c.getName());
			putUserControl("CheckBox",          c.getName());

			c = cachedGxRadioButtonBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxRadioButtonBuilder"); cachedGxRadioButtonBuilderClass = c; }
			putUserControl("Radio Button",      c.getName());
			putUserControl("RadioButton",       c.getName());

			c = cachedGxEnumBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxEnumBuilder"); cachedGxEnumBuilderClass = c; }
			// Three names, EnumCombo among them, share the enum builder.
			putUserControl("Combo Box",         c.getName());
			putUserControl("ComboBox",          c.getName());
			putUserControl("EnumCombo",         c.getName());

			c = cachedGxDynamicComboBoxBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDynamicComboBoxBuilder"); cachedGxDynamicComboBoxBuilderClass = c; }
			putUserControl("Dynamic Combo Box", c.getName());

			c = cachedGxDateBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDateBuilder"); cachedGxDateBuilderClass = c; }
			putUserControl("DateBox",        c.getName());

			c = cachedGxPhotoEditorBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxPhotoEditorBuilder"); cachedGxPhotoEditorBuilderClass = c; }
			putUserControl("PhotoEditor",    c.getName());

			c = cachedGXWheelControlBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GXWheelControlBuilder"); cachedGXWheelControlBuilderClass = c; }
			// Same spaced and unspaced aliasing as the check box entries.
			putUserControl("SD Wheel",    c.getName());
			putUserControl("SDWheel",    c.getName());

			c = cachedGxStarRatingBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxStarRatingBuilder"); cachedGxStarRatingBuilderClass = c; }
			putUserControl("Rating",         c.getName());

			c = cachedGxLocationControlBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxLocationControlBuilder"); cachedGxLocationControlBuilderClass = c; }
			putUserControl("SDGeolocation",  c.getName());

			c = cachedGxDomainLocationControlClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDomainLocationControl"); cachedGxDomainLocationControlClass = c; }
			putUserControl("LocationControl", c.getName());

			c = cachedGxBarCodeScannerBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxBarCodeScannerBuilder"); cachedGxBarCodeScannerBuilderClass = c; }
			putUserControl("Scanner",  c.getName());

			c = cachedGxTextBlockBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTextBlockBuilder"); cachedGxTextBlockBuilderClass = c; }
			putUserControl("TextBlock",  c.getName());

			c = cachedGxImageBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxImageBuilder"); cachedGxImageBuilderClass = c; }
			putUserControl("Image",      c.getName());

			c = cachedGxAdvancedImageBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxAdvancedImageBuilder"); cachedGxAdvancedImageBuilderClass = c; }
			putUserControl("SD Advanced Image",c.getName());

			c = cachedGxHTMLFieldBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxHTMLFieldBuilder"); cachedGxHTMLFieldBuilderClass = c; }
			putUserControl("html",      c.getName());

			c = cachedGxWebComponentBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxWebComponentBuilder"); cachedGxWebComponentBuilderClass = c; }
			putUserControl("component",      c.getName());

			c = cachedGxDomainUrlBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDomainUrlBuilder"); cachedGxDomainUrlBuilderClass = c; }
			putUserControl("WebView",c.getName());

			c = cachedGxDomainAudioBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDomainAudioBuilder"); cachedGxDomainAudioBuilderClass = c; }
			putUserControl("AudioListen",c.getName());

			c = cachedGxDomainFeedBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDomainFeedBuilder"); cachedGxDomainFeedBuilderClass = c; }
			putUserControl("feed",c.getName());

			c = cachedGxDomainVideoBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxDomainVideoBuilder"); cachedGxDomainVideoBuilderClass = c; }
			putUserControl("VideoView",c.getName());

			// CONTAINERS

			c = cachedGxActionBuilderClass;
			// Container entries follow the same pattern; note that the name Grid maps to
			// GxListBuilder.
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxActionBuilder"); cachedGxActionBuilderClass = c; }
			putUserControl("Action",     c.getName());

			c = cachedGxTableBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTableBuilder"); cachedGxTableBuilderClass = c; }
			putUserControl("Table",      c.getName());

			c = cachedGxGroupBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGroupBuilder"); cachedGxGroupBuilderClass = c; }
			putUserControl("Group",      c.getName());

			c = cachedGxListBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxListBuilder"); cachedGxListBuilderClass = c; }
			putUserControl("Grid",       c.getName());

			c = cachedGxPagedGridBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxPagedGridBuilder"); cachedGxPagedGridBuilderClass = c; }
			putUserControl("SDPagedGrid",       c.getName());

			c = cachedGxHorizontalGridBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxHorizontalGridBuilder"); cachedGxHorizontalGridBuilderClass = c; }
			putUserControl("SDHorizontalGrid",  c.getName());

			c = cachedGxGridMapBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridMapBuilder"); cachedGxGridMapBuilderClass = c; }
			putUserControl("SD Maps",   c.getName());

			c = cachedGxGridGalleryBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridGalleryBuilder"); cachedGxGridGalleryBuilderClass = c; }
			putUserControl("SD ImageGallery",c.getName());

			c = cachedGxGridChartBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridChartBuilder"); cachedGxGridChartBuilderClass = c; }
			putUserControl("SD Charts",  c.getName());

			c = cachedGxGridSparkLineBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridSparkLineBuilder"); cachedGxGridSparkLineBuilderClass = c; }
			putUserControl("SDSparkLine",c.getName());

			c = cachedGxGridMagazineViewerBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridMagazineViewerBuilder"); cachedGxGridMagazineViewerBuilderClass = c; }
			putUserControl("SDMagazineViewer",c.getName());

			c = cachedGxGridImageMapBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxGridImageMapBuilder"); cachedGxGridImageMapBuilderClass = c; }
			putUserControl("SD ImageMap",c.getName());

			c = cachedGxTabBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxTabBuilder"); cachedGxTabBuilderClass = c; }
			putUserControl("Tab", c.getName());

			c = cachedGxAllContentBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxAllContentBuilder"); cachedGxAllContentBuilderClass = c; }
			putUserControl("AllContent", c.getName());

			c = cachedGxOneContentBuilderClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.controls.builders.GxOneContentBuilder"); cachedGxOneContentBuilderClass = c; }
			putUserControl("OneContent", c.getName());

			// EXTERNAL OBJECT MAPPINGS
			c = cachedApiCalendarActionClass;
			// External object entries use the same cache pattern, but the names go to
			// putExternalObject.
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiCalendarAction"); cachedApiCalendarActionClass = c; }
			putExternalObject("calendar", c.getName());

			c = cachedApiAddressbookActionClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiAddressbookAction"); cachedApiAddressbookActionClass = c; }
			putExternalObject("addressbook", c.getName());

			c = cachedApiSDActionClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiSDAction"); cachedApiSDActionClass = c; }
			putExternalObject("sdactions", c.getName());

			c = cachedApiSDSessionClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiSDSession"); cachedApiSDSessionClass = c; }
			// sdsession and ClientStorageAPI both map to ApiSDSession.
			putExternalObject("sdsession", c.getName());
			putExternalObject("ClientStorageAPI", c.getName());

			c = cachedApiInteropClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiInterop"); cachedApiInteropClass = c; }
			putExternalObject("interop", c.getName());

			c = cachedApiGeolocationClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiGeolocation"); cachedApiGeolocationClass = c; }
			putExternalObject("geolocation", c.getName());
			putExternalObject("geolocationapi", c.getName());

			c = cachedApiCameraClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiCamera"); cachedApiCameraClass = c; }
			putExternalObject("cameraapi", c.getName());

			c = cachedApiPhotoLibraryClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiPhotoLibrary"); cachedApiPhotoLibraryClass = c; }
			putExternalObject("photoLibraryapi", c.getName());

			c = cachedApiHTTPClientClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiHTTPClient"); cachedApiHTTPClientClass = c; }
			putExternalObject("sdhttpapi", c.getName());

			c = cachedApiProgressIndicatorClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiProgressIndicator"); cachedApiProgressIndicatorClass = c; }
			putExternalObject("progressindicator", c.getName());

			c = cachedApiFacebookClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiFacebook"); cachedApiFacebookClass = c; }
			putExternalObject("facebook", c.getName());

			c = cachedApiTwitterClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiTwitter"); cachedApiTwitterClass = c; }
			putExternalObject("twitterapi", c.getName());

			c = cachedAPIClientInformationClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.APIClientInformation"); cachedAPIClientInformationClass = c; }
			putExternalObject("ClientInformation", c.getName());

			c = cachedApiAudioClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiAudio"); cachedApiAudioClass = c; }
			putExternalObject("audioapi", c.getName());

			c = cachedApiScannerClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiScanner"); cachedApiScannerClass = c; }
			putExternalObject("scannerapi", c.getName());

			c = cachedApiClipboardClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiClipboard"); cachedApiClipboardClass = c; }
			putExternalObject("clipboard", c.getName());

			c = cachedApiLocalNotificationClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiLocalNotification"); cachedApiLocalNotificationClass = c; }
			putExternalObject("LocalNotifications", c.getName());

			c = cachedApiOperationsClass;
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiOperations"); cachedApiOperationsClass = c; }
			putExternalObject("Operations", c.getName());

			// Alias for the interop object
			c = cachedApiInteropClass;
			// The interop step above already filled this cache, so bbinterop reuses the loaded
			// ApiInterop with no second forName call.
			if (c == null) { c = Class.forName("com.ralvono.flexibleclient_461.actions.apiactions.ApiInterop"); cachedApiInteropClass = c; }
			putExternalObject("bbinterop", c.getName());

			// NEW CONTROLS
			putUserControl("SDComboSDTGrid",               "com.ralvono.flexibleclient_461.controls.builders.GxSDTComboBoxBuilder");
			// These entries register plain class name strings with no Class.forName, so none of
			// these classes is loaded, cached or checked for existence during construction; one of
			// them, the signature capture builder, sits in the flexibleclient_500 package.
			putUserControl("SD Google Maps",               "com.ralvono.flexibleclient_461.controls.builders.GxGridGoogleMapBuilder");
			putUserControl("SDBanner",                     "com.ralvono.flexibleclient_461.controls.builders.GxBannerField");
			putUserControl("SDComboImages",                "com.ralvono.flexibleclient_461.controls.builders.GxEnumImageBuilder");

			putUserControl("SDBBShopNumber",               "com.ralvono.flexibleclient_461.controls.builders.GxSDShopNumberControlBuilder");

			putUserControl("SDTextNumericCustom",          "com.ralvono.flexibleclient_461.controls.builders.GxTextBuilderCustomNumeric");

			// Version 500
			putUserControl("SDBBDigitalSignatureControl",  "com.ralvono.flexibleclient_500.controls.builders.GxSignatureCaptureBuilder50");

			// DVCustom
			putUserControl("SDDVCustomDate",               "com.ralvono.flexibleclient_461.controls.builders.DVCustomDateBuilder");

			// External user controls
			addExternalUserControls() ;
		}
		catch (Throwable ex)
		{
			// Catching Throwable means ClassNotFoundException, linkage errors and
			// ExceptionInInitializerError from a static initializer run by forName all reach the
			// caller unwrapped. The throw keyword only satisfies the compiler, because
			// rethrowUnchecked never returns normally. Static caches filled before the failure
			// stay filled for later constructions.
			throw rethrowUnchecked(ex);
		}
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// T is erased at runtime, so this cast is never checked and the original object is thrown
		// unchanged. At the call site T is inferred as an unchecked type, so the constructor need
		// not declare the checked ClassNotFoundException. The RuntimeException return type is
		// never produced; it exists only so callers can write throw in front of the call.
		throw (T) thrown;
	}
}
