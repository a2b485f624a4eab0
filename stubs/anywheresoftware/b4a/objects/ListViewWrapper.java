// Stand-in for the B4A runtime's ListView (ListViewWrapper; not served by any registry), written from this project's call sites;
// over android.widget.ListView. Rows of one line, two lines, or two lines and a bitmap; a tap raises <event>_ItemClick
// (Position, Value), a long tap <event>_ItemLongClick (Position, Value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Item> items = new ArrayList<Item>();
    private Adapter adapter;
    private TwoLinesAndBitmapLayout twoLinesAndBitmap;

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ListView(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter = new Adapter(ba.context);
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position).value);
            }
        });
        getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(getObject(), eventName + "_itemlongclick", position, items.get(position).value);
                return true;
            }
        });
        twoLinesAndBitmap = new TwoLinesAndBitmapLayout(ba.context);
    }

    /** The look of the two-lines-and-bitmap rows: change its labels before adding items. */
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Item(text1, text2, bitmap, value, true));
        adapter.notifyDataSetChanged();
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        items.add(new Item(text1, text2, null, value, false));
        adapter.notifyDataSetChanged();
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        items.add(new Item(text, null, null, value, false));
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    public Object GetItem(int index) {
        return items.get(index).value;
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private static final class Item {
        final CharSequence text1, text2;
        final Bitmap bitmap;
        final Object value;
        final boolean withBitmap;

        Item(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value, boolean withBitmap) {
            this.text1 = text1;
            this.text2 = text2;
            this.bitmap = bitmap;
            this.value = value;
            this.withBitmap = withBitmap;
        }
    }

    /** Template views: Label (first line), SecondLabel and ImageView, and the row height in px. */
    public static class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        public final ImageViewWrapper ImageView = new ImageViewWrapper();
        public int ItemHeight;

        TwoLinesAndBitmapLayout(Context context) {
            Label.setObject(new TextView(context));
            Label.setTextSize(18);
            SecondLabel.setObject(new TextView(context));
            SecondLabel.setTextSize(14);
            ImageView.setObject(new android.widget.ImageView(context));
            ItemHeight = Common.DipToCurrent(60);
        }
    }

    private final class Adapter extends BaseAdapter {
        private final Context context;

        Adapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position).value;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row, whatever its kind, takes its height and both label styles from the one
            // TwoLinesAndBitmap template; B4A's ListView styles single-line rows and two-line rows
            // from their own SingleLineLayout and TwoLinesLayout, which this stub does not have.
            TwoLinesAndBitmapLayout t = twoLinesAndBitmap;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.ItemHeight));
            int pad = Common.DipToCurrent(5);
            row.setPadding(pad, 0, pad, 0);
            Item item = items.get(position);
            if (item.withBitmap) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (item.bitmap != null)
                    image.setImageBitmap(item.bitmap);
                int side = t.ItemHeight - 2 * pad;
                LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(side, side);
                ip.rightMargin = pad;
                row.addView(image, ip);
            }
            LinearLayout lines = new LinearLayout(context);
            lines.setOrientation(LinearLayout.VERTICAL);
            TextView first = new TextView(context), second = new TextView(context);
            t.Label.copyStyleTo(first);
            t.SecondLabel.copyStyleTo(second);
            first.setText(item.text1);
            second.setText(item.text2);
            lines.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (item.text2 != null)
                lines.addView(second, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(lines, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return row;
        }
    }
}
