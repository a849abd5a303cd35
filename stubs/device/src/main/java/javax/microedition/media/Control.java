// Stand-in for the handheld's API interface javax.microedition.media.Control.
package javax.microedition.media;

public interface Control
{
}
