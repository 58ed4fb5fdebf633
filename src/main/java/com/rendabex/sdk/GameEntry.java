/*
 * Plain data holder for one listed game, with a numeric id and type and its other details as
 * strings.
 */
package com.rendabex.sdk;

public class GameEntry {
    public int id;
    public int type;
    public String packageName;
    public String name;
    public String category;
    public String description;
    public String tag;
    public String url;
    public String version;
    public String size;
    public String iconUrl;

}
