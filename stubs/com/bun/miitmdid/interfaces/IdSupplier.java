// Stand-in for com.bun.miitmdid.interfaces.IdSupplier (MSA OAID SDK, not served): the ids of the device.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
