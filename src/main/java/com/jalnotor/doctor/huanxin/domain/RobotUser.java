/*
 * Chat-user subtype that lowercases its username before passing it to EaseUser.
 */
package com.jalnotor.doctor.huanxin.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人user 
 *
 */
public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
    
}
