/*
 * Encodes a composite's load lifecycle as an int held on the composite, where 0 to 3 mean not
 * loaded and negative values mean loaded. setLoad turns 1, 2 and 3 into -3, -1 and -2, and
 * setUnload returns any of those to 1, so the loaded value records which unloaded state the
 * composite came from.
 */
package com.ge.med.terra.tap.dm.rm;

/**
 * Manage state of a composite.
 */
class RmState {
    public static void setInitalState(RmComposite composite){
        composite.setState(1);
    }

    public static void setMustLoad(RmComposite composite){
        composite.setState(3);
    }

    // negative states are loaded states
    public static boolean isLoaded(RmComposite composite){
        return composite.getState() < 0;
    }

    public static boolean isMustLoad(RmComposite composite){
        return composite.getState() == 3;
    }

    /**
     * Both checks run in turn, so a state of 0 ends at 2 after one call.
     */
    public static void setPreLoad(RmComposite composite){
        if(composite.getState() == 0)
            composite.setState(1);

        if(composite.getState() == 1)
            composite.setState(2);
    }

    /**
     * Any unloaded state becomes 0. A loaded -1 becomes -2, and other loaded states stay as they
     * are.
     */
    public static void setPreUnload(RmComposite composite){
        if(!isLoaded(composite))
            composite.setState(0);

        if(composite.getState() == -1)
            composite.setState(-2);
    }

    public static void setLoad(RmComposite composite){
        switch(composite.getState()){
        case 1:
            composite.setState(-3);
            break;
        case 2:
            composite.setState(-1);
            break;
        case 3:
            composite.setState(-2);
            break;
        }
    }

    public static void setUnload(RmComposite composite){
        switch(composite.getState()){
        case -3:
            composite.setState(1);
            break;
        case -2:
            composite.setState(1);
            break;
        case -1:
            composite.setState(1);
            break;
        }
    }
}
