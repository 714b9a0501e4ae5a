/*
 * Copies an upgrade JSON object's version, download link, force flag and description as strings,
 * keeping the full text in raw; absent keys become empty strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionUpgradeData implements Serializable {

    public String raw;

    public String version;
    public String download_link;
    public String force_upgrade;
    public String description;
    public VersionUpgradeData() {
    }
    public VersionUpgradeData(JSONObject json) {
        this.raw = json.toString();
        this.version = json.optString("version");
        this.download_link = json.optString("download_link");
        this.force_upgrade = json.optString("force_upgrade");
        this.description = json.optString("description");
    }
}
