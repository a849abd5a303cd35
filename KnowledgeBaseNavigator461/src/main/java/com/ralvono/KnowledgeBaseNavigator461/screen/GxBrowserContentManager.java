/*
 * Runs a BrowserContentManager as its own RenderingApplication, loading either a URL over HTTP or
 * an HTML string. Each factory builds the manager, sets rendering options, and starts a fetch
 * thread that passes a connection back to processConnection, which closes the previous connection
 * and loads the new one. eventOccurred starts new fetch threads for link clicks and redirects and
 * tracks title changes, copying them to the optional title screen on the event thread. getResource
 * opens top-level resources directly and queues embedded ones on GxSecondaryResourceFetchThread.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentChangedEvent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RedirectEvent;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RenderingOptions;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.browser.field.UrlRequestedEvent;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Status;
import net.rim.device.api.ui.container.MainScreen;

public class GxBrowserContentManager implements RenderingApplication {

    private BrowserContentManager mBrowserContentManager;
    /**
     * The last connection passed to processConnection; it is closed when the next one arrives.
     * Fetch threads write it.
     */
    private HttpConnection mCurrentConnection ;
    private String mBrowserTitle;
    private static final String REFERER = "referer";
    private MainScreen mTitleScreen;
    
    /**
     * Fetching starts inside the constructor, so content can arrive before the caller calls
     * setTitleScreen; until then, title changes are only stored.
     */
    public static GxBrowserContentManager createWebComponentManager(String title, String url, boolean showImages) {
        return new GxBrowserContentManager(title,url,showImages);
    }
    
    public static GxBrowserContentManager createHTMLComponentManager(String title, String content, boolean showImages) {
        GxBrowserContentManager cm=new GxBrowserContentManager(content,showImages);
        // Assigned after the constructor has started the fetch, replacing the empty title the
        // constructor set.
        cm.mBrowserTitle = title;
        return cm;
    }
    
    private GxBrowserContentManager(String content, boolean showImages) {
      mBrowserContentManager = new BrowserContentManager(1154416840420622336L);
      setRenderingOptions(showImages);
      mBrowserTitle = "";
      GxPrimaryResourceLocalFetchThread ft = new GxPrimaryResourceLocalFetchThread(content, null, this);
      ft.setPriority(Thread.NORM_PRIORITY);
      ft.start();      
    }
    
    private GxBrowserContentManager(String title,String url, boolean showImages) {
      mBrowserContentManager = new BrowserContentManager(3460259849634316288L);
      setRenderingOptions(showImages);
      mBrowserTitle = title;
      
      GxPrimaryResourceFetchThread ft = new GxPrimaryResourceFetchThread(url, null, null, null, this);
      // The URL fetch runs one step above normal priority; the local HTML fetch runs at normal
      // priority.
      ft.setPriority(Thread.NORM_PRIORITY + 1);
      ft.start();    
    } 
    /**
     * Changes the session's options in place; only one of these properties follows showImages, and
     * the others are always set true.
     */
    private RenderingOptions setRenderingOptions(boolean showImages){
        RenderingOptions rn = mBrowserContentManager.getRenderingSession().getRenderingOptions();
        rn.setProperty(4550690918222697397L, 5, true);
        rn.setProperty(4550690918222697397L, 2, showImages);
        rn.setProperty(4550690918222697397L, 18, true);
        rn.setProperty(4550690918222697397L, 20, true);
        rn.setProperty(4550690918222697397L, 22, true);
        return rn;
    }
    public BrowserContentManager getBrowserManager() {
        return mBrowserContentManager;
    }
    
     public String getPageTitle() {
        return mBrowserTitle;
    }

    public void processConnection(HttpConnection connection, Event event)
    {
      // The previous connection is closed before it is replaced, and a failure to close it is
      // ignored.
      if(mCurrentConnection != null)
      {
        try
        {
          mCurrentConnection.close();
        }catch(IOException ignored) {}
      }
      
      mCurrentConnection = connection;
      try
      {
        // A failure in setContent is swallowed, and doneAddingImages runs in finally whether or
        // not the load succeeded.
        mBrowserContentManager.setContent(connection, this, event);
      }catch (Exception e) {
        
      }finally {    
          GxSecondaryResourceFetchThread.doneAddingImages();
      }
    }

  public Object eventOccurred(Event event) {
      // Events other than the three handled below do nothing and return null.
      int eventId = event.getUID();
      
      switch(eventId) {
        // Event used when an href is clicked.
        case Event.EVENT_URL_REQUESTED: {
          UrlRequestedEvent urlRequestedEvent =  (UrlRequestedEvent) event;
          
          // Spawn a thread to fetch the primary resource using the requested url.
          GxPrimaryResourceFetchThread ft = new GxPrimaryResourceFetchThread( urlRequestedEvent.getURL(), 
                                                                             urlRequestedEvent.getHeaders(), 
                                                                             urlRequestedEvent.getPostData(), 
                                                                             event, this);
          ft.setPriority(Thread.NORM_PRIORITY);
          ft.start();

          break;
        }
        
        // Event sent when the BrowserContent value changes.
        case Event.EVENT_BROWSER_CONTENT_CHANGED:
        {
            BrowserContentChangedEvent bcce = (BrowserContentChangedEvent)event;
            Object source = bcce.getSource();
            if(source instanceof BrowserContent)
            {
                // A null title is ignored. invokeAndWait blocks this thread until the event thread
                // has applied the title.
                final String newTitle = ((BrowserContent) source).getTitle();
                if(newTitle != null)
                {
                    Application.getApplication().invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            setTitle(newTitle);
                        }
                    }); 
                }
            }
          break;
        }
        
        // Event sent on HTML redirects.
        case Event.EVENT_REDIRECT:
        {
          RedirectEvent redirectEvent =  (RedirectEvent) event;
          
          // Prepare the referring URI to include in the request.
          // When the data that initiated the redirect is HTML retrieved
          // over HTTP protocol, the referring uri is taken from the
          // 'referer' header field.
          String referringUrl = redirectEvent.getSourceURL();
          
          // Type 0 replaces the referrer with the HttpConnection's referer header when the source
          // is a connection; type 1 shows a status message and keeps the source URL; type 3 drops
          // the referrer; any other type keeps getSourceURL.
          switch(redirectEvent.getType())
          {
              case 0:
              {
                  Object source = redirectEvent.getSource();
                  if (source instanceof HttpConnection) {
                    HttpConnection connection = (HttpConnection)source;
                    referringUrl = connection.getRequestProperty(REFERER);
                  }
                  break;
              }          
              case 1:
              {
                  Application.getApplication().invokeAndWait(new Runnable()
                  {
                      public void run()
                      {
                          Status.show("You are being redirected to a different page...");
                      }
                  }); 
    
                  break;
              }
              case 3:
                  referringUrl = null;
                  break;
          }
          
          // Prepare the request headers with the referring url.
          HttpHeaders redirectRequestHeaders = new HttpHeaders();
          // The referrer may be null here, after type 3 or when the header is absent, and is set
          // as is.
          redirectRequestHeaders.setProperty(REFERER,referringUrl);
          
          // Spawn a thread to fetch the primary resource for the location with the referring url in the request headers.
          (new GxPrimaryResourceFetchThread( redirectEvent.getLocation(), redirectRequestHeaders, null, event, this )).start();        
          break;
        }                
      }

      // Always returns null.
      return null;
  }

  /**
   * Sets the title of application.
   */
  protected void setTitle(String title)
  {
    this.mBrowserTitle = title;
    // The title is stored even when no title screen is set.
    changeScreenTitle(mBrowserTitle);
  }
  
  /**
   * Optional; once set, later title changes replace that screen's title with a new LabelField.
   */
  public void setTitleScreen(MainScreen screen){
      this.mTitleScreen = screen;
  }
  
  /**
   * Sets the title of the title screen, if one was set.
   */
  private void changeScreenTitle(String title)
  {
      if (mTitleScreen != null)
          mTitleScreen.setTitle(new LabelField(title));
  }


  /********************************** 
   * RenderingApplication interfaces  
   **********************************/ 

  public int getAvailableHeight(BrowserContent content) {
    // Content always gets the full display size.
    return Display.getHeight();
  }

  public int getAvailableWidth(BrowserContent content) {
    return Display.getWidth();
  }

  public int getHistoryPosition(BrowserContent content) {
    // History position is fixed at 0, and no cookie is ever supplied.
    return 0;
  }

  public String getHTTPCookie(String url) {
    return null;
  }

  public HttpConnection getResource(RequestedResource resource,
                                    BrowserContent referrer) {
    // A null resource, a cache-only request or one without a URL gets nothing fetched.
    if(resource == null)
    {
      return null;
    }
    if(resource.isCacheOnly())
    {
      return null;
    }
    if(resource.getUrl() == null)
    {
      return null;
    }
    // Without a referrer, the resource is fetched on the calling thread using its own headers;
    // embedded resources are queued and null is returned, leaving delivery to the secondary fetch
    // thread.
    if(referrer == null)
    {
      HttpHeaders headers = resource.getRequestHeaders();
      return ((ServiceHelper) Services.HttpService).makeConnection(resource.getUrl(), headers, null);
    }

    GxSecondaryResourceFetchThread.enqueue(resource, referrer);
    
    return null;
  }

  public void invokeRunnable(Runnable runnable) {
    // Runnables from the browser field are posted to the application's event queue instead of run
    // here.
    MyApplication.getInstance().invokeLater(runnable);
    
  }
  
}
