// Stand-in for the B4A runtime's Spinner (SpinnerWrapper; not served by any registry), over android.widget.Spinner with a
// list of texts: raises <event>_ItemClick (Position, Value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> items;

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Spinner(ba.context, Spinner.MODE_DROPDOWN));
        super.innerInitialize(ba, eventName, keepOldObject);
        items = new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item);
        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner s = getObject();
        s.setAdapter(items);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the spinner selects its first item by itself when it is laid out: that is not the user's pick
                if (first) {
                    first = false;
                    return;
                }
                ba.raiseEvent(s, eventName + "_itemclick", position, items.getItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Add(String item) {
        items.add(item);
    }

    public void AddAll(anywheresoftware.b4a.objects.collections.List list) {
        for (int i = 0; i < list.getSize(); i++)
            items.add(String.valueOf(list.Get(i)));
    }

    public void Clear() {
        items.clear();
    }

    public int getSize() {
        return items.getCount();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index, false);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : items.getItem(i);
    }
}
