// Stand-in for the B4A JSON library (JSONParser and JSONGenerator; not served by any registry), written from this project's call
// sites; over org.json. Objects become java.util.Map (insertion order kept), arrays java.util.List, numbers Integer, Long or
// Double; a JSON null stays JSONObject.NULL (its text is "null").
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** The text as a JSON object. */
    public Map NextObject() throws JSONException {
        Object o = new JSONTokener(text).nextValue();
        if (!(o instanceof JSONObject))
            throw new JSONException("Not a JSON object: " + text);
        Map m = new Map();
        m.setObject(toMap((JSONObject) o));
        return m;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            m.put(k, toJava(o.get(k)));
        }
        return m;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++)
            l.add(toJava(a.get(i)));
        return l;
    }

    private static Object toJava(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v);
        if (v instanceof JSONArray)
            return toList((JSONArray) v);
        return v;
    }

    /** Writes a Map (and the maps and lists inside it) as JSON text. */
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException {
            json = toJson(map.getObject());
        }

        private static JSONObject toJson(java.util.Map<?, ?> m) throws JSONException {
            JSONObject o = new JSONObject();
            for (java.util.Map.Entry<?, ?> e : m.entrySet())
                o.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            return o;
        }

        private static Object toJsonValue(Object v) throws JSONException {
            if (v instanceof anywheresoftware.b4a.ObjectWrapper)
                v = ((anywheresoftware.b4a.ObjectWrapper<?>) v).getObjectOrNull();
            if (v instanceof java.util.Map)
                return toJson((java.util.Map<?, ?>) v);
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List<?>) v)
                    a.put(toJsonValue(x));
                return a;
            }
            if (v instanceof Object[]) {
                JSONArray a = new JSONArray();
                for (Object x : (Object[]) v)
                    a.put(toJsonValue(x));
                return a;
            }
            return v == null ? JSONObject.NULL : v;
        }

        public String ToString() {
            return json.toString();
        }

        /** The JSON text indented by indent spaces per level. */
        public String ToPrettyString(int indent) throws JSONException {
            return json.toString(indent);
        }
    }
}
