/*
 * Holds the login answer's JSON, which Gson maps onto these fields by name. Every nested bean is
 * Serializable too, because Java serialization of a UserInfo needs each field's type to be
 * serializable, and any field added here must keep that.
 */
package com.mibenia.posmachine.entity;

import java.io.Serializable;

/**
 * The logged-in user from auth/obaLogin: the employee, the current shift and the MQTT broker.
 */
public class UserInfo implements Serializable {
    /**
     * Renaming a field changes the JSON key it is read from, so the names must match the server's
     * answer.
     */
    private EmpBean emp;
    private String groupNo;
    /**
     * Start of the current shift, in seconds.
     */
    private long groupStartTime;
    private MqttParamBean mqttParam;

    public EmpBean getEmp() {
        return emp;
    }

    public void setEmp(EmpBean emp) {
        this.emp = emp;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public long getGroupStartTime() {
        return groupStartTime;
    }

    public void setGroupStartTime(long groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public MqttParamBean getMqttParam() {
        return mqttParam;
    }

    /**
     * Field names are ChitChatSQL's user columns: it stores them by reflection and reads them back
     * with Gson.
     */
    public static class EmpBean implements Serializable {
        private long hqId;
        private long stationId;
        private String stationName;
        private String empId;
        private String empName;
        private String empTitle;
        private String loginName;
        private boolean mgrAllStation;
        /**
         * Gson matches this by the field name isAdmin, not by a bean property name, so the JSON
         * key must be isAdmin.
         */
        private boolean isAdmin;
        private long createTime;
        private String token;
        private long orgId;
        private long refreshTime;
        /**
         * The only EmpBean field with a setter, so it is the one value callers can replace after
         * the bean is read.
         */
        private String passWord;

        public long getStationId() {
            return stationId;
        }

        public String getEmpId() {
            return empId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }

    /**
     * Has getters only, so its values come from the deserialized answer; port stays 0 when the
     * answer omits it.
     */
    public static class MqttParamBean implements Serializable {
        private boolean useSsl;
        private String userName;
        private String password;
        private String host;
        private int port;

        public boolean isUseSsl() {
            return useSsl;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }
}
