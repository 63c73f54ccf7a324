/*
 * Callback contract for the state changes broadcast by DataXStateHandler.
 */
package com.garranex.datax.statehandler;

public interface StateObservers {

    void OnStateChanged(boolean stateChanged);
    public void moveToState(int state);
}
