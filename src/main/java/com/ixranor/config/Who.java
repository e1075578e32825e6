package com.ixranor.config;

/**
 * 当前查看的是谁(用户id、用户名、是否本人)
 */
public class Who {
	private String userId;
	private String userName;
	private boolean my;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMy(boolean my) {
		this.my = my;
	}
}
