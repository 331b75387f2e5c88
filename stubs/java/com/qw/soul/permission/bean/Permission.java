/*
 * Stand-in for com.qw.soul.permission (see SoulPermission): one permission by name.
 */
package com.qw.soul.permission.bean;

public class Permission {
    public final String permissionName;

    public Permission(String permissionName) {
        this.permissionName = permissionName;
    }

    @Override
    public String toString() {
        return permissionName;
    }
}
