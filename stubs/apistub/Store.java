/*
 * The API stand-in's in-memory store (see ApiServer): tables of JSON rows with numbered ids,
 * the users and the access tokens handed out to them. Rows may also come with their own ids
 * (put: the reference data of seed.json); inserts then number after them.
 */
package apistub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final Map<String, LinkedHashMap<Integer, JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();

    private synchronized LinkedHashMap<Integer, JSONObject> table(String name) {
        LinkedHashMap<Integer, JSONObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** Adds a row, giving it the next id of its table; returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) throws Exception {
        int id = nextIds.containsKey(table) ? nextIds.get(table) : 1;
        nextIds.put(table, id + 1);
        row.put("id", id);
        table(table).put(id, row);
        return row;
    }

    /** Adds a row that keeps its own id; later inserts into the table number after it. */
    public synchronized JSONObject put(String table, JSONObject row) throws Exception {
        int id = row.getInt("id");
        table(table).put(id, row);
        if (!nextIds.containsKey(table) || nextIds.get(table) <= id) {
            nextIds.put(table, id + 1);
        }
        return row;
    }

    public synchronized JSONObject get(String table, Object id) {
        try {
            return table(table).get(Integer.parseInt(String.valueOf(id)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized JSONObject remove(String table, Object id) {
        try {
            return table(table).remove(Integer.parseInt(String.valueOf(id)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every row of a table, oldest first. */
    public synchronized List<JSONObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table).values()) {
            if (String.valueOf(value).equals(o.optString(field, null))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A new access token for the user with this id. */
    public synchronized String newToken(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    /** A token that belongs to no user (the before-login token). */
    public synchronized String anonymousToken() {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, 0);
        return t;
    }

    public synchronized boolean knownToken(String token) {
        return tokens.containsKey(token);
    }

    public synchronized JSONObject userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null || id == 0 ? null : get("users", id);
    }
}
