// Stand-in for the B4A runtime's List (not served by any registry), over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Each call works on one shared java.util.List: Initialize2 adopts the other wrapper's list
 * object, and AddAll appends the other's items. Sort compares two numbers by double value and any
 * other pair by String.valueOf text; descending order reverses that comparator.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Initialize2(List other) {
        setObject(other.getObject());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public void Clear() {
        getObject().clear();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    /** Sorts numbers by value and anything else by its text. */
    public void Sort(boolean ascending) {
        sort(ascending, false);
    }

    public void SortCaseInsensitive(boolean ascending) {
        sort(ascending, true);
    }

    private void sort(boolean ascending, final boolean ignoreCase) {
        Comparator<Object> c = new Comparator<Object>() {
            public int compare(Object a, Object b) {
                if (a instanceof Number && b instanceof Number)
                    return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                String s1 = String.valueOf(a), s2 = String.valueOf(b);
                return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
            }
        };
        Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
    }
}
