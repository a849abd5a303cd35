/*
 * Wraps one HttpHelper to talk to the application's server. It fetches metadata and entity data as
 * nodes, saves, inserts and deletes entities, calls procedures and multi-calls, logs in for a
 * token, uploads blobs and images, and downloads the zipped application metadata. Most requests
 * funnel through GetHttpResponse, which packs its arguments into an HttpParam for the helper, and
 * URLs come from the current application's UriMaker. The OAuth token is kept in this instance and
 * mirrored into the helper as an Authorization header, which only setToken sets. Remote version
 * numbers are cached in static fields shared by all instances.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IHttpService;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONArray;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.HttpParam;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;
import com.ralvono.KnowledgeBaseNavigator461.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator461.utils.ZipHelper;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.system.EncodedImage;

public class ServiceHelper implements IHttpService {
    /**
     * Replaced by resetConnections(settings); requests, connectivity checks and the Authorization
     * header all go through whichever instance is current.
     */
    private HttpHelper httpHelper;

    public static String LastError = "";

    public ServiceHelper() {
        httpHelper = new HttpHelper();
    }

    public ServiceHelper(NavigatorSettings settings) {
        httpHelper = new HttpHelper(settings);
    }

    public void setSettings(NavigatorSettings settings) {
        httpHelper.setSettings(settings);
    }

    /**
     * Builds a fresh helper from the given settings and then probes the available transports. The
     * no-argument form re-probes the existing helper instead.
     */
    public void resetConnections(NavigatorSettings settings) {
        httpHelper = new HttpHelper(settings);
        httpHelper.initializeTransportAvailability();
    }

    public void resetConnections() {
        httpHelper.initializeTransportAvailability();
    }

    private String mSecurityToken;
    private String mSecurityTokenRefresh;
    private boolean mIsAnonymousToken;
    private String mSecurityUserGUID;

    public String getToken() {
        // Lazily loads the token, refresh token and user GUID from GAMUtils. If the stored token
        // comes back absent or empty it stays null, so every later call reads GAMUtils again.
        if (mSecurityToken == null)
            readGAMTokens();

        return mSecurityToken;
    }

    private void readGAMTokens() {
        String token = GAMUtils.getAccessToken();
        String refresh = GAMUtils.getAccessTokenRefresh();
        String guid = GAMUtils.getAccessUserGUID();
        setToken(token, refresh, guid);
    }

    public void setToken(String value, String refresh, String userGUID) {
        mSecurityToken = value;
        mSecurityTokenRefresh = refresh;
        mSecurityUserGUID = userGUID;

        // Empty strings are normalised to null so later checks only test for null. A token of ""
        // therefore clears the header just as null does.
        if (mSecurityToken != null && mSecurityToken.length() == 0) {
            mSecurityToken = null;
        }

        if (mSecurityTokenRefresh != null && mSecurityTokenRefresh.length() == 0) {
            mSecurityTokenRefresh = null;
        }

        if (mSecurityUserGUID != null && mSecurityUserGUID.length() == 0) {
            mSecurityUserGUID = null;
        }

        // Example: value "abc" makes later requests carry Authorization: OAuth abc. A null or
        // empty value passes nulls to setHeader instead.
        if (mSecurityToken == null) {
            httpHelper.setHeader(null, null);
        } else {
            httpHelper.setHeader("Authorization", "OAuth " + mSecurityToken);
        }
    }

    public void setAnonymousToken(boolean value) {
        // Only recorded here; within this class it is read back only by isAnonymousToken.
        mIsAnonymousToken = value;
    }

    public boolean isAnonymousToken() {
        return mIsAnonymousToken;
    }

    public void removeGAMCookies() {
        httpHelper.removeGAMCookies();
    }

    // -- GET METHODS --//

    public INodeObject getMetadata(final String name) {
        String url = MyApplication.getApp().UriMaker.MakeMetadataUri(name);
        return getDataFromUrl(url);
    }

    public String GetStringFromGet(final String url, ServiceResponse response, int timeOut) throws IOException {
        // A plain GET with no body, no content type and getJson false. StringUtil.fromByte decodes
        // the raw bytes, and a null response stays null.
        byte[] responseResult = GetHttpResponse(url, "GET", null, null, response, false, false, timeOut);
        return responseResult == null ? null : StringUtil.fromByte(responseResult);
    }

    public INodeObject GetOneData(final String gxObjectName, final Vector params, ServiceResponse serviceResponse) throws JSONException, IOException {
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(gxObjectName, params);
        String response = GetStringFromGet(url, serviceResponse, HttpHelper.CURRENT_TIMEOUT);
        // Null when the GET gave no body. IO errors propagate to the caller rather than being
        // logged here.
        return (response != null ? Services.Serializer.createNode(response) : null);
    }

    public INodeObject getDataFromUrl(String url) {
        return getDataFromUrl(url, HttpHelper.CURRENT_TIMEOUT);
    }

    public INodeObject getDataFromUrl(String url, int timeOut) {
        // Any exception from the request or from building the node is logged and turned into null.
        // Malformed JSON also gives null through createNode, so callers need only a null check.
        try {
            ServiceResponse response = new ServiceResponse();
            String radioStationsString = GetStringFromGet(url, response, timeOut);
            return Services.Serializer.createNode(radioStationsString);
        } catch (Exception e) {
            Services.Exceptions.printStackTrace(e);
            Services.Log.Error("Error getDataFromUrl: ", url, e);
        }
        return null;
    }
	
    public INodeObject getEntityData(String url, Vector parameters) {
        String actionUrl = MyApplication.getApp().UriMaker.MakeGetOneUriBC(url, parameters);
        return getDataFromUrl(actionUrl);
    }
	
    // Metadata version
    private long mRemoteMetadataVersion;

    public long getRemoteMetadataVersion(int timeOut) {
        String url = MyApplication.getApp().UriMaker.MakeMetadataVersion();
        try {
            INodeObject rootVersion = getDataFromUrl(url);
            if (rootVersion != null) {
                // If the request fails or the version does not parse (NumberFormatException is
                // caught), the previous value is kept. The method then returns the last known
                // version, 0 before any success.
                mRemoteMetadataVersion = Long.parseLong(rootVersion.optString("version"));
            }
        } catch (Exception e) {
            Services.Exceptions.printStackTrace(e);
            Services.Log.Error("Loading Metadata Version", e.getMessage(), e);
        }
        return mRemoteMetadataVersion;
    }

    /**
     * -1 marks an unread value. These statics are shared by every instance, so the server is asked
     * again only while either number is still -1.
     */
    private static int MinorVersion = -1;
    private static int MajorVersion = -1;
    private static String AppStoreUrl = "";

    public int getRemoteMinorVersion(String mainClass) {
        getRemoteApplicationInformation(mainClass);
        return MinorVersion;
    }

    public int getRemoteMajorVersion(String mainClass) {
        getRemoteApplicationInformation(mainClass);
        return MajorVersion;
    }

    public String getRemoteUrlVersion(String mainClass) {
        getRemoteApplicationInformation(mainClass);
        return AppStoreUrl;
    }

    private void getRemoteApplicationInformation(String mainClass) {
        // Nothing is fetched when offline or when both numbers are already known. The getters then
        // return the cached values, or -1 and an empty URL if none were ever read.
        if (isOnline() && (MinorVersion == -1 || MajorVersion == -1)) {
            // Keeps the text before the first dot, e.g. "Nav.Main" becomes "Nav".
            mainClass = mainClass.substring(0, mainClass.indexOf("."));
            String url = MyApplication.getApp().UriMaker.MakeApplicationVersion(mainClass + ".ver");
            try {
                INodeObject entity = getDataFromUrl(url);
                // Falls back from the "<name>.ver" resource to the bare name when the first
                // request yields no node.
                if (entity == null) {
                    url = MyApplication.getApp().UriMaker.MakeApplicationVersion(mainClass);
                    entity = getDataFromUrl(url);
                }
                if (entity != null) {
                    // If major parses but minor does not, major is kept while minor stays -1, so a
                    // later call fetches again.
                    MajorVersion = Integer.parseInt(entity.optString("major"));
                    MinorVersion = Integer.parseInt(entity.optString("minor"));
                    AppStoreUrl = entity.optString("uri");
                } else {
                    Services.Log.Error("Could not read remote metadata version from: " + url);
                }
            } catch (Exception e) {
                Services.Log.Error("Exception in getRemoteVersions", e);
            }
        }
    }

    public boolean isOnline() {
        return httpHelper.isOnline();
    }

    public String UriEncode(String value) {
        // Null passes through unchanged, here and in UriDecode.
        return value != null ? URLUTF8Encoder.encode(value) : value;
    }

    public String UriDecode(String value) {
        return value != null ? URLUTF8Encoder.unescape(value) : value;
    }

    /***
     * SAVE METHODS
     ***/

    public ServiceResponse getEntityData(String objectName, Vector parameters, INodeObject json) {
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objectName, parameters);
        // Sends the node as the body of a GET with getJson false, so the reply is kept as raw
        // bytes in the response.
        return saveDataToMethod(url, json.toString(), "GET");
    }

    public ServiceResponse saveEntityData(String objectName, Vector key, INodeObject json) {
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objectName, key);
        // Save uses PUT and insert uses POST, both with getJson true. Delete sends an empty body
        // with DELETE and getJson false.
        return saveDataToMethod(url, json.toString(), "PUT", null, true);
    }

    public ServiceResponse insertEntityData(String gxObject, Vector key, INodeObject json) {
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(gxObject, key);
        return saveDataToMethod(url, json.toString(), "POST", null, true);
    }

    public ServiceResponse deleteEntityData(String objectName, Vector key) {
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objectName, key);
        return saveDataToMethod(url, "", "DELETE");
    }

    public ServiceResponse saveDataToMethod(String url, String data, String method) {
        return saveDataToMethod(url, data, method, null, false);
    }

    public ServiceResponse saveDataToMethod(String url, String data, String method, String apptype,
            boolean getJson) {
        byte[] responseInfo;
        ServiceResponse response = new ServiceResponse();
        try {
            // The body is encoded as UTF-8. An encoding or communication failure is an
            // IOException, and it is reported as messages inside the returned response instead of
            // being thrown.
            responseInfo = GetHttpResponse(url, method, apptype, data.getBytes("UTF-8"), response, getJson, false, HttpHelper.CURRENT_TIMEOUT);
            // Raw bytes are copied into the response only when getJson is false.
            if (!getJson)
                response.setByteData(responseInfo);
        } catch (IOException e) {
            Services.Log.Error("Could Not communicate with", url, e);
            Services.Exceptions.printStackTrace(e);
            response.SystemMessages.addElement("Could Not communicate with " + url);
            response.addMessage(e.getMessage());
        }
        return response;
    }

    public byte[] GetHttpResponse(final String url, final String method, final String appType,
            final byte[] postData, ServiceResponse objectResponse, boolean getJson, boolean parseList,
            final int timeOut) throws IOException { 
       
       HttpParam param = new HttpParam();
       param.mURL = url;
       param.mMethod = method;
       param.mAppType = appType;
       param.mPostData = postData;
       param.mObjectResponse = objectResponse;
       param.mGetJson = getJson;
       param.mParseList = parseList;
       // A negative timeout selects HttpHelper.CURRENT_TIMEOUT. Zero and positive values are
       // passed on as given, e.g. saveBlob passes 0.
       if (timeOut < 0)
       {
          param.mTimeOut = HttpHelper.CURRENT_TIMEOUT;
       }else
       {
          param.mTimeOut = timeOut;
       }
       return httpHelper.GetHttpResponse(param);
    }

    public HttpConnection makeConnection(String binary_url, HttpHeaders requestHeaders, byte[] dataBytes) {
        return httpHelper.makeConnection(binary_url, null, requestHeaders, dataBytes);
    }

    public ServiceResponse saveBlob(String url, byte[] byteBlob) {
        // A null blob yields null rather than a response; saveImage does the same for a null
        // image.
        if (byteBlob != null) {
            String appType = "application/octet-stream";

            ServiceResponse response = new ServiceResponse();
            try {
                GetHttpResponse(url, "POST", appType, byteBlob, response, true, false, 0);
            } catch (IOException e) {
                Services.Log.Error("Could Not communicate with", url, e);
                Services.Exceptions.printStackTrace(e);
                response.SystemMessages.addElement("Could Not communicate with " + url);
                response.addMessage(e.getMessage());
            }
            return response;
        }
        return null;
    }

    public ServiceResponse saveImage(String url, EncodedImage gifImageToSave) {
        if (gifImageToSave != null) {
            // Images wider than 640 pixels, e.g. 1024 wide, go through ImageLoader.resizeFile with
            // 640 before upload. Narrower ones are sent unchanged.
            if (gifImageToSave.getWidth() > 640) {
                gifImageToSave = ImageLoader.resizeFile(gifImageToSave, 640, 0);
            }

            byte[] raw = gifImageToSave.getData();
            String appType = "application/octet-stream";

            ServiceResponse response = new ServiceResponse();
            try {
                GetHttpResponse(url, "POST", appType, raw, response, true, false, HttpHelper.CURRENT_TIMEOUT);
            } catch (IOException e) {
                Services.Log.Error("Could Not communicate with", url, e);
                Services.Exceptions.printStackTrace(e);
                response.SystemMessages.addElement("Could Not communicate with " + url);
                response.addMessage(e.getMessage());
            }
            return response;
        }
        return null;
    }

    public ServiceResponse runGxProcAction(ActionDefinition action, Entity current,
            PropertiesObject parentControl) throws IOException {

        String gxObject = action.getGxObject();
        String url = MyApplication.getApp().UriMaker.MakeGetAllUriBC(gxObject);

        INodeObject loParameters = Services.Serializer.createNode();
        Vector actionParameters = action.getParameters();

        ProcedureDefinition procedure = Services.Application.getProcedure(gxObject);
        Vector reqValues = new Vector();

        // Every action parameter is evaluated, but only positions below the procedure's
        // in-parameter count go into the body. Each is named after the procedure parameter at the
        // same position. Example: three action parameters against two in-parameters send only the
        // first two values.
        for (int i = 0; i < actionParameters.size(); i++) {
            Object value = ParametersHelper.getParameterValue(current, parentControl,
                    (ActionParameter) actionParameters.elementAt(i));

            reqValues.addElement(value);

            int index = reqValues.size() - 1;
            if (index < procedure.getInParameters().size()) {
                loParameters.put(((ObjectParameterDefinition) procedure.getParameters().elementAt(index))
                        .getName(), value);
            }
        }

        return saveDataToMethod(url, loParameters.toString(), "POST", null, true);
    }

    public ServiceResponse runLoginAction(ActionDefinition action, String gxObject,
            Entity current, PropertiesObject parentControl, String extra) throws IOException {

        Vector parameters = new Vector();
        if (gxObject != null)
            parameters.addElement(gxObject);

        if (action != null) {
            Vector actionParameters = action.getParameters();
            for (int i = 0; i < actionParameters.size(); i++) {
                Object value = ParametersHelper.getParameterValue(current, parentControl,
                        (ActionParameter) actionParameters.elementAt(i));

                parameters.addElement(value);
            }
        }

        String username = gxObject, password = "", dataSource = "";
        // A non-null gxObject is element 0. With two action values, username is gxObject, password
        // the first value and dataSource the second. With two or fewer entries, username is
        // gxObject and the other two stay empty.
        if (parameters.size() > 2) {
            username = (String) parameters.elementAt(0);
            password = (String) parameters.elementAt(1);
            dataSource = (String) parameters.elementAt(2);
        }

        GenexusApplication app = MyApplication.getApp();
        // Posts the client id, secret and credentials as a form-encoded body to the token URI,
        // with getJson true.
        return saveDataToMethod(
                app.UriMaker.GetTokenUri(),
                app.UriMaker.GetTokenParameters(app.getClientId(), app.getSecret(), username, password, dataSource, extra),
                "POST", 
                "application/x-www-form-urlencoded", true);
    }

    public ServiceResponse callMultiProc(String baseUrl, Vector calls) {
        String url = MyApplication.getApp().UriMaker.makeMultiCallUri(baseUrl);
        JSONArray callsData = new JSONArray();

        // Each call is a vector whose elements become one JSON array
        for (int i = 0; i < calls.size(); i++) {
            Vector call = (Vector) calls.elementAt(i);

            JSONArray parameters = new JSONArray();
            for (int j = 0; j < call.size(); j++) {
                parameters.put(call.elementAt(j));
            }
            callsData.put(parameters);
        }

        // Example: calls [[a, b], [c]] are posted as the JSON array [[a,b],[c]], in the same
        // order.
        return saveDataToMethod(url, callsData.toString(), "POST", null, true);
    }

    public static boolean createApplicationMetadata(Context context) {
        long remoteVersion = MetadataLoader.REMOTE_VERSION;
        IPreferences preferences = context.getSharedPreferences(MetadataLoader.getPrefsName());
        // A version that was never stored reads as 0.
        long localVersion = preferences.getLong(MetadataLoader.getPrefsName() + "ZIP-API_VERSION", 0);
        // Precedence is (remote differs from local AND READ_RESOURCES) OR MUST_RELOAD_METADATA.
        // The reload flag therefore forces a download even when the versions match.
        if (remoteVersion != localVersion && MetadataLoader.READ_RESOURCES || MetadataLoader.MUST_RELOAD_METADATA) {
            // The version is stored only after a successful download, so a failed download is
            // retried on the next call.
            String appUrl = MyApplication.getApp().UriMaker.makeAplicationMetadata();
            Services.Log.debug(StringUtil.format("Downloading '%s'.", appUrl));
            byte[] responseByte;
            try {
                ServiceResponse response = new ServiceResponse();
                // The method is static, so it builds its own ServiceHelper with default settings
                // for this download.
                ServiceHelper svcHelper = new ServiceHelper();
                responseByte = svcHelper.GetHttpResponse(appUrl, "GET", "application/octet-stream", null,
                        response, false, false, HttpHelper.CURRENT_TIMEOUT);
                // The metadata table is reset to an empty one just before unzipping, so entries
                // held from earlier are dropped.
                ApplicationLoader.sMetadata = new StringsHashtable();
                ZipHelper.unzipFiles(responseByte);
                preferences.putLong(MetadataLoader.getPrefsName() + "ZIP-API_VERSION", remoteVersion);
            } catch (Exception ex) {
                Services.Log.Error("Error downloading file app.blackberry.gxsd", ex);
                return false;
            }
        }
        // Returns false only when the download or unzip failed.
        return true;
    }

    public boolean testConnection(String url) {
        return httpHelper.testConnection(url);
    }
}
