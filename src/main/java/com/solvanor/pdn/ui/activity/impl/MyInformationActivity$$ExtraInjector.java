/*
 * Copies the BUNDLE_ADD_ADDRESS extra from the source into the activity's mAddAddressField, and
 * throws IllegalStateException when the extra is absent.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;

public class MyInformationActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, MyInformationActivity target, Object source) {
        Object value;
        value = finder.getExtra(source, "BUNDLE_ADD_ADDRESS");
        if (null == value) {
            throw new IllegalStateException("Required extra with key 'BUNDLE_ADD_ADDRESS' for field 'mAddAddressField' was not found. If this extra is optional add '@Optional' annotation.");
        }
        // The cast auto-unboxes into the boolean field, so an extra that is not a Boolean throws
        // ClassCastException.
        target.mAddAddressField = (Boolean) value;
    }
}
