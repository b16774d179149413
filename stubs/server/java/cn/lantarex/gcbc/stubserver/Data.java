// Part of the shop server stand-in (see ShopServer): small readers over the in-memory JSON data.
package cn.lantarex.gcbc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class Data {

    private Data() {
    }

    /** A field as text (numbers and booleans as their text); missing or null -> null. */
    static String text(JsonObject obj, String key) {
        if (obj == null) return null;
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double number(JsonObject obj, String key) {
        String t = text(obj, key);
        return t == null || t.isEmpty() ? 0.0 : Double.parseDouble(t);
    }

    /** The first object in the array whose field equals the value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array) {
            if (value.equals(text(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray filter(JsonArray array, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (keep.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize entries; past the end -> empty. */
    static JsonArray page(JsonArray array, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < array.size() && i < from + pageSize; i++) out.add(array.get(i));
        return out;
    }

    /** Money rounded to cents. */
    static double money(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** SQL LIKE: % matches any text, _ any one character; the rest literally. */
    static boolean like(String text, String pattern) {
        if (pattern == null) return true;
        if (text == null) return false;
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') regex.append(".*");
            else if (c == '_') regex.append('.');
            else regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.DOTALL).matcher(text).matches();
    }
}
