/*
 * Creates and opens the chat_room.db file that ChatDao reads and writes, and defines every table
 * it uses. Raising dbVersion makes SQLiteOpenHelper call onUpgrade on an existing database, and
 * onUpgrade runs the same CREATE TABLE IF NOT EXISTS statements.
 */
package com.tg.live.chatdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDbHelper extends SQLiteOpenHelper{
	/**
	 * A higher value than the one stored on the device triggers onUpgrade when the database is
	 * next opened.
	 */
	private final static int dbVersion = 5;
	private final static String root_name = "chat_room.db";
	
	
	public ChatDbHelper(Context context) {
		
		super(context, root_name, null, dbVersion);
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Every statement uses IF NOT EXISTS, so running it against an existing database only adds
		// missing tables.
		db.execSQL(" CREATE TABLE IF NOT EXISTS room (id integer primary key autoincrement,  rid integer not null,  title text not null,  icon_url text,  member_count integer not null,  max_number integer not null,  cid integer not null,  room_ip text not null,  room_port text not null ); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS user (id integer primary key autoincrement,  uid integer not null,  login_name text not null,  screen_name text,  birthday integer,  gender integer not null,  province text,  city text,  status text,  expiration_date integer not null,  level integer not null,  frog_level integer not null,  experience_value integer not null,  upgrade_requirements_value integer not null,  point integer not null ); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS login (id integer primary key autoincrement,  user text not null,  pass text not null,  uid integer not null,  login_type not null, login_time integer not null ); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS search_key_word (id integer primary key autoincrement,  uid integer,  key_word text not null  ); ");
		// from_id is the primary key here, so chat_list holds a single row per peer.
		db.execSQL(" CREATE TABLE IF NOT EXISTS chat_list (from_id integer primary key,  from_name text not null,  from_head text not null,  from_sex integer not null,  from_level integer not null, user_id integer not null, content text not null, time integer not null, unread integer not null); ");
		// from_id aliases the row id; inserts that omit it get a new id each time.
		db.execSQL(" CREATE TABLE IF NOT EXISTS search_history (from_id integer primary key,  anchor text,  room text,  user_id integer not null, time long not null); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS chat_content (from_id integer not null,  from_name text,  from_head text,  from_sex integer,  from_level integer, to_id integer not null,  to_name text,  to_head text,  to_sex integer,  to_level integer, content text not null, is_read integer, time integer not null ); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS black_list (id integer primary key autoincrement,  useridx integer not null, blackidx integer not null, name text not null,  head text not null,  time integer not null ); ");
		db.execSQL(" CREATE TABLE IF NOT EXISTS day_task (user_id integer primary key autoincrement,  count integer not null,date text not null); ");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Tables that already exist keep their old columns, since their CREATE statements are
		// skipped; only missing tables are created.
		onCreate( db );
	}


}
