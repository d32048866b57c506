/*
 * Bean pairing a winner's user name with a long win-or-loss amount via plain getters and setters.
 */
package com.tg.live.entity;

public class BoxWin {

	private String name; // 中奖 用户名
	private long winCash; // 中奖 输赢

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getWinCash() {
		return winCash;
	}

	public void setWinCash(long winCash) {
		this.winCash = winCash;
	}

}
