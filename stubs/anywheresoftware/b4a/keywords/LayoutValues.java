// Stand-in for the B4A runtime's LayoutValues: the screen a layout variant is for (not served by any registry).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
