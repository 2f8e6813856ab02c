/*
 * Mutable status code and text, defaulted so no arguments are needed.
 */
package com.welsatec.cloudwpfun.http

class MaoBean(var status: Int = 0, var statusText: String = "")
