/*
 * Each row gets its own listener bound to that row's Friend, and a click passes the adapter and
 * the friend's number to BadManAdapter.removeBadMan.
 */
package com.evriza.www.adapter;

import android.view.View;

import com.evriza.www.entity.Friend;

/**
 * Removes the row's user from the blacklist.
 */
final class BadManClickListener implements View.OnClickListener {

	private final Friend user;
	final BadManAdapter adapter;

	BadManClickListener(BadManAdapter adapter, Friend user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		BadManAdapter.removeBadMan(adapter, user.getNum());
	}

}
