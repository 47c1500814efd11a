/*
 * Turns the gateway's policy JSON into Config objects and keeps them in a static map that
 * getConfig reads by name. For each top-level key, update has create build the subclass for that
 * name with its kind-specific fields, then fills the shared enabled, mode and entries fields and
 * stores the result. A later update replaces the Config of every name it carries and leaves all
 * other names as they were.
 */
package com.garsadex.sdk.sandbox.business;

import com.garsadex.sdk.sandbox.config.ClipConfig;
import com.garsadex.sdk.sandbox.config.Config;
import com.garsadex.sdk.sandbox.config.FileConfig;
import com.garsadex.sdk.sandbox.config.WatermarkBean;
import com.garsadex.sdk.sandbox.config.WatermarkConfig;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sandbox's policy as the gateway gives it at login, one Config per name (Config.CONFIG_*).
 * Each policy item has "enabled", "mode" and "entries" ([{"name", "hookEnabled", "value"}]) and
 * the fields of its kind: "allowCopyCharLength" for the clipboard, "disableDomainFile" and
 * "whiteList" for files, the WatermarkBean fields for the watermark.
 */
public class ConfigManager {
    /**
     * Concurrent map, so reads on other threads can run while update writes; a name that no policy
     * has carried gives null from getConfig.
     */
    private static final Map<String, Config> CONFIGS = new ConcurrentHashMap<>();

    public static Config getConfig(String name) {
        return CONFIGS.get(name);
    }

    /**
     * Not atomic: a JSONException partway through (a key whose value is not an object, or an entry
     * without "name") leaves the names before it stored and the rest unchanged.
     */
    public static void update(JSONObject policy) throws JSONException {
        for (Iterator<String> names = policy.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject item = policy.getJSONObject(name);
            Config config = create(name, item);
            // optBoolean and optInt fall back to false and 0 when the key is missing or can't be
            // converted, so an item without them is disabled with mode 0.
            config.setEnabled(item.optBoolean("enabled"));
            config.setMode(item.optInt("mode"));
            JSONArray entries = item.optJSONArray("entries");
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // hookEnabled defaults to true when absent, unlike the item's enabled flag; a
                // missing "name" throws.
                Config.ConfigEntry configEntry = new Config.ConfigEntry(entry.optBoolean("hookEnabled", true), entry.getString("name"));
                // value is read as an int and is 0 when it is absent or not a number.
                configEntry.setIntValue(entry.optInt("value"));
                config.addEntry(configEntry);
            }
            // Replaces any earlier Config of this name whole, so entries from a previous update
            // never carry over.
            CONFIGS.put(name, config);
        }
    }

    private static Config create(String name, JSONObject item) throws JSONException {
        // An unknown name still gets a plain Config, so it keeps its enabled, mode and entries
        // fields.
        switch (name) {
            case Config.CONFIG_CLIPBOARD:
                ClipConfig clip = new ClipConfig();
                clip.setAllowCopyCharLength(item.optInt("allowCopyCharLength"));
                return clip;
            case Config.CONFIG_FILE_OPERATION:
                FileConfig file = new FileConfig(false);
                file.setDisableDomainFile(item.optBoolean("disableDomainFile"));
                Set<String> whiteList = new HashSet<>();
                JSONArray names = item.optJSONArray("whiteList");
                // A missing or empty whiteList gives an empty set, never null.
                for (int i = 0; names != null && i < names.length(); i++) {
                    whiteList.add(names.getString(i));
                }
                file.setWhiteList(whiteList);
                return file;
            case Config.CONFIG_WATER_MARK:
                // Gson fills WatermarkBean by matching field names, and JSON keys the bean lacks
                // are ignored.
                return watermark(new Gson().fromJson(item.toString(), WatermarkBean.class));
            default:
                return new Config();
        }
    }

    /**
     * The bean's texts become numbers; its switches become the flags 2 (time stamp), 4 (user
     * name), 8 (display name) and 16 (phone number).
     */
    private static WatermarkConfig watermark(WatermarkBean bean) {
        WatermarkConfig config = new WatermarkConfig();
        config.text = bean.getText();
        config.textSize = bean.getTextSize();
        config.defaultTextColor = bean.getTextColor();
        config.defaultBorderColor = bean.getBorderColor();
        config.borderSize = bean.getBorderSize();
        config.gradient = bean.getGradient();
        config.horizontalSpacing = bean.getHorizontalSpacing();
        config.lineSpacing = bean.getLineSpacing();
        config.userName = bean.getUserName();
        // displayUserName reuses the user name and is set only when the display switch is on.
        config.displayUserName = bean.isShowDisplayUserName() ? bean.getUserName() : null;
        config.phoneNumber = bean.getPhoneNumber();
        // The order of this array fixes the flags: with only the time stamp and phone switches on,
        // addFlag receives 2 << 0 = 2 and 2 << 3 = 16.
        boolean[] switches = {bean.isTimeStampOn(), bean.isShowUserName(), bean.isShowDisplayUserName(), bean.isShowPhoneNumber()};
        for (int i = 0; i < switches.length; i++) {
            if (switches[i]) {
                config.addFlag(2 << i);
            }
        }
        return config;
    }
}
