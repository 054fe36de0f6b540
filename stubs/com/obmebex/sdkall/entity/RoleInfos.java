/*
 * Stand-in of the role report the channel SDK takes; infoType 0 creation, 1 entering, 2 level-up.
 */
package com.obmebex.sdkall.entity;

public class RoleInfos {
    public int infoType;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String serverName;
    public String serverId;
    public String createRoleTime;
    public String roleUpLevelTime;
    public String partyName;
    public String vip;
    public String balance;

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setRoleUpLevelTime(String roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
