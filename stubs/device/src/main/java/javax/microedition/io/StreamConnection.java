// Stand-in for the handheld's API interface javax.microedition.io.StreamConnection.
package javax.microedition.io;

public interface StreamConnection extends InputConnection, OutputConnection
{
}
