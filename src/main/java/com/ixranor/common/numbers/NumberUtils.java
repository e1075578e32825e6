/*
 * Removes a leading international dialing prefix such as "+44" from a phone number, then one of
 * two fixed five-digit prefixes. The constructor fills a table of countries keyed by two-letter
 * short name, plus an ordered list of "+" dialing prefixes. getRealNumber walks that list in
 * insertion order and stops at the first match. After clear() both collections are empty, so later
 * calls strip no country prefix.
 */
package com.ixranor.common.numbers;

import com.ixranor.common.useful.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public  class NumberUtils {
	private Map<String, Object> nationalMap = null;
	private ArrayList<String> nationalShortNameList = null;

	public NumberUtils() {
		// Both fields are still null here, so every new instance builds its own table.
		if (nationalMap == null || nationalShortNameList == null) {
			nationalMap = new HashMap<String, Object>();
			nationalShortNameList = new ArrayList<String>();

			NationalCode CN = new NationalCode("中国", "CN", "86");
			NationalCode US = new NationalCode("美国或加拿大", "US", "1");
			NationalCode TW = new NationalCode("台湾", "TW", "886");
			NationalCode HK = new NationalCode("香港", "HK", "852");
			NationalCode MO = new NationalCode("澳门", "MO", "853");
			NationalCode GB = new NationalCode("英国", "GB", "44");
			NationalCode FR = new NationalCode("法国", "FR", "33");
			NationalCode DE = new NationalCode("德国", "DE", "49");
			NationalCode SE = new NationalCode("瑞典", "SE", "46");
			NationalCode FI = new NationalCode("芬兰", "FI", "358");
			NationalCode DK = new NationalCode("丹麦", "DK", "45");
			NationalCode ES = new NationalCode("西班牙", "ES", "34");
			NationalCode IT = new NationalCode("意大利", "IT", "39");
			NationalCode PT = new NationalCode("葡萄牙", "PT", "351");
			NationalCode NO = new NationalCode("挪威", "NO", "47");

			// Keyed by the two-letter short name, for example "GB" maps to the entry with code
			// "44".
			nationalMap.put(CN.getShortName(), CN);
			nationalMap.put(US.getShortName(), US);
			nationalMap.put(TW.getShortName(), TW);
			nationalMap.put(HK.getShortName(), HK);
			nationalMap.put(MO.getShortName(), MO);
			nationalMap.put(GB.getShortName(), GB);
			nationalMap.put(FR.getShortName(), FR);
			nationalMap.put(DE.getShortName(), DE);
			nationalMap.put(SE.getShortName(), SE);
			nationalMap.put(FI.getShortName(), FI);
			nationalMap.put(DK.getShortName(), DK);
			nationalMap.put(ES.getShortName(), ES);
			nationalMap.put(IT.getShortName(), IT);
			nationalMap.put(PT.getShortName(), PT);
			nationalMap.put(NO.getShortName(), NO);

			// Each entry is "+" plus the dialing code. Order matters because the first match wins,
			// so a code that is a prefix of another must come after the longer one.
			nationalShortNameList.add("+" + CN.getCode());
			nationalShortNameList.add("+" + US.getCode());
			nationalShortNameList.add("+" + TW.getCode());
			nationalShortNameList.add("+" + HK.getCode());
			nationalShortNameList.add("+" + MO.getCode());
			nationalShortNameList.add("+" + GB.getCode());
			nationalShortNameList.add("+" + FR.getCode());
			nationalShortNameList.add("+" + DE.getCode());
			nationalShortNameList.add("+" + SE.getCode());
			nationalShortNameList.add("+" + FI.getCode());
			nationalShortNameList.add("+" + DK.getCode());
			nationalShortNameList.add("+" + ES.getCode());
			nationalShortNameList.add("+" + IT.getCode());
			nationalShortNameList.add("+" + PT.getCode());
			nationalShortNameList.add("+" + NO.getCode());

		}
	}

	/**
	 * The collections are not refilled, so this instance stops removing country prefixes.
	 */
	public void clear() {
		nationalMap.clear();
		nationalShortNameList.clear();
	}

	/**
	 * Null or empty input gives "". For example "+44-20-0000" loses its hyphens to become
	 * "+44200000", matches "+44", and returns "200000".
	 */
	public String getRealNumber(String roaming_number) {
		if (!StringUtil.isEmpty(roaming_number)) {
			String real_number = null;
			Boolean hasNationalCode = false;
			String s = roaming_number.replaceAll("-", "");
			ArrayList<String> shortNameList = this.getNationalShortNameList();
			for (String shortName : shortNameList) {
				if (s.startsWith(shortName)) {
					real_number = s.substring(shortName.length());
					hasNationalCode = true;
					break;
				}
			}

			// With no country prefix the hyphen-free input is used as it is.
			if (!hasNationalCode) {
				real_number = s;
			}
			// Checked once, after any country prefix is removed, so only a single five-digit
			// prefix is stripped.
			if (real_number.startsWith("12593") || real_number.startsWith("17951")) {
				real_number = real_number.substring(5);
			}
			return real_number;
		}
		return "";
	}

	private ArrayList<String> getNationalShortNameList() {
		return this.nationalShortNameList;
	}
}
