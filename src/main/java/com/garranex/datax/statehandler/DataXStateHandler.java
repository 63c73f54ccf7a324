/*
 * Holds the app's current flow state as an int in a lazily created singleton and signals
 * registered StateObservers whenever setDataXState runs. Observers live in a static set that is
 * created on first registration. Registering the same observer twice therefore keeps one entry,
 * and notification order follows HashSet iteration rather than registration order.
 */
package com.garranex.datax.statehandler;

import java.util.HashSet;
import java.util.Set;

public class DataXStateHandler {

    private static DataXStateHandler mDataXStateHandler = null;
    private int DataXState;
    /**
     * Kept apart from DataXState; setmDataXState stores it without notifying any observer.
     */
    private int mDataXState;

    // Application states

    //NEW means there is no previous state
    public static final int NEW = 0;
    public static final int MSISDN_VERIFICATION = 1;
    public static final int OTP_VERIFICATION = 2;
    public static final int HOME = 3;
    public static final int Login = 4;
    public static final int CHANGE_PASSWORD = 5;

    public int getDataXState() {
        return DataXState;
    }

    public void setDataXState(int DataXState) {
        this.DataXState = DataXState;
        notifyObservers();
    }

    public int getmDataXState() {
        return mDataXState;
    }

    public void setmDataXState(int mDataXState) {
        this.mDataXState = mDataXState;

    }

    private static Set<StateObservers> stateObservers;

    private DataXStateHandler() {
    }

    public static DataXStateHandler getDataXStateHandler() {
        if (mDataXStateHandler == null) {
            mDataXStateHandler = new DataXStateHandler();
        }
        return mDataXStateHandler;
    }

    public void registerStateListeners(StateObservers observer) {
        if (stateObservers == null) stateObservers = new HashSet<StateObservers>();
        stateObservers.add(observer);
    }

    public void unRegisterStateListeners(StateObservers observer) {
        if (stateObservers != null && stateObservers.contains(observer))
            stateObservers.remove(observer);
    }

    private void notifyObservers() {
        if (stateObservers != null) {
            stateObservers.iterator();
            for (StateObservers observers : stateObservers) {
                // Every observer always receives true, and the new state is not passed along, so
                // an observer that needs the value must call getDataXState.
                observers.OnStateChanged(true);
            }
        }
    }
}
