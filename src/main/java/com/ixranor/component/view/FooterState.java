/*
 * Holds a footer's display state, starting at HIDE and using State's codes, plus a one-shot flag:
 * firstDisplay returns true on its first call only.
 */
package com.ixranor.component.view;

public class FooterState{
	private boolean firstDisplay = true;
	
	private int state = State.HIDE;
	
	public boolean firstDisplay(){
		boolean ret = false;
		if(firstDisplay){
			firstDisplay = false;
			ret = true;
		}
		return ret;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public class State {
		public static final int HIDE = 1;
		public static final int LOADING = 2;
		public static final int RELOAD = 3;
		public static final int NODATA = 4;
	}
}
