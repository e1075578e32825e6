/*
 * Observable carrying a message count and an SNS count; each setter stores its value, marks a
 * change and notifies observers with itself.
 */
package com.ixranor.observer;

import java.util.Observable;

public class NewMsgNoticer extends Observable {

	private int count = 0;
	private int snsCount = 0;

	public int getCount() {
		return count;
	}
	
	public int getSnsCount() {
		return snsCount;
	}

	public void newMsg(int count) {
		this.count = count;
		setChanged();
		notifyObservers(this);
	}
	
	public void newSns(int count) {
		this.snsCount = count;
		setChanged();
		notifyObservers(this);
	}

}
