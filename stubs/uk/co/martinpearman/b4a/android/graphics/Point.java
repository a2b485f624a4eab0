// Stand-in for Martin Pearman's Point wrapper (not served by any registry), over android.graphics.Point.
package uk.co.martinpearman.b4a.android.graphics;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Point extends AbsObjectWrapper<android.graphics.Point> {
    public void Initialize(int x, int y) {
        setObject(new android.graphics.Point(x, y));
    }

    public int getX() {
        return getObject().x;
    }

    public int getY() {
        return getObject().y;
    }
}
