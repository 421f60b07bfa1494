/*
 * Holder of three per-permission denial flags, each loaded as false when unset.
 */
package com.solvanor.pdn.preference.data;

public class Permissions {

    public boolean locationAlreadyDenied;
    public boolean cameraAlreadyDenied;
    public boolean storageAlreadyDenied;
}
