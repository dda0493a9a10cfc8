/*
 * Holds one login's account details as Strings, with accessors that store and return values as
 * given. The class is Serializable, so instances can be written out and read back.
 */
package com.lorribex.mr.model;

import java.io.Serializable;

/**
 * 登陆信息
 */
public final class LoginInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
	 * removing or retyping a field can then make copies serialized earlier fail to load.
	 */
	private String username;
	private String password;
	private String token;
	private String nickname;
	private String avatarUrl;
	private String email;

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
