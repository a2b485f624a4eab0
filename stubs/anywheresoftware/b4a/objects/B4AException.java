// Stand-in for the B4A runtime's exception wrapper that Common.LastException returns (not served by any registry).
// toString (from AbsObjectWrapper) gives the exception's text.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }
}
