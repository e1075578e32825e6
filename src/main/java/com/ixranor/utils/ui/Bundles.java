/*
 * Copies values between Android Intent extras and app objects so that screens can hand data to
 * each other. Each write method puts named extras on the given intent and returns that same intent
 * for chaining. Each read method pulls a fixed set of keys back out, usually as strings into a
 * MapBean. Paired methods, such as writeToRingBox with readFromRingBox and
 * writeToIntentForDownload with readFromIntentForDownload, must agree on key names and extra
 * types, or the reader quietly gets null or a default. Most readers return null for a null intent,
 * but readFromWho returns an empty Who instead.
 */
package com.ixranor.utils.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixranor.common.log.Logs;
import com.ixranor.config.Who;
import com.ixranor.music.download.MusicDown;
import com.ixranor.music.http.bean.MapBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Bundles {
	/**
	 * Stores the identity under userId, userName and my. A null intent is returned as null with
	 * nothing written.
	 */
	public static Intent writeToWho(Intent intent,boolean my,String userId,String userName){
		if(intent!=null){
			intent.putExtra("userId", userId);
			intent.putExtra("userName",userName);
			intent.putExtra("my", my);
		}
		return intent;
	}
	/**
	 * Always returns a Who, even for a null intent. A missing my extra reads as true, so an intent
	 * that did not go through writeToWho yields my == true.
	 */
	public static Who readFromWho(Intent intent){
		Who who=new Who();
		if(intent!=null){
			who.setUserId(intent.getStringExtra("userId"));
			who.setUserName(intent.getStringExtra("userName"));
			who.setMy(intent.getBooleanExtra("my", true));
		}
		return who;
		
	}


	/**
	 * Writes six ring-box fields under the same keys that readFromRingBox reads. Only the intent
	 * is null-checked, so mapBean must be non-null.
	 */
	public static Intent writeToRingBox(Intent intent,MapBean mapBean){
		if(intent!=null){
			intent.putExtra("describle", mapBean.get("describle"));
			intent.putExtra("icon", mapBean.get("icon"));
			intent.putExtra("id", mapBean.get("id"));
			intent.putExtra("boxName", mapBean.get("boxName"));
			intent.putExtra("price", mapBean.get("price"));
			intent.putExtra("Recommend", mapBean.get("Recommend"));
		}
		return intent;

	}
	/**
	 * Reads the message fields as strings. The FORWARDUSERID and FORWARDNICKNAME values read here
	 * are what writeToAction later forwards under other keys.
	 */
	public static MapBean readFromMsn(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("ORIGINALNICKNAME",intent.getStringExtra("ORIGINALNICKNAME"));
			bean.put("icon",intent.getStringExtra("icon"));
			bean.put("MESSAGEID",intent.getStringExtra("MESSAGEID"));
			bean.put("ORIGINALUSERID",intent.getStringExtra("ORIGINALUSERID"));
			bean.put("FORWARDUSERID",intent.getStringExtra("FORWARDUSERID"));
			bean.put("FORWARDNICKNAME",intent.getStringExtra("FORWARDNICKNAME"));
			
		}
		return bean;

	}
	/**
	 * Unlike the fixed-key readers, copies every extra whatever its type and turns each value into
	 * its toString() text. For example, an int 5 becomes "5", and a null value stays null. Each
	 * pair is also logged. An intent with no extras gives an empty map; only a null intent gives
	 * null.
	 */
	public static MapBean readFromIntent(Intent intent){
		if(intent!=null){
			MapBean map=new MapBean();
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				for(String key:bundle.keySet()){
					Object value=bundle.get(key);
					String text=value!=null?value.toString():null;
					map.put(key, text);
					Logs.i("Bundles",key+"="+text);
				}
			}
			return map;
		}
		return null;
	}
	
	public static MapBean readFromRingBox(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("id",intent.getStringExtra("id"));
			bean.put("boxName",intent.getStringExtra("boxName"));
			bean.put("describle",intent.getStringExtra("describle"));
			bean.put("price",intent.getStringExtra("price"));
			bean.put("Recommend",intent.getStringExtra("Recommend"));
			bean.put("icon",intent.getStringExtra("icon"));
			
		}
		return bean;

	}

	/**
	 * Reads the bet fields as strings. The BETVERSION extra is stored here under the lower-case
	 * key betversion, while readFromIntentForActivity19 keeps BETVERSION, so lookups must use the
	 * key that matches the reader. Extras put as numbers read as null, because getStringExtra
	 * returns only String values.
	 */
	public static MapBean readFromAvtivity19(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("RUNTIME",intent.getStringExtra("RUNTIME"));
			bean.put("ISOVER",intent.getStringExtra("ISOVER"));
			bean.put("neartime",intent.getStringExtra("neartime"));
			bean.put("betversion",intent.getStringExtra("BETVERSION"));
			bean.put("BETID",intent.getStringExtra("BETID"));
			
			
		}
		return bean;

	}
	/**
	 * Renames the forwarder fields of a readFromMsn bean to user_id and nick_name, the keys that
	 * readUserInfoFromIntent reads, so the receiving screen sees the forwarder as its user.
	 */
	public static Intent writeToAction(Intent intent,MapBean mapBean){
		if(intent!=null){
			intent.putExtra("user_id", mapBean.get("FORWARDUSERID"));
			intent.putExtra("nick_name", mapBean.get("FORWARDNICKNAME"));

		}
		return intent;

	}
	public static MapBean readUserInfoFromIntent(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("user_id",intent.getStringExtra("user_id"));
			bean.put("nick_name",intent.getStringExtra("nick_name"));
			bean.put("user_name",intent.getStringExtra("user_name"));
			bean.put("imsidn",intent.getStringExtra("imsidn"));
			
		}
		return bean;

	}
	public static MapBean readCircleInfoFromIntent(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("icon",intent.getStringExtra("icon"));
			bean.put("qz_id",intent.getStringExtra("qz_id"));
			bean.put("qz_name",intent.getStringExtra("qz_name"));
			bean.put("qz_desc",intent.getStringExtra("qz_desc"));
			bean.put("qz_create_user_nick_name",intent.getStringExtra("qz_create_user_nick_name"));
			bean.put("qz_leader_nick_name",intent.getStringExtra("qz_leader_nick_name"));
			bean.put("join_count",intent.getStringExtra("join_count"));
			bean.put("qz_leader_id",intent.getStringExtra("qz_leader_id"));
			
		}
		return bean;

	}
	public static MapBean readCircleCommentFromIntent(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("qz_name",intent.getStringExtra("qz_name"));
			bean.put("comment_count",intent.getStringExtra("comment_count"));
			bean.put("create_date",intent.getStringExtra("create_date"));
			bean.put("icon",intent.getStringExtra("icon"));
			bean.put("content",intent.getStringExtra("content"));
			bean.put("broadcast_id",intent.getStringExtra("broadcast_id"));
			bean.put("original_id",intent.getStringExtra("original_id"));
			bean.put("original_user_id",intent.getStringExtra("original_user_id"));
			bean.put("res",intent.getStringExtra("res"));
			bean.put("transferred_count",intent.getStringExtra("transferred_count"));
			bean.put("transter_id",intent.getStringExtra("transter_id"));
			bean.put("transter_user_id",intent.getStringExtra("transter_user_id"));
			bean.put("type",intent.getStringExtra("type"));
			bean.put("user_id",intent.getStringExtra("user_id"));
			bean.put("nick_name",intent.getStringExtra("nick_name"));
			
		}
		return bean;

	}
	public static MapBean readExchangeFromIntent(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("giftId",intent.getStringExtra("giftId"));
			bean.put("giftName",intent.getStringExtra("giftName"));
			bean.put("price",intent.getStringExtra("price"));
			bean.put("giftName",intent.getStringExtra("giftName"));
			bean.put("icon",intent.getStringExtra("icon"));
			bean.put("giftNumber",intent.getStringExtra("giftNumber"));
			bean.put("giftType",intent.getStringExtra("giftType"));
			bean.put("lottery_type",intent.getStringExtra("lottery_type"));
			
			
		}
		return bean;

	}
	public static MapBean readMemberMealFromIntent(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("id",intent.getStringExtra("id"));
			bean.put("gprs_packet_name",intent.getStringExtra("gprs_packet_name"));
			bean.put("packet_type",intent.getStringExtra("packet_type"));
			bean.put("order_info",intent.getStringExtra("order_info"));
			bean.put("type",intent.getStringExtra("type"));
			bean.put("to_phone",intent.getStringExtra("to_phone"));
			bean.put("is_show",intent.getStringExtra("is_show"));
			bean.put("needQQ",intent.getStringExtra("needQQ"));
		}
		return bean;

	}
	/**
	 * Copies every entry of the bean's map as a String extra, then always adds the boolean extra
	 * add = true. Reading such an intent back with readFromIntent therefore yields add as the text
	 * "true". A null bean leaves the intent untouched, with no add extra.
	 */
	public static Intent writeToIntent(Intent intent,MapBean bean){
		if(intent!=null&&bean!=null){
			Set<Map.Entry<String, String>> entrySet = bean.getMap().entrySet();
			for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext();) {
				Map.Entry<String, String> entry = iterator.next();
				intent.putExtra(entry.getKey(), entry.getValue());
			}
			intent.putExtra("add", true);
			return intent;
		}
		return intent;

	}
	/**
	 * Reads the full bet record: the readFromAvtivity19 keys plus BETSCORES, PROFITANDLOSS,
	 * RESULT1 and RESULT2.
	 */
	public static MapBean readFromIntentForActivity19(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("RUNTIME",intent.getStringExtra("RUNTIME"));
			bean.put("ISOVER",intent.getStringExtra("ISOVER"));
			bean.put("neartime",intent.getStringExtra("neartime"));
			bean.put("BETVERSION",intent.getStringExtra("BETVERSION"));
			bean.put("BETID",intent.getStringExtra("BETID"));
			bean.put("BETSCORES",intent.getStringExtra("BETSCORES"));
			bean.put("PROFITANDLOSS",intent.getStringExtra("PROFITANDLOSS"));
			bean.put("RESULT1",intent.getStringExtra("RESULT1"));
			bean.put("RESULT2",intent.getStringExtra("RESULT2"));
			
			
		}
		return bean;

	}
	
	/**
	 * Numeric fields use getIntExtra with a default of 0. They survive a round trip through
	 * writeToIntentForDownload only when the values written there are int; a missing extra, or one
	 * stored as a long, reads back as 0.
	 */
	public static MusicDown readFromIntentForDownload(Intent intent){
		MusicDown md=null;
		if(intent!=null){
			md=new MusicDown();
			md.setId(intent.getIntExtra("_id", 0));
			md.setName(intent.getStringExtra("name"));
			md.setSinger(intent.getStringExtra("singer"));
			md.setUrl(intent.getStringExtra("url"));
			md.setMusicId(intent.getIntExtra("musicId", 0));
			md.setPicPath(intent.getStringExtra("picpath"));
			md.setTotalSize(intent.getIntExtra("totalsize", 0));
			md.setDownSize(intent.getIntExtra("downsize", 0));
		}		
		return md;
	}
	
	/**
	 * Writes the eight download fields under the lower-case keys that readFromIntentForDownload
	 * expects, such as picpath and totalsize. md is used without a null check, so it must be
	 * non-null whenever intent is.
	 */
	public static Intent writeToIntentForDownload(Intent intent,MusicDown md){
		if(intent!=null){
			intent.putExtra("_id", md.getId());
			intent.putExtra("name", md.getName());
			intent.putExtra("singer", md.getSinger());
			intent.putExtra("url",md.getUrl());
			intent.putExtra("musicId", md.getMusicId());
			intent.putExtra("picpath", md.getPicPath());
			intent.putExtra("totalsize", md.getTotalSize());
			intent.putExtra("downsize", md.getDownSize());
		}
		return intent;
		
	}
	public static MapBean readFromIntentForHallGift(Intent intent){
		MapBean bean =null;
		if(intent!=null){
			bean=new MapBean();
			bean.put("imsdn",intent.getStringExtra("imsdn"));
			bean.put("award_code",intent.getStringExtra("award_code"));
			bean.put("status",intent.getStringExtra("status"));
			bean.put("winning_date",intent.getStringExtra("winning_date"));
			bean.put("title",intent.getStringExtra("title"));
			
			
		}
		return bean;

	}
}
