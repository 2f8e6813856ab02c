// Stand-in for the MSA OAID SDK (com.bun.supplier): receives whether ids are supported and the supplier.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
