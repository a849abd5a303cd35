/*
 * Popup screen that holds a message and a target and pairs them with Bluetooth discovery through
 * the javax.bluetooth API. The constructor stores both strings, turning null into empty strings.
 * It then builds the controls, shows a red notice if the message is empty, and passes the target
 * to setDeviceTo. The nested BTUtility thread is the DiscoveryListener: it keeps discovered
 * devices and their names in two vectors, along with the UUID and attribute sets for service
 * searches. Click callbacks link the search and send buttons back to the screen, and link device
 * image and name entries to the utility with a short index and a cached flag.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.GxLabelField;

import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ApiBlueTooth extends PopupScreen {

    /**
     * Thread that is also the DiscoveryListener. The constructor fills both vectors and the
     * one-entry search sets before it calls initThread, so initThread never sees them null.
     */
    static class BTUtility extends Thread  implements DiscoveryListener {
        public BTUtility(ApiBlueTooth owner){
            this.owner = owner;
            this.remoteDevices = new Vector();
            this.deviceNames = new Vector();
            this.uuidSet = new UUID[1];
            // The single UUID to search for, made with the short-form UUID(long) constructor.
            this.uuidSet[0] = new UUID(0x1101);
            this.attrSet = new int[1];
            // One attribute ID, in the int[] form that DiscoveryAgent.searchServices takes for
            // extra attributes to fetch.
            this.attrSet[0] = 0x0100;
            initThread();
        }

        final ApiBlueTooth owner;

        Vector remoteDevices;
        Vector deviceNames;
        /**
         * The constructor leaves this null.
         */
        DiscoveryAgent discoveryAgent;
        UUID[] uuidSet;
        int[] attrSet;

        protected native void loadChachedDevices();
        protected native void initThread();
        /**
         * deviceDiscovered and inquiryCompleted are the DiscoveryListener callbacks for a device
         * inquiry; the Bluetooth stack calls them during the inquiry and when it ends.
         */
        public native void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) ;
        public native void inquiryCompleted(int discType) ;
        public native void searchServices();
        /**
         * servicesDiscovered and serviceSearchCompleted are the listener callbacks for a service
         * search, matched by transaction ID.
         */
        public native void servicesDiscovered(int transID, ServiceRecord[] servRecord);
        public native void serviceSearchCompleted(int transID, int respCode) ;
        public native void sendMessage();
        /**
         * The short index and the cached flag have the same types as the fields that
         * DeviceImageClickCallback and DeviceNameClickCallback carry.
         */
        protected native void sendMessageToDevice(short deviceIndex, boolean useCached);
        protected native void displayDevices();
        protected native void addNewDevice(short deviceIndex, String deviceAddress1, String deviceName1, boolean useCached);
    }



    /**
     * Empty defaults keep both fields non-null when the constructor receives null.
     */
    private String message ="";
    private String to = "";
    /**connection URL */
    public String btConnectionURL;
    public boolean readData = false;
    public BTUtility btUtility ;

    //bluetooth part
    private ServiceRecord serviceRecord;
     /*
    * The class RemoteDevice represents the remote BT device
    * cachedDevices → An array of recently used devices
    * */
    RemoteDevice device;
    RemoteDevice[] cachedDevices;

    //for controls
    private GxLabelField lblProgress;
    private GxLabelField lblDevice;

    private boolean cachedSent = false;
    private boolean searchDone = false;

    private VerticalFieldManager content;
    private VerticalFieldManager deviceList;


    /**
     * Either argument may be null. The empty check reads the argument, not the field, so both null
     * and an empty message raise the red notice, with clear and hideCancel passed as true.
     */
    public ApiBlueTooth(String message, String to) {
        // The PopupScreen constructor requires a Manager object to handle the
        // screen layout.
        super(new VerticalFieldManager(299067162755072L), 196608L);
        if (to != null) {
            this.to = to;
        }
        if( message != null){
            this.message = message;
        }
        content = new VerticalFieldManager();
        initControls();


        if( message == null || message.length() == 0 ){
            addNotification("Message is empty.",true,true, Color.RED);
        }

        // Passes the field, so a null target arrives here as the empty default.
        setDeviceTo(this.to);

    }
    protected native void setDeviceTo(String to);
    protected native void initControls();
    private native void initSearch();

    protected native void addNotification(String message, boolean clear, boolean hideCancel, int color);
    private native String getDeviceName(RemoteDevice remoteDevice);
    private native void doLoading();
    protected native void initCachedDevices();

    /**
     * Both button callbacks keep the screen as their owner; navigationClick receives the click's
     * status and time.
     */
    static class SearchButtonClickCallback extends GxFieldActionsCallback {
        final ApiBlueTooth owner;

        SearchButtonClickCallback(ApiBlueTooth owner) {
            this.owner = owner;
        }

        public native boolean navigationClick(int status, int time);
    }

    static class SendButtonClickCallback extends GxFieldActionsCallback {
        final ApiBlueTooth owner;

        SendButtonClickCallback(ApiBlueTooth owner) {
            this.owner = owner;
        }

        public native boolean navigationClick(int status, int time);
    }

    /**
     * Refers to the BTUtility rather than the screen and carries a fixed actionId and cached flag,
     * the same types that sendMessageToDevice takes.
     */
    static class DeviceImageClickCallback extends GxFieldActionsCallback {
        private final short actionId;
        private final boolean cached;
        final ApiBlueTooth.BTUtility utility;

        DeviceImageClickCallback(ApiBlueTooth.BTUtility utility, short actionId, boolean cached) {
            this.utility = utility;
            this.actionId = actionId;
            this.cached = cached;
        }

        public native boolean navigationClick(int status, int time);
    }

    /**
     * Has the same fields as DeviceImageClickCallback, so a device's image and its name can carry
     * identical index and cached values.
     */
    static class DeviceNameClickCallback extends GxFieldActionsCallback {
        private final short actionId;
        private final boolean cached;
        final ApiBlueTooth.BTUtility utility;

        DeviceNameClickCallback(ApiBlueTooth.BTUtility utility, short actionId, boolean cached) {
            this.utility = utility;
            this.actionId = actionId;
            this.cached = cached;
        }

        public native boolean navigationClick(int status, int time);
    }
}
