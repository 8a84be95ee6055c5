/*
 * Carries one on/off network flag, set by the constructor and read back through isOn().
 */
package com.ixnetix.master.event;

public class NetwokInfo {


    private boolean isOn = false;


    public NetwokInfo(boolean isOn){
        this.isOn = isOn;
    }

    public boolean isOn() {
        return isOn;
    }
}
