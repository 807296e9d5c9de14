/*
 * Mutable holder for raw bytes, a name string and its parsed form; parseFromJson fills parsed by
 * reading name, not data, as JSON.
 */
package app.json;

import app.common.util.JsonHelper;

public final class JsonEnvelope {

    public byte[] data;
    public String name;
    public Holder parsed;
    public int kind = -1;


    public class Holder{
        public Entry entry;
    }

    public class Entry{
        public String message;
        public int code;
    }

    public final void parseFromJson() {
        // Each call replaces any earlier parsed value.
        parsed = JsonHelper.fromJson(name, Holder.class);
    }

    @Override
    public final String toString() {
        return JsonHelper.toJson(this);
    }
    
}
