/*
 * Holds one traffic sample for a uid: network type and subtype, byte counters, per-period
 * increments, link counts and two arrays of ten slots, plus constants naming network states,
 * special uids and array slots. add folds another sample's increments into this one, and clone
 * makes a copy of the scalar fields.
 */
package com.telnonix.airrunner.sensor.utils;

public class NativeTrafficBean {
  /**
   * Length of both packets and counters, and the POS_ constants run from 0 to 9, one value per
   * slot.
   */
  public static final int COUNTER_SIZE = 10;
  public static final int IS_FOREGROUND_FALSE = 0;
  public static final int IS_FOREGROUND_TRUE = 1;
  public static final int LO_TRAFFIC_UID = -3;
  public static final int NETWORK_CMCC = 3;
  public static final int NETWORK_CONNECTED = 0;
  public static final int NETWORK_DISCONNECTED = 1;
  public static final int NETWORK_LO = 2;
  /**
   * NETWORK_MOBILE has the same value 0 as NETWORK_CONNECTED, so which meaning applies depends on
   * the field it is compared with.
   */
  public static final int NETWORK_MOBILE = 0;
  public static final int NETWORK_NONET = -1;
  public static final int NETWORK_WIFI = 1;
  public static final int POS_PACKET_MOBILE_RX = 7;
  public static final int POS_PACKET_MOBILE_TX = 6;
  public static final int POS_PACKET_RX = 1;
  public static final int POS_PACKET_TCP_RX = 3;
  public static final int POS_PACKET_TCP_TX = 2;
  public static final int POS_PACKET_TX = 0;
  public static final int POS_PACKET_UDP_RX = 5;
  public static final int POS_PACKET_UDP_TX = 4;
  public static final int POS_TRAFFIC_RX = 9;
  public static final int POS_TRAFFIC_TX = 8;
  public static final int SYS_ROOT_UID = 0;
  public static final int SYS_TRAFFIC_UID = -1;
  public static final int UNKOWN_UID = -2;
  public static final int UID_OTHERS = -5;
  public static final int UID_PORTABLE_HOTSPOT = -4;
  public static final int UID_UNINSTALL_APP = -6;
  /**
   * Starts at 0, the IS_FOREGROUND_FALSE value.
   */
  public int isForeground = 0;
  public int incLinkNum;
  public int lastRemoteLinkNum;
  public int netSub;
  public int netType;
  public int period;
  public int remoteLinkNum;
  public long rxBytesCounter;
  public long rxInc;
  public long timestamp;
  public long totalInc;
  public long txBytesCounter;
  public long txInc;
  public long txQue;
  /**
   * Starts at -2, the UNKOWN_UID value, until a uid is assigned.
   */
  public int uid = -2;
  public long[] packets = new long[COUNTER_SIZE];
  public long[] counters = new long[COUNTER_SIZE];

  public NativeTrafficBean() {
  }

  /**
   * Sums only rxInc, txInc, totalInc and remoteLinkNum from bean into this object, leaving
   * counters, type, timestamp and the arrays as they were, and a null bean changes nothing; for
   * example, rxInc 100 plus 40 gives 140.
   */
  public void add(NativeTrafficBean bean) {
    if (bean != null) {
      this.rxInc = (bean.rxInc + this.rxInc);
      this.txInc = (bean.txInc + this.txInc);
      this.totalInc = (bean.totalInc + this.totalInc);
      this.remoteLinkNum = (bean.remoteLinkNum + this.remoteLinkNum);
    }
  }

  public boolean isWifi() {
    return this.netType == NETWORK_WIFI;
  }

  /**
   * A new bean has netType 0, so isMobile returns true for it until netType is set.
   */
  public boolean isMobile() {
    return this.netType == NETWORK_MOBILE;
  }

  // Copies the scalar fields except txQue; packets and counters are not copied
  @Override
  public NativeTrafficBean clone() {
    NativeTrafficBean clone = new NativeTrafficBean();
    clone.incLinkNum = this.incLinkNum;
    clone.isForeground = this.isForeground;
    clone.lastRemoteLinkNum = this.lastRemoteLinkNum;
    clone.netSub = this.netSub;
    clone.netType = this.netType;
    clone.period = this.period;
    clone.remoteLinkNum = this.remoteLinkNum;
    clone.rxBytesCounter = this.rxBytesCounter;
    clone.rxInc = this.rxInc;
    clone.timestamp = this.timestamp;
    clone.totalInc = this.totalInc;
    clone.txBytesCounter = this.txBytesCounter;
    clone.txInc = this.txInc;
    clone.uid = this.uid;
    return clone;
  }
}
