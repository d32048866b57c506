/*
 * Stores one device's chat, login and search data in SQLite and keeps an in-memory list of chat
 * peers in step with the stored chat list. Each public method opens the database, does its work
 * and closes it again, so callers need no open or close calls of their own. The peer list in
 * roomUsers is filled by getChatList and then changed in place by updateChatList, markChatRead and
 * deleteChatEntry alongside their table writes. Rows are scoped by the user index that AppHolder
 * returns when the method runs.
 */
package com.tg.live.chatdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.ArrayMap;

import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.User;
import com.tg.live.crypto.CipherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatDao {
	/**
	 * Builds the connection; each openDatabase call asks it for a writable database.
	 */
	private ChatDbHelper dbHelper;
	/**
	 * The connection in use, replaced on every openDatabase and closed at the end of each method.
	 */
	private SQLiteDatabase database;
	/**
	 * Lazily created shared instance; the constructor is public, so an instance built directly has
	 * its own peer cache.
	 */
	private static ChatDao instance;
	/**
	 * Cached peer list, newest first; null until getChatList loads it or setRoomUsers sets it.
	 */
	private List<RoomUser> roomUsers = null;
	
	public ChatDao(Context context){
		dbHelper = new ChatDbHelper(context.getApplicationContext());
	}
	
	public static synchronized ChatDao getInstance(Context context){
		if(instance == null){
			instance = new ChatDao( context );
		}
		return instance;
	}
	
	public void openDatabase(){
		database = dbHelper.getWritableDatabase();
	}
	
	public void closeDatabase(){
		database.close();
	}
	
	//login user
	public int clearLogin(){
		// Opens only when no open connection exists, then closes whichever connection was used;
		// returns the number of rows deleted.
		if( database == null || !database.isOpen() ) {
			openDatabase();
		}
		int i = database.delete("login", null, null);
		closeDatabase();
		return i;
	}
	
	public void saveLogin(String user, String pass, long userIdx, int loginType, long loginTime){
		openDatabase();
		pass = encryptPassword(pass);
		ContentValues values = new ContentValues();
		// The user index is also the row id, so replaceOrThrow overwrites an earlier login by the
		// same user rather than adding a row.
		values.put("id", userIdx);
		values.put("user", user);
		values.put("pass", pass);
		values.put("uid", userIdx);
		values.put("login_type", loginType);
		values.put("login_time", loginTime);
		database.replaceOrThrow("login", null, values);
		closeDatabase();
	}
	
	private String encryptPassword(String pass){
		return CipherUtils.encrypt( pass );
	}
	
	private String decryptPassword(String pass){
		return CipherUtils.decrypt( pass );
	}
	
	public User getLastLogin(){
		openDatabase();
		// Newest login_time comes first, so only the first row is read; with no rows the method
		// returns null.
		Cursor cursor = database.rawQuery(" select user, pass, uid, login_type from login order by login_time desc ; ", null);
		cursor.moveToFirst();
		User user = null;
		if(!cursor.isAfterLast()){
			String loginName = cursor.getString(cursor.getColumnIndexOrThrow("user"));
			String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
			pass = decryptPassword(pass);
			long idx = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
			int loginType = cursor.getInt(cursor.getColumnIndexOrThrow("login_type"));
			user = new User( loginName, pass, idx, loginType);
		}
		cursor.close();
		closeDatabase();
		return user;
	}
	
	public void loadSearchHistory( List<String> rooms, List<String> anchors ) {
		openDatabase();
		// Rows come newest first, so each list keeps its terms in order of most recent search.
		String sql = " select room, anchor from search_history where user_id = '" + AppHolder.getInstance().getUserIdx() + "' order by time desc ; ";
		try{
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				String room = cursor.getString( cursor.getColumnIndexOrThrow( "room" ) );
				addDistinct(rooms, room);
				
				String anchor = cursor.getString( cursor.getColumnIndexOrThrow( "anchor" ) );
				addDistinct(anchors, anchor);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		closeDatabase();
	}
	
	/**
	 * Skips null and empty values and any value already in the list, so a term searched several
	 * times appears once.
	 */
	private static void addDistinct(List<String> list, String what){
		if(what != null && !"".equals(what)){
			if(!list.contains(what))
				list.add(what);
		}
	}
	
	public void saveSearchHistory( String word, String type ) {
		if(AppHolder.getInstance().getUserIdx() == 0){
			return;
		}
		if( "".equals( word ) || word == null ) {
			return;
		}
		openDatabase();
		ContentValues values = new ContentValues();
		// Only one of the two columns is set per row; any other type writes nothing and the method
		// returns after closing.
		if( "anchor".equals( type ) ){
			values.put( "anchor", word );
		}else if( "room".equals( type ) ) {
			values.put( "room", word );
		}else{
			closeDatabase();
			return;
		}
		values.put("user_id", String.valueOf(AppHolder.getInstance().getUserIdx()));
		values.put( "time", System.currentTimeMillis() );
		try{
			// from_id is the integer primary key and is not given, so SQLite assigns a new row id
			// and each search adds a row.
			database.replaceOrThrow( "search_history", null, values );
		}catch(Exception e){
			e.printStackTrace();
		}
		closeDatabase();
	}

	public void deleteSearchHistory( String type ){
		final int userIdx = AppHolder.getInstance().getUserIdx();
		if(userIdx == 0){
			return;
		}
		openDatabase();
		// type is used as a column name, so "anchor" or "room" removes only the rows of that kind
		// for the current user.
		String sql = " DELETE FROM search_history where user_id = " + userIdx + " and " + type + " is not null ";
		try{
			database.execSQL( sql );
		}catch(Exception e){
			e.printStackTrace();
		}
		closeDatabase();
	}

	// 更新聊天列表
	public void updateChatList( RoomUser roomUser, String content, boolean read ) {
		final int who = AppHolder.getInstance().getUserIdx();
		boolean isExisted = false;
		// With a cache, the peer moves to the front with the new content and time. Unread count
		// goes up by one unless read, and a new peer starts at 1. Without a cache, the list is
		// loaded after this message is written.
		if ( roomUsers != null ) {
			for ( RoomUser ru: roomUsers ) {
				// The loop stops right after remove and re-insert, so the for-each never goes on
				// over the changed list.
				if ( ru.getIdx()== roomUser.getIdx()) {
					roomUsers.remove( ru );
					ru.setRecentContent( content );
					ru.setChatTime( new Date( System.currentTimeMillis()));
					if ( !read ) {
						ru.setUnreadCount( ru.getUnreadCount()+1 );
					}
					roomUsers.add( 0, ru );
					isExisted = true;
					break;
				}
			}
			if ( !isExisted ) {
				roomUser.setRecentContent( content );
				roomUser.setChatTime( new Date( System.currentTimeMillis()));
				if ( !read ) {
					roomUser.setUnreadCount(1);
				}
				roomUsers.add( 0, roomUser );
			}
		}
		
		openDatabase();
		// The stored count is read by peer alone; for example, a stored 2 with read false is
		// written back as 3.
		String sql = " select unread from chat_list where from_id = " +  roomUser.getIdx() + " ; ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		int unreadCount = 0;
		if(!cursor.isAfterLast()){
			unreadCount = cursor.getInt(0);
		}
		cursor.close();
		if( !read ) {
			unreadCount++;
		}
		ContentValues values = new ContentValues();
		values.put( "from_id", roomUser.getIdx() );
		values.put( "from_name", roomUser.getNickname() );
		if( roomUser.getPhoto() == null ) {
			values.put( "from_head", "" );
		}else{
			values.put( "from_head", roomUser.getPhoto() );
		}
		values.put( "from_sex", roomUser.getSex() );
		values.put( "from_level", roomUser.getLevel() );
		values.put( "content", content );
		values.put( "time", System.currentTimeMillis() );
		values.put( "unread", unreadCount );
		values.put("user_id", who);
		// from_id is the primary key of chat_list, so this replaces the peer's earlier row instead
		// of adding one.
		database.replaceOrThrow( "chat_list", null, values );
		closeDatabase();
		// Loading runs after the write, so the freshly loaded list already includes this message's
		// row.
		if ( roomUsers == null ) {
			getChatList();
		}
	}
	
	// 当前被选聊天列表已读
	public void markChatRead( int fromId ) {
		// Resets the cached count so the list matches the table row updated below.
		if ( roomUsers != null ) {
			for ( RoomUser ru: roomUsers ) {
				if ( ru.getIdx() == fromId) {
					ru.setUnreadCount( 0 );
					break;
				}
			}
		}
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		String[] whereArgs = new String[]{String.valueOf(fromId)};
		database.update("chat_list", values, "from_id=?", whereArgs);
		closeDatabase();
	}
	
	// removes chat entries older than three days
	private void deleteExpiredRecords(){
		// Rows whose time is at or before the cut-off are removed from both the peer list and the
		// messages.
		long expiredTime = System.currentTimeMillis() - 259200000L;
		openDatabase();
		String[] whereArgs = new String[]{String.valueOf(expiredTime)};
		database.delete("chat_list", "time<=?", whereArgs);
		database.delete("chat_content", "time<=?", whereArgs);
		closeDatabase();
	}
	
	//获取聊天列表
	public List<RoomUser> getChatList(){
		// An empty cached list is treated like no cache, so the table is read again.
		if(roomUsers != null && roomUsers.size() > 0){
			return roomUsers;
		}
		// Expired rows are removed before loading, so they never enter the cache.
		deleteExpiredRecords();
		final int who = AppHolder.getInstance().getUserIdx();
		openDatabase();
		String sql = " select * from chat_list where user_id = " + who + " order by time desc ; ";
		Cursor cursor = database.rawQuery( sql, null);
		roomUsers = new ArrayList<RoomUser>();
		while(cursor.moveToNext()){
			RoomUser user = new RoomUser();
			user.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));

			long idx = cursor.getInt( cursor.getColumnIndexOrThrow( "from_id" ) );
			user.setIdx((int) idx);
			user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("from_name")));
			user.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("from_head")));
			user.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("from_sex")));
			user.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
			user.setRecentContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
			int unreadcount = cursor.getInt(cursor.getColumnIndexOrThrow("unread"));
			user.setUnreadCount(unreadcount);
			long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
			user.setChatTime(new Date(time));

			// Grand level is not stored in chat_list; every loaded peer gets 1.
			user.setGrandLevel(1);

			roomUsers.add(user);
		}
		cursor.close();
		closeDatabase();
		return roomUsers;
	}
		
	//删除聊天记录
	public void deleteChatEntry( long fromUser) {
		if(roomUsers != null)
			for (int i = 0; i < roomUsers.size(); i++){
				RoomUser user = roomUsers.get(i);
				if (user.getIdx() == fromUser){
					roomUsers.remove(roomUsers.get(i));
				}
			}
		openDatabase();
		String sql = "DELETE FROM chat_list WHERE from_id = " + fromUser + ";";
		database.execSQL(sql);
		closeDatabase();
	}
	
		
	//保存一条消息
	public void saveChat( Chat chat ) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("from_id", chat.getFromUserIdx());

		values.put("to_id", chat.getToUserIdx());
		values.put("content", chat.getContent());
		long time = System.currentTimeMillis();
		values.put("time", time);
		// chat_content has no primary key, so each call appends a row stamped with the current
		// time.
		database.replaceOrThrow("chat_content", null, values);
		closeDatabase();
	}
	
	//获取当前已选择了的聊天记录
	public List<Chat> getChatHistory( RoomUser user, int idx ) {
		List<Chat> result = new ArrayList<Chat>();
		openDatabase();
		
		// Matches messages in both directions between the peer and idx, oldest first.
		String sql = " select * from chat_content where (from_id = '" + user.getIdx() + "' and to_id = '" + idx 
				+"') or (to_id = '" + user.getIdx() + "' and from_id = '" + idx + "') order by time asc";
		Cursor cursor = database.rawQuery(sql, null);

		while(cursor.moveToNext()){
			Chat chat = new Chat();
			chat.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
			long fromId = cursor.getInt(cursor.getColumnIndexOrThrow("from_id"));
			chat.setFromUserIdx((int) fromId);
			// Messages from the peer get the peer's photo; messages from idx get an empty head.
			if(chat.getFromUserIdx() == user.getIdx()){
				chat.setFromHead(user.getPhoto());
			}else if(chat.getFromUserIdx() == idx){
				chat.setFromHead("");
			}
			long toId = cursor.getInt(cursor.getColumnIndexOrThrow("to_id"));
			
			chat.setToUserIdx((int) toId);
			result.add(chat);
		}

		cursor.close();
		closeDatabase();
		return result;
	}
	
	/**
	 * Replaces the cache that getChatList, updateChatList, markChatRead and deleteChatEntry read
	 * and change.
	 */
	public void setRoomUsers(List<RoomUser> roomUsers) {
		this.roomUsers = roomUsers;
		
	}

	public Map<String, String> getDayTask(){
		openDatabase();
		Map<String,String> tas = new ArrayMap<>();
		// user_id is the primary key of day_task, so at most one row matches and the map holds its
		// count and date, or is empty.
		String sql = " select * from day_task where user_id=" + AppHolder.getInstance().getUserIdx();
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// count is read as text and parsed, so a non-numeric value throws
			// NumberFormatException.
			int days = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
			String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
			tas.put("day_count", days+"");
			tas.put("day_date",date);
		}
		cursor.close();
		closeDatabase();
		return tas;
	}

	public void clearDayTask(){
		openDatabase();
		
		database.delete("day_task", "user_id=?",
				new String[] { String.valueOf(AppHolder.getInstance().getUserIdx()) });
		closeDatabase();

	}

}
