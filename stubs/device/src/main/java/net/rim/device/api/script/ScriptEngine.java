// Stand-in for the handheld's API interface net.rim.device.api.script.ScriptEngine (no scripts run here).
package net.rim.device.api.script;

public interface ScriptEngine
{
}
