/*
 * Sets up the touch-capable component registry for the application. The constructor configures the
 * UI engine and creates a transition manager. It then maps each control or external-object key to
 * a builder class name through putUserControl and putExternalObject, and finally calls
 * addExternalUserControls. Each name comes from loadClass, and the resulting Class is cached in a
 * static field, so a builder shared by several keys is resolved once. The remaining methods pass
 * screen transitions to the transition manager and return the touch variants of the control
 * factory and the detail and list views.
 */
package com.ralvono.KnowledgeBaseNavigator5;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.screen.TransitionManager;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWDetailScreenViewTouchable;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWListScreenViewTouchable;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.utils.ComponentsManager;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.Touchscreen;
import net.rim.device.api.ui.Ui;

public class ComponentsUtil extends ComponentsManager {
	//Transition manager.	
	private TransitionManager mTransitionManager;

	public ComponentsUtil() {
		super(); 

		// This configures the UI engine instance for the application rather than this object, so
		// the setting applies to every screen and not just screens from this manager.
		Ui.getUiEngineInstance().setAcceptableDirections(1); 

		// Both setTransition overloads dereference this field, so it must be set before either is
		// called; the constructor is the only place it is assigned.
		mTransitionManager = new TransitionManager();

		//Register
		putUserControl("Image", (imageBuilderTouchClass == null ? (imageBuilderTouchClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxImageBuilderTouch")) : imageBuilderTouchClass).getName());
		// Each registration uses the same pattern: if the static field is null, the class is
		// loaded and cached, otherwise the cached Class is reused, and only its name is stored. A
		// missing class throws NoClassDefFoundError from loadClass and aborts the constructor, so
		// no manager is built with a partial set of keys.
		putUserControl("Table", (tableBuilderTouchClass == null ? (tableBuilderTouchClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTableBuilderTouch")) : tableBuilderTouchClass).getName()) ;
		// The key contains a space and is matched exactly as written, so "SD ImageGallery" and a
		// spelling without the space are different keys.
		putUserControl("SD ImageGallery", (gridGalleryBuilder50Class == null ? (gridGalleryBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridGalleryBuilder50")) : gridGalleryBuilder50Class).getName());

		//Maps
		putUserControl("SD Maps", (gridMapTouchBuilderClass == null ? (gridMapTouchBuilderClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxGridMapTouchBuilder")) : gridMapTouchBuilderClass).getName() ) ;

		//Domains
		putUserControl("VideoView", (domainVideoBuilder50Class == null ? (domainVideoBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainVideoBuilder50")) : domainVideoBuilder50Class ).getName());
		// The same audio builder serves two keys; this first use loads the class and fills the
		// cache.
		putUserControl("AudioListen", (domainAudioBuilder50Class == null ? (domainAudioBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainAudioBuilder50")) : domainAudioBuilder50Class ).getName());
		// This second key finds domainAudioBuilder50Class already set and reuses it without
		// another Class.forName lookup.
		putUserControl("AudioView", (domainAudioBuilder50Class == null ? (domainAudioBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainAudioBuilder50")) : domainAudioBuilder50Class ).getName());

		//Components
		putUserControl("component", (webComponentBuilder50Class == null ? (webComponentBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxWebComponentBuilder50")) : webComponentBuilder50Class).getName());
		// "component" and "html" both resolve to the web component builder, and the second key
		// hits the cache filled by the first.
		putUserControl("html", (webComponentBuilder50Class == null ? (webComponentBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxWebComponentBuilder50")) : webComponentBuilder50Class).getName());
		//Url
		putUserControl("WebView", (domainUrlBuilder50Class == null ? (domainUrlBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDomainUrlBuilder50")) : domainUrlBuilder50Class).getName());

		//Wheels
		putUserControl("SD Wheel", (wheelControlExtendedBuilderClass == null ? (wheelControlExtendedBuilderClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxWheelControlExtendedBuilder")) : wheelControlExtendedBuilderClass).getName());
		// "SD Wheel" and "SDWheel" map to one builder, so metadata with either spelling gets the
		// same control.
		putUserControl("SDWheel", (wheelControlExtendedBuilderClass == null ? (wheelControlExtendedBuilderClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxWheelControlExtendedBuilder")) : wheelControlExtendedBuilderClass).getName());
		// The multi-wheel builder has its own cache field, separate from the single-wheel one
		// above.
		putUserControl("SDMultiWheel", ( multiWheelControlBuilderClass == null ? ( multiWheelControlBuilderClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GXMultiWheelControlBuilder")) :  multiWheelControlBuilderClass).getName());

		// The paged grid builder is registered under a single key only.
		putUserControl("SDPagedGrid", (pagedGridBuilder50Class == null ? (pagedGridBuilder50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxPagedGridBuilder50")) : pagedGridBuilder50Class).getName());

		//Actions 
		putExternalObject("geolocation", (apiGeolocation50Class == null ? (apiGeolocation50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation50")) : apiGeolocation50Class).getName());
		// "geolocation" and "geolocationapi" share one cached API class, so either name reaches
		// the same external object.
		putExternalObject("geolocationapi", (apiGeolocation50Class == null ? (apiGeolocation50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation50")) : apiGeolocation50Class).getName());
		// External objects go through putExternalObject instead of putUserControl, keeping action
		// APIs in a separate registry from visual controls.
		putExternalObject("sdactions", (apiSDActions50Class == null ? (apiSDActions50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDActions50")) : apiSDActions50Class).getName());
		putExternalObject("interop", (apiInterop50Class == null ? (apiInterop50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiInterop50")) : apiInterop50Class).getName());
		putExternalObject("photoLibraryapi", (apiPhotoLibrary50Class == null ? (apiPhotoLibrary50Class = loadClass("com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiPhotoLibrary50")) : apiPhotoLibrary50Class).getName());

		// This runs last, after every built-in key above has been registered.
		addExternalUserControls();

	}

	/**
	 * Forwards to the transition manager unchanged, using a numeric transition code between two
	 * explicit screens.
	 */
	public void setTransition(Screen fromScreen, Screen toScreen, short transition) {
		mTransitionManager.setTransition(fromScreen, toScreen, transition); 
	}

	/**
	 * This overload names the transition by string and takes only the destination screen plus an
	 * enabled flag, leaving the source screen to the transition manager.
	 */
	public void setTransition(Screen toScreen, String transitionName, boolean enabled) {
		mTransitionManager.setTransition(toScreen, transitionName, enabled); 
	}

	public GxControlFactory CreateControlFactory()
	{
		// Each call returns a new factory, so the caller must keep the instance if it needs to
		// reuse it.
		return new GxExtendedControlFactory(); 
	}

	@Override
	public boolean isTouchsSreenSupported() {
		// The answer comes from the platform at call time rather than a cached value.
		return Touchscreen.isSupported(); 
	}

	@Override
	public WWDetailScreenView CreateWWDetailView() {
		// Returns the touchable subclass wherever a detail view is requested.
		return new WWDetailScreenViewTouchable(); 
	}

	@Override
	public IWWListView CreateWWListView() {
		// Like the detail view, a new touchable list view is created on each call.
		return new WWListScreenViewTouchable();
	}

	/**
	 * Works as Class.forName(). Ensures that the given class name exists by throwing NoClassDefFoundError
	 * if it does not.
	 * @param className
	 */
	static Class loadClass(String className) {
		// Wraps the checked ClassNotFoundException in an unchecked error, so the lookup can sit
		// inside the constructor's conditional expressions without a throws clause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The cache fields below are static and start null, so they are shared by every instance, and
	 * a later construction reuses the classes resolved by the first.
	 */
	static Class imageBuilderTouchClass;
	static Class tableBuilderTouchClass;
	static Class gridGalleryBuilder50Class;
	static Class gridMapTouchBuilderClass;
	static Class domainVideoBuilder50Class;
	static Class domainAudioBuilder50Class;
	static Class webComponentBuilder50Class;
	static Class domainUrlBuilder50Class;
	static Class wheelControlExtendedBuilderClass;
	static Class multiWheelControlBuilderClass;
	static Class pagedGridBuilder50Class;

	/**
	 * These four cache the action API classes registered through putExternalObject.
	 */
	static Class apiGeolocation50Class;
	static Class apiSDActions50Class;
	static Class apiInterop50Class;
	static Class apiPhotoLibrary50Class;

}
