/*
 * Stand-in for KTPlay's reward item (community service: plain stand-in): one reward that the
 * community hands to the game, with its type, count, icon and name.
 */
package com.ktplay.open;

public class KTRewardItem {
    private final String typeId;
    private final long value;
    private final String icon;
    private final String name;

    public KTRewardItem(String typeId, long value, String icon, String name) {
        this.typeId = typeId;
        this.value = value;
        this.icon = icon;
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public long getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
