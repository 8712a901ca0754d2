/*
 * Shared base of the follow-up screen contracts here: a network-completion signal carrying a tag,
 * and the Context.
 */
package com.jalnotor.doctor.module.follow.view;

import android.content.Context;

public interface BaseView {

    void networkComplete(Object tag);

    Context getContext();
}
