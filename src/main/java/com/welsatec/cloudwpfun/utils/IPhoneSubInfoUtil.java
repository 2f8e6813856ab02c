package com.welsatec.cloudwpfun.utils;

import com.welsatec.cloudwpfun.utils.encrypt.IPhoneSubInfoUtil2;

/**
 * MiitHelper's name for the device id helper; the work is in IPhoneSubInfoUtil2.
 */
public class IPhoneSubInfoUtil extends IPhoneSubInfoUtil2 {
}
