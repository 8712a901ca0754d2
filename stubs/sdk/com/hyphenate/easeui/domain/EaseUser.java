// Stand-in for EaseUI's EaseUser: a chat contact (user id, nickname, avatar) of the chat stand-in.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Another name for setNickname. */
    public void setNick(String nick) {
        setNickname(nick);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
