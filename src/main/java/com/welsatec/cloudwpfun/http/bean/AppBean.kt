/*
 * Mutable pair of a site id, preset to a nonzero number, and a package name that starts empty.
 */
package com.welsatec.cloudwpfun.http.bean

class AppBean {
    var site_id: Int = 5163801
    var package_name: String = ""
}
