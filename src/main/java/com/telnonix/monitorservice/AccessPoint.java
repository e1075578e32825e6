/*
 * Holds the settings of one APN entry through getters and setters, plus a type code that
 * ApnMessage works out from the apn and type fields and writes back with setApnType. resetApn
 * restores the defaults of most fields but keeps _id, name and apnType.
 */
package com.telnonix.monitorservice;

public class AccessPoint {
    /**
     * Codes for the classified APN type: CT_* values 1 to 4, UNKNOW 5, APN_NULL 6 for no access
     * point, CMCC_* values 7 to 9 and CMCC_MMS_AND_NET 16. ApnMessage.getCMCCApnType yields only
     * the CMCC_* codes or UNKNOW.
     */
    public static final int CT_NET = 1;
    public static final int CT_WAP = 2;
    public static final int CT_MMS = 3;
    public static final int CT_MMS_AND_NET = 4;
    public static final int UNKNOW = 5;
    public static final int APN_NULL = 6;
    public static final int CMCC_NET = 7;
    public static final int CMCC_WAP = 8;
    public static final int CMCC_MMS = 9;
    public static final int CMCC_MMS_AND_NET = 16;

    /**
     * Operator codes 1 to 3. They share numbers with CT_NET, CT_WAP and CT_MMS, so the two sets
     * must not be mixed in one field.
     */
    public static final int TYPE_CMCC = 1;
    public static final int TYPE_CT = 2;
    public static final int TYPE_CN = 3;

    /**
     * Stays 0 until setApnType runs, and 0 matches none of the type codes above.
     */
    private int apnType;// Apn的类型

    /**
     * Starts as the four-letter text "null", not a null reference. port, mmsproxy, mmsc, proxy and
     * mmsport all start this way, while resetApn sets them to real null.
     */
    private String port = "null";

    private int authtype = -1;

    private String mmsproxy = "null";// 彩信访问网络的代理地址

    /**
     * The default is mcc "460" followed by mnc "00", matching the two fields below.
     */
    private String numeric = "46000"; // 该网络提供商的MCC+MNC

    private String mcc = "460"; // SIM卡的MCC参数。

    private String type = "default";

    private String mmsc = "null";

    private String password = "*";

    private int _id = -1;

    private String proxy = "null"; // APN的代理名称，该类应用在Android中用WAP方式上网时需要用到。

    private String name = "";// APN的名称

    /**
     * A boxed Boolean, so setCurrent(null) is possible, and unboxing the getter's result would
     * then throw.
     */
    private Boolean current = false;

    private String server = "*";

    private String mnc = "00"; // SIM卡的MNC参数

    private String apn = "cmnet"; // APN的访问点名称，是上网时要用到的。

    private String user = "*";

    private String mmsport = "null"; // 当设置彩信时需要制指定彩信接入点的端口号

    /**
     * Starts as null, unlike most of the other strings, and resetApn returns it to null.
     */
    private String enabled = null; // 接入点的状态

    private Boolean preloaded = true;

    private String protocol = "IP"; // APN接入点工作的协议类型

    private String roaming_protocol = "IP"; // 漫游时使用的协议类型

    private String spn = null;

    private String mmsc2 = null;

    private String inactivetimer = null; //Inactive timer 在数据传输时如果没有数据传送时，处于激活状态需要一段时间后才能关闭连接，改设置就是在需要数据时持续保持连接的时间。

    /**
     * Restores the field defaults so the object can be reused, except that the "null" text
     * defaults become null references; _id, name and apnType are left as they are.
     */
    public void resetApn() {
        this.port = null;
        this.authtype = -1;
        this.mmsproxy = null;
        this.numeric = "46000";
        this.mcc = "460";
        this.type = "default";
        this.mmsc = null;
        this.password = "*";
        this.proxy = null;
        this.current = false;
        this.server = "*";
        this.mnc = "00";
        this.apn = "cmnet";
        this.user = "*";
        this.mmsport = null;

        this.enabled = null;
        this.preloaded = true;
        this.protocol = "IP";
        this.roaming_protocol = "IP";

        this.spn = null;
        this.mmsc2 = null;
        this.inactivetimer = null;
    }

    public int getApnType() {
        return apnType;
    }

    public void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public Boolean getPreloaded() {
        return preloaded;
    }

    public void setPreloaded(Boolean preloaded) {
        this.preloaded = preloaded;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMmsproxy() {
        return mmsproxy;
    }

    public void setMmsproxy(String mmsproxy) {
        this.mmsproxy = mmsproxy;
    }

    public String getRoaming_protocol() {
        return roaming_protocol;
    }

    public void setRoaming_protocol(String roaming_protocol) {
        this.roaming_protocol = roaming_protocol;
    }

    public String getNumeric() {
        return numeric;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getSpn() {
        return spn;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    /**
     * A null type reads as an empty string, so ApnMessage can call toLowerCase and
     * equalsIgnoreCase on it without a null check.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMmsc() {
        return mmsc;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMmsc2() {
        return mmsc2;
    }

    public void setMmsc2(String mmsc2) {
        this.mmsc2 = mmsc2;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getCurrent() {
        return current;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getInactivetimer() {
        return inactivetimer;
    }

    public void setInactivetimer(String inactivetimer) {
        this.inactivetimer = inactivetimer;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMmsport() {
        return mmsport;
    }

    public void setMmsport(String mmsport) {
        this.mmsport = mmsport;
    }

    /**
     * Joins _id, name and apn with dashes. A fresh object gives "-1--cmnet" because name is empty;
     * _id 3 with name "net" gives "3-net-cmnet".
     */
    @Override
    public String toString() {
        return String.format("%s-%s-%s", _id, name, apn);
    }
}
