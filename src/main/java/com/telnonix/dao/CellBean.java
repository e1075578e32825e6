/*
 * Holds one cell identity (mcc, mnc, lac, cid) with status fields, and renders it as a
 * dash-separated string. Instances come from that string form, from platform CellInfo objects for
 * GSM, CDMA and LTE, or from a CellLocation plus a root string. The first three characters of root
 * parse as the mcc. The CellLocation path also records the joined mcc and mnc in a static field
 * that getCurrentplmn reads. getErrorCellType puts one error code into all four ids, so failures
 * travel in the same shape as real cells.
 */
package com.telnonix.dao;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellBean {

	public int auto;
	public int mcc = 0;
	public int mnc = 0;
	public int cid = 0;
	public int lac = 0;
	public int roamStatus = 0;
	public int plmn = 0;
	public int phone_status = 0;
	public long timestamp;
	public int networkType;
	public int phoneType;
	
	/**
	 * Static, so shared by all instances. Only the CellLocation factory writes it, and only when
	 * mnc is non-negative.
	 */
	private static int currentplmn =0;
	

	private int id;
	public static final int AUTO_TRUE = 1;
	public static final int AUTO_FALSE = 0;

	public static final String UNKNOWN = "未获取到小区信息";
	public static final String UNKOWN_CELL = "0-0-0-0";
	/**
	 * Codes for getErrorCellType, written into every id field.
	 */
	public static final int ERROR_NULL = 1;
	public static final int ERROR_OPERATOR = 2;
	public static final int ERROR_LOCATION = 3;
	public static final int ERROR_OPERATOR_NULL = 4; //getNetworkOperator 为null

	public CellBean() {
		this.mcc = 0;
		this.mnc = 0;
		this.cid = 0;
		this.lac = 0;
		this.timestamp = System.currentTimeMillis();
	}
	
	/**
	 * Expects mcc-mnc-lac-cid. Any failure, including null, is swallowed: fields parsed so far
	 * stay set, the rest stay 0, and timestamp stays 0. For example, "460-00-1234-abc" gives mcc
	 * 460, mnc 0, lac 1234 and cid 0.
	 */
	public CellBean(String str) {
		try {
			String[] ss = str.split("-");
			this.mcc = Integer.parseInt(ss[0]);
			this.mnc = Integer.parseInt(ss[1]);
			this.lac = Integer.parseInt(ss[2]);
			this.cid = Integer.parseInt(ss[3]);
		} catch (Exception e) {

		}
	}

	public static CellBean getErrorCellType(int type) {
		CellBean cellBean = new CellBean();
		cellBean.mcc = type;
		cellBean.mnc = type;
		cellBean.cid = type;
		cellBean.lac = type;
		return cellBean;
	}

	@SuppressLint("NewApi")
	public static CellBean fromCellLocation(String root, CellInfo cInfo) {
		// GSM and LTE take mcc and mnc from the cell identity itself; for LTE, tac and ci fill lac
		// and cid.
		if (cInfo instanceof CellInfoGsm) {
			CellIdentityGsm cellIdentity = ((CellInfoGsm) cInfo)
					.getCellIdentity();
			CellBean cell = new CellBean();
			cell.mcc = cellIdentity.getMcc();
			cell.mnc = cellIdentity.getMnc();
			cell.lac = cellIdentity.getLac();
			cell.cid = cellIdentity.getCid();
			return cell;

		} else if (cInfo instanceof CellInfoCdma) {
			// A CDMA identity carries no mcc, so it comes from root, and root must start with
			// three digits or parseInt throws. Without a root longer than three characters, the
			// method falls through to return null.
			if(root!=null && root.length()>3){
				CellIdentityCdma cellIdentity = ((CellInfoCdma) cInfo)
						.getCellIdentity();
				CellBean cell = new CellBean();
				cell.mcc = Integer.parseInt(root.substring(0, 3));
				cell.mnc = cellIdentity.getNetworkId();
				cell.lac = cellIdentity.getSystemId();
				cell.cid = cellIdentity.getBasestationId();
				return cell;
			}
		} else if (cInfo instanceof CellInfoLte) {
			CellIdentityLte cellIdentityLte = ((CellInfoLte) cInfo)
					.getCellIdentity();
			CellBean cell = new CellBean();
			cell.mcc = cellIdentityLte.getMcc();
			cell.mnc = cellIdentityLte.getMnc();
			cell.lac = cellIdentityLte.getTac();
			cell.cid = cellIdentityLte.getCi();
			return cell;
		}
		// Null for any other CellInfo subclass, or for CDMA without a usable root.
		return null;
	}

	public static CellBean fromCellLocation(String root, CellLocation location) {
		CellBean cell = new CellBean();
		// Unlike the CellInfo overload, a missing or short root returns a blank all-zero bean
		// rather than null.
		if (root == null || root.length() <= 3) {
			return cell;
		}
		if (location instanceof GsmCellLocation) {
			GsmCellLocation loc = (GsmCellLocation) location;
			cell.mcc = Integer.parseInt(root.substring(0, 3));
			// For example, root "46000" gives mcc 460 and mnc 0.
			cell.mnc = Integer.parseInt(root.substring(3));
			cell.cid = loc.getCid();
			cell.lac = loc.getLac();
		} else if (location instanceof CdmaCellLocation) {
			CdmaCellLocation loc = (CdmaCellLocation) location;
			cell.mcc = Integer.parseInt(root.substring(0, 3));
			cell.mnc = loc.getNetworkId();
			cell.lac = loc.getSystemId();
			cell.cid = loc.getBaseStationId();
		}
		// Built by joining decimal text, so mcc 460 with mnc 0 gives 4600, and with mnc 1 gives
		// 4601. A location of any other type leaves both at 0, so the result is 0.
		if (cell.mnc >= 0) {
			currentplmn = Integer.parseInt(cell.mcc+""+cell.mnc);
		}
		return cell;
	}

	@Override
	public String toString() {
		// An mcc of -1 marks an unknown cell.
		if (mcc == -1) {
			return UNKNOWN;
		} else {
		       // A positive mcc pads mnc with one 0: mnc 0 renders as 460-00-1234-5678 and mnc 11
		       // as 460-011-1234-5678. A blank bean renders as 0-0-0-0, matching UNKOWN_CELL.
		       return mcc > 0 ? mcc + "-0" + mnc + "-" +lac+ '-'+ cid : mcc + "-" + mnc + "-" + lac + '-' + cid;
		}
	}
	
	public boolean equal(CellBean bean){
		// Compares the four ids plus id, ignoring timestamp, status and type fields; a null bean
		// throws NullPointerException.
		return (bean.cid == this.cid && bean.id == this.id && bean.lac == this.lac
		&& bean.mcc == this.mcc && bean.mnc == this.mnc);
	}
	
	public static int getCurrentplmn(){
		return currentplmn;
	}
}
