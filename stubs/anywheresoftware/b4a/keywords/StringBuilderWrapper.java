// Stand-in for the B4A runtime's StringBuilder type (not served by any registry), over java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }

    public StringBuilderWrapper Insert(int offset, String text) {
        getObject().insert(offset, text);
        return this;
    }

    public StringBuilderWrapper Remove(int startOffset, int endOffset) {
        getObject().delete(startOffset, endOffset);
        return this;
    }

    public int getLength() {
        return getObject().length();
    }

    public String ToString() {
        return getObject().toString();
    }

    @Override
    public String toString() {
        return ToString();
    }
}
