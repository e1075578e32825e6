/*
 * Reads and writes rows of the messageList table through the service obtained from DBData, mapping
 * each row's columns onto a Message. The list queries sort by _id descending, so the most recently
 * inserted rows come first. The single-result queries keep only the first row of such an ordered
 * result. Writes go through the table-based insert, update and delete calls and return their
 * results cast to int. searchUnreadNum counts rows with statu 0, and updateMsgStatu sets statu to
 * 1, which takes a row out of that count.
 */
package com.ixranor.music.app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	/**
	 * Always returns a list, empty when there are no rows or the cursor is null. The other list
	 * searches return null for a null cursor instead.
	 */
	public List<Message> searchAll(){
		List<Message> result = new ArrayList<Message>();
		String sql = "select * from messageList order by _id desc";
		Cursor cr = DBData.getService().query(sql);
		if (cr != null) {
			while (cr.moveToNext()) {
				Message mes=new Message();
				// Column indexes are looked up by name on each row, so the table must contain all
				// eight columns; msgid is mapped to serverId.
				mes.setId(cr.getInt(cr.getColumnIndex("_id")));
				mes.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				mes.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				mes.setTitle(cr.getString(cr.getColumnIndex("title")));
				mes.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				mes.setContent(cr.getString(cr.getColumnIndex("content")));
				mes.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				mes.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				result.add(mes);
			}
			cr.close();
		}
		return result;
	}
	
	public List<Message> searchByType(String msg_type){
		List<Message> result = null;
		String sql = "select * from messageList where msg_type=? order by _id desc";
		// String.valueOf on a null msg_type yields the text "null", so a null type matches only
		// rows storing that text rather than raising an error.
		Cursor cr = DBData.getService().query(sql, new String[] { String.valueOf(msg_type) });
		if (cr != null) {
			result = new ArrayList<Message>();
			while (cr.moveToNext()) {
				Message mes=new Message();
				mes.setId(cr.getInt(cr.getColumnIndex("_id")));
				mes.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				mes.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				mes.setTitle(cr.getString(cr.getColumnIndex("title")));
				mes.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				mes.setContent(cr.getString(cr.getColumnIndex("content")));
				mes.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				mes.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				result.add(mes);
			}
			cr.close();
		}
		return result;
	}
	
	public List<Message> searchExceptByType(String msg_type){
		List<Message> result = null;
		// Returns every row whose msg_type differs from the given one; rows with a NULL msg_type
		// make != evaluate to NULL and are left out.
		String sql = "select * from messageList where msg_type!=? order by _id desc";
		Cursor cr = DBData.getService().query(sql, new String[] { String.valueOf(msg_type) });
		if (cr != null) {
			result = new ArrayList<Message>();
			while (cr.moveToNext()) {
				Message mes=new Message();
				mes.setId(cr.getInt(cr.getColumnIndex("_id")));
				mes.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				mes.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				mes.setTitle(cr.getString(cr.getColumnIndex("title")));
				mes.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				mes.setContent(cr.getString(cr.getColumnIndex("content")));
				mes.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				mes.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				result.add(mes);
			}
			cr.close();
		}
		return result;
	}
	
	public List<Message> searchByTypeAndFriendId(String msg_type,String friendId){
		List<Message> result = null;
		String sql = "";
		String[] args;
		// A null or empty friendId drops the friend filter, so the call behaves like searchByType;
		// the empty-string check comes first and is null-safe.
		if(!"".equals(friendId)&&friendId!=null){
			sql = "select * from messageList where msg_type=? and friend_id=? order by _id desc";
			args = new String[] { String.valueOf(msg_type), friendId };
		}else{
			sql = "select * from messageList where msg_type=? order by _id desc"; 
			args = new String[] { String.valueOf(msg_type) };
		}
		Cursor cr = DBData.getService().query(sql, args);
		if (cr != null) {
			result = new ArrayList<Message>();
			while (cr.moveToNext()) {
				Message mes=new Message();
				mes.setId(cr.getInt(cr.getColumnIndex("_id")));
				mes.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				mes.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				mes.setTitle(cr.getString(cr.getColumnIndex("title")));
				mes.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				mes.setContent(cr.getString(cr.getColumnIndex("content")));
				mes.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				mes.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				result.add(mes);
			}
			cr.close();
		}
		return result;
	}
	
	/**
	 * Returns the row with the highest _id for the type, and for the friend when one is given, or
	 * null when nothing matches; the break means the loop reads at most one row.
	 */
	public Message searchNewerByTypeAndFriendId(String msg_type,String friendId){
		Message result = null;
		String sql = "";
		String[] args;
		if(!"".equals(friendId)&&friendId!=null){
			sql = "select * from messageList where msg_type=? and friend_id=? order by _id desc";
			args = new String[] { String.valueOf(msg_type), friendId };
		}else{
			sql = "select * from messageList where msg_type=? order by _id desc"; 
			args = new String[] { String.valueOf(msg_type) };
		}
		Cursor cr = DBData.getService().query(sql, args);
		if (cr != null) {
			while (cr.moveToNext()) {
				result = new Message();
				result.setId(cr.getInt(cr.getColumnIndex("_id")));
				result.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				result.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				result.setTitle(cr.getString(cr.getColumnIndex("title")));
				result.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				result.setContent(cr.getString(cr.getColumnIndex("content")));
				result.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				result.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				break;
			}
			cr.close();
		}
		return result;
	}
	
	public Message searchNewerByType(String msg_type){
		Message result = null;
		// Unlike the friend variant, this picks by createtime rather than _id, so which row counts
		// as newest depends on how the stored createtime values sort.
		String sql = "select * from messageList where msg_type=? order by createtime desc";
		Cursor cr = DBData.getService().query(sql, new String[] { String.valueOf(msg_type) });
		if (cr != null) {
			while (cr.moveToNext()) {
				result = new Message();
				result.setId(cr.getInt(cr.getColumnIndex("_id")));
				result.setMsg_type(cr.getString(cr.getColumnIndex("msg_type")));
				result.setServerId(cr.getString(cr.getColumnIndex("msgid")));
				result.setTitle(cr.getString(cr.getColumnIndex("title")));
				result.setFriendId(cr.getString(cr.getColumnIndex("friend_id")));
				result.setContent(cr.getString(cr.getColumnIndex("content")));
				result.setStatu(cr.getInt(cr.getColumnIndex("statu")));
				result.setCreateTime(cr.getString(cr.getColumnIndex("createtime")));
				break;
			}
			cr.close();
		}
		return result;
	}
	
	public int searchUnreadNum(){
		int result = 0;
		// Counts rows by fetching them all with select * and reading the cursor's count.
		String sql = "select * from messageList where statu =0";
		Cursor cr = DBData.getService().query(sql);
		if (cr != null) {
			result = cr.getCount();
			cr.close();
		}
		return result;
	}
	
	public int deleteMsg(int id){
		// Returns the number of deleted rows: 1 for an existing id, 0 when the id is absent.
		return (int)DBData.getService().delete("messageList", "_id=?",new String[] { String.valueOf(id)});
	}
	
	public int updateMsgStatu(int id){
		ContentValues values = new ContentValues();
		values.put("statu", 1);
		// Sets statu to 1 on one row; returns 1 if the id exists, otherwise 0.
		return (int)DBData.getService().update("messageList", values, "_id=?",new String[] { String.valueOf(id)});
	}

    /**
     * Writes every field except id, so msg.getId is ignored. The return is the new row id cast to
     * int, or -1 when SQLiteDatabase.insert fails.
     */
    public int insertMsg(Message msg)
    {
    	ContentValues values = new ContentValues();
		values.put("msg_type", msg.getMsg_type());
		values.put("msgid",msg.getServerId());
		values.put("title", msg.getTitle());
		values.put("friend_id", msg.getFriendId());
		values.put("content", msg.getContent());
		values.put("statu", msg.getStatu());
		values.put("createtime", msg.getCreateTime());
		long rs = DBData.getService().insert("messageList", values);
		return (int)rs;
    }
}
