// Stand-in for the handheld's API class javax.bluetooth.DeviceClass.
package javax.bluetooth;

public class DeviceClass
{
}
