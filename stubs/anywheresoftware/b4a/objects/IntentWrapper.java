// Stand-in for the B4A runtime's Intent object (IntentWrapper; not served by any registry), written from this project's call sites;
// over android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.io.Serializable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** A new intent with the action and, when uri is not empty, the data uri. */
    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0)
            i.setData(Uri.parse(uri));
        setObject(i);
    }

    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    /** The data uri as text, or null when there is none. */
    public String GetData() {
        return getObject().getDataString();
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        return getObject().getExtras() == null ? null : getObject().getExtras().get(name);
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof String)
            i.putExtra(name, (String) value);
        else if (value instanceof Integer)
            i.putExtra(name, (Integer) value);
        else if (value instanceof Long)
            i.putExtra(name, (Long) value);
        else if (value instanceof Boolean)
            i.putExtra(name, (Boolean) value);
        else if (value instanceof Double)
            i.putExtra(name, (Double) value);
        else if (value instanceof Float)
            i.putExtra(name, (Float) value);
        else if (value instanceof String[])
            i.putExtra(name, (String[]) value);
        else if (value instanceof Parcelable)
            i.putExtra(name, (Parcelable) value);
        else if (value instanceof CharSequence)
            i.putExtra(name, (CharSequence) value);
        else if (value instanceof Serializable)
            i.putExtra(name, (Serializable) value);
        else
            i.putExtra(name, String.valueOf(value));
    }

    /** component: "package/class" (class may start with '.'); any other text leaves the intent without a component. */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    /** The MIME type of the intent's data (keeps the data uri). */
    public void SetType(String type) {
        Intent i = getObject();
        if (i.getData() != null)
            i.setDataAndType(i.getData(), type);
        else
            i.setType(type);
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    /** Replaces the intent with a chooser over it, titled title. */
    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
