// Stand-in for the MSA OAID SDK (com.bun.supplier): the device ids handed to the listener.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
