/*
 * Base for ad wrappers that expose an AdParam and a bracketed class-name label.
 */
package com.welsatec.cloudwpfun.ad

abstract class AdWrapper {
    val wrapper_name = "[${javaClass.simpleName}]"
    abstract val adParam: AdParam
}
