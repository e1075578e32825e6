/*
 * Base for broadcast managers that share one BroadcastReceiver: each subclass declares its
 * actions, and the receiver is registered when the first listener arrives and unregistered when
 * the last leaves. A static list of registered managers lets unreg put back the filters of other
 * managers that use the same receiver and context. Subclasses receive matching intents through
 * onReceive and can react to new listeners in onAddListener.
 */
package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public abstract class AbsBrodcastManager<T> {
	
	protected Context context;
	protected BroadcastReceiver receiver;
	protected IntentFilter filter;
	protected ArrayList<String> actions;
	protected ArrayList<T> listeners = new ArrayList<T>();
	private Boolean isReg = false;
	/**
	 * Shared by every subclass; it holds each manager currently registered, so one manager's
	 * unregister can be followed by re-registering the others that share the receiver.
	 */
	private static final ArrayList<AbsBrodcastManager<?>> registered = new ArrayList<AbsBrodcastManager<?>>();
	
	protected abstract void initActions();
	protected abstract void onReceive(Context context, Intent intent);
	
	public AbsBrodcastManager(Context context, BroadcastReceiver receiver) {
		this.context = context;
		this.receiver = receiver;
		this.actions = new ArrayList<String>();
		// initActions runs from this superclass constructor, before subclass field initializers,
		// so it must not depend on subclass fields.
		this.initActions();
	}
	protected void addAction(String action) {
		this.actions.add(action);
	}
	public boolean isRequestAction(String action) {
		return this.actions.contains(action);
	}
	
	protected void buildIntentFilter() {
		this.filter = new IntentFilter();
		// Sets the filter to the highest priority, Integer.MAX_VALUE, so this receiver is offered
		// ordered broadcasts ahead of lower-priority receivers.
		this.filter.setPriority((2147483647));
		for(String action : this.actions) {
			this.filter.addAction(action);
		}
	}
	
	public void reg() {
		synchronized(isReg) {
			if (isReg == false) {
				try {
					this.buildIntentFilter();
					this.context.registerReceiver(receiver, this.filter);
					synchronized(registered) {
						registered.add(this);
					}
				}
				catch(Exception e) {
				}
				finally {
					// isReg becomes true even when registration throws, so a failed attempt is not
					// retried by later calls.
					isReg = true;
				}
			}
		}
	}
	
	public void unreg() {
		synchronized(isReg) {
			if (isReg == true) {
				try {
					this.buildIntentFilter();
					this.context.unregisterReceiver(receiver);
					// Other managers sharing this receiver lost their filters too; register them again.
					synchronized(registered) {
						registered.remove(this);
						for(AbsBrodcastManager<?> other : registered) {
							if(other.receiver == receiver && other.context == context) {
								other.context.registerReceiver(other.receiver, other.filter);
							}
						}
					}
				}
				catch(Exception e) {
				}
				finally {
					// The manager leaves the static list in both the success and the failure path.
					isReg = false;
					synchronized(registered) {
						registered.remove(this);
					}
				}
			}
		}
	}
	
	public void addListener(T listener) {
		synchronized(this.listeners) {
			// Duplicate listeners are ignored, and onAddListener fires only for a listener that
			// was actually added.
			if(!this.listeners.contains(listener)) {
				this.listeners.add(listener);
				if(this.listeners.size() > 0) {
					// reg is a no-op once isReg is true, so only the first listener registers the
					// receiver.
					this.reg();
				}
				onAddListener(listener);
			}
		}
	}

	protected void onAddListener(T listener) {
	}
	
	public void removeListener(T listener) {
		synchronized(this.listeners) {
			if(this.listeners.contains(listener)) {
				this.listeners.remove(listener);
				if(this.listeners.size() == 0) {
					// The receiver is unregistered only when the last listener is removed;
					// removing an absent listener changes nothing.
					this.unreg();
				}
			}
		}
	}
	
}
