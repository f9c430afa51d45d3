// Stand-in for com.umeng.message.entity.UMessage (push SDK, not served by any registry): a push
// message read from its JSON, {"body": {"custom", "builder_id", "title", "text", "ticker"},
// "extra": {key: value}}; custom and builder_id are also read from the top level when body lacks
// them.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String custom;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public Map<String, String> extra;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        custom = body.optString("custom", json.optString("custom", null));
        builder_id = body.optInt("builder_id", json.optInt("builder_id", 0));
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
